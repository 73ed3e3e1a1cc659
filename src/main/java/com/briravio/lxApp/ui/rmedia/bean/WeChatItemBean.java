/*
 * Holds one WeChat push as the JSON gives it. WeChatContentEntity.beanToList turns it into list
 * rows: one row per article in order, where the first row gets type 0 and each later row gets type
 * 1. Every row copies this push's source and formatted dateline.
 */
package com.briravio.lxApp.ui.rmedia.bean;

import java.util.List;

/** One WeChat push: its date (epoch seconds), its account and its articles. */
public class WeChatItemBean {

    private String id;
    /**
     * Formatted by DateUtils.timeStampDate_year_minute into each article row's time.
     */
    private String dateline;
    private String source;
    /**
     * May be null; beanToList then returns an empty list, so a push without articles adds no rows.
     */
    private List<PicstatarraysBean> picstatarrays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<PicstatarraysBean> getPicstatarrays() {
        return picstatarrays;
    }

    public void setPicstatarrays(List<PicstatarraysBean> picstatarrays) {
        this.picstatarrays = picstatarrays;
    }

    /** One article: its title, its picture (thumbs) and its page address (pstat). */
    public static class PicstatarraysBean {

        private String title;
        private String thumbs;
        private String pstat;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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
