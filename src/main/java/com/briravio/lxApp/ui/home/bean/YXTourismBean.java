/*
 * Holds the tourism categories as one flat list with no paging numbers; each ContentBean carries a
 * name, a picture, a note, a marker naming the screen to open and the address of that screen's
 * list. Fields are stored and returned by reference without checks and stay null until set.
 */
package com.briravio.lxApp.ui.home.bean;

import java.util.List;

/**
 * The tourism categories: each opens the screen its marker names with its list address.
 */
public class YXTourismBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /** One category. */
    public static class ContentBean {

        private String title;
        private String thumb;
        private String preonote;
        /**
         * Free text; nothing here limits it to known screens, so a reader must cope with a marker
         * it does not know.
         */
        private String projectmarker;
        private String datalinks;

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

        public String getProjectmarker() {
            return projectmarker;
        }

        public void setProjectmarker(String projectmarker) {
            this.projectmarker = projectmarker;
        }

        public String getDatalinks() {
            return datalinks;
        }

        public void setDatalinks(String datalinks) {
            this.datalinks = datalinks;
        }
    }
}
