/*
 * Plain serializable holder for one news article's text fields, with getters and setters only and
 * no logic. The constructor sets the nine core fields, id through other. The column ids and the
 * five trailing fields are set only through setters, so they are null until a setter runs. Every
 * field is a String, so default Java serialization writes the whole object.
 */
package com.briravio.lxApp.ui.home.bean;

import java.io.Serializable;

/**
 * 新闻的数据类
 */
public class NewsBean implements Serializable {

    private String newsId;//ID
    private String newsTitle;//标题
    private String newsDate;//日期
    private String newsSrc;//来源
    private String newsImg;//图片地址
    private String newsUrl;//list页面获取的详情地址
    private String newsShareUrl;//详情页面获取的分享地址
    private String newsVideo;//视频地址
    private String newsOther;//其他

    /**
     * Not set by the constructor. Holds null until setModule_id or setProject_id is called.
     */
    private String module_id;//二级栏目id
    private String project_id;//栏目id
    /**
     * Also filled only by its setter.
     */
    private String unitico;

    /**
     * These five fields are never set by the constructor and start as null. Even hits is kept as a
     * String, so callers must parse it before using it as a count.
     */
    private String identifierdate;
    private String articlesource;
    private String judegeproject;
    private String hits;
    private String linkerapp;

    /**
     * All nine parameters are Strings in a fixed order: id, title, date, source, image, list URL,
     * share URL, video, other. Swapping two arguments still compiles and silently stores values in
     * the wrong fields.
     */
    public NewsBean(String newsId, String newsTitle,
                    String newsDate, String newsSrc, String newsImg,
                    String newsUrl,String newsShareUrl, String newsVideo, String newsOther) {
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsDate = newsDate;
        this.newsSrc = newsSrc;
        this.newsImg = newsImg;
        this.newsUrl = newsUrl;
        this.newsShareUrl = newsShareUrl;
        this.newsVideo = newsVideo;
        this.newsOther = newsOther;
    }

    /**
     * Getters return the stored references directly, including null for any field that was never
     * set.
     */
    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsSrc() {
        return newsSrc;
    }

    public void setNewsSrc(String newsSrc) {
        this.newsSrc = newsSrc;
    }

    public String getNewsImg() {
        return newsImg;
    }

    public void setNewsImg(String newsImg) {
        this.newsImg = newsImg;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsShareUrl() {
        return newsShareUrl;
    }

    public void setNewsShareUrl(String newsShareUrl) {
        this.newsShareUrl = newsShareUrl;
    }

    public String getNewsVideo() {
        return newsVideo;
    }

    public void setNewsVideo(String newsVideo) {
        this.newsVideo = newsVideo;
    }

    public String getNewsOther() {
        return newsOther;
    }

    public void setNewsOther(String newsOther) {
        this.newsOther = newsOther;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getUnitico() {
        return unitico;
    }

    public void setUnitico(String unitico) {
        this.unitico = unitico;
    }

    public String getIdentifierdate() {
        return identifierdate;
    }

    public void setIdentifierdate(String identifierdate) {
        this.identifierdate = identifierdate;
    }

    public String getArticlesource() {
        return articlesource;
    }

    public void setArticlesource(String articlesource) {
        this.articlesource = articlesource;
    }

    public String getJudegeproject() {
        return judegeproject;
    }

    public void setJudegeproject(String judegeproject) {
        this.judegeproject = judegeproject;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getLinkerapp() {
        return linkerapp;
    }

    public void setLinkerapp(String linkerapp) {
        this.linkerapp = linkerapp;
    }
}
