package com.briravio.lxApp.ui.home.bean;

import java.util.List;

/** The education categories; each opens its list by its identifier. */
public class EducationCategoryBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /** One category: its title, the identifier its list is asked by, and its icon. */
    public static class ContentBean {

        private String title;
        private String identifier;
        private String ico;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }
    }
}
