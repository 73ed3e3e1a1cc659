/*
 * Binds TVColumnListBean.ContentBean.RsListsBean items into layout_tv_item rows through
 * BaseQuickAdapter. Each row shows the item title and loads its thumbnail into an RCImageView via
 * GlideImageLoader. No click handling is attached here.
 */
package com.briravio.lxApp.ui.tvLive.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.tvLive.bean.TVColumnListBean;

import java.util.List;

public class TvColumnAdapter extends BaseQuickAdapter<TVColumnListBean.ContentBean.RsListsBean, BaseViewHolder> {

    private Context context;

    GlideImageLoader imageLoader ;

    public TvColumnAdapter(Context context, @Nullable List<TVColumnListBean.ContentBean.RsListsBean> data) {
        super(R.layout.layout_tv_item, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, TVColumnListBean.ContentBean.RsListsBean item) {
       helper.setText(R.id.tv_title,item.getTitle());
       helper.getView(R.id.ll_content);
       // The cast depends on riv_thumb being declared as an RCImageView in layout_tv_item; any
       // other view type throws ClassCastException during binding.
       RCImageView ivThumb = helper.getView(R.id.riv_thumb);
       imageLoader.displayImage(item.getThumb(),ivThumb);

    }
}
