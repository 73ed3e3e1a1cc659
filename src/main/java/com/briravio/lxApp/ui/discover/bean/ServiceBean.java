/*
 * Plain data holder for a titled group of service entries: each ListBean entry carries its own
 * title, thumbnail address and linkerapp value, and no method does more than read or write a
 * field.
 */
package com.briravio.lxApp.ui.discover.bean;

import java.util.List;

/**
 * A group of services: its title and its entries, each opening a web page.
 */
public class ServiceBean {

    private String title;
    /**
     * Null until set; code that walks the entries must handle a missing list.
     */
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** A service entry. */
    public static class ListBean {

        private String title;
        private String thumb;
        private String linkerapp;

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

        public String getLinkerapp() {
            return linkerapp;
        }

        public void setLinkerapp(String linkerapp) {
            this.linkerapp = linkerapp;
        }
    }
}
