/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator (not
 * served by any registry): a row of page dots, the current one filled.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/** One ring per page; a filled dot slides between them with the pager; a tapped ring is reported. */
public class CircleNavigator extends View implements IPagerNavigator {

    /** Told the index of a tapped ring. */
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRadius;
    private final int mSpacing;
    private int mCount;
    private int mColor = Color.GRAY;
    private float mCurrent;
    private OnCircleClickListener mListener;

    public CircleNavigator(Context context) {
        super(context);
        // Radius, spacing and stroke width are fixed here, while the library's CircleNavigator
        // lets callers change each of them through its own setter.
        mRadius = UIUtil.dip2px(context, 3.5);
        mSpacing = UIUtil.dip2px(context, 8);
        mPaint.setStrokeWidth(UIUtil.dip2px(context, 1));
    }

    public void setCircleCount(int count) {
        mCount = count;
        requestLayout();
    }

    public void setCircleColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mListener = listener;
    }

    /** X of the centre of ring i, the row centred in the view. */
    private float centerX(float i) {
        float rowWidth = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing;
        return (getWidth() - rowWidth) / 2 + mRadius + i * (2 * mRadius + mSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing + 2 * (int) mPaint.getStrokeWidth();
        int height = 2 * mRadius + 2 * (int) mPaint.getStrokeWidth();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(centerX(i), y, mRadius, mPaint);
        }
        if (mCount > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX(mCurrent), y, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || mCount == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = Math.round((event.getX() - centerX(0)) / (2 * mRadius + mSpacing));
            mListener.onClick(Math.max(0, Math.min(mCount - 1, index)));
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrent = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
