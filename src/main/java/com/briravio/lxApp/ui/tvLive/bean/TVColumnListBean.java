/*
 * Holds one page of a TV column's programme list as plain data with getters and setters and no
 * checks. The outer bean wraps a ContentBean, which carries the page fields and a list of
 * RsListsBean programmes. Fields never set keep Java defaults: null for objects and lists, 0 for
 * the ints.
 */
package com.briravio.lxApp.ui.tvLive.bean;

import java.util.List;

/**
 * One page of a TV column's programme list.
 */
public class TVColumnListBean {

    /**
     * Null until setContent is called, so a caller walking getContent().getRs_lists() must check
     * for null at both levels.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /** The page number, the page count and the programmes. */
    public static class ContentBean {

        private int pageid;
        private int total;
        /**
         * The setter stores the list reference it is given and the getter returns that same
         * reference, so changes made through either one change this bean's list.
         */
        private List<RsListsBean> rs_lists;

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RsListsBean> getRs_lists() {
            return rs_lists;
        }

        public void setRs_lists(List<RsListsBean> rs_lists) {
            this.rs_lists = rs_lists;
        }

        /** A programme, opened as a video item. */
        public static class RsListsBean {

            private String id;
            private String title;
            /**
             * Kept as raw text, so any sorting or date handling needs the caller to parse it
             * first.
             */
            private String dateline;
            private String source;
            private String thumb;
            private String url;
            private String shareurl;
            private String video;
            /**
             * Kept as text rather than a number, so counting or ordering by hits needs parsing,
             * which can fail on non-numeric text.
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
}
