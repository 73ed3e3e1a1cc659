/*
 * Banner page holder that inflates one image page with its title hidden, then loads each page's
 * string into the image through GlideUtil.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.wmlib.R;
import com.briravio.wmlib.util.GlideUtil;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class ImgBannerViewHolder implements MZViewHolder<String> {
    private ImageView imageView;
    private TextView tvTitle;
    private Context mContext;


    @Override
    public View createView(Context context) {
        // 返回页面布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.party_banner_detial, null);
        imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        // Stored for later use by onBind, so createView has to run first. onBind loads with this
        // stored context, not with the context passed to it.
        mContext = context;

        return itemView;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // 数据绑定
        GlideUtil.load(mContext, data, imageView);
    }
}
