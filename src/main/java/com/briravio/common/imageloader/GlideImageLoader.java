/*
 * Implements ImageLoader by sending every request through GlideApp bound to the application
 * context, decoding to a bitmap and delivering it into an ImageView or a caller-supplied Target.
 * The String-path overloads check for an empty path first, log, and return early, so Glide never
 * receives an empty model. The ImageView path is left unchanged unless the int-default overload
 * sets its fallback. Placeholder and error images default to R.mipmap.img_default unless the
 * caller gives its own. The Uri overload without a size, the File overload and the resource-id
 * overload set no placeholder. Because the application context is used, requests follow the
 * application's lifecycle rather than that of an activity or fragment.
 */
package com.briravio.common.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.briravio.common.R;
import com.briravio.common.utils.AppUtils;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(String path, ImageView imageView) {
        // An empty or null path leaves the view untouched, so whatever it showed before stays
        // visible.
        if (TextUtils.isEmpty(path)) {
            LogUtils.d("图片路径不能为null");
            return;
        }
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(path).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(imageView);
    }

    @Override
    public void displayImage(String path, int defaultImageId, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.d("图片路径不能为null");
            // Unlike the other String overloads, an empty path here still shows the caller's
            // default image directly on the view.
            imageView.setImageResource(defaultImageId);
            return;
        }
        // The same resource serves as the placeholder while loading and as the error image if the
        // load fails.
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(path).placeholder(defaultImageId).error(defaultImageId).into(imageView);
    }

    @Override
    public void displayImage(String path, Drawable defaultImageDrawable, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.d("图片路径不能为null");
            return;
        }
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(path).placeholder(defaultImageDrawable).error(defaultImageDrawable).into(imageView);
    }

    @Override
    public void displayImageCenterCrope(String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.d("图片路径不能为null");
            return;
        }
        // centerCrop scales the bitmap to fill the view and crops whatever overflows on the longer
        // side.
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(path).centerCrop().placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(imageView);
    }

    /**
     * DiskCacheStrategy.ALL keeps both the source data and the resized result on disk, so a repeat
     * request at the same size can skip decoding.
     */
    @Override
    public void displayImage(Uri uri, ImageView imageView, int width, int height) {
        // The image is decoded at the requested width and height in pixels.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(uri)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void displayImage(Uri uri, ImageView imageView) {
        // No placeholder or error image is set, so the view keeps its prior content until the
        // bitmap arrives.
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(uri).into(imageView);
    }

    @Override
    public void displayImage(File file, ImageView imageView) {
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(file).into(imageView);
    }

    @Override
    public void displayImage(int resourceId, ImageView imageView) {
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(resourceId).into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param url
     * @param radius    圆角大小
     * @param imageView
     */
    @GlideOption
    public void displayRoundImage(String url, Integer radius, ImageView imageView) {
        // A null radius falls back to a corner radius of 6 pixels.
        if (radius == null) {
            radius = 6;
        }
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // The rounding is applied to the decoded bitmap itself, not to the view's outline.
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        // There is no empty-url check here, unlike the displayImage String overloads.
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(url).apply(options).into(imageView);
    }
    /**
     * 加载圆形图片
     *
     * @param url
     * @param imageView
     */
    public void displayCircleImage(String url, ImageView imageView) {
        // Disk caching is off and the memory cache is skipped, so each call loads the image again
        // from its source.
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(url).apply(options).into(imageView);
    }
    /**
     * 根据ImageView的宽和预设的宽高比设置高度
     * @param imageUrl
     * @param target
     */
    public void displayImageRatio(String imageUrl , Target target){
        // The bitmap goes to the given Target, such as TransformationRatio, which decides how to
        // size the view and show it; nothing is set on a view here.
        GlideApp.with(AppUtils.getAppContext()).asBitmap().load(imageUrl).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(target);
    }

}
