package com.briravio.lxApp.ui.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the report topics (c=data&data=baoliaofenlei): the topics in content.
 */
public class TopicListBean {

    private String status;
    private List<ContentBean> content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One topic: id is sent as cate_id on upload, identifier as cate when listing its reports.
     */
    public static class ContentBean implements Serializable {
        private String id;
        private String title;
        private String identifier;
        private String ico;
        /** Whether the topic is picked on the publish screens; kept on the client only. */
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
