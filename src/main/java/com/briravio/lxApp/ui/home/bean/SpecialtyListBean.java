/*
 * Holds the specialties as one flat list with no paging numbers: content is a list of ContentBean
 * entries, each a name, a picture address and a note. Fields are stored and returned by reference,
 * unchecked, and stay null until set.
 */
package com.briravio.lxApp.ui.home.bean;

import java.util.List;

/** The local specialties shown in the gallery. */
public class SpecialtyListBean {

    /**
     * Null until set; a caller should check it before counting or indexing.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /** One specialty: its name, picture and short description. */
    public static class ContentBean {

        private String title;
        private String thumb;
        private String preonote;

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

        public String getPreonote() {
            return preonote;
        }

        public void setPreonote(String preonote) {
            this.preonote = preonote;
        }
    }
}
