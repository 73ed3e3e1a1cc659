/*
 * Draws BARS red bars across the view's width. A repeating linear animator sweeps a phase from 0
 * to 2π every 1200 ms, and each update stores the phase and invalidates the view. onDraw then
 * picks moving or resting heights by checking whether the animator is started, and start() and
 * stop() switch between the two.
 */
package com.briravio.lxApp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Sound bars shown while a radio stream plays: a row of bars whose heights rise and fall while
 * the animation runs, and stand still at a low level when stopped.
 */
public class BarChartView extends View {
    private static final int BARS = 7;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Because sin(x + 2π) equals sin(x), the jump from the end of one loop back to 0 is seamless.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private float mPhase;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#e50303"));
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        // The guard keeps a second call from restarting the sweep at phase 0 while it is already
        // running.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stop() {
        mAnimator.cancel();
        // Resetting the phase and redrawing makes the bars drop to the resting height at once,
        // instead of freezing on the last frame.
        mPhase = 0f;
        invalidate();
    }

    /** Whether the bars are moving. */
    public boolean getIsStartAnimtor() {
        return mAnimator.isStarted();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            // The moving level stays between 0.1 and 1.0, and each bar is offset by i radians. At
            // phase 0, bar 0 sits at 0.55 of the height; when stopped, every bar fills the bottom
            // fifth.
            float level = mAnimator.isStarted() ? 0.55f + 0.45f * (float) Math.sin(mPhase + i) : 0.2f;
            float top = getHeight() * (1f - level);
            // The bar leaves 20% of its slot empty on each side. With a width of 700, the slot is
            // 100 and bar 0 spans 20 to 80.
            canvas.drawRect(i * slot + slot * 0.2f, top, (i + 1) * slot - slot * 0.2f, getHeight(), mPaint);
        }
    }
}
