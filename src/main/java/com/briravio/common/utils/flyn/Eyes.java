package com.briravio.common.utils.flyn;

import android.app.Activity;

import com.briravio.common.utils.StatusBarUtil;

/**
 * Status bar helper of the party screens.
 */
public class Eyes {

    private Eyes() {
    }

    /** A transparent status bar over full-screen content. */
    public static void setStatusBarFullTransparent(Activity activity) {
        StatusBarUtil.setTransparentForWindow(activity);
    }

    /** As above, with dark icons when lightStatusBar is true. */
    public static void setStatusBarFullTransparent(Activity activity, boolean lightStatusBar) {
        setStatusBarFullTransparent(activity);
        if (lightStatusBar) {
            StatusBarUtil.setLightMode(activity);
        } else {
            StatusBarUtil.setDarkMode(activity);
        }
    }
}
