/*
 * Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK, not served): the chosen platform
 * is handed on to Android's own share sheet as plain text.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMedia;

/**
 * One share: text and media, a platform or a list to choose from, and the listener told how it
 * went (onStart, then onResult once the share sheet is open, onError when none can open, or
 * onCancel when the choice is dismissed).
 */
public class ShareAction {
    private final Activity mActivity;
    private String mText;
    private BaseMedia mMedia;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList = SHARE_MEDIA.values();
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMedia media) {
        mMedia = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Shows the display list as a share board; the platform picked there is shared to. */
    public void open() {
        String[] labels = new String[mDisplayList.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = mDisplayList[i].getLabel();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(labels, (dialog, which) -> setPlatform(mDisplayList[which]).share())
                .setOnCancelListener(dialog -> {
                    if (mListener != null) {
                        mListener.onCancel(mPlatform);
                    }
                })
                .show();
    }

    /** Shares to the set platform through the system share sheet, or opens the board if none is set. */
    public void share() {
        if (mPlatform == null) {
            open();
            return;
        }
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        String text = mMedia != null ? mMedia.toText() : "";
        if (mText != null && !mText.isEmpty()) {
            text = text.isEmpty() ? mText : mText + "\n" + text;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (mMedia != null && mMedia.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, mMedia.getTitle());
        }
        try {
            mActivity.startActivity(Intent.createChooser(send, mPlatform.getLabel()));
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
