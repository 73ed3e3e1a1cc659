/*
 * Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector): one picked media file.
 * The served library's version throws on forResult without an image engine, which the app sets nowhere.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One picked file, by its path. */
public class LocalMedia implements Serializable {
    private final String mPath;

    public LocalMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
