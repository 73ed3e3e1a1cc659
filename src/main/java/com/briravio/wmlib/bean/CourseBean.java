/*
 * Wraps one page of courses in a newslist block that holds the paging numbers, the banner list and
 * the course list; each list's item type extends a record defined elsewhere and adds one field.
 */
package com.briravio.wmlib.bean;

import java.util.List;

/**
 * One page of party courses with the course banners (hd_list).
 */
public class CourseBean {
    /**
     * Null until set, so every read of the page must check this block first.
     */
    private NewslistBean newslist;

    public NewslistBean getNewslist() {
        return newslist;
    }

    public void setNewslist(NewslistBean newslist) {
        this.newslist = newslist;
    }

    /**
     * The page: its number (pageid) of total pages.
     */
    public static class NewslistBean {
        /**
         * Both paging numbers are ints and read 0 when absent; with pageid 2 and total 5, another
         * page exists because 2 < 5.
         */
        private int pageid;
        private int total;
        private List<HdListBean> hd_list;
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

        public List<HdListBean> getHd_list() {
            return hd_list;
        }

        public void setHd_list(List<HdListBean> hd_list) {
            this.hd_list = hd_list;
        }

        public List<RsListsBean> getRs_lists() {
            return rs_lists;
        }

        public void setRs_lists(List<RsListsBean> rs_lists) {
            this.rs_lists = rs_lists;
        }

        /**
         * A course banner.
         */
        public static class HdListBean extends TableBean.HdsListBean {
            /**
             * The only field a banner adds to its parent type; it is kept as text and no format is
             * checked.
             */
            private String dateline;

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }
        }

        /**
         * A course; video is the address of its video, if any.
         */
        public static class RsListsBean extends NewsListBean {
            /**
             * Stays null when the answer carries none, so check it before use.
             */
            private String video;

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }
    }
}
