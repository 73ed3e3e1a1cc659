/*
 * Holds a report-list reply as plain nested beans. The top level has the status and content.
 * content has the paging numbers and the reports. Each report has its likers and its comments. The
 * getters and setters pair one to one with the fields and do no checks. Only the report class and
 * the classes nested in it are Serializable, so a single report can travel whole in an Intent.
 */
package com.briravio.lxApp.ui.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a report list (id=paikeid, c=usercp&f=my_paike): one page of reports in content.rslist,
 * with the page number (pageid) and the number of pages (total).
 */
public class BaoLiaoListBean {

    /**
     * Kept as a string, as sent.
     */
    private String status;
    /**
     * Null when the reply carries no content.
     */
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

    public static class ContentBean {
        /**
         * The number of pages, not the number of reports.
         */
        private int total;
        /**
         * The page this reply holds, to be compared with total when deciding whether more pages
         * remain.
         */
        private int pageid;
        /**
         * Null or empty when the page has no reports.
         */
        private List<RslistBeanX> rslist;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public List<RslistBeanX> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBeanX> rslist) {
            this.rslist = rslist;
        }

        /**
         * One report: its text (title), writer, time (dateline, in seconds), place, media (video
         * with its thumb, or pictures), like count (zan), the viewer's like (praiseid, 0 when not
         * liked), who liked it and its latest comments.
         */
        public static class RslistBeanX implements Serializable {
            /**
             * The report's id as a string.
             */
            private String id;
            private String title;
            private String writer;
            private String avatar;
            /**
             * Seconds stored as text, so it must be parsed and multiplied by 1000 before use as a
             * Java time in milliseconds.
             */
            private String dateline;
            /**
             * thumb pairs with video. Only the caller decides whether a report counts as video or
             * pictures.
             */
            private String thumb;
            private String video;
            /**
             * The list's actual type must be serializable, as ArrayList is, for the report to
             * serialize.
             */
            private List<String> pictures;
            private String locationuid;
            private String shareUrl;
            /**
             * zan is a count kept apart from zan_list. Changing one does not change the other.
             */
            private int zan;
            /**
             * Ints default to 0 when never set, which reads as not liked.
             */
            private int praiseid;
            /**
             * is_zan is a separate int from praiseid. Nothing here keeps the two in step.
             */
            private int is_zan;
            /**
             * The likers, possibly fewer than zan.
             */
            private List<ZanListBean> zan_list;
            /**
             * This is a Serializable type, as a field of a Serializable report must be, or
             * serializing the report would throw NotSerializableException.
             */
            private CommentBean comment;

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

            public String getWriter() {
                return writer;
            }

            public void setWriter(String writer) {
                this.writer = writer;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }

            public String getLocationuid() {
                return locationuid;
            }

            public void setLocationuid(String locationuid) {
                this.locationuid = locationuid;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public int getZan() {
                return zan;
            }

            /**
             * This sets only the count. A caller that changes a like must update zan_list and
             * praiseid itself.
             */
            public void setZan(int zan) {
                this.zan = zan;
            }

            public int getPraiseid() {
                return praiseid;
            }

            /**
             * Setting 0 marks the report as not liked by the viewer.
             */
            public void setPraiseid(int praiseid) {
                this.praiseid = praiseid;
            }

            public int getIs_zan() {
                return is_zan;
            }

            public void setIs_zan(int is_zan) {
                this.is_zan = is_zan;
            }

            public List<ZanListBean> getZan_list() {
                return zan_list;
            }

            public void setZan_list(List<ZanListBean> zan_list) {
                this.zan_list = zan_list;
            }

            public CommentBean getComment() {
                return comment;
            }

            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            /** A member who liked the report, by name. */
            public static class ZanListBean implements Serializable {
                /**
                 * The liker's display name, not an id.
                 */
                private String user;

                public String getUser() {
                    return user;
                }

                public void setUser(String user) {
                    this.user = user;
                }
            }

            /** The report's comments shown under it. */
            public static class CommentBean implements Serializable {
                /**
                 * Null when the report has no comments. CommentsAdapter then shows no rows.
                 */
                private List<RslistBean> rslist;

                public List<RslistBean> getRslist() {
                    return rslist;
                }

                public void setRslist(List<RslistBean> rslist) {
                    this.rslist = rslist;
                }

                /** One comment: its id (the pid of a reply), the writer's alias and the text. */
                public static class RslistBean implements Serializable {
                    /**
                     * A reply sends this id as its pid.
                     */
                    private String id;
                    /**
                     * May be null. CommentsAdapter shows it as an empty name.
                     */
                    private String alias;
                    private String content;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getAlias() {
                        return alias;
                    }

                    public void setAlias(String alias) {
                        this.alias = alias;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }
                }
            }
        }
    }
}
