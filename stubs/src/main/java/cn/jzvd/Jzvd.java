/*
 * Stand-in for cn.jzvd.Jzvd (JiaoZi video player; the served 6.4.1 lacks Jzvd.isLive and
 * Jzvd.SCREEN_NORMAL): a player view holding its source and state, with the poster shown until
 * the video plays. Decoding is the set JZMediaInterface's (JZMediaSystem by default).
 */
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Base player. One player plays at a time (the current one); releasing it keeps its position per
 * address, so the next start resumes there, except for live streams.
 */
public class Jzvd extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_WINDOW_NORMAL = SCREEN_NORMAL;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /** Set while live streams are shown: positions are then neither kept nor resumed. */
    public static boolean isLive;

    private static final String PROGRESS_PREFS = "jzvd_progress";
    private static JZMediaInterface sMediaInterface;
    private static Jzvd sCurrent;
    private static int sImageDisplayType;

    public JZDataSource jzDataSource;
    public int screen = SCREEN_NORMAL;
    public int state = STATE_NORMAL;
    public FrameLayout textureViewContainer;
    public ImageView thumbImageView;

    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalParams;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(scaleTypeOf(sImageDisplayType));
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Engine used by every player from now on. */
    public static void setMediaInterface(JZMediaInterface mediaInterface) {
        sMediaInterface = mediaInterface;
    }

    /** The engine of every player: the one set, else JZMediaSystem. */
    protected static JZMediaInterface mediaInterface() {
        if (sMediaInterface == null) {
            sMediaInterface = new JZMediaSystem();
        }
        return sMediaInterface;
    }

    /** How posters fill the player: 1 stretched, 2 cropped to fill, 3 original size, else fitted. */
    public static void setVideoImageDisplayType(int type) {
        sImageDisplayType = type;
    }

    private static ImageView.ScaleType scaleTypeOf(int type) {
        return type == 1 ? ImageView.ScaleType.FIT_XY : type == 2 ? ImageView.ScaleType.CENTER_CROP
                : type == 3 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER;
    }

    /** Stops the current player, keeping its position. */
    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.release();
        }
    }

    /** Leaves full screen if the current player is in it; true when the back press was used so. */
    public static boolean backPress() {
        if (sCurrent != null && sCurrent.mNormalParent != null) {
            sCurrent.exitFullscreen();
            return true;
        }
        return false;
    }

    /** Forgets the kept position of the address, or of all addresses when url is null. */
    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences.Editor editor = progress(context).edit();
        (url == null ? editor.clear() : editor.remove(url)).apply();
    }

    private static SharedPreferences progress(Context context) {
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
    }

    public void setUp(String url, String title, int screen) {
        setUp(new JZDataSource(url, title), screen);
    }

    public void setUp(JZDataSource dataSource, int screen) {
        if (sCurrent == this) {
            release();
        }
        jzDataSource = dataSource;
        this.screen = screen;
        setState(STATE_NORMAL);
    }

    /** Makes this the current player and has the engine prepare its source. */
    public void startVideo() {
        if (jzDataSource == null) {
            return;
        }
        releaseAllVideos();
        sCurrent = this;
        JZMediaInterface media = mediaInterface();
        media.jzvd = this;
        media.jzDataSource = jzDataSource;
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setState(STATE_PREPARING);
        media.prepare();
    }

    public boolean isCurrentPlay() {
        return sCurrent == this;
    }

    /** Starts, pauses or resumes, as the state calls for. */
    public void togglePlay() {
        if (state == STATE_PLAYING) {
            mediaInterface().pause();
            setState(STATE_PAUSE);
        } else if (state == STATE_PAUSE) {
            mediaInterface().start();
            setState(STATE_PLAYING);
        } else {
            startVideo();
        }
    }

    /** Engine callback: the source is ready. */
    public void onPrepared() {
        if (sCurrent != this) {
            return;
        }
        mediaInterface().start();
        long position = isLive ? 0 : progress(getContext()).getLong(jzDataSource.url, 0);
        if (position > 0) {
            mediaInterface().seekTo(position);
        }
        setState(STATE_PLAYING);
    }

    /** Engine callback: the video reached its end. */
    public void onCompletion() {
        if (sCurrent == this) {
            clearSavedProgress(getContext(), jzDataSource.url);
            setState(STATE_AUTO_COMPLETE);
        }
    }

    /** Engine callback: the source cannot be played. */
    public void onError(int what, int extra) {
        if (sCurrent == this) {
            mediaInterface().release();
            setState(STATE_ERROR);
        }
    }

    /** Stops this player's playback, keeping the position of a video that is not live. */
    public void release() {
        if (sCurrent != this) {
            return;
        }
        if (!isLive && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            progress(getContext()).edit().putLong(jzDataSource.url, mediaInterface().getCurrentPosition()).apply();
        }
        mediaInterface().release();
        exitFullscreen();
        textureViewContainer.removeAllViews();
        sCurrent = null;
        setState(STATE_NORMAL);
    }

    /** Shows the state: the poster stays until the video plays. */
    protected void setState(int state) {
        this.state = state;
        thumbImageView.setVisibility(state == STATE_PLAYING || state == STATE_PAUSE ? View.GONE : View.VISIBLE);
    }

    /** Moves the player over the whole screen, in landscape. */
    public void gotoFullscreen() {
        Activity activity = activity();
        if (mNormalParent != null || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        mNormalParent = (ViewGroup) getParent();
        mNormalIndex = mNormalParent.indexOfChild(this);
        mNormalParams = getLayoutParams();
        mNormalParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Puts the player back where it was, in portrait. */
    public void exitFullscreen() {
        if (mNormalParent == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        mNormalParent.addView(this, mNormalIndex, mNormalParams);
        mNormalParent = null;
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (sCurrent == this) {
            mediaInterface().setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
