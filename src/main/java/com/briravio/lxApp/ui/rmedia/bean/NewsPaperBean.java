/*
 * Holds one media list item exactly as the JSON gives it, with plain getters and setters. Every
 * field is a String, including counts and times, so the code that shows them does any conversion.
 * Separate fields carry the video, the audios and the paper's PDF, so a row can use whichever one
 * applies to its kind of item.
 */
package com.briravio.lxApp.ui.rmedia.bean;

/**
 * An item of the media lists (newspaper issues, TV and radio programmes): its page, its media
 * addresses (video, audio, the paper's PDF) and what the row shows.
 */
public class NewsPaperBean {

    private String id;
    private String title;
    private String thumb;
    /**
     * Time as text; it is formatted when shown.
     */
    private String dateline;
    private String source;
    /**
     * View count as text, shown as received.
     */
    private String hits;
    /**
     * The item's own page, kept separate from shareurl, which is the address used for sharing.
     */
    private String url;
    private String shareurl;
    private String video;
    /**
     * Named in the plural but held as a single String.
     */
    private String audios;
    private String baozhipdf;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAudios() {
        return audios;
    }

    public void setAudios(String audios) {
        this.audios = audios;
    }

    public String getBaozhipdf() {
        return baozhipdf;
    }

    public void setBaozhipdf(String baozhipdf) {
        this.baozhipdf = baozhipdf;
    }
}
