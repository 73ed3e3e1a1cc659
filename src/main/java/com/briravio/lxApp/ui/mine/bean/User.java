package com.briravio.lxApp.ui.mine.bean;

import java.io.Serializable;

/**
 * The logged-in member as the server sends it ("content" of the log-in and profile answers); kept
 * under "user_info" by SpUtils, and handed to BindPhoneActivity in an intent.
 */
public class User implements Serializable {

    private String user_id;
    private String mobile;
    private String alias;
    private String fullname;
    private String avatar;
    /** 1 male, 0 female, anything else not told. */
    private int gender;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
