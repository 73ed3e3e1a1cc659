/* Stand-in for ...commonnavigator.indicators.LinePagerIndicator (not served by any registry). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Collections;
import java.util.List;

/** A rounded line at the bottom, under the selected title, sliding as the pager scrolls. */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** As wide as the title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** As wide as the title text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** As wide as setLineWidth says, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<View> mTitles = Collections.emptyList();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private Integer[] mColors = {Color.RED};
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /** Timing of the line's left edge as it slides. */
    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator;
    }

    /** Timing of the line's right edge as it slides. */
    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator;
    }

    /** Line colours, taken in turn by position. */
    public void setColors(Integer... colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titles) {
        mTitles = titles;
        invalidate();
    }

    /** Left and right of the line under this title. */
    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        float center = (left + right) / 2;
        if (mMode == MODE_EXACTLY) {
            return new float[] {center - mLineWidth / 2, center + mLineWidth / 2};
        }
        if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            float half = text.getPaint().measureText(text.getText().toString()) / 2;
            return new float[] {center - half, center + half};
        }
        return new float[] {left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition >= mTitles.size()) {
            return;
        }
        float[] from = edges(mTitles.get(mPosition));
        float[] to = mPosition + 1 < mTitles.size() ? edges(mTitles.get(mPosition + 1)) : from;
        float start = mStartInterpolator.getInterpolation(mOffset);
        float end = mEndInterpolator.getInterpolation(mOffset);
        mRect.set(from[0] + (to[0] - from[0]) * start, getHeight() - mLineHeight,
                from[1] + (to[1] - from[1]) * end, getHeight());
        // Only the colour for the current position is used here, so the line keeps that one colour
        // all the way through a scroll. MagicIndicator's LinePagerIndicator instead blends the
        // current position's colour toward the next position's colour by the scroll offset.
        mPaint.setColor(mColors[mPosition % mColors.length]);
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mOffset == 0) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
