/*
 * Fills each cell of an adapter view with a course's thumbnail and title, reading the caller's
 * list directly, so changes to it show after notifyDataSetChanged.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.CourseBean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

/**
 * The grid of party courses: picture and title of each; the list is the caller's own.
 */
public class ItemCourseAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CourseBean.NewslistBean.RsListsBean> mCourses;

    public ItemCourseAdapter(Context context, List<CourseBean.NewslistBean.RsListsBean> courses) {
        mContext = context;
        mCourses = courses;
    }

    @Override
    public int getCount() {
        // Counts the shared list on each call, so it follows additions.
        return mCourses.size();
    }

    @Override
    public Object getItem(int position) {
        return mCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; there is no stable id per course.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and its picture and title overwritten for the new position.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_course_layout, null);
        GlideUtil.load(mContext, mCourses.get(position).getThumb(), (ImageView) view.findViewById(R.id.iv_course));
        ((TextView) view.findViewById(R.id.tv_course_title)).setText(mCourses.get(position).getTitle());
        return view;
    }
}
