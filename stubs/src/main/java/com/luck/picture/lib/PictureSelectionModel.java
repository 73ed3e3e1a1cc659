/*
 * Stand-in for com.luck.picture.lib.PictureSelectionModel (gallery picker library): collects the
 * request, then starts PictureSelectorActivity.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

/** Builder of a picker request; the grid, preview and camera switches are accepted and ignored. */
public class PictureSelectionModel {
    static final String EXTRA_MAX = "picture_selector_max";
    static final String EXTRA_MIN = "picture_selector_min";
    static final String EXTRA_MIN_SECONDS = "picture_selector_min_seconds";

    private final Activity mActivity;
    private final Intent mIntent;

    PictureSelectionModel(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, PictureSelectorActivity.class);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        mIntent.putExtra(EXTRA_MAX, max);
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        mIntent.putExtra(EXTRA_MIN, min);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean preview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    /** Videos shorter than this are not offered. */
    public PictureSelectionModel videoMinSecond(int seconds) {
        mIntent.putExtra(EXTRA_MIN_SECONDS, seconds);
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
    }
}
