/*
 * Adds a PagerSnapHelper to LinearLayoutManager so scrolls come to rest on one item, and turns
 * RecyclerView callbacks into listener events. A child that attaches as the only child means the
 * first layout, a child detach means that page left, and the idle scroll state reports the snapped
 * page. The scroll overrides record the last delta in mDrift, which sets the forward flag of each
 * release. With no listener set, every event is dropped.
 */
package com.briravio.common.widget.douyin;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that snaps to one full-screen item at a time, like a pager, and reports
 * the first layout, the settled page and pages that leave the screen to an {@link OnViewPagerListener}.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    /** Scroll distance of the last move: positive going forward. */
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper is attached only when the view has no fling listener yet, because
        // SnapHelper refuses to attach over another one.
        if (view.getOnFlingListener() == null) {
            mSnapHelper.attachToRecyclerView(view);
        }
        // This is paired with the removal in onDetachedFromWindow, so a view that is attached
        // again does not get the listener twice.
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(mChildListener);
        super.onDetachedFromWindow(view, recycler);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View child) {
                    // This fires when the new child is the only child, as on the first layout of a
                    // non-empty list.
                    if (mListener != null && getChildCount() == 1) {
                        mListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View child) {
                    if (mListener != null) {
                        // A last delta of zero or more counts as forward, so a release before any
                        // scroll, with mDrift still 0, reports isNext as true.
                        mListener.onPageRelease(mDrift >= 0, getPosition(child));
                    }
                }
            };

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
            // findSnapView returns the child the helper would snap to, or null when there is none,
            // in which case nothing is reported.
            View snap = mSnapHelper.findSnapView(this);
            if (snap != null) {
                int position = getPosition(snap);
                // For example, with 10 items, settling on position 9 reports isBottom as true.
                mListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A positive dy moves towards later items, so a positive mDrift means forward. The same
        // holds for dx below.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
