package com.briravio.lxApp.ui.home.bean;

import java.io.Serializable;

/**
 * A navigation channel of the home tab: its title, the subscriber that picks the page type, the
 * address its page loads from, and an optional web address that replaces the native page.
 */
public class Channel implements Serializable {

    public String title;
    public String subscriber;
    public String datalinker;
    public String linkerapp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public String getDatalinker() {
        return datalinker;
    }

    public void setDatalinker(String datalinker) {
        this.datalinker = datalinker;
    }

    public String getLinkerapp() {
        return linkerapp;
    }

    public void setLinkerapp(String linkerapp) {
        this.linkerapp = linkerapp;
    }
}
