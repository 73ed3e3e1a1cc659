/*
 * Stand-in for cn.jzvd.JzvdStd (JiaoZi video player; the served 6.4.1 lacks members the app
 * calls): the player with its controls, laid out in code.
 */
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Player with a title, a start/pause button and a bottom bar of position, seek bar, duration and
 * full-screen button; the bar follows playback twice a second.
 */
public class JzvdStd extends Jzvd {
    private static final int TICK_MS = 500;

    public TextView titleTextView;
    public ImageView startButton;
    public LinearLayout bottomContainer;
    public TextView currentTimeTextView;
    public SeekBar progressBar;
    public TextView totalTimeTextView;
    public ImageView fullscreenButton;

    private final Runnable mTick = this::showProgress;

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controls are built in code here, unlike JiaoZi's JzvdStd, which inflates them from
        // its XML layout and adds more of them, such as a thumbnail, a back button and a loading
        // indicator.
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(16, 16, 16, 16);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setOnClickListener(v -> togglePlay());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.setBackgroundColor(0x80000000);
        currentTimeTextView = timeView(context);
        progressBar = new SeekBar(context);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This seeks on every change the user makes while dragging, whereas JiaoZi seeks
                // only once the touch ends.
                if (fromUser && isCurrentPlay()) {
                    mediaInterface().seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        totalTimeTextView = timeView(context);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(v -> {
            if (backPress()) {
                return;
            }
            gotoFullscreen();
        });
        bottomContainer.addView(currentTimeTextView);
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomContainer.addView(totalTimeTextView);
        bottomContainer.addView(fullscreenButton);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setState(state);
    }

    private static TextView timeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(12, 0, 12, 0);
        view.setText(time(0));
        return view;
    }

    private static String time(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void setUp(JZDataSource dataSource, int screen) {
        super.setUp(dataSource, screen);
        titleTextView.setText(dataSource.title);
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (startButton == null) {
            return;
        }
        startButton.setVisibility(state == STATE_PREPARING ? View.INVISIBLE : View.VISIBLE);
        startButton.setImageResource(state == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(mTick);
        if (state == STATE_PLAYING) {
            showProgress();
        }
    }

    private void showProgress() {
        long position = mediaInterface().getCurrentPosition();
        long duration = mediaInterface().getDuration();
        // The bar's range is the duration in milliseconds, not JiaoZi's 0 to 100 percent.
        progressBar.setMax((int) duration);
        progressBar.setProgress((int) position);
        currentTimeTextView.setText(time(position));
        totalTimeTextView.setText(time(duration));
        postDelayed(mTick, TICK_MS);
    }
}
