package com.briravio.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Holds the application context for code that has none, and reads facts about the installed app.
 */
public class AppUtils {

    private static Context sAppContext;

    private AppUtils() {
    }

    public static void setAppContext(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** The versionName of the manifest, or "" when it can't be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A stable id of this device: ANDROID_ID, or a random id kept in the preferences. */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = context.getSharedPreferences("app_utils", Context.MODE_PRIVATE).getString("unique_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                context.getSharedPreferences("app_utils", Context.MODE_PRIVATE).edit()
                        .putString("unique_id", id).apply();
            }
        }
        return id;
    }
}
