package com.briravio.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts with the application context, from any thread; empty messages are ignored.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Shows the string resource {@code resId}. */
    public static void showToast(int resId) {
        if (AppUtils.getAppContext() != null) {
            showToast(AppUtils.getAppContext().getString(resId));
        }
    }

    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message) || AppUtils.getAppContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppUtils.getAppContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
        }
    }
}
