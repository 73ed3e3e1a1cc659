/*
 * A RecyclerView adapter for specialty cards. Its static inflate and bind are shared with
 * GalleryAdapter. onCreateViewHolder wraps the inflated view in an empty anonymous ViewHolder,
 * because binding works straight on itemView, and onBindViewHolder fills it. One static
 * GlideImageLoader serves every instance.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.SpecialtyListBean;

import java.util.List;

/**
 * Cards of the specialties in a horizontal list: picture, name and description of each.
 */
public class SpecialtyCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static so that the static bind can use it without an adapter instance.
     */
    private static final GlideImageLoader IMAGE_LOADER = new GlideImageLoader();
    private List<SpecialtyListBean.ContentBean> dataList;

    public SpecialtyCardAdapter(List<SpecialtyListBean.ContentBean> dataList) {
        this.dataList = dataList;
    }

    /** A new specialty view (item_specialty_layout) for parent, not attached to it. */
    static View inflate(ViewGroup parent) {
        // With attachToRoot false, the parent's layout params still apply and the caller attaches
        // the view, as GalleryAdapter does with container.addView.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialty_layout, parent, false);
    }

    /** Shows the specialty in a view made by {@link #inflate}. */
    static void bind(View view, SpecialtyListBean.ContentBean bean) {
        IMAGE_LOADER.displayImage(bean.getThumb(), (ImageView) view.findViewById(R.id.iv_img));
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.tv_describe)).setText(bean.getPreonote());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflate(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives no cards.
        return dataList == null ? 0 : dataList.size();
    }
}
