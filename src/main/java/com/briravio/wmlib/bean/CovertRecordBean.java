/*
 * Models a page of redemption records, nesting content, records, a delivery trace and its steps,
 * each level a plain holder with getter and setter pairs. Every nested class from the record down
 * implements Serializable, so one record can be handed to another screen together with its trace.
 */
package com.briravio.wmlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member's redemption records (c=orderapp&f=usercp_orderRecord).
 */
public class CovertRecordBean {
    /**
     * Null until set, so readers check it before reaching the page.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The page: its number (pageid, as text) of total pages, and its records.
     */
    public static class ContentBean {
        /**
         * Text here while total is an int, so a comparison parses it first, e.g.
         * Integer.parseInt("2") < 5 means another page follows.
         */
        private String pageid;
        private int total;
        /**
         * Null until set; it holds this page's records only.
         */
        private List<RslistBean> rslist;

        public String getPageid() {
            return pageid;
        }

        public void setPageid(String pageid) {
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
         * A redemption: the goods, the count (qty), the points paid in all (price), the time
         * (addtime, seconds), whether it is posted (is_virtual "2") and, once shipped, the courier
         * (expresstitle), the tracking code and the delivery trace (urlexpress).
         */
        public static class RslistBean implements Serializable {
            /**
             * Ids are text, so two records compare with equals on the string, not with ==.
             */
            private String id;
            private String title;
            private String thumb;
            /**
             * An int, while qty is text; to divide, parse qty first: price 100 with qty "2" gives
             * 100 / Integer.parseInt("2") = 50 points each.
             */
            private int price;
            private String qty;
            private String addtime;
            /**
             * A string, so tests compare it with "2" using equals; writing "2".equals(is_virtual)
             * also copes with null.
             */
            private String is_virtual;
            private String code;
            private String expresstitle;
            /**
             * Null before the record is shipped; because its type is Serializable, it is
             * serialized along with the record, where a field of a non-Serializable type would
             * throw NotSerializableException.
             */
            private UrlexpressBean urlexpress;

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

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getIs_virtual() {
                return is_virtual;
            }

            public void setIs_virtual(String is_virtual) {
                this.is_virtual = is_virtual;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getExpresstitle() {
                return expresstitle;
            }

            public void setExpresstitle(String expresstitle) {
                this.expresstitle = expresstitle;
            }

            public UrlexpressBean getUrlexpress() {
                return urlexpress;
            }

            public void setUrlexpress(UrlexpressBean urlexpress) {
                this.urlexpress = urlexpress;
            }

            /**
             * The delivery trace: its state ("3": signed for) and its steps, oldest first.
             */
            public static class UrlexpressBean implements Serializable {
                /**
                 * A string, so "3".equals(state) tests for signed-for and also copes with a null
                 * state.
                 */
                private String state;
                /**
                 * With the oldest step first, the newest is traces.get(traces.size() - 1); check
                 * for null or an empty list before that, since get(-1) throws.
                 */
                private List<TracesBean> traces;

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public List<TracesBean> getTraces() {
                    return traces;
                }

                public void setTraces(List<TracesBean> traces) {
                    this.traces = traces;
                }

                /**
                 * One step of the delivery: when and where.
                 */
                public static class TracesBean implements Serializable {
                    /**
                     * Kept as text exactly as the trace gives it; nothing here parses it.
                     */
                    private String acceptTime;
                    private String acceptStation;

                    public String getAcceptTime() {
                        return acceptTime;
                    }

                    public void setAcceptTime(String acceptTime) {
                        this.acceptTime = acceptTime;
                    }

                    public String getAcceptStation() {
                        return acceptStation;
                    }

                    public void setAcceptStation(String acceptStation) {
                        this.acceptStation = acceptStation;
                    }
                }
            }
        }
    }
}
