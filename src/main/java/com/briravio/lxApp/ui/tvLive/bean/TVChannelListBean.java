/*
 * Maps the live TV page into three lists: cover pictures, live streams and sub-channels.
 * TvChannelAdapter binds each SublivesListArrBean's title and thumb into the grid and reports a
 * tap by the row's index with header rows subtracted. Each list stays null when its key is missing
 * from the JSON.
 */
package com.briravio.lxApp.ui.tvLive.bean;

import java.util.List;

/**
 * The live TV page: cover pictures, the live streams of the header and the sub-channels whose
 * programme lists open in TVColumnActivity.
 */
public class TVChannelListBean {

    /**
     * Holds only a picture address per entry.
     */
    private List<SlidepicListArrBean> slidepicList_arr;
    private List<LivesListArrBean> livesList_arr;
    /**
     * The data behind TvChannelAdapter; a tap index of 0 means the first entry here.
     */
    private List<SublivesListArrBean> sublivesList_arr;

    public List<SlidepicListArrBean> getSlidepicList_arr() {
        return slidepicList_arr;
    }

    public void setSlidepicList_arr(List<SlidepicListArrBean> slidepicList_arr) {
        this.slidepicList_arr = slidepicList_arr;
    }

    public List<LivesListArrBean> getLivesList_arr() {
        return livesList_arr;
    }

    public void setLivesList_arr(List<LivesListArrBean> livesList_arr) {
        this.livesList_arr = livesList_arr;
    }

    public List<SublivesListArrBean> getSublivesList_arr() {
        return sublivesList_arr;
    }

    public void setSublivesList_arr(List<SublivesListArrBean> sublivesList_arr) {
        this.sublivesList_arr = sublivesList_arr;
    }

    /** A cover picture. */
    public static class SlidepicListArrBean {

        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /** A live stream; adjudge "1" marks a radio stream, shown with the turning disc. */
    public static class LivesListArrBean {

        private String title;
        private String thumb;
        /**
         * The stream address that is played when the stream is opened.
         */
        private String zhibourl;
        /**
         * A String, so the check is against the text "1" and not a number.
         */
        private String adjudge;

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

        public String getZhibourl() {
            return zhibourl;
        }

        public void setZhibourl(String zhibourl) {
            this.zhibourl = zhibourl;
        }

        public String getAdjudge() {
            return adjudge;
        }

        public void setAdjudge(String adjudge) {
            this.adjudge = adjudge;
        }
    }

    /** A sub-channel; identifierdate is the address of its programme list. */
    public static class SublivesListArrBean {

        private String title;
        private String thumb;
        /**
         * Used as text, not parsed as a date.
         */
        private String identifierdate;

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

        public String getIdentifierdate() {
            return identifierdate;
        }

        public void setIdentifierdate(String identifierdate) {
            this.identifierdate = identifierdate;
        }
    }
}
