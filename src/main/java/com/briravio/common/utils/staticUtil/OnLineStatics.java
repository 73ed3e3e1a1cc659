package com.briravio.common.utils.staticUtil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.briravio.common.utils.AppUtils;

/**
 * Tracks whether the app is in the foreground from its activities' starts and stops, and tells the
 * listener when it comes online and how long it stayed once it leaves.
 */
public class OnLineStatics implements Application.ActivityLifecycleCallbacks {

    private static OnLineStatics sInstance;

    private OnLineImpl mListener;
    private int mStarted;
    private long mOnLineSince;

    private OnLineStatics() {
    }

    public static synchronized OnLineStatics getInstance() {
        if (sInstance == null) {
            sInstance = new OnLineStatics();
        }
        return sInstance;
    }

    /** Sets the listener and starts tracking the application's activities. */
    public void setOnLineListener(OnLineImpl listener) {
        if (mListener == null) {
            ((Application) AppUtils.getAppContext()).registerActivityLifecycleCallbacks(this);
        }
        mListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStarted++ == 0) {
            mOnLineSince = System.currentTimeMillis();
            mListener.onReportAlive();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStarted > 0 && --mStarted == 0) {
            mListener.onReportDuration(String.valueOf((System.currentTimeMillis() - mOnLineSince) / 1000));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
