/*
 * Plain mutable data holder for one live channel: an id and name, several stream and page
 * addresses as strings, a status code, timestamps kept as unparsed strings, the managing user, and
 * two nested holders for watch links and page styling. It has no logic. Every getter returns the
 * field as stored, and every setter overwrites it without checks. The snake_case names appear in
 * both the fields and the accessors, so a bean-based JSON mapper would bind keys such as create_at
 * through getCreate_at and setCreate_at; renaming an accessor changes the key it matches.
 */
package com.briravio.lxApp.ui.tvLive.bean;

public class ZBbean {
    /**
     * id, live_status and manager are ints, so an unset value reads as 0 rather than null, and
     * callers cannot tell an absent value from a real 0.
     */
    private int id;
    private String name;
    private String rtmp_publish_addr;
    private String rtmp_play_addr;
    private String hls_play_addr;
    private String embed_url;
    /**
     * watch_url and page stay null until set, so chained calls such as getPage().getLogo() need a
     * null check first.
     */
    private WatchUrlBean watch_url;
    private PageBean page;
    private int live_status;
    /**
     * last_push_stream_at and create_at are raw strings; nothing here parses or validates a date
     * format.
     */
    private String last_push_stream_at;
    private int manager;
    private String manager_username;
    private String create_at;

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getEmbed_url() {
        return embed_url;
    }

    public void setEmbed_url(String embed_url) {
        this.embed_url = embed_url;
    }

    public String getHls_play_addr() {
        return hls_play_addr;
    }

    public void setHls_play_addr(String hls_play_addr) {
        this.hls_play_addr = hls_play_addr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLast_push_stream_at() {
        return last_push_stream_at;
    }

    public void setLast_push_stream_at(String last_push_stream_at) {
        this.last_push_stream_at = last_push_stream_at;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public String getManager_username() {
        return manager_username;
    }

    public void setManager_username(String manager_username) {
        this.manager_username = manager_username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public String getRtmp_play_addr() {
        return rtmp_play_addr;
    }

    public void setRtmp_play_addr(String rtmp_play_addr) {
        this.rtmp_play_addr = rtmp_play_addr;
    }

    public String getRtmp_publish_addr() {
        return rtmp_publish_addr;
    }

    public void setRtmp_publish_addr(String rtmp_publish_addr) {
        this.rtmp_publish_addr = rtmp_publish_addr;
    }

    public WatchUrlBean getWatch_url() {
        return watch_url;
    }

    public void setWatch_url(WatchUrlBean watch_url) {
        this.watch_url = watch_url;
    }

    /**
     * Holds two watch links, one per client type, as independent strings; either may be null.
     */
    public static class WatchUrlBean {
        private String mobile;
        private String pc;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPc() {
            return pc;
        }

        public void setPc(String pc) {
            this.pc = pc;
        }
    }

    /**
     * Page presentation settings: image addresses, a start time, and colour and theme values, all
     * kept as uninterpreted strings, plus a single boolean flag.
     */
    public static class PageBean {
        private String logo;
        private String banner;
        private String footer;
        private String mobile_logo;
        private String pc_logo;
        private String start_time;
        private String cover_image;
        private String bg_color;
        private String theme;
        /**
         * show_qrcode is a primitive boolean, so it reads false when never set; its getter uses
         * the is prefix (isShow_qrcode), which bean tooling maps to the property show_qrcode.
         */
        private boolean show_qrcode;
        private String live_img;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getFooter() {
            return footer;
        }

        public void setFooter(String footer) {
            this.footer = footer;
        }

        public String getLive_img() {
            return live_img;
        }

        public void setLive_img(String live_img) {
            this.live_img = live_img;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMobile_logo() {
            return mobile_logo;
        }

        public void setMobile_logo(String mobile_logo) {
            this.mobile_logo = mobile_logo;
        }

        public String getPc_logo() {
            return pc_logo;
        }

        public void setPc_logo(String pc_logo) {
            this.pc_logo = pc_logo;
        }

        public boolean isShow_qrcode() {
            return show_qrcode;
        }

        public void setShow_qrcode(boolean show_qrcode) {
            this.show_qrcode = show_qrcode;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }
    }
}
