/*
 * Holds the whole party home answer: the banner list, the function-entry list and the first page
 * of news, each read separately by its getter. The news rows reuse NewsListBean's fields by
 * extending it. Only the function entries and the news rows are Serializable, so a single entry or
 * row can be passed to another screen, while the outer object and the banners can't be serialized
 * whole. Every field stays null, or 0 for total, when absent.
 */
package com.briravio.wmlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The party home: banners (hds_list), function entries (newxmlbList_arr) and one page of news (newslist).
 */
public class TableBean {
    private List<HdsListBean> hds_list;
    private List<NewxmlbListArrBean> newxmlbList_arr;
    private NewslistBean newslist;

    public List<HdsListBean> getHds_list() {
        return hds_list;
    }

    public void setHds_list(List<HdsListBean> hds_list) {
        this.hds_list = hds_list;
    }

    public List<NewxmlbListArrBean> getNewxmlbList_arr() {
        return newxmlbList_arr;
    }

    public void setNewxmlbList_arr(List<NewxmlbListArrBean> newxmlbList_arr) {
        this.newxmlbList_arr = newxmlbList_arr;
    }

    public NewslistBean getNewslist() {
        return newslist;
    }

    public void setNewslist(NewslistBean newslist) {
        this.newslist = newslist;
    }

    /**
     * A banner: a news item with its picture.
     */
    public static class HdsListBean {
        private String id;
        private String title;
        private String thumb;
        private String url;
        private String shareurl;
        /**
         * The banner's date is named date, not dateline as in the news rows, so a routine showing
         * both must read each through its own getter.
         */
        private String date;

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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * A function entry; projectmarks says which screen it opens, projectid which column.
     */
    public static class NewxmlbListArrBean implements Serializable {
        private String title;
        private String thumb;
        /**
         * Both stay Strings and are not checked here, so an unknown or missing mark reaches the
         * caller unchanged.
         */
        private String projectmarks;
        private String projectid;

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

        public String getProjectmarks() {
            return projectmarks;
        }

        public void setProjectmarks(String projectmarks) {
            this.projectmarks = projectmarks;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }
    }

    /**
     * One page of news: its number (pageid) of total pages.
     */
    public static class NewslistBean {
        /**
         * A String here while total is an int, unlike NewsActivityBean's int pageid; comparing
         * page against total needs a parse first, e.g. "1" to 1 before checking 1 < 2.
         */
        private String pageid;
        private int total;
        /**
         * Rows are NewsListBean instances at heart, so a row can be handed to code expecting a
         * NewsListBean and serialized with it.
         */
        private List<RsListsBean> rs_lists;

        public String getPageid() {
            return pageid;
        }

        public void setPageid(String pageid) {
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
         * A news row.
         */
        public static class RsListsBean extends NewsListBean {}
    }
}
