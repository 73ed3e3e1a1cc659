/*
 * Plain data holder for one news row. Every field is a String except pictures, which is a List of
 * addresses. Values that look numeric, such as hits, stay text and are kept exactly as stored. The
 * getters and setters only read and write fields; nothing is parsed, copied or checked, so any
 * field never set stays null.
 */
package com.briravio.lxApp.ui.home.bean;

import java.util.List;

/**
 * One news row of a channel list (and of the follow feed and the reading history): what the row
 * shows, the addresses of its page and share link, and the fields handed on to the detail screen.
 */
public class NewslistBean {

    private String id;
    private String title;
    private String source;
    /**
     * hits is text, not a number, so any arithmetic needs the caller to parse it first.
     */
    private String hits;
    private String dateline;
    private String thumb;
    /**
     * video and pictures sit beside thumb, so a row can carry a single thumbnail, a video address
     * or several pictures.
     */
    private String video;
    private List<String> pictures;
    private String url;
    /**
     * shareurl is kept apart from url, so the shared link can differ from the page that opens.
     */
    private String shareurl;
    private String project_id;
    private String articlesource;
    private String unitico;
    /**
     * Names such as judegeproject and identifierdate keep their spelling, and their getters follow
     * it.
     */
    private String judegeproject;
    private String identifierdate;
    private String linkerapp;
    private String attr;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getPictures() {
        return pictures;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to the caller's list show
     * through getPictures.
     */
    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getArticlesource() {
        return articlesource;
    }

    public void setArticlesource(String articlesource) {
        this.articlesource = articlesource;
    }

    public String getUnitico() {
        return unitico;
    }

    public void setUnitico(String unitico) {
        this.unitico = unitico;
    }

    public String getJudegeproject() {
        return judegeproject;
    }

    public void setJudegeproject(String judegeproject) {
        this.judegeproject = judegeproject;
    }

    public String getIdentifierdate() {
        return identifierdate;
    }

    public void setIdentifierdate(String identifierdate) {
        this.identifierdate = identifierdate;
    }

    public String getLinkerapp() {
        return linkerapp;
    }

    public void setLinkerapp(String linkerapp) {
        this.linkerapp = linkerapp;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }
}
