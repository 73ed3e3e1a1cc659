/*
 * Stand-in for com.ashlikun.photo_hander.bean.ImageSelectData (photo picker library, not served):
 * one picked image.
 */
package com.ashlikun.photo_hander.bean;

import java.io.Serializable;

/** One picked image: the file chosen and the copy to upload (compressed, or the same file). */
public class ImageSelectData implements Serializable {
    public String originPath;
    public String compressPath;

    public ImageSelectData(String originPath, String compressPath) {
        this.originPath = originPath;
        this.compressPath = compressPath;
    }

    @Override
    public String toString() {
        return compressPath;
    }
}
