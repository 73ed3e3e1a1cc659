/*
 * Holds one page of scenic spots as plain fields: a ScenicListBean wraps a ContentBean, which
 * carries the paging numbers and a list of RslistBean rows. Every getter returns the stored
 * reference and every setter stores the given one, so nothing is copied, checked or derived. A
 * list read from the bean is the same object the bean keeps. Only the row type implements
 * Serializable and the page and its wrapper do not, so a single spot can be passed on through Java
 * serialization but a whole page cannot.
 */
package com.briravio.lxApp.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/** One page of scenic spots. */
public class ScenicListBean {

    /**
     * Null until set, so a reader must check it before asking for the page fields.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /** The page number, the page count and the spots. */
    public static class ContentBean {

        /**
         * Both ints read 0 until set, so a page that was never filled reports page 0 of 0 pages.
         */
        private int pageid;
        private int total;
        /**
         * Null until set, and it can also be empty, so callers should test for both before
         * indexing.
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

        /** One scenic spot; longitudet is its position as "latitude,longitude". */
        public static class RslistBean implements Serializable {

            private String title;
            private String scenicinfo;
            private String scenicnote;
            private String scenicaddress;
            private String scenicji;
            /**
             * Prices and opening hours are kept as free text; nothing here checks that they are
             * numbers or times.
             */
            private String officialprice;
            private String businesstime;
            /**
             * Both coordinates share one string and nothing here splits them; a reader cuts at the
             * comma, e.g. "30.25,120.16" gives 30.25 and 120.16.
             */
            private String longitudet;
            /**
             * Serializing a row also writes this list, so the list object set here must itself be
             * serializable, as ArrayList is.
             */
            private List<String> pictures;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getScenicinfo() {
                return scenicinfo;
            }

            public void setScenicinfo(String scenicinfo) {
                this.scenicinfo = scenicinfo;
            }

            public String getScenicnote() {
                return scenicnote;
            }

            public void setScenicnote(String scenicnote) {
                this.scenicnote = scenicnote;
            }

            public String getScenicaddress() {
                return scenicaddress;
            }

            public void setScenicaddress(String scenicaddress) {
                this.scenicaddress = scenicaddress;
            }

            public String getScenicji() {
                return scenicji;
            }

            public void setScenicji(String scenicji) {
                this.scenicji = scenicji;
            }

            public String getOfficialprice() {
                return officialprice;
            }

            public void setOfficialprice(String officialprice) {
                this.officialprice = officialprice;
            }

            public String getBusinesstime() {
                return businesstime;
            }

            public void setBusinesstime(String businesstime) {
                this.businesstime = businesstime;
            }

            public String getLongitudet() {
                return longitudet;
            }

            public void setLongitudet(String longitudet) {
                this.longitudet = longitudet;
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
