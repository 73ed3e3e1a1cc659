/*
 * Maps the comment list answer: a status, plus a content object that holds the page counters and
 * the comments. CommentListActivity turns the raw JSONObject into this type with fastjson and
 * reads only content. The mapping depends on the property names matching the JSON keys.
 */
package com.briravio.lxApp.ui.rmedia.bean;

import java.util.List;

/**
 * One page of comments on a content item (c=comment&f=index), as fastjson parses it.
 */
public class CommentListBean {
    /**
     * Not read by CommentListActivity, which goes straight to content.
     */
    private String status;
    private ContentBean content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The page: total is the item's whole comment count, pageid the page sent, totalpage the last page.
     */
    public static class ContentBean {
        /**
         * Kept as text and shown in the title as it arrives, with no conversion to a number.
         */
        private String total;
        /**
         * Copied into the activity's page after each answer, so the next load-more starts from the
         * page the server reports.
         */
        private int pageid;
        /**
         * Copied into the activity's totalPage, which the base list uses as the last page.
         */
        private int totalpage;
        /**
         * Left null when the key is missing; CommentListActivity checks for null before appending.
         */
        private List<RslistBean> rslist;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public int getTotalpage() {
            return totalpage;
        }

        public void setTotalpage(int totalpage) {
            this.totalpage = totalpage;
        }

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        /**
         * One comment: the writer's alias and avatar, the text and addtime in epoch seconds.
         */
        public static class RslistBean {
            private String alias;
            private String avatar;
            private String content;
            /**
             * Text, not a number, so the adapter has to convert it before formatting a time.
             */
            private String addtime;

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
