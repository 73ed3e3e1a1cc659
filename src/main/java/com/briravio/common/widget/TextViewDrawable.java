/*
 * Any drawable passed to the relative intrinsic-bounds setter is resized to the line height with
 * its aspect ratio kept, and then set with those bounds.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose side images are scaled to the height of its text line (tab and status
 * labels with an icon).
 */
public class TextViewDrawable extends AppCompatTextView {

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable[] d = getCompoundDrawablesRelative();
        // Drawables from the layout attributes go back through the override so they get the
        // line-height size too.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        int size = getLineHeight();
        for (Drawable d : new Drawable[]{start, top, end, bottom}) {
            if (d != null) {
                // Width follows the aspect ratio. With a 48px line, a 96x64 icon becomes 72x48. An
                // icon with no intrinsic height becomes a square of the line height.
                int width = d.getIntrinsicHeight() > 0 ? size * d.getIntrinsicWidth() / d.getIntrinsicHeight() : size;
                d.setBounds(0, 0, width, size);
            }
        }
        // The plain setter is used so the bounds just set are kept.
        setCompoundDrawablesRelative(start, top, end, bottom);
    }
}
