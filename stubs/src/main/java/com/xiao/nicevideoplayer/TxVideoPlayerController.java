/*
 * Stand-in for com.xiao.nicevideoplayer.TxVideoPlayerController (NiceVieoPlayer, not served): the
 * controls laid over a NiceVideoPlayer, built in code.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Poster image (shown until the video plays), title, start/pause button and full-screen button. */
public class TxVideoPlayerController extends FrameLayout {
    private final ImageView mImage;
    private final TextView mTitle;
    private final ImageView mStart;
    private final ImageView mFull;
    private NiceVideoPlayer mPlayer;

    public TxVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(16, 16, 16, 16);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStart = new ImageView(context);
        mStart.setOnClickListener(v -> {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else if (mPlayer.isPaused()) {
                mPlayer.restart();
            } else {
                mPlayer.start();
            }
        });
        addView(mStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFull = new ImageView(context);
        mFull.setImageResource(android.R.drawable.ic_menu_zoom);
        mFull.setOnClickListener(v -> {
            if (!mPlayer.exitFullScreen()) {
                mPlayer.enterFullScreen();
            }
        });
        addView(mFull, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mPlayer = player;
    }

    /** The poster view, for the app to load the cover into. */
    public ImageView imageView() {
        return mImage;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setFullIconVisible(boolean visible) {
        mFull.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the idle, playing and paused states reach this stub, and it just switches the poster
     * and the button icon. The library's controller also handles preparing, buffering, completed
     * and error states, showing loading, replay or retry views for them.
     */
    void onPlayStateChanged(int state) {
        boolean started = state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PAUSED;
        mImage.setVisibility(started ? View.GONE : View.VISIBLE);
        mStart.setImageResource(state == NiceVideoPlayer.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
