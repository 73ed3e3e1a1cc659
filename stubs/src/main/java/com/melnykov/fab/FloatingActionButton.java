/*
 * Stand-in for com.melnykov.fab.FloatingActionButton (the served artifact takes the old support
 * RecyclerView): an image button that slides away while a list scrolls down and back when it
 * scrolls up.
 */
package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Floating button that hides itself while the attached list scrolls towards its end. */
public class FloatingActionButton extends ImageButton {

    private final int mScrollThreshold;
    private boolean mVisible = true;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollThreshold = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** Hides the button when the list scrolls down and shows it when it scrolls up. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (Math.abs(dy) > mScrollThreshold) {
                    toggle(dy < 0);
                }
            }
        });
    }

    private void toggle(boolean visible) {
        if (mVisible == visible) {
            return;
        }
        mVisible = visible;
        int margin = getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin : 0;
        animate().translationY(visible ? 0 : getHeight() + margin).setDuration(200).start();
    }
}
