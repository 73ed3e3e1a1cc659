/*
 * Holds one page of news rows: a YXPicturesBean wraps a ContentBean with the paging numbers and a
 * list of RslistBean rows, and each row may carry a list of PicstatarraysBean pictures. Nothing
 * here enforces that a row has only a video or only pictures; the reader decides by looking at
 * video. All fields are stored and returned by reference without checks and stay null or 0 until
 * set. The row and picture types are Serializable, so a row with its pictures can be passed on
 * whole, but the page types are not.
 */
package com.briravio.lxApp.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/** One page of picture news and short videos. */
public class YXPicturesBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /** The page number, the page count and the rows. */
    public static class ContentBean {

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
         * One row: a video when video is set, else pictures with captions; dateline in epoch
         * seconds.
         */
        public static class RslistBean implements Serializable {

            private String title;
            private String source;
            /**
             * The epoch seconds arrive as a String, so showing them needs Long.parseLong and a
             * multiply by 1000 for Java milliseconds, e.g. "1500" becomes 1,500,000 ms; a value
             * that is not a number makes parseLong throw NumberFormatException.
             */
            private String dateline;
            private String thumb;
            /**
             * Nothing here tells null from empty; whether an empty string counts as set is up to
             * the reader.
             */
            private String video;
            /**
             * Serializing a row writes this list too, so the list object must be serializable, as
             * ArrayList is.
             */
            private List<PicstatarraysBean> picstatarrays;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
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

            public List<PicstatarraysBean> getPicstatarrays() {
                return picstatarrays;
            }

            public void setPicstatarrays(List<PicstatarraysBean> picstatarrays) {
                this.picstatarrays = picstatarrays;
            }

            /** One picture (thumbs) and its caption (pstat). */
            public static class PicstatarraysBean implements Serializable {

                private String thumbs;
                private String pstat;

                public String getThumbs() {
                    return thumbs;
                }

                public void setThumbs(String thumbs) {
                    this.thumbs = thumbs;
                }

                public String getPstat() {
                    return pstat;
                }

                public void setPstat(String pstat) {
                    this.pstat = pstat;
                }
            }
        }
    }
}
