/*
 * Builds and binds one page of an MZBanner carousel of HdsListBean items. createView inflates the
 * layout and keeps the views, an image loader and the context in fields. onBind fills the image
 * and title and makes an image tap open the news detail screen. onBind depends on those fields, so
 * createView must run first for each holder.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.NewsDetailsActivity;
import com.briravio.lxApp.ui.home.bean.HomeNewBean;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerPaddingViewHolder implements MZViewHolder<HomeNewBean.HdsListBean> {

    private ImageView imageView;
    private TextView tvTitle;
    private ImageLoader imageLoader;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.banner_detial, null);
        imageView = itemView.findViewById(R.id.iv_img);
        tvTitle = itemView.findViewById(R.id.tv_title);
        imageLoader = new GlideImageLoader();
        // The context is kept for the click handler, which has no direct reference to onBind's
        // context.
        mContext = context;
        return itemView;
    }

    private Context mContext;

    @Override
    public void onBind(Context context, int position, HomeNewBean.HdsListBean  bean) {
        // 数据绑定
        imageLoader.displayImage(bean.getThumb(), imageView);
        tvTitle.setText(bean.getTitle());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A NewsBean is built from the banner's fields with the last three constructor
                // arguments left empty. linkerapp is copied separately because it is not among the
                // constructor arguments.
                NewsBean newsBean = new NewsBean(bean.getId(),bean.getTitle(),
                        bean.getDateline(),bean.getSource(),
                        bean.getThumb(),bean.getUrl(),"","","");
                newsBean.setLinkerapp(bean.getLinkerapp());
                NewsDetailsActivity.actionStar(mContext, newsBean);
            }
        });
    }
}
