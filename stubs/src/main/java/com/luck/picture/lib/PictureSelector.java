/*
 * Stand-in for com.luck.picture.lib.PictureSelector (gallery picker library): the served version
 * throws on forResult without an image engine, which the app sets nowhere. Opens
 * PictureSelectorActivity and reads back what was picked.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Entry of the picker: a request from an activity, and the result it hands back. */
public final class PictureSelector {
    static final String EXTRA_RESULT = "picture_selector_result";

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** A request for the gallery; this stand-in offers the device's videos whatever the mode. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mActivity);
    }

    /** The picked files of a picker result, empty when there are none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return result instanceof ArrayList ? (List<LocalMedia>) result : new ArrayList<>();
    }
}
