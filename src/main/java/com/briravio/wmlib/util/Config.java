/*
 * Global static values: screen size fields that hold 0 until code assigns them, intent extra keys,
 * an app-liveness flag starting at -1, and preference keys for login data.
 */
package com.briravio.wmlib.util;

//全局配置类
public class Config {
    public static int SCREEN_WIDTH;//当前app的width
    public static int SCREEN_HEIGHT;
    public static final String INTENT_PARAM = "param0";//intent传递参数的唯一标识
    public static final String INTENT_PARAM1 = "param1";//intent传递参数的唯一标识
    public static final String INTENT_PARAM2 = "param2";//intent传递参数的唯一标识

    /**
     * 当前app是否正在运行的标识  -1：app从杀死状态重新启动  1：app存活
     */
    public static int APP_LIVE_FLAG = -1;
    //登录信息
    public static String USER_INFO = "user_info";
    public static String LOGIN_PHONE = "login_phone";
    public static String LOGIN_PWD = "login_pwd";


}
