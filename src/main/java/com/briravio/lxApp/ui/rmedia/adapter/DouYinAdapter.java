/*
 * Fills each douyin_play_item row from a DouYinBean in BaseQuickAdapter.convert: title, source,
 * the getZan count, an icon chosen by getIs_zan, and the thumbnail shown both in the header image
 * and as the MyJzvd player's thumbnail. The player is then set up with the bean's video and title
 * through a looping JZDataSource. Taps on three icon views go through the base adapter's
 * child-click mechanism, so the screen that owns the adapter handles them.
 */
package com.briravio.lxApp.ui.rmedia.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jzvd.JZDataSource;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.rmedia.bean.DouYinBean;

import java.util.List;

public class DouYinAdapter extends BaseQuickAdapter<DouYinBean, BaseViewHolder> {
    GlideImageLoader imageLoader = new GlideImageLoader();

    public DouYinAdapter(Context context, @Nullable List<DouYinBean> data) {
        super(R.layout.douyin_play_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DouYinBean item) {
        // Serialises and logs the whole bean as JSON on every bind.
        LogUtils.d(JSON.toJSONString(item));
        MyJzvd jzvdStd = helper.getView(R.id.video_player);
        helper.setText(R.id.tv_video_title, item.getTitle());
        helper.setText(R.id.tv_user_name, item.getSource());
        helper.setText(R.id.tv_zan_num, String.valueOf(item.getZan()));
        // A getIs_zan of 1 selects icon_red_xin, and any other value selects icon_white_xin.
        helper.setImageDrawable(R.id.iv_xin_zan, ContextCompat.getDrawable(mContext, item.getIs_zan() == 1 ? R.mipmap.icon_red_xin : R.mipmap.icon_white_xin));

        ImageView ivUserHead = helper.getView(R.id.iv_user_header);
        imageLoader.displayImage(item.getThumb(), ivUserHead);
        imageLoader.displayImage(item.getThumb(), jzvdStd.thumbImageView);
        // The setUp call below configures the same player again, this time with a JZDataSource.
        jzvdStd.setUp(item.getVideo(), item.getTitle(), 0);


        JZDataSource jzDataSource = new JZDataSource(item.getVideo(), item.getTitle());
        // looping is set on the data source before it is handed to setUp.
        jzDataSource.looping = true; // 设置循环播放
        jzvdStd.setUp(jzDataSource, 0);

        // These three views report taps to the adapter's OnItemChildClickListener instead of a row
        // click listener.
        helper.addOnClickListener(R.id.iv_xin_zan, R.id.iv_comment, R.id.iv_share);
    }
}
