package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

/**
 * Pages of big pictures, one picture address each; a tap on a picture goes to the
 * {@link ImeviewClick} set.
 */
public class ShowBigImgAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mImgs;
    private ImeviewClick mImeviewClick;

    public ShowBigImgAdapter(Context context, List<String> imgs) {
        mContext = context;
        mImgs = imgs;
    }

    public void setImeviewClick(ImeviewClick imeviewClick) {
        mImeviewClick = imeviewClick;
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
        GlideUtil.load(mContext, mImgs.get(position), imageView);
        imageView.setOnClickListener(v -> {
            if (mImeviewClick != null) {
                mImeviewClick.imgClick();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /** Every page is rebuilt on notifyDataSetChanged, so a removed picture leaves the pager. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Told of a tap on a picture. */
    public interface ImeviewClick {
        void imgClick();
    }
}
