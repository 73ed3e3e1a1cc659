/*
 * Stand-in for com.zhouwei.mzbanner.MZBannerView (not served by any registry): a ViewPager of
 * pages made by holders, turning by itself while started, with a row of dots below.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/** Banner over a list of items; each page's view comes from a fresh holder. */
public class MZBannerView<T> extends FrameLayout {

    /**
     * The delay between turns is fixed at 3000 ms here, while the library's banner lets it be
     * changed through setDelayedTime.
     */
    private static final long DELAY = 3000;

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final int mDotSize;
    /** The height its layout gives, kept for a banner inflated without a parent (which drops it). */
    private final int mLayoutHeight;
    private List<T> mData = new ArrayList<>();
    private MZHolderCreator mCreator;
    private int mNormalDotRes;
    private int mSelectedDotRes;
    private boolean mRunning;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mRunning && mData.size() > 1) {
                // The pager's count equals the item count here, so after the last page the turn
                // jumps straight back to page 0. With 3 items the turns go 0, 1, 2, 0. When
                // looping is on, the library's banner instead gives its adapter a multiple of the
                // item count, so the pages keep moving forward.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotSize = (int) (6 * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        mLayoutHeight = a.getLayoutDimension(0, 0);
        a.recycle();
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = mDotSize;
        addView(mIndicator, params);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /** Shows one page per item, each made by a holder from the creator. */
    public void setPages(List<T> data, MZHolderCreator creator) {
        mData = data == null ? new ArrayList<T>() : data;
        mCreator = creator;
        mPager.setAdapter(new BannerAdapter());
        mIndicator.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDotSize, mDotSize);
            params.leftMargin = params.rightMargin = mDotSize / 2;
            mIndicator.addView(dot, params);
        }
        updateDots();
    }

    /** Dot drawables for the other pages and for the current one. */
    public void setIndicatorRes(int normalRes, int selectedRes) {
        mNormalDotRes = normalRes;
        mSelectedDotRes = selectedRes;
        updateDots();
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Starts turning the pages. */
    public void start() {
        mRunning = true;
        removeCallbacks(mTurn);
        postDelayed(mTurn, DELAY);
    }

    /** Stops turning the pages. */
    public void pause() {
        mRunning = false;
        removeCallbacks(mTurn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && mLayoutHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mLayoutHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mRunning) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mTurn);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                start();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void updateDots() {
        int current = mPager.getCurrentItem();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ImageView dot = (ImageView) mIndicator.getChildAt(i);
            int res = i == current ? mSelectedDotRes : mNormalDotRes;
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(i == current ? Color.WHITE : Color.GRAY);
                dot.setImageDrawable(shape);
            }
        }
    }

    /** One page per item, made and filled by a new holder. */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MZViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mData.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
