/*
 * Implements the photo-picker library's ImageLoader with Glide. Every load center-crops, skips
 * animation, decodes as RGB_565 and uses one drawable as both placeholder and error image. The
 * sized variants also decode to width by height, and one of them sets the result through its own
 * target so it can change the view's scale type first. clearMemoryCache empties Glide's memory
 * cache through the application instance.
 */
package com.briravio.lxApp.utils;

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
import com.briravio.common.imageloader.GlideApp;
import com.briravio.lxApp.R;
import com.briravio.lxApp.base.MyApplication;

import java.io.File;

/**
 * Suppresses lint's check for a Parcelable CREATOR field, which this class doesn't declare.
 */
@SuppressLint("ParcelCreator")
public class GlideLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory at
        // the cost of alpha and some color depth.
        GlideApp.with(imageView.getContext())
                .load(imagePath)
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.ph_default_error)
                        .error(R.drawable.ph_default_error))
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        // Same request as loadImage; without an override, Glide sizes the image to the view.
        GlideApp.with(imageView.getContext())
                .load(imagePath)
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.ph_default_error)
                        .error(R.drawable.ph_default_error))
                .into(imageView);
    }

    @Override
    public void loadPreImage(final ImageView imageView, String imagePath, int width, final int height) {
        // Loads into a target instead of the view so the scale type can be set first. The target
        // only overrides onResourceReady, so the placeholder and error drawables aren't shown in
        // the view.
        GlideApp.with(imageView.getContext())
                .load(imagePath)
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.ph_default_error)
                        .error(R.drawable.ph_default_error))
                .override(width, height)
                .centerCrop()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Center crop is forced only when the drawable is taller than the
                        // requested height; otherwise the view keeps its current scale type.
                        if (resource.getIntrinsicHeight() > height) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    @Override
    public void loadPreImageTarget(ImageView imageView, String imagePath, int width, int height) {
        // Loads straight into the view, so Glide shows the placeholder and error drawables there
        // too.
        GlideApp.with(imageView.getContext())
                .load(imagePath)
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.ph_default_error)
                        .error(R.drawable.ph_default_error))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, File file, int width, int height) {
        // Same sized request, loading from a local File instead of a path string.
        GlideApp.with(imageView.getContext())
                .load(file)
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.ph_default_error)
                        .error(R.drawable.ph_default_error))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application instance, so no view is needed. It clears only memory, not the disk
        // cache, and Glide expects the call on the main thread.
        GlideApp.get(MyApplication.getInstance()).clearMemory();
    }
}
