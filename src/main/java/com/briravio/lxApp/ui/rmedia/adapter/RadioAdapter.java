/*
 * Shows NewsPaperBean entries with title, source and an RCImageView thumbnail in a layout chosen
 * by the caller. Tapping a row copies the bean's fields into a NewsBean and opens
 * RadioDetailsActivity through its actionStar helper, using the base adapter's mContext.
 */
package com.briravio.lxApp.ui.rmedia.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.rmedia.activity.RadioDetailsActivity;
import com.briravio.lxApp.ui.rmedia.bean.NewsPaperBean;

import java.util.List;

public class RadioAdapter extends BaseQuickAdapter<NewsPaperBean, BaseViewHolder> {
    GlideImageLoader imageLoader = new GlideImageLoader();

    /**
     * The layout passed here must contain tv_title, tv_from and riv_thumb, because convert looks
     * these ids up.
     */
    public RadioAdapter(int layoutResId, @Nullable List<NewsPaperBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsPaperBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_from, item.getSource());

        RCImageView ivThumb = helper.getView(R.id.riv_thumb);
        imageLoader.displayImage(item.getThumb(), ivThumb);

        // The listener is set again on each bind and captures that bind's item, so a recycled row
        // opens the entry it shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eighth argument is getAudios and the last is an empty string, whereas
                // TvAdapter fills the same places with getVideo and getHits.
                NewsBean newsBean = new NewsBean(item.getId(), item.getTitle(), item.getDateline(), item.getSource(), item.getThumb(), item.getUrl(), item.getShareurl(), item.getAudios(), "");
                RadioDetailsActivity.actionStar(mContext, newsBean);
            }
        });
    }
}
