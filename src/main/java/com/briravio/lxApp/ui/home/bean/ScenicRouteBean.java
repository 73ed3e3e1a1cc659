/*
 * Holds one page of routes: a wrapper around a ContentBean with the paging numbers and a list of
 * RslistBean routes, each a title, a picture address and a description. Fields are stored and
 * returned by reference with no checks, and stay null or 0 until set. Neither a route nor its page
 * implements Serializable, so a route cannot be passed on by Java serialization as it is.
 */
package com.briravio.lxApp.ui.home.bean;

import java.util.List;

/** One page of scenic routes. */
public class ScenicRouteBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /** The page number, the page count and the routes. */
    public static class ContentBean {

        /**
         * Both read 0 until set, so an unfilled page reports page 0 of 0.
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

        /** One route with its description. */
        public static class RslistBean {

            private String title;
            private String thumb;
            private String courseintroduction;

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

            public String getCourseintroduction() {
                return courseintroduction;
            }

            public void setCourseintroduction(String courseintroduction) {
                this.courseintroduction = courseintroduction;
            }
        }
    }
}
