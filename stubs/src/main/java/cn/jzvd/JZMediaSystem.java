/*
 * Stand-in for cn.jzvd.JZMediaSystem (JiaoZi video player): the default engine, handing on to
 * android.media.MediaPlayer.
 */
package cn.jzvd;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

/** Plays the data source with Android's MediaPlayer; used until the app sets another engine. */
public class JZMediaSystem extends JZMediaInterface {
    private MediaPlayer mPlayer;
    private Surface mSurface;

    @Override
    public void prepare() {
        release();
        final Jzvd player = jzvd;
        mPlayer = new MediaPlayer();
        mPlayer.setLooping(jzDataSource.looping);
        // JiaoZi's own JZMediaSystem also passes on MediaPlayer's buffering, seek-complete, info
        // and video-size events to the player; this stub passes on only prepared, completion and
        // error.
        mPlayer.setOnPreparedListener(mp -> player.onPrepared());
        mPlayer.setOnCompletionListener(mp -> player.onCompletion());
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            player.onError(what, extra);
            return true;
        });
        try {
            mPlayer.setDataSource(player.getContext(), Uri.parse(jzDataSource.getCurrentUrl()), jzDataSource.headerMap);
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            player.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mPlayer != null) {
            mPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mPlayer != null) {
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (mPlayer != null) {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }
}
