/*
 * Supplies the pages of an MZBanner. createView inflates one page and keeps its image, title and
 * context; onBind then fills them. A tap on the image turns the banner item into a BridgeBean and
 * opens PartyNewsDetailActivity. createView must run before onBind, because onBind uses the fields
 * createView sets.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.PartyNewsDetailActivity;
import com.briravio.wmlib.bean.BridgeBean;
import com.briravio.wmlib.bean.TableBean;
import com.briravio.wmlib.util.GlideUtil;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerPaddingViewHolder implements MZViewHolder<TableBean.HdsListBean> {
    private ImageView imageView;
    private TextView tvTitle;
    private Context mContext;

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the root's layout attributes are not resolved against any
        // container.
        View itemView = LayoutInflater.from(context).inflate(R.layout.party_banner_detial, null);
        imageView = itemView.findViewById(R.id.iv_img);
        tvTitle = itemView.findViewById(R.id.tv_title);
        mContext = context;
        return itemView;
    }

    @Override
    public void onBind(Context context, int position, TableBean.HdsListBean bean) {
        // 数据绑定
        GlideUtil.load(mContext, bean.getThumb(), imageView);
        // The image load above uses mContext from createView, not the context passed to onBind.
        tvTitle.setText(bean.getTitle());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerClick(bean);
            }
        });
    }

    /**
     * Copies id, thumbnail, content URL, title and share URL into the BridgeBean. The source and
     * date are set to empty strings.
     */
    private void bannerClick(TableBean.HdsListBean bean) {
        BridgeBean bridgeBean = new BridgeBean();
        bridgeBean.setId(bean.getId());
        bridgeBean.setImgPath(bean.getThumb());
        bridgeBean.setContentUrl(bean.getUrl());
        bridgeBean.setTitle(bean.getTitle());
        bridgeBean.setShareUrl(bean.getShareurl());
        bridgeBean.setNewsSrc("");
        bridgeBean.setNewsDate("");
        PartyNewsDetailActivity.actionStart(mContext, bridgeBean);
    }
}
