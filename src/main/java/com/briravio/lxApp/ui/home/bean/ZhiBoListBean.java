/*
 * Holds the whole cloud live page in one object: a list of cover pictures, a list of live channels
 * and a LivelistBean with the paging numbers and one page of RslistBean events. The three parts
 * are independent fields, each null until set, and getters return the stored references without
 * copying. Each event's zhiBoStatus is mutable state on the same object, so a value written while
 * binding a row stays there until it is written again. None of these types is Serializable.
 */
package com.briravio.lxApp.ui.home.bean;

import java.util.List;

/** The cloud live page: cover pictures, live channels and one page of live events. */
public class ZhiBoListBean {

    /**
     * Null until set, so a caller must check before counting the pictures or channels.
     */
    private List<SlidepicListArrBean> slidepicList_arr;
    private List<LivesListArrBean> livesList_arr;
    private LivelistBean livelist;

    public List<SlidepicListArrBean> getSlidepicList_arr() {
        return slidepicList_arr;
    }

    public void setSlidepicList_arr(List<SlidepicListArrBean> slidepicList_arr) {
        this.slidepicList_arr = slidepicList_arr;
    }

    public List<LivesListArrBean> getLivesList_arr() {
        return livesList_arr;
    }

    public void setLivesList_arr(List<LivesListArrBean> livesList_arr) {
        this.livesList_arr = livesList_arr;
    }

    public LivelistBean getLivelist() {
        return livelist;
    }

    public void setLivelist(LivelistBean livelist) {
        this.livelist = livelist;
    }

    /** A cover picture. */
    public static class SlidepicListArrBean {

        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /** A live channel and its stream. */
    public static class LivesListArrBean {

        private String title;
        private String thumb;
        /**
         * Kept as given; nothing here checks that a channel has a stream address.
         */
        private String zhibourl;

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

        public String getZhibourl() {
            return zhibourl;
        }

        public void setZhibourl(String zhibourl) {
            this.zhibourl = zhibourl;
        }
    }

    /** The page number, the page count and the events. */
    public static class LivelistBean {

        /**
         * pageid and total read 0 until set, so an unfilled list reports page 0 of 0.
         */
        private int pageid;
        private int total;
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
         * A live event; starttimes is in epoch seconds. zhiBoStatus is set by the list as it binds
         * the row (0 planned, 1 live, 2 replay, 3 no address).
         */
        public static class RslistBean {

            private String id;
            private String title;
            private String thumb;
            /**
             * The view count is text, so nothing here checks it or adds it up.
             */
            private String hits;
            /**
             * Seconds, unlike Java's milliseconds: multiply by 1000 before comparing with
             * System.currentTimeMillis(), e.g. 60 seconds are 60,000 ms. A missing value leaves 0.
             */
            private long starttimes;
            /**
             * lookback, zbaddress and video are kept as given and any of them may be null; nothing
             * here chooses between them.
             */
            private String lookback;
            private String zbaddress;
            private String video;
            /**
             * Starts at 0, which the class comment names planned, so an event read before any
             * binding looks planned whatever its start time.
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

            public String getHits() {
                return hits;
            }

            public void setHits(String hits) {
                this.hits = hits;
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
