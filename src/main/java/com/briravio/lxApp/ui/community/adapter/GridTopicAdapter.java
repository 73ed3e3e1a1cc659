/*
 * Adapts the topic list to a grid of TextView cells. Each cell's look follows its bean's
 * isSelected flag, so a selection change shows after a notifyDataSetChanged.
 */
package com.briravio.lxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.bean.TopicListBean;

import java.util.List;

/**
 * Topic cells of the publish screens; the picked topic is shown highlighted.
 */
public class GridTopicAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicListBean.ContentBean> mList;

    public GridTopicAdapter(Context context, List<TopicListBean.ContentBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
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
        // The cell layout's root must be a TextView. Recycled cells are refilled.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_grid_topic, parent, false));
        TopicListBean.ContentBean bean = mList.get(position);
        tv.setText(bean.getTitle());
        // All three properties are set on every bind, so a recycled cell never keeps the previous
        // topic's highlight.
        tv.setSelected(bean.isSelected());
        // A selected topic is white text on the base color. Any other topic is normal text on
        // light gray.
        tv.setTextColor(ContextCompat.getColor(mContext, bean.isSelected() ? R.color.white : R.color.text_color));
        tv.setBackgroundColor(ContextCompat.getColor(mContext, bean.isSelected() ? R.color.color_base : R.color.gray_f5));
        return tv;
    }
}
