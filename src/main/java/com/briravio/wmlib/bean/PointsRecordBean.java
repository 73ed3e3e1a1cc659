package com.briravio.wmlib.bean;

import java.util.List;

/**
 * One page of the member's points history (c=wealth&f=log).
 */
public class PointsRecordBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The page: its number (pageid) of total pages, and its entries.
     */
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
         * A change of points: what for (note), by how much (val, e.g. "+5"), when (dateline,
         * seconds); typecolour 1 for a gain, 0 for a spend.
         */
        public static class RslistBean {
            private String note;
            private String val;
            private int typecolour;
            private String dateline;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }

            public int getTypecolour() {
                return typecolour;
            }

            public void setTypecolour(int typecolour) {
                this.typecolour = typecolour;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }
        }
    }
}
