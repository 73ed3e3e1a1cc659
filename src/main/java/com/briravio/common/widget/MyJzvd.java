package com.briravio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's video player: the standard player whose progress bar (hidden for live streams) and
 * full-screen button can be hidden.
 */
public class MyJzvd extends JzvdStd {

    public MyJzvd(Context context) {
        super(context);
    }

    public MyJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows or hides the position, seek bar and duration. */
    public void setProgressVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        currentTimeTextView.setVisibility(visibility);
        progressBar.setVisibility(visibility);
        totalTimeTextView.setVisibility(visibility);
    }

    public void setFullscreenButtonVisible(boolean visible) {
        fullscreenButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
