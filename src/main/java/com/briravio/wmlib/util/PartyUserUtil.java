/*
 * Reads login state through the SPutil singleton. A user counts as logged in whenever the stored
 * UserInfo is non-null, and clearUser removes the entry stored under Config.USER_INFO.
 */
package com.briravio.wmlib.util;

import com.briravio.wmlib.bean.UserInfo;

public class PartyUserUtil {

    /**
     * 获取用户信息
     */
    public static UserInfo getUser() {
        UserInfo userInfo = SPutil.getInstance().getUser();
        return userInfo;
    }

    /**
     * 当前用户是否已登录
     */
    public static boolean isLogined() {
        return getUser() != null;
    }

    /**
     * 清除用户信息
     */
    public static void clearUser() {
        // Removing this key makes getUser return null, which turns isLogined false.
        SPutil.getInstance().remove(Config.USER_INFO);
    }


}
