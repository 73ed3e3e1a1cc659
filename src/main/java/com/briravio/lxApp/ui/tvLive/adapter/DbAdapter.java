/*
 * Binds DBBean items into layout_item_db rows through BaseQuickAdapter, showing each title and
 * loading its icon with a GlideImageLoader. Tapping a row opens TVColumnActivity with that item's
 * identifierdate and title.
 */
package com.briravio.lxApp.ui.tvLive.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.tvLive.activity.TVColumnActivity;
import com.briravio.lxApp.ui.tvLive.bean.DBBean;

import java.util.List;

public class DbAdapter extends BaseQuickAdapter<DBBean, BaseViewHolder> {

    GlideImageLoader imageLoader = new GlideImageLoader();



    public DbAdapter(@Nullable List<DBBean> data) {
        super(R.layout.layout_item_db, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        ImageView ivNewsPaper = helper.getView(R.id.iv_img);
        imageLoader.displayImage(item.getIco(),ivNewsPaper);
        // A new listener is attached on every bind, so a recycled row always opens the item it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TVColumnActivity.actionStar(mContext,item.getIdentifierdate(),item.getTitle());
            }
        });
    }
}
