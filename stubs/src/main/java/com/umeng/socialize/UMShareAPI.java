/*
 * Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, not served): sign-in asks the user
 * to authorise on a dialog and answers with a profile kept for this install.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Entry to the platforms: third-party sign-in and the result hand-over. */
public class UMShareAPI {
    /** Action code reported with sign-in results. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;
    private final SharedPreferences mAccounts;
    private UMShareConfig mConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        mAccounts = context.getApplicationContext().getSharedPreferences("umeng_socialize_accounts",
                Context.MODE_PRIVATE);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    /**
     * Asks the user to let the app use the platform account, then reports its profile (uid, openid,
     * name, gender, iconurl) through onComplete, or onCancel when refused. An account already
     * authorised is not asked again unless the config says so.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!mConfig.mNeedAuthOnGetUserInfo && mAccounts.contains(platform.name())) {
            listener.onComplete(platform, ACTION_GET_PROFILE, profile(platform));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(platform.getLabel())
                .setMessage("允许使用你的" + platform.getLabel() + "帐号登录？")
                .setPositiveButton("授权", (dialog, which) ->
                        listener.onComplete(platform, ACTION_GET_PROFILE, profile(platform)))
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel(platform, ACTION_GET_PROFILE))
                .setOnCancelListener(dialog -> listener.onCancel(platform, ACTION_GET_PROFILE))
                .show();
    }

    /** The account of this install on the platform, made on first use and kept after. */
    private Map<String, String> profile(SHARE_MEDIA platform) {
        String id = mAccounts.getString(platform.name(), null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            mAccounts.edit().putString(platform.name(), id).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("name", platform.getLabel() + "用户" + id.substring(0, 6));
        data.put("gender", "男");
        data.put("iconurl", "");
        return data;
    }

    /** Results of platform screens; the stand-in opens none, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
