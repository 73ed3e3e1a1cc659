/*
 * Stand-in for cn.jzvd.JZMediaInterface (JiaoZi video player; the served 6.4.1 lacks members the
 * app calls): the decoding engine behind every player.
 */
package cn.jzvd;

import android.view.Surface;

/**
 * A playback engine. The player sets jzDataSource and jzvd before prepare(); the engine reports
 * back through jzvd.onPrepared(), onCompletion() and onError(what, extra).
 */
public abstract class JZMediaInterface {
    public JZDataSource jzDataSource;
    public Jzvd jzvd;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);

    public abstract void setSurface(Surface surface);
}
