/*
 * Maps the recommended video answer, where content is a list of videos rather than the single
 * object used by the paged answers. The JSON key names must match the property names for fastjson
 * to fill them.
 */
package com.briravio.lxApp.ui.rmedia.bean;

import java.util.List;

/**
 * The recommended videos of c=index&f=randomvideo, as fastjson parses them.
 */
public class RecommendVideoListBean {
    /**
     * Kept from the answer together with content.
     */
    private String status;
    /**
     * Left null when the key is missing, so callers must check it before iterating.
     */
    private List<ContentBean> content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One video item; dateline is in epoch seconds, share is its share address.
     */
    public static class ContentBean {
        private String id;
        private String title;
        /**
         * Text, so the code that shows it must convert it to a number first.
         */
        private String dateline;
        private String source;
        private String thumb;
        /**
         * Called share here, whereas NewsPaperBean and DouYinBean call the same kind of address
         * shareurl.
         */
        private String share;
        private String video;
        /**
         * Count as text, shown as received.
         */
        private String hits;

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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }
    }
}
