package com.briravio.lxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;

import java.util.List;

/**
 * Picture cells of a report (addresses) or of the publish screen (local paths). On the publish
 * screen a null entry is the cell that adds pictures.
 */
public class GridImgAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /** Whether a null entry shows the add cell; false for the pictures of a report row. */
    private boolean mShowAdd;
    private GlideImageLoader mImageLoader = new GlideImageLoader();

    public GridImgAdapter(Context context, List<String> list) {
        this(context, list, true);
    }

    public GridImgAdapter(Context context, List<String> list, boolean showAdd) {
        mContext = context;
        mList = list;
        mShowAdd = showAdd;
    }

    @Override
    public int getCount() {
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_grid_img, parent, false);
        ImageView iv = view.findViewById(R.id.imageView1);
        String path = mList.get(position);
        if (path != null) {
            iv.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(path, iv);
        } else {
            iv.setVisibility(mShowAdd ? View.VISIBLE : View.INVISIBLE);
            iv.setImageResource(R.mipmap.icon_add_img);
        }
        return view;
    }
}
