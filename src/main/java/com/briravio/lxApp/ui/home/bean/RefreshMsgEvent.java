/*
 * Event object that asks list screens to reload, carrying a refresh flag and an optional project
 * id and focus type. The list fragments below reload only when isRefresh is true.
 */
package com.briravio.lxApp.ui.home.bean;

public class RefreshMsgEvent {

    private boolean isRefresh;
    private String projectId;
    private String focusType;

    /**
     * projectId and focusType stay null unless their setters are called.
     */
    public RefreshMsgEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getFocusType() {
        return focusType;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }
}
