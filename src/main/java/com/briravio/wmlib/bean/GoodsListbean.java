/*
 * Models a page of the points mall as content with paging numbers and a list of goods; each goods
 * item is a plain Serializable holder of strings and picture addresses with getters and setters.
 */
package com.briravio.wmlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the points mall's goods (c=orderapp&f=goodslist).
 */
public class GoodsListbean {
    /**
     * Null until set, so readers check it before reaching the page.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The page: its number (pageid) of total pages, and its goods.
     */
    public static class ContentBean {
        /**
         * An int here, unlike the text pageid of the redemption records, so it compares with total
         * directly: pageid 3 of total 3 means no page follows.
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
         * A goods item: the points one costs (credits), the stock (commoditynums) and its unit.
         */
        public static class RslistBean implements Serializable {
            private String id;
            private String title;
            /**
             * Points as text; parse before arithmetic, e.g. Integer.parseInt("50") * 2 = 100
             * points for two items.
             */
            private String credits;
            /**
             * Also text, so a stock check parses it: Integer.parseInt("0") gives 0 left in stock,
             * and a non-numeric value throws NumberFormatException.
             */
            private String commoditynums;
            private String unit;
            /**
             * Serializing the item serializes this list too, so the list set here must itself be
             * serializable; it stays null until set.
             */
            private List<String> pictures;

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

            public String getCredits() {
                return credits;
            }

            public void setCredits(String credits) {
                this.credits = credits;
            }

            public String getCommoditynums() {
                return commoditynums;
            }

            public void setCommoditynums(String commoditynums) {
                this.commoditynums = commoditynums;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }
        }
    }
}
