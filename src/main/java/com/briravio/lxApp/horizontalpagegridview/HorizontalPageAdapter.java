package com.briravio.lxApp.horizontalpagegridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The items of a paged grid, each shown in a cell inflated from one layout; subclasses fill the
 * cell in bindViews.
 */
public abstract class HorizontalPageAdapter {
    private final Context mContext;
    private final List<?> mList;
    private final int mLayoutId;

    public HorizontalPageAdapter(Context context, List<?> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    /** Fills the cell of the item at position (in the whole list). */
    public abstract void bindViews(ViewHolder holder, Object data, int position);

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    /** A new cell showing the item at position. */
    public View getView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        bindViews(new ViewHolder(view), getItem(position), position);
        return view;
    }
}
