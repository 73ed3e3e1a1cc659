package com.briravio.wmlib.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars; a tap on a star sets the rating to it and reports the new rating, unless
 * the bar was made unclickable.
 */
public class RatingBar extends LinearLayout {

    private static final int STARS = 5;
    private float mStar;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(28);
            star.setGravity(Gravity.CENTER);
            final int rating = i + 1;
            star.setOnClickListener(v -> {
                if (isClickable()) {
                    setStar(rating);
                    if (mListener != null) {
                        mListener.onRatingChange(rating);
                    }
                }
            });
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Shows the rating: that many stars lit. */
    public void setStar(float star) {
        mStar = star;
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < star ? Color.rgb(0xF5, 0xA6, 0x23) : Color.LTGRAY);
        }
    }

    public float getStar() {
        return mStar;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /** Told of each rating the user picks. */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
