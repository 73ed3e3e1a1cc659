package com.briravio.wmlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.AppUtils;
import com.briravio.wmlib.bean.UserInfo;

/**
 * The party sub-app's own store (its preferences file "party"): the logged-in member under
 * {@link Config#USER_INFO} as JSON, and plain strings such as the remembered phone and password.
 */
public class SPutil {

    private static SPutil sInstance;
    private final SharedPreferences mPreferences;

    private SPutil(Context context) {
        mPreferences = context.getSharedPreferences("party", Context.MODE_PRIVATE);
    }

    public static synchronized SPutil getInstance() {
        if (sInstance == null) {
            sInstance = new SPutil(AppUtils.getAppContext());
        }
        return sInstance;
    }

    /** Stores the member as the logged-in one. */
    public void save(UserInfo userInfo) {
        setStringValue(Config.USER_INFO, JSON.toJSONString(userInfo));
    }

    /** The stored member, or null when none is logged in. */
    public UserInfo getUser() {
        String json = getStringValue(Config.USER_INFO);
        return json.isEmpty() ? null : JSON.parseObject(json, UserInfo.class);
    }

    public void setStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /** The stored string, or "" when none is. */
    public String getStringValue(String key) {
        return mPreferences.getString(key, "");
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
