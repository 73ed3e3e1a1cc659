/* Part of the stand-in for com.scwang.smartrefresh.layout (not served by any registry). */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

/**
 * A centred line of state text with a spinner shown while busy, the look of the classic header
 * and footer.
 *
 * @param <T> the concrete class, returned by the chained setters
 */
public abstract class ClassicsView<T extends ClassicsView<T>> extends LinearLayout
        implements RefreshInternal {

    protected final TextView mTitle;
    protected final ProgressBar mProgress;
    protected int mState = STATE_PULL;

    protected ClassicsView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.DKGRAY);
        addView(mProgress);
        addView(mTitle);
        setDrawableSize(20);
        onStateChanged(STATE_PULL);
    }

    /** Text shown for the given state. */
    protected abstract CharSequence textFor(int state);

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    /** Text colour. */
    public T setAccentColor(int color) {
        mTitle.setTextColor(color);
        return self();
    }

    /** Size in dp of the spinner beside the text. */
    public T setDrawableSize(float sizeDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(px, px);
        params.rightMargin = px / 2;
        mProgress.setLayoutParams(params);
        return self();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        mState = state;
        mProgress.setVisibility(state == STATE_BUSY ? VISIBLE : GONE);
        mTitle.setText(textFor(state));
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setAccentColor(colors[1]);
        }
    }
}
