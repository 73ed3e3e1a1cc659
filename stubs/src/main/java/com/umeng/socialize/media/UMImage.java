/*
 * Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK, not served).
 */
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a web address or one of the app's drawables. */
public class UMImage extends BaseMedia {
    private final String mUrl;
    private final int mResId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        mUrl = null;
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
}
