/*
 * Binds scenic route entries into a single-layout list. Each row gets its title, course
 * introduction text and thumbnail image, with the thumbnail loaded through a Glide loader owned by
 * the adapter.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.ScenicRouteBean;

import java.util.List;

public class RouteItemAdapter extends BaseQuickAdapter<ScenicRouteBean.ContentBean.RslistBean, BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;
    public RouteItemAdapter(Context context, List<ScenicRouteBean.ContentBean.RslistBean> data) {
        super(R.layout.item_route_layout, data);
        mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicRouteBean.ContentBean.RslistBean item) {
        // Both text views are set on every bind, so a recycled row does not keep an earlier
        // route's title or description.
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_describe, item.getCourseintroduction());
        ImageView ivImg = helper.getView(R.id.iv_img);
        imageLoader.displayImage(item.getThumb(), ivImg);
    }
}
