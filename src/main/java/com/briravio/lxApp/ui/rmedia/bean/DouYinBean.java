/*
 * Holds one short video exactly as the JSON gives it, with plain getters and setters. The two
 * counters, zan and is_zan, are ints, while every other field is text.
 */
package com.briravio.lxApp.ui.rmedia.bean;

/**
 * One short video of the feed (id=douyins): its clip, poster, source account, like count (zan)
 * and whether the viewer likes it (is_zan, 1 when liked).
 */
public class DouYinBean {
    private String id;
    private String title;
    private String source;
    private String thumb;
    private String video;
    private String shareurl;
    /**
     * A number, so the value can be incremented or decremented directly when the like state
     * changes.
     */
    private int zan;
    /**
     * An int flag, not a boolean; code that reads it compares it with 1.
     */
    private int is_zan;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }
}
