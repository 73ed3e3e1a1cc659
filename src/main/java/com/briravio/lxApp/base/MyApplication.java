package com.briravio.lxApp.base;

import com.briravio.common.base.BaseApplication;
import com.briravio.common.utils.SpUtils;

/**
 * The app's Application (named in the manifest): the shared setup of BaseApplication, then the
 * preferences file that SpUtils serves to the screens.
 */
public class MyApplication extends BaseApplication {

    /** The preferences file of the app's settings and logged-in user. */
    private static final String SP_NAME = "lxApp";

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.getInstance(this, SP_NAME);
    }
}
