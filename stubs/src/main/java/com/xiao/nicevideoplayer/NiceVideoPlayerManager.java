/*
 * Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayerManager (NiceVieoPlayer, not served): keeps
 * the one player that plays.
 */
package com.xiao.nicevideoplayer;

/** The current player: starting one releases the one before. */
public final class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer mCurrent;

    private NiceVideoPlayerManager() {
    }

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    void setCurrent(NiceVideoPlayer player) {
        if (mCurrent != null && mCurrent != player) {
            mCurrent.releasePlayer();
        }
        mCurrent = player;
    }

    public void releaseNiceVideoPlayer() {
        if (mCurrent != null) {
            mCurrent.releasePlayer();
            mCurrent = null;
        }
    }

    /** Leaves full screen if the current player is in it; true when the back press was used so. */
    public boolean onBackPressd() {
        return mCurrent != null && mCurrent.exitFullScreen();
    }
}
