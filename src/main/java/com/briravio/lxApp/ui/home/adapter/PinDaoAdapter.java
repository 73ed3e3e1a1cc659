/*
 * Shows each live channel's title in an item_pindao_layout cell. getView reuses the recycled cell
 * when one is passed and inflates only when it is null. The title is set on every call, so a
 * reused cell never keeps the previous channel's name.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.ZhiBoListBean;

import java.util.List;

/**
 * The grid of live channels, one name a cell.
 */
public class PinDaoAdapter extends BaseAdapter {
    private Context mContext;
    private List<ZhiBoListBean.LivesListArrBean> dataList;

    public PinDaoAdapter(Context context, List<ZhiBoListBean.LivesListArrBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the adapter keeps no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pindao_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(dataList.get(position).getTitle());
        return convertView;
    }
}
