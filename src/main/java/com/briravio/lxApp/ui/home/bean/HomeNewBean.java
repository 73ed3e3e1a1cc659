/*
 * Plain data holder for one news channel page. It holds the page number and count plus three
 * lists: hds_list of HdsListBean, newslist of the shared NewslistBean rows, and newxmlbList_arr of
 * NewxmlbListArrBean. The field names keep their underscores, so the getters are getHds_list and
 * getNewxmlbList_arr. Getters return fields as stored: unset lists stay null, and unset ints stay
 * 0.
 */
package com.briravio.lxApp.ui.home.bean;

import java.util.List;

/**
 * One page of a news channel: the page number and page count, the banner news, the news rows and
 * the channel's column shortcuts.
 */
public class HomeNewBean {

    /**
     * Both are plain ints, so a page that never set them reads as 0 rather than null.
     */
    private int pageid;
    private int total;
    private List<HdsListBean> hds_list;
    /**
     * The rows reuse the top-level NewslistBean type rather than a nested one.
     */
    private List<NewslistBean> newslist;
    /**
     * Null until set; a page with no shortcuts gives null here rather than an empty list.
     */
    private List<NewxmlbListArrBean> newxmlbList_arr;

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

    public List<HdsListBean> getHds_list() {
        return hds_list;
    }

    public void setHds_list(List<HdsListBean> hds_list) {
        this.hds_list = hds_list;
    }

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<NewslistBean> newslist) {
        this.newslist = newslist;
    }

    public List<NewxmlbListArrBean> getNewxmlbList_arr() {
        return newxmlbList_arr;
    }

    public void setNewxmlbList_arr(List<NewxmlbListArrBean> newxmlbList_arr) {
        this.newxmlbList_arr = newxmlbList_arr;
    }

    /** A banner news item. */
    public static class HdsListBean {

        private String id;
        private String title;
        /**
         * dateline and source stay as strings, and nothing here parses them.
         */
        private String dateline;
        private String source;
        private String thumb;
        /**
         * A banner item carries both url and linkerapp, as NewslistBean rows do.
         */
        private String url;
        private String linkerapp;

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

        public String getLinkerapp() {
            return linkerapp;
        }

        public void setLinkerapp(String linkerapp) {
            this.linkerapp = linkerapp;
        }
    }

    /** A column shortcut: its marker picks the screen it opens, or its outlinker the web page. */
    public static class NewxmlbListArrBean {

        private String title;
        private String thumb;
        /**
         * Both projectmarker and outlinker are strings with no default, so either stays null until
         * set.
         */
        private String projectmarker;
        private String outlinker;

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

        public String getProjectmarker() {
            return projectmarker;
        }

        public void setProjectmarker(String projectmarker) {
            this.projectmarker = projectmarker;
        }

        public String getOutlinker() {
            return outlinker;
        }

        public void setOutlinker(String outlinker) {
            this.outlinker = outlinker;
        }
    }
}
