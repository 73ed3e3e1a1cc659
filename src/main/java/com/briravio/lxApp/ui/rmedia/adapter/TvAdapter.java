/*
 * Shows NewsPaperBean entries as layout_tv_item rows with a title and an RCImageView thumbnail.
 * Tapping a row copies the bean into a NewsBean and opens TvDetailsActivity through actionStar.
 * The click uses the base adapter's mContext, not the context field set by the constructor.
 */
package com.briravio.lxApp.ui.rmedia.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.NewsBean;
import com.briravio.lxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.lxApp.ui.rmedia.bean.NewsPaperBean;

import java.util.List;

public class TvAdapter extends BaseQuickAdapter<NewsPaperBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader ;

    public TvAdapter(Context context, @Nullable List<NewsPaperBean> data) {
        super(R.layout.layout_tv_item, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsPaperBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

        helper.getView(R.id.ll_content);

        RCImageView ivThumb = helper.getView(R.id.riv_thumb);

        imageLoader.displayImage(item.getThumb(), ivThumb);

        // The listener is replaced on each bind and captures that bind's item, so a recycled row
        // opens the entry it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The eighth and ninth arguments are getVideo and getHits, while RadioAdapter puts
                // getAudios and an empty string in those places, so what a NewsBean holds depends
                // on which adapter built it.
                NewsBean newsBean = new NewsBean(item.getId(), item.getTitle(), item.getDateline(), item.getSource(), item.getThumb(), item.getUrl(), item.getShareurl(), item.getVideo(), item.getHits());
                TvDetailsActivity.actionStar(mContext, newsBean);


            }

        });

    }
}
