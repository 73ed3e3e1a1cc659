package com.briravio.lxApp.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.imageloader.GlideImageLoader;

import java.util.List;

/**
 * Pages of full-screen pictures over the caller's list of paths or addresses; a tap on a picture
 * reports to the click-back. Pages are rebuilt on every notifyDataSetChanged, so a picture removed
 * from the list leaves the pager.
 */
public class ImgShowPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mImgs;
    private GlideImageLoader mImageLoader = new GlideImageLoader();
    private ImgClickBack mImgClickBack;

    /**
     * isShowDelete is the viewer's delete mode; the pages look the same in both modes.
     */
    public ImgShowPageAdapter(Context context, List<String> imgs, boolean isShowDelete) {
        mContext = context;
        mImgs = imgs;
    }

    public void setImgClickBack(ImgClickBack imgClickBack) {
        mImgClickBack = imgClickBack;
    }

    @Override
    public int getCount() {
        return mImgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageLoader.displayImage(mImgs.get(position), imageView);
        imageView.setOnClickListener(v -> {
            if (mImgClickBack != null) {
                mImgClickBack.imgClick();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Told when a picture is tapped.
     */
    public interface ImgClickBack {
        void imgClick();
    }
}
