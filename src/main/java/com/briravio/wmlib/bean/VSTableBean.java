/*
 * Wraps a list of tabs, each naming its column by identifier and showing its title; TitleBeanResp
 * extends it with nothing added, so both answers share this shape and any change here reaches
 * both.
 */
package com.briravio.wmlib.bean;

import java.util.List;

/**
 * The tabs of the volunteer services.
 */
public class VSTableBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * A tab: its column (identifier) and title.
     */
    public static class ContentBean {
        private String identifier;
        private String title;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
