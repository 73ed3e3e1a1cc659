/*
 * Holds one page of party activities as a tree of plain beans: the outer object wraps a
 * NewslistBean, which carries the page number, the page count and the rows. Each level only stores
 * what it is given through its setters, so nothing is checked or derived here, and a missing key
 * leaves an object field null and an int field 0. The property names, underscores included, are
 * what a JSON binder matches keys against through the accessors, so renaming a getter or setter
 * changes which key fills it.
 */
package com.briravio.wmlib.bean;

import java.util.List;

/**
 * One page of party activities: its number (pageid) of total pages.
 */
public class NewsActivityBean {
    /**
     * Null until set, so a caller reading getNewslist().getRs_lists() must check both levels for
     * null.
     */
    private NewslistBean newslist;

    public NewslistBean getNewslist() {
        return newslist;
    }

    public void setNewslist(NewslistBean newslist) {
        this.newslist = newslist;
    }

    /**
     * The page.
     */
    public static class NewslistBean {
        /**
         * An int here, unlike the String pageid of the home page's news, so it compares with total
         * directly: pageid 3 of total 3 is the last page.
         */
        private int pageid;
        private int total;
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

        /**
         * An activity; attr set means it is shown with a big picture.
         */
        public static class RsListsBean {
            private String id;
            private String title;
            private String starttime;
            private String thumb;
            private String url;
            private String shareurl;
            private String attr;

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

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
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

            public String getAttr() {
                return attr;
            }

            public void setAttr(String attr) {
                this.attr = attr;
            }
        }
    }
}
