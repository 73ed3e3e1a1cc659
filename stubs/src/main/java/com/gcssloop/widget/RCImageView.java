/*
 * Stand-in for com.gcssloop.widget.RCImageView (not served by any registry): an ImageView that
 * can be clipped to a circle; the library's rounded corners are left out.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** Image view, square-cornered unless made round. */
public class RCImageView extends ImageView {

    private static final ViewOutlineProvider CIRCLE = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clips the image to the oval inscribed in the view. */
    public void setRoundAsCircle(boolean roundAsCircle) {
        setOutlineProvider(roundAsCircle ? CIRCLE : ViewOutlineProvider.BACKGROUND);
        setClipToOutline(roundAsCircle);
    }
}
