/*
 * Forwards every scroll change of this ScrollView to at most one listener, after the base class
 * has handled it.
 */
package com.briravio.lxApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells a listener each time it scrolls.
 */
public class ObservableScrollView extends ScrollView {

    /** Told the new and the old scroll position. */
    public interface OnScrollChangedListener {
        /**
         * x and y are the new scroll offsets and oldx and oldy the previous ones. The view is
         * passed in so one listener can serve several views.
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * A new listener replaces the old one, and null stops the calls.
     */
    private OnScrollChangedListener mListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
