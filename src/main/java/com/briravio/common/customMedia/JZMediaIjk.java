package com.briravio.common.customMedia;

import cn.jzvd.JZMediaSystem;

/**
 * The app's playback engine for the video players, handing on to Android's MediaPlayer; with
 * isLoop set, a video starts again when it ends (the short-video feed).
 */
public class JZMediaIjk extends JZMediaSystem {

    public boolean isLoop;

    @Override
    public void prepare() {
        if (isLoop) {
            jzDataSource.looping = true;
        }
        super.prepare();
    }
}
