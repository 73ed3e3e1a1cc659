/*
 * Binds ZBbean items into item_zb rows through BaseQuickAdapter. Each row shows the name as its
 * title and a cover taken from the item's page, falling back to a default image. A status area
 * appears only for items whose live_status is 1.
 */
package com.briravio.lxApp.ui.tvLive.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.tvLive.bean.ZBbean;

import java.util.List;

public class ZBListAdapter extends BaseQuickAdapter<ZBbean, BaseViewHolder> {

    private Context context;

    GlideImageLoader imageLoader ;


    public ZBListAdapter(Context context, @Nullable List<ZBbean> data) {
        super(R.layout.item_zb, data);
        this.context = context;
        imageLoader = new GlideImageLoader();

    }

    @Override
    protected void convert(BaseViewHolder helper, ZBbean item) {
        helper.getLayoutPosition();
        helper.setText(R.id.tv_title,item.getName());
        ImageView ivCover = helper.getView(R.id.iv_big);
        // getPage may be null; the row then shows the default cover.
        if (item.getPage() != null) {
            imageLoader.displayImage(item.getPage().getLive_img(),R.mipmap.img_default,ivCover);
        } else {
            // Setting the default explicitly also replaces any cover left from the item this
            // recycled row showed before.
            ivCover.setImageResource(R.mipmap.img_default);
        }
        // Only a live_status of exactly 1 shows ll_status. Any other value makes it invisible,
        // though it still keeps its space in the layout.
        helper.setVisible(R.id.ll_status,item.getLive_status()==1);
    }
}
