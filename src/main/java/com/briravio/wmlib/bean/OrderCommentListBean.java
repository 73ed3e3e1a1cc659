/*
 * Holds one page of feedback on ordered activities in nested levels: the outer object wraps a
 * ContentBean, which holds the paging numbers and the rows. Its content is an object, whereas
 * NormalResponse keeps content as a String, so the two answers can't be read through the same
 * class. Every field is only stored and returned and nothing is parsed, so totalscore stays text
 * and dateline stays as the server wrote it.
 */
package com.briravio.wmlib.bean;

import java.util.List;

/**
 * One page of the feedback on ordered activities (id=paike).
 */
public class OrderCommentListBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The page: its number (pageid) of total pages, and its rows.
     */
    public static class ContentBean {
        /**
         * pageid against total tells whether more pages exist: with pageid 2 and total 2 there is
         * none left to load.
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
         * A feedback row: the activity, its township (battlwefiled), its page and its average
         * score (totalscore).
         */
        public static class RslistBean {
            private String id;
            private String title;
            /**
             * The name is used as it stands; renaming its accessors would stop it matching its
             * key.
             */
            private String battlwefiled;
            private String dateline;
            private String url;
            private String shareurl;
            /**
             * Kept as a String, so a caller doing arithmetic or sorting by score must parse it and
             * handle a missing or non-numeric value itself.
             */
            private String totalscore;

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

            public String getBattlwefiled() {
                return battlwefiled;
            }

            public void setBattlwefiled(String battlwefiled) {
                this.battlwefiled = battlwefiled;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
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

            public String getTotalscore() {
                return totalscore;
            }

            public void setTotalscore(String totalscore) {
                this.totalscore = totalscore;
            }
        }
    }
}
