/*
 * Describes one news row and is Serializable, so a row can travel whole to another screen, for
 * instance in an Intent or Bundle extra. TableBean's home rows extend this class without adding
 * members, so any field added here appears in them as well.
 */
package com.briravio.wmlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A news row of a party column; picture news carry their pictures with captions (picstatarrays).
 */
public class NewsListBean implements Serializable {
    /**
     * No serialVersionUID is declared, so one is computed from the class shape; adding, removing
     * or retyping a field makes copies serialized before the change unreadable.
     */
    private String id;
    private String title;
    private String source;
    private String dateline;
    private String thumb;
    private List<String> pictures;
    private String url;
    private String shareurl;
    private String principal;
    /**
     * Java serialization walks this list too, so every element type must be Serializable, which is
     * why PicstatarraysBean implements it; a non-serializable element would make writing the row
     * throw NotSerializableException.
     */
    private List<PicstatarraysBean> picstatarrays;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public List<PicstatarraysBean> getPicstatarrays() {
        return picstatarrays;
    }

    public void setPicstatarrays(List<PicstatarraysBean> picstatarrays) {
        this.picstatarrays = picstatarrays;
    }

    /**
     * A picture of a picture news item and its caption.
     */
    public static class PicstatarraysBean implements Serializable {
        private String thumbs;
        private String pstat;

        public String getThumbs() {
            return thumbs;
        }

        public void setThumbs(String thumbs) {
            this.thumbs = thumbs;
        }

        public String getPstat() {
            return pstat;
        }

        public void setPstat(String pstat) {
            this.pstat = pstat;
        }
    }
}
