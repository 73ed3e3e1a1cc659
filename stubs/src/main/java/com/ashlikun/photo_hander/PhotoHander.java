/*
 * Stand-in for com.ashlikun.photo_hander.PhotoHander (photo picker library, not served): collects
 * the request, opens PhotoHanderActivity and reads back what was picked.
 */
package com.ashlikun.photo_hander;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ashlikun.photo_hander.bean.ImageSelectData;
import com.ashlikun.photo_hander.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * Builder of a picker request. Camera and crop are not offered by this stand-in; their switches are
 * accepted and ignored.
 */
public final class PhotoHander {
    static final String EXTRA_COUNT = "photo_hander_count";
    static final String EXTRA_SINGLE = "photo_hander_single";
    static final String EXTRA_COMPRESS = "photo_hander_compress";
    static final String EXTRA_LOADER = "photo_hander_loader";
    static final String EXTRA_ORIGIN = "photo_hander_origin";
    static final String EXTRA_RESULT = "photo_hander_result";

    private final Bundle mArgs = new Bundle();

    private PhotoHander() {
    }

    public static PhotoHander create() {
        return new PhotoHander();
    }

    public PhotoHander showCamera(boolean show) {
        return this;
    }

    public PhotoHander crop(boolean crop) {
        return this;
    }

    /** Most images that may be picked. */
    public PhotoHander count(int count) {
        mArgs.putInt(EXTRA_COUNT, count);
        return this;
    }

    /** One image: the first tap picks it and closes the picker. */
    public PhotoHander single() {
        mArgs.putBoolean(EXTRA_SINGLE, true);
        return this;
    }

    public PhotoHander multi() {
        mArgs.putBoolean(EXTRA_SINGLE, false);
        return this;
    }

    /** Whether each newly picked image is handed back as a reduced JPEG copy. */
    public PhotoHander compress(boolean compress) {
        mArgs.putBoolean(EXTRA_COMPRESS, compress);
        return this;
    }

    public PhotoHander setImageLoader(ImageLoader loader) {
        mArgs.putSerializable(EXTRA_LOADER, loader);
        return this;
    }

    /** Images shown as already picked; they come back unchanged unless unpicked. */
    public PhotoHander origin(ArrayList<ImageSelectData> origin) {
        mArgs.putSerializable(EXTRA_ORIGIN, origin);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhotoHanderActivity.class).putExtras(mArgs),
                requestCode);
    }

    /** The picked images of a picker result, empty when there are none. */
    @SuppressWarnings("unchecked")
    public static ArrayList<ImageSelectData> getIntentResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return result instanceof ArrayList ? (ArrayList<ImageSelectData>) result : new ArrayList<>();
    }
}
