package com.briravio.lxApp.ui.mine.bean;

import java.util.List;

/**
 * The member's collections as c=usercp&f=user_collectlist answers them: one page of collected
 * articles with the page number and the count of all collections.
 */
public class MyStoreListBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /** One page: its number, the total count of collections (as text) and its rows. */
    public static class ContentBean {
        private int pageid;
        private String collectnums;
        private List<RsListBean> rs_list;

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public String getCollectnums() {
            return collectnums;
        }

        public void setCollectnums(String collectnums) {
            this.collectnums = collectnums;
        }

        public List<RsListBean> getRs_list() {
            return rs_list;
        }

        public void setRs_list(List<RsListBean> rs_list) {
            this.rs_list = rs_list;
        }

        /** One collected article; tid is its id, dateline its time in seconds, collect_link its page. */
        public static class RsListBean {
            private String tid;
            private String title;
            private String dateline;
            private String source;
            private String thumb;
            private String collect_link;

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getCollect_link() {
                return collect_link;
            }

            public void setCollect_link(String collect_link) {
                this.collect_link = collect_link;
            }
        }
    }
}
