package com.briravio.common.utils.staticUtil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.briravio.common.utils.AppUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks whether the app is in the foreground from its activities' starts and stops, and tells the
 * listener when it comes online and how long it stayed once it leaves. Only the activities whose
 * start it saw are counted, so one already running when tracking began does not end the stay.
 */
public class OnLineStatics implements Application.ActivityLifecycleCallbacks {

    private static OnLineStatics sInstance;

    private OnLineImpl mListener;
    private Application mApplication;
    private final Set<Activity> mStarted = Collections.newSetFromMap(new WeakHashMap<>());
    private long mOnLineSince;
    private boolean mConfigChanging;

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
        if (mApplication != AppUtils.getAppContext()) {
            mApplication = (Application) AppUtils.getAppContext();
            mApplication.registerActivityLifecycleCallbacks(this);
            mStarted.clear();
        }
        mListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStarted.isEmpty() && !mConfigChanging) {
            mOnLineSince = System.currentTimeMillis();
            mListener.onReportAlive();
        }
        mConfigChanging = false;
        mStarted.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStarted.remove(activity) && mStarted.isEmpty()) {
            if (activity.isChangingConfigurations()) {
                mConfigChanging = true;
            } else {
                mListener.onReportDuration(String.valueOf((System.currentTimeMillis() - mOnLineSince) / 1000));
            }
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
