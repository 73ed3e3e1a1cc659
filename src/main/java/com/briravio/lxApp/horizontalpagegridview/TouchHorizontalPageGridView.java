/*
 * Pages a long item list into a sideways-swiped ViewPager of grids. setAdapter wraps the
 * HorizontalPageAdapter in a PagerAdapter that builds one GridView per page. Each page gets a
 * PageAdapter that maps its cell positions to whole-list indexes through an offset. The column
 * count, page size and listener live in fields that those adapters read when they run, so page
 * size must be positive before pages are counted.
 */
package com.briravio.lxApp.horizontalpagegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A grid cut into pages that are swiped sideways: each page is a grid of pageSize cells in
 * numColumns columns, and a tap tells the listener the item and its position in the whole list.
 */
public class TouchHorizontalPageGridView extends FrameLayout {
    /**
     * The only child, filling the frame. getViewPager exposes it for page listeners or a
     * current-page jump.
     */
    private final ViewPager mViewPager;
    /**
     * The defaults give pages of two rows of four.
     */
    private int mNumColumns = 4;
    private int mPageSize = 8;
    private HorizontalPageAdapter mAdapter;
    private HorizontalPageListener mListener;

    public TouchHorizontalPageGridView(Context context) {
        this(context, null);
    }

    public TouchHorizontalPageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns this so the setters chain. The value is read when a page is built, so pages already
     * on screen keep the old column count.
     */
    public TouchHorizontalPageGridView setNumColumns(int numColumns) {
        mNumColumns = numColumns;
        return this;
    }

    public TouchHorizontalPageGridView setPageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    public void setListener(HorizontalPageListener listener) {
        mListener = listener;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** Shows the adapter's items, pageSize to a page. */
    public void setAdapter(HorizontalPageAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // This is a ceiling division. For example, 10 items at 8 a page give (10 + 7) / 8
                // = 2 pages, and 0 items give 0 pages.
                return (mAdapter.getCount() + mPageSize - 1) / mPageSize;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the GridView itself as the page key, so the key and the
                // view are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                GridView grid = new GridView(getContext());
                grid.setNumColumns(mNumColumns);
                // Page 1 at 8 a page starts at item 8 of the whole list.
                grid.setAdapter(new PageAdapter(page * mPageSize));
                grid.setOnItemClickListener((parent, view, position, id) -> {
                    if (mListener != null) {
                        // This turns a cell position back into a list index. Cell 1 on page 1 at 8
                        // a page is item 9.
                        int index = page * mPageSize + position;
                        mListener.onItemClickListener(mAdapter.getItem(index), index);
                    }
                });
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page key is the GridView added in instantiateItem, so it is removed
                // directly.
                container.removeView((View) object);
            }
        });
    }

    /** The cells of one page, starting at item {@code first} of the whole list. */
    private class PageAdapter extends BaseAdapter {
        private final int mFirst;

        PageAdapter(int first) {
            mFirst = first;
        }

        @Override
        public int getCount() {
            // Every page but the last is full. With 10 items at 8 a page, the last page (first =
            // 8) shows min(8, 2) = 2 cells.
            return Math.min(mPageSize, mAdapter.getCount() - mFirst);
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(mFirst + position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the whole-list index, not the cell position.
            return mFirst + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call asks the outer adapter for a newly inflated cell bound to the whole-list
            // item.
            return mAdapter.getView(mFirst + position, parent);
        }
    }
}
