package com.briravio.lxApp.ui.tvLive.bean;

/**
 * An on-demand column: its title, its icon and the address of its programme list.
 */
public class DBBean {

    private String title;
    private String ico;
    private String identifierdate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getIdentifierdate() {
        return identifierdate;
    }

    public void setIdentifierdate(String identifierdate) {
        this.identifierdate = identifierdate;
    }
}
