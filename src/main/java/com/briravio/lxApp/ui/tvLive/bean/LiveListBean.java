/*
 * Maps one page of the live event list. The outer object holds only content, which carries the
 * page number, a total and the rows. Each RslistBean mixes server fields with zhiBoStatus, a
 * display state the list sets while binding.
 */
package com.briravio.lxApp.ui.tvLive.bean;

import java.util.List;

/**
 * One page of the live event list.
 */
public class LiveListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /** The page number, the page count and the events. */
    public static class ContentBean {

        /**
         * Page number as an int, unlike the String counters in some other beans.
         */
        private int pageid;
        /**
         * An int here, whereas CommentListBean keeps its total as a String.
         */
        private int total;
        /**
         * Left null when the key is missing.
         */
        private List<RslistBean> rslist;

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

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        /**
         * A live event; starttimes is in epoch seconds. zhiBoStatus is set by the list as it
         * binds the row (0 planned, 1 live, 2 replay, 3 no address).
         */
        public static class RslistBean {

            private String id;
            private String title;
            private String thumb;
            /**
             * A long, not a String as other beans use for times, so it can be compared with the
             * current time without parsing.
             */
            private long starttimes;
            /**
             * An address kept beside zbaddress, liveaddress and video; the list picks the one that
             * matches the event's state.
             */
            private String lookback;
            private String zbaddress;
            private String liveaddress;
            private String video;
            /**
             * Not filled from the JSON in the shown code, and it stays 0 until the list sets it,
             * so a row that has not been bound reads as 0.
             */
            private int zhiBoStatus;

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

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public long getStarttimes() {
                return starttimes;
            }

            public void setStarttimes(long starttimes) {
                this.starttimes = starttimes;
            }

            public String getLookback() {
                return lookback;
            }

            public void setLookback(String lookback) {
                this.lookback = lookback;
            }

            public String getZbaddress() {
                return zbaddress;
            }

            public void setZbaddress(String zbaddress) {
                this.zbaddress = zbaddress;
            }

            public String getLiveaddress() {
                return liveaddress;
            }

            public void setLiveaddress(String liveaddress) {
                this.liveaddress = liveaddress;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public int getZhiBoStatus() {
                return zhiBoStatus;
            }

            public void setZhiBoStatus(int zhiBoStatus) {
                this.zhiBoStatus = zhiBoStatus;
            }
        }
    }
}
