/*
 * Binds NewsPaperBean entries into item_fcm_lm_layout rows showing title, formatted dateline,
 * source and thumbnail, and marks the row whose audio is playing. The owning screen reports the
 * current audio through setIsPlayingUrl and stops it through setStop. For each row, convert
 * compares getAudios with isPlayingUrl and, unless isStop is set, starts the voice_animation
 * drawable and shows the cover and listener views on a match. Neither setter refreshes rows, so
 * visible rows change only after the caller notifies the adapter.
 */
package com.briravio.lxApp.ui.rmedia.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.rmedia.bean.NewsPaperBean;

import java.util.List;

public class FcmLMAdapter extends BaseQuickAdapter<NewsPaperBean, BaseViewHolder> {
    /**
     * URL of the audio currently playing, compared with each row's getAudios.
     */
    private String isPlayingUrl = "";
    /**
     * When true, every row hides its indicator whatever isPlayingUrl holds.
     */
    private boolean isStop = false;
    GlideImageLoader imageLoader = new GlideImageLoader();

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public FcmLMAdapter(@Nullable List<NewsPaperBean> data) {
        super(R.layout.item_fcm_lm_layout, data);
    }

    public void setIsPlayingUrl(String url) {
        // Clears isStop so that the indicator shows again for the newly chosen audio.
        this.isStop = false;
        this.isPlayingUrl = url;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsPaperBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, DateUtils.timeStampDate_year_minute(item.getDateline()));
        helper.setText(R.id.tv_sourse, item.getSource());

        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView ivListener = helper.getView(R.id.iv_listener);


        imageLoader.displayImage(item.getThumb(), ivImg);

        // The resource is set again on each bind so that getDrawable returns the voice_animation
        // drawable, which the cast below takes as an AnimationDrawable.
        ivListener.setImageResource(R.drawable.voice_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivListener.getDrawable();
        if (animationDrawable != null && item.getAudios().equals(isPlayingUrl)) {
            animationDrawable.start();
            ivCover.setVisibility(View.VISIBLE);
            ivListener.setVisibility(View.VISIBLE);
        } else {
            animationDrawable.stop();
            ivCover.setVisibility(View.GONE);
            ivListener.setVisibility(View.GONE);
        }
        // Checked after the URL match so that a stop overrides it.
        if (isStop) {
            animationDrawable.stop();
            ivCover.setVisibility(View.GONE);
            ivListener.setVisibility(View.GONE);
        }

        // Only the share view is registered for child clicks.
        helper.addOnClickListener(R.id.iv_to_share);

    }
}
