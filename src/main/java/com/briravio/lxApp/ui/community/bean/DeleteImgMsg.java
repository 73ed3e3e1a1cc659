package com.briravio.lxApp.ui.community.bean;

/**
 * EventBus message of the big-picture viewer: the path of the picture the user deleted there.
 */
public class DeleteImgMsg {
    private String uri;

    public DeleteImgMsg(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
