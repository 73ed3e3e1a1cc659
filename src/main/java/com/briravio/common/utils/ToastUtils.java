package com.briravio.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.briravio.common.base.BaseApplication;

/**
 * Shows short toasts with the application context, from any thread; empty messages are ignored.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Shows the string resource {@code resId}. */
    public static void showToast(int resId) {
        if (context() != null) {
            showToast(context().getString(resId));
        }
    }

    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message) || context() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
        }
    }

    /** The running application; AppUtils' context only where none has started (set later, on a thread). */
    private static Context context() {
        return BaseApplication.getInstance() != null ? BaseApplication.getInstance() : AppUtils.getAppContext();
    }
}
