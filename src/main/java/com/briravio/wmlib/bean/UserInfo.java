/*
 * Keeps a member's profile as plain strings; SPutil.save writes it as JSON under Config.USER_INFO
 * and getUser reads it back, so a field without accessors would be lost on that round trip.
 */
package com.briravio.wmlib.bean;

import java.io.Serializable;

/**
 * A party member as the server and the local store hold it.
 */
public class UserInfo implements Serializable {
    /**
     * The underscore stays because the accessor names carry it into the stored JSON key.
     */
    private String user_id;
    private String mobile;
    private String alias;
    private String fullname;
    private String gender;
    private String avatar;
    /**
     * Points are kept as text, so adding to them means parsing first; a missing value stays null.
     */
    private String point;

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
