/*
 * Carries the fields a detail screen needs, all as strings, with a getter and setter per field and
 * no logic; being Serializable, the whole object can go into an Intent extra or Bundle.
 */
package com.briravio.wmlib.bean;

import java.io.Serializable;

/**
 * What a list hands to the detail screen of a party news item or activity.
 */
public class BridgeBean implements Serializable {
    /**
     * Every field is a String, so any field the list leaves unset arrives as null, and the detail
     * screen must allow for that.
     */
    private String id;
    private String title;
    private String imgPath;
    private String contentUrl;
    private String shareUrl;
    private String newsSrc;
    private String newsDate;
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding or
     * removing a field changes it, and a copy serialized under the old shape will not read back.
     */
    private String vedio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getNewsSrc() {
        return newsSrc;
    }

    public void setNewsSrc(String newsSrc) {
        this.newsSrc = newsSrc;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getVedio() {
        return vedio;
    }

    public void setVedio(String vedio) {
        this.vedio = vedio;
    }
}
