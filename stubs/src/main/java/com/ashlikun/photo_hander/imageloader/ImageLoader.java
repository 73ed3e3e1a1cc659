/*
 * Stand-in for com.ashlikun.photo_hander.imageloader.ImageLoader (photo picker library, not served):
 * the image loading the picker hands to the app.
 */
package com.ashlikun.photo_hander.imageloader;

import android.widget.ImageView;

import java.io.File;
import java.io.Serializable;

/** Loads pictures into the picker's views; travels to the picker screen with its request. */
public interface ImageLoader extends Serializable {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath, int width, int height);

    void loadPreImageTarget(ImageView imageView, String imagePath, int width, int height);

    void loadPreImage(ImageView imageView, File file, int width, int height);

    void clearMemoryCache();
}
