/*
 * Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayer (NiceVieoPlayer, not served): a player
 * view that holds its source and play state and shows its controller; it decodes nothing.
 */
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/** Player states run idle, playing, paused, and back to idle on release. */
public class NiceVideoPlayer extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String mUrl;
    private int mState = STATE_IDLE;
    private boolean mFullScreen;
    private TxVideoPlayerController mController;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    /** Engine choice; the stand-in has a single one. */
    public void setPlayerType(int playerType) {
    }

    /** Whether to resume at the last position; the stand-in keeps no position. */
    public void continueFromLastPosition(boolean continueFromLastPosition) {
    }

    /** Sets the address to play; the stand-in sends no request, so the headers are not kept. */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Puts the controller over the player in place of the one before. */
    public void setController(TxVideoPlayerController controller) {
        removeView(mController);
        mController = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(mState);
    }

    /** Plays the source that was set up, making this the current player. */
    public void start() {
        if (mUrl != null && mState == STATE_IDLE) {
            NiceVideoPlayerManager.instance().setCurrent(this);
            setState(STATE_PLAYING);
        }
    }

    public void restart() {
        if (mState == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mState == STATE_PAUSED;
    }

    public void releasePlayer() {
        exitFullScreen();
        setState(STATE_IDLE);
    }

    /** Turns the screen to landscape for this player. */
    public void enterFullScreen() {
        Activity activity = activity();
        if (!mFullScreen && activity != null) {
            mFullScreen = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Back to portrait; true when the player was in full screen. */
    public boolean exitFullScreen() {
        if (!mFullScreen) {
            return false;
        }
        mFullScreen = false;
        activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    private Activity activity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }
}
