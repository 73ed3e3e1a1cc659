/*
 * Stand-in for com.chaychan.library.BottomBarLayout (not served by any registry): a row of
 * BottomBarItem children of which one is selected, kept in step with a ViewPager.
 */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Bottom tab bar: a tap on an item selects it (and its page), and reports the change. */
public class BottomBarLayout extends LinearLayout {

    /** Told which item became selected and the positions before and after. */
    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> mItems = new ArrayList<>();
    private ViewPager mViewPager;
    private boolean mSmoothScroll = true;
    private int mCurrent = -1;
    private OnItemSelectedListener mListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mItems.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                final int position = mItems.size();
                mItems.add((BottomBarItem) child);
                child.setOnClickListener(v -> setCurrentItem(position));
            }
        }
        select(0);
    }

    /** Selecting an item shows its page, and turning the page selects its item. */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** Whether the pager animates when an item is tapped. */
    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Selects the item at this position, and its page when a pager is bound. */
    public void setCurrentItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, mSmoothScroll);
        }
        select(position);
    }

    private void select(int position) {
        if (position == mCurrent || position < 0 || position >= mItems.size()) {
            return;
        }
        int previous = mCurrent;
        mCurrent = position;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setSelected(i == position);
        }
        if (mListener != null && previous >= 0) {
            mListener.onItemSelected(mItems.get(position), previous, position);
        }
    }
}
