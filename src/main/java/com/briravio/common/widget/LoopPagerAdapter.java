package com.briravio.common.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a banner that loops: with more than one item the pager can be turned on without end,
 * and page n shows item n % getRealCount(). Subclasses make the view of an item.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** Pages offered when looping; the pager starts in the middle so it can turn both ways. */
    private static final int LOOP_PAGES = 10000;

    /** @param viewPager the banner this adapter is made for */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    /** The view of item position (0 to getRealCount() - 1). */
    public abstract View getView(ViewGroup container, int position);

    /** The number of items. */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        return getRealCount() > 1 ? LOOP_PAGES : getRealCount();
    }

    /** The first page to show: item 0, far enough from both ends. */
    public int getStartPage() {
        return getCount() == LOOP_PAGES ? LOOP_PAGES / 2 - (LOOP_PAGES / 2) % getRealCount() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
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
