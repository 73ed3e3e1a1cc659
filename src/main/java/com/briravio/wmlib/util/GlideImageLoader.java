/*
 * Implements the photo library's ImageLoader by sending each request through the app's generated
 * GlideApp API. Every request center-crops, skips transition animation, decodes as RGB_565 and
 * uses ph_default_error as both placeholder and error image. The variants that take a size also
 * override the decode size. One of them loads into a custom target that picks the scale type
 * itself, and the others let Glide manage the ImageView directly. clearMemoryCache empties Glide's
 * memory cache through the application instance.
 */
package com.briravio.wmlib.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ashlikun.photo_hander.imageloader.ImageLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briravio.common.base.BaseApplication;
import com.briravio.common.imageloader.GlideApp;

import java.io.File;

import static com.ashlikun.photo_hander.R.drawable.ph_default_error;

@SuppressLint("ParcelCreator")
public class GlideImageLoader implements ImageLoader{

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, so
            // transparent images lose their transparency.
            GlideApp.with(imageView.getContext()).
                    load(imagePath)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .dontAnimate()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .placeholder(ph_default_error)
                            .error(ph_default_error))
                    .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        // Same request as loadImage.
        GlideApp.with(imageView.getContext()).
                load(imagePath)
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(ph_default_error)
                        .error(ph_default_error))
                .into(imageView);
    }

    @Override
    public void loadPreImage(final ImageView imageView, String imagePath, final int width, final int height) {
        // override decodes at width x height. centerCrop is applied both inside the options and
        // again on the builder, with the same effect.
        GlideApp.with(imageView.getContext()).
                load(imagePath)
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(ph_default_error)
                        .error(ph_default_error))
                .override(width, height)
                .centerCrop()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Switches to CENTER_CROP only when the drawable is taller than the
                        // requested height, and otherwise keeps the view's existing scale type.
                        // SimpleTarget leaves its load-start and failure callbacks empty, so the
                        // placeholder and error images never reach the view here.
                        if (resource.getIntrinsicHeight() > height) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    @Override
    public void loadPreImageTarget(final ImageView imageView, String imagePath, final int width, final int height) {
        // Same options as the sized loadPreImage, but loads straight into the view, so Glide shows
        // the placeholder and error images and keeps the view's scale type.
        GlideApp.with(imageView.getContext()).
                load(imagePath)
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(ph_default_error)
                        .error(ph_default_error))
                .override(width, height)
                .centerCrop()
        .into(imageView);
    }

    @Override
    public void loadPreImage(final ImageView imageView, File file, final int width, final int height) {
        // Same as loadPreImageTarget, but the source is a local File instead of a path string.
        GlideApp.with(imageView.getContext()).
                load(file)
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(ph_default_error)
                        .error(ph_default_error))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application instance rather than a view context, so it works with no view at
        // hand. Glide requires clearMemory to be called on the main thread.
        GlideApp.get(BaseApplication.getInstance()).clearMemory();
    }
}
