package com.briravio.common.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows images from addresses, files and resources in image views ({@link GlideImageLoader}).
 */
public interface ImageLoader {

    void displayImage(String path, ImageView imageView);

    /** Shows defaultImageId while loading, on failure and for an empty path. */
    void displayImage(String path, int defaultImageId, ImageView imageView);

    void displayImage(String path, Drawable defaultImageDrawable, ImageView imageView);

    void displayImageCenterCrope(String path, ImageView imageView);

    void displayImage(Uri uri, ImageView imageView, int width, int height);

    void displayImage(Uri uri, ImageView imageView);

    void displayImage(File file, ImageView imageView);

    void displayImage(int resourceId, ImageView imageView);
}
