/*
 * Wraps one cell view, finds its children by id once each, and fills text or images into them with
 * chained calls.
 */
package com.briravio.lxApp.horizontalpagegridview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.imageloader.GlideImageLoader;

/**
 * Holds one cell of a paged grid and fills its views by id.
 */
public class ViewHolder {
    /**
     * Static, so every holder shares one loader.
     */
    private static final GlideImageLoader IMAGE_LOADER = new GlideImageLoader();
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A found view is cached under its id, so later calls skip the view-tree search. A null
        // result is searched again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong view type fails where the caller assigns the result.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView or one of its subclasses.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        IMAGE_LOADER.displayImage(url, imageView);
        return this;
    }
}
