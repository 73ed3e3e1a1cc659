/*
 * Acts as a Glide target that receives a loaded bitmap, sets its ImageView's height to the view's
 * width times the ratio, and then shows the bitmap. If the view has no width yet when the bitmap
 * arrives, it registers a one-shot layout listener and repeats the same steps once a layout gives
 * a non-zero width.
 */
package com.briravio.common.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 *根据ImageView的宽和预设的宽高比设置高度
 */
public class TransformationRatio extends SimpleTarget<Bitmap> {
    private ImageView target;
    /**
     * Height divided by width; the constructor always replaces this default of 1.
     */
    private float ratio = 1;

    public TransformationRatio(ImageView target, float ratio) {
        this.target = target;
        this.ratio = ratio;
    }

    @Override
    public void onResourceReady(@NonNull final Bitmap resource, @Nullable final Transition<? super Bitmap> transition) {
        // Reads the width at delivery time; if the view has not been laid out yet, waits for a
        // layout with a non-zero width. Example: width 720 and ratio 0.5 give a height of 360.
        int viewWidth = target.getWidth();
        if (viewWidth == 0) {
            target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Layouts that still give zero width are ignored, and the listener stays
                    // registered for the next one.
                    if (right - left == 0) {
                        return;
                    }
                    // Removed before re-running so the listener fires at most once; the re-run
                    // then reads the now non-zero width and takes the sizing path.
                    v.removeOnLayoutChangeListener(this);
                    onResourceReady(resource, transition);
                }
            });
            return;
        }
        // The cast truncates toward zero: width 333 with ratio 0.75 gives 249.75, so the height
        // becomes 249.
        int height = (int) (viewWidth * ratio);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = height;
        // Setting the params again is what requests a new layout with the changed height.
        target.setLayoutParams(params);
        target.setImageBitmap(resource);
    }
}
