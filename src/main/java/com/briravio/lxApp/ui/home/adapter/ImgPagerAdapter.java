/*
 * Makes one centre-cropped ImageView per address in imgs, filled by a GlideImageLoader. The page
 * view is also the key object, matched by identity and removed in destroyItem. Taps go to the
 * optional ImgClick.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.imageloader.GlideImageLoader;

import java.util.List;

/**
 * Pages of pictures, one image per address; a tapped picture reports its position.
 */
public class ImgPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> imgs;
    private GlideImageLoader imageLoader = new GlideImageLoader();
    /**
     * Optional, and read at tap time, so a listener set after the pages exist still gets their
     * taps.
     */
    private ImgClick imgClick;

    public ImgPagerAdapter(Context context, List<String> imgs) {
        this.mContext = context;
        this.imgs = imgs;
    }

    public void setImgClick(ImgClick imgClick) {
        this.imgClick = imgClick;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP fills the page and cuts off the sides of a picture whose shape differs from
        // the page.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayImage(imgs.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgClick != null) {
                    // position is fixed when the page is made; for example, the third picture
                    // always reports 2.
                    imgClick.imgClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface ImgClick {
        void imgClick(int position);
    }
}
