package com.briravio.lxApp.ui.tvLive.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.tvLive.bean.TVChannelListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The grid of TV sub-channels under the live streams; a tap reports the channel's index in the
 * list (the header row not counted).
 */
public class TvChannelAdapter extends BaseQuickAdapter<TVChannelListBean.SublivesListArrBean, BaseViewHolder> {
    private final GlideImageLoader mImageLoader = new GlideImageLoader();
    private ItemTVClick mItemTVClick;

    /** Told the index of the tapped channel. */
    public interface ItemTVClick {
        void itemClick(int position);
    }

    public TvChannelAdapter(Context context, List<TVChannelListBean.SublivesListArrBean> data) {
        super(R.layout.layout_item_db, data);
    }

    public void setItemTVClick(ItemTVClick itemTVClick) {
        mItemTVClick = itemTVClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, TVChannelListBean.SublivesListArrBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivThumb = helper.getView(R.id.iv_img);
        mImageLoader.displayImage(item.getThumb(), ivThumb);
        helper.itemView.setOnClickListener(v -> {
            if (mItemTVClick != null) {
                mItemTVClick.itemClick(helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }
}
