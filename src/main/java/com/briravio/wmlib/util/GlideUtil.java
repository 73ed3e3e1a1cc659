/*
 * Loads images into views with plain Glide, using img_party_default or a caller-given drawable as
 * the fallback. Each method first checks the URL with StringUtils.isEmpty. On an empty URL it sets
 * the fallback drawable directly without starting Glide, except loadNoHolder, which then leaves
 * the view untouched.
 */
package com.briravio.wmlib.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.R;

/**
 * 图片加载工具类
 * 设置glide的式样
 */

public class GlideUtil {

    public static void load(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.img_party_default)
                            .error(R.mipmap.img_party_default)
                            .dontAnimate()
                    )
                    .into(imageView);
        } else {
            // An empty URL never reaches Glide; the default image is set synchronously.
            imageView.setImageResource(R.mipmap.img_party_default);
        }
    }

    /**
     * The caller supplies the fallback drawable, which serves as placeholder, error and empty-URL
     * image, and the result is center-cropped.
     */
    public static void load(Context context, int blankImg, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(blankImg)
                            .error(blankImg)
                            .dontAnimate()
                            .centerCrop()
                    )
                    .into(imageView);
        } else {
            imageView.setImageResource(blankImg);
        }
    }

    /**
     * No placeholder or error image, and an empty URL leaves whatever the view already shows.
     */
    public static void loadNoHolder(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .dontAnimate()
                    )
                    .into(imageView);
        }
    }

    /**
     * Same as the three-argument load, plus centerCrop.
     */
    public static void loadCP(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.img_party_default)
                            .error(R.mipmap.img_party_default)
                            .dontAnimate()
                            .centerCrop()
                    )
                    .into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.img_party_default);
        }
    }

    public static void loadGif(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            // asGif decodes the source as an animated GIF. No placeholder or error image is set on
            // this request.
            Glide.with(context).asGif()
                    .load(url)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.img_party_default);
        }
    }
}
