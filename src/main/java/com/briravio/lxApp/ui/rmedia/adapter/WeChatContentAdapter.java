/*
 * Shows WeChatContentEntity entries in two layouts chosen by item type. Type 0 uses
 * layout_we_chat_top_item with a title and thumbnail; type 1 uses layout_we_chat_normal_item and
 * also shows source and time. Tapping a row of either type opens WebviewActivity with the entry's
 * getPstat as the url extra, plus its thumbnail, its title and a shareType of 1.
 */
package com.briravio.lxApp.ui.rmedia.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.rmedia.bean.WeChatContentEntity;

import java.util.List;

public class WeChatContentAdapter extends BaseMultiItemQuickAdapter<WeChatContentEntity, BaseViewHolder> {
    GlideImageLoader imageLoader = new GlideImageLoader();

    public WeChatContentAdapter(@Nullable List<WeChatContentEntity> data) {
        super(data);
        // BaseMultiItemQuickAdapter picks each row's layout from the entity's getItemType, so
        // entities need type 0 or 1 to match a registered layout.
        addItemType(0, R.layout.layout_we_chat_top_item);
        addItemType(1, R.layout.layout_we_chat_normal_item);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, WeChatContentEntity item) {
        // Serialises and logs every entity as JSON on each bind.
        LogUtils.d(JSON.toJSONString(item));
        // Any type other than 0 takes the else branch, which expects tv_from and tv_time in the
        // row.
        if (item.getItemType() == 0) {
            helper.setText(R.id.tv_title, item.getTitle());
            ImageView ivThumb = helper.getView(R.id.iv_thumb);
            imageLoader.displayImage(item.getThumbs(), ivThumb);
        } else {
            helper.setText(R.id.tv_title, item.getTitle());

            ImageView ivThumb = helper.getView(R.id.iv_thumb);
            imageLoader.displayImage(item.getThumbs(), ivThumb);

            helper.setText(R.id.tv_from, item.getSouce());
            helper.setText(R.id.tv_time, item.getTime());
        }


        // The listener is set again on each bind and captures that bind's item, so a recycled row
        // opens the article it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareType is put as the int 1, so the receiver has to read it as an int under
                // the same key.
                Intent intent = new Intent(mContext, WebviewActivity.class)
                        .putExtra("url", item.getPstat())
                        .putExtra("img", item.getThumbs())
                        .putExtra("shareType", 1)
                        .putExtra("title", item.getTitle());
                ActivityUtils.startActivity(mContext, intent);
            }
        });

    }


}
