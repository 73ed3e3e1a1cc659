/*
 * Models one answer: the server's status text beside a content block with the comment count and
 * one page of comments, each comment a set of strings with getters and setters and no logic.
 */
package com.briravio.wmlib.bean;

import java.util.List;

/**
 * The comments of a party news item: their total and one page (rslist).
 */
public class Comment_info {
    /**
     * Kept as the raw text sent; nothing here compares it, so a caller reading it decides which
     * values mean success.
     */
    private String status;
    private TContent content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TContent getContent() {
        return content;
    }

    public void setContent(TContent content) {
        this.content = content;
    }

    /**
     * The page of comments.
     */
    public static class TContent {
        /**
         * An int, so it reads 0 when the answer leaves it out, which looks the same as having no
         * comments.
         */
        private int total;
        /**
         * Null until set, and it holds one page only, not every comment.
         */
        private List<TRslist> rslist;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<TRslist> getRslist() {
            return rslist;
        }

        public void setRslist(List<TRslist> rslist) {
            this.rslist = rslist;
        }

        /**
         * A comment: its author (alias, avatar), text and time (addtime, seconds).
         */
        public static class TRslist {
            private String alias;
            private String avatar;
            private String content;
            /**
             * Seconds as text, so it must be parsed before use, e.g. Long.parseLong("60") * 1000
             * gives the milliseconds a java.util.Date expects.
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
