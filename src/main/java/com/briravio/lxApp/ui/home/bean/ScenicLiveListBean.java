/*
 * Holds one page of live rooms: a wrapper around a ContentBean that carries the paging numbers and
 * a list of RslistBean rooms. Getters and setters pass references straight through, so fields stay
 * null or 0 until set and nothing is copied or checked. Only a room is Serializable, not the page
 * or its wrapper.
 */
package com.briravio.lxApp.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/** One page of scenic live rooms. */
public class ScenicLiveListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /** The page number, the page count and the rooms. */
    public static class ContentBean {

        /**
         * pageid and total read 0 until set, so an unfilled page reports page 0 of 0.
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

        /** One live room; judgeslide "1" marks it open, zhibourl is its stream. */
        public static class RslistBean implements Serializable {

            private String title;
            private String thumb;
            /**
             * A String, so the open check must compare with equals; == on strings tests identity,
             * and "1".equals(judgeslide) also copes with a null value.
             */
            private String judgeslide;
            /**
             * Kept as given; nothing here checks that a room has a stream address.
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

            public String getJudgeslide() {
                return judgeslide;
            }

            public void setJudgeslide(String judgeslide) {
                this.judgeslide = judgeslide;
            }

            public String getZhibourl() {
                return zhibourl;
            }

            public void setZhibourl(String zhibourl) {
                this.zhibourl = zhibourl;
            }
        }
    }
}
