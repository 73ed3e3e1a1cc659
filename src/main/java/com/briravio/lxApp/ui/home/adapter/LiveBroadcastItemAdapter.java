/*
 * Binds scenic live-stream entries into a single-layout list. Each row shows the entry's title, a
 * cover image loaded through its own Glide loader, and a status label.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.ScenicLiveListBean;

import java.util.List;

public class LiveBroadcastItemAdapter extends BaseQuickAdapter<ScenicLiveListBean.ContentBean.RslistBean, BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;
    public LiveBroadcastItemAdapter(Context context, List<ScenicLiveListBean.ContentBean.RslistBean> data) {
        super(R.layout.item_live_broadcast_layout, data);
        mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicLiveListBean.ContentBean.RslistBean item) {
        helper.setText(R.id.tv_live_title, item.getTitle());
        ImageView ivImg = helper.getView(R.id.iv_cover);
        imageLoader.displayImage(item.getThumb(), ivImg);
        String makeType;
        // The label depends only on judgeslide. The exact string "1" shows the live label, and any
        // other value shows the paused label.
        if(item.getJudgeslide().equals("1")){
            makeType = "直播中";
        } else {
            makeType = "直播暂停";
        }
        // Both outcomes write the status view, so a recycled row never keeps the previous entry's
        // label.
        helper.setText(R.id.tv_broadcast_type, makeType);
    }
}
