/*
 * Adapts a list of AMap PoiItem places to rows, showing the place title over its snippet.
 */
package com.briravio.lxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.briravio.lxApp.R;

import java.util.List;

/**
 * Places near the member's position, each with its name and address.
 */
public class LocationAdapter extends BaseAdapter {
    private List<PoiItem> mList;
    private Context mContext;

    public LocationAdapter(List<PoiItem> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Its two text views are looked up again on each bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_location, parent, false);
        PoiItem item = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_address)).setText(item.getSnippet());
        return view;
    }
}
