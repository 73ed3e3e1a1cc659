/*
 * Stand-in for com.mcxtzhang.indexlib.IndexBar.widget.IndexBar (not served by any registry): a
 * column of index letters beside a list; touching a letter scrolls the list to its group.
 */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Letter index. Given the list's items, it works out each item's pinyin and letter, sorts the
 * items by them ("#" last) and, with setNeedRealIndex, shows only the letters in use.
 */
public class IndexBar extends View {

    private static final String ALL = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mIndexes = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private boolean mNeedRealIndex;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        buildIndexes();
    }

    /** The view that shows the touched letter while a finger is down. */
    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** Show only the letters that items use, instead of A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        buildIndexes();
        return this;
    }

    /** Layout manager of the list that is scrolled. */
    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** Indexes these items: fills their pinyin and letter, and sorts the list in place. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        mSourceDatas = datas;
        Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        for (BaseIndexPinyinBean bean : datas) {
            String target = bean.getTarget() == null ? "" : bean.getTarget();
            String pinyin = toLatin.transliterate(target).replace(" ", "").toUpperCase();
            bean.setBaseIndexPinyin(pinyin);
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        Collections.sort(datas, Comparator.comparing((BaseIndexPinyinBean b) -> "#".equals(b.getBaseIndexTag()))
                .thenComparing(BaseIndexPinyinBean::getBaseIndexPinyin));
        buildIndexes();
        return this;
    }

    private void buildIndexes() {
        mIndexes.clear();
        for (char c : ALL.toCharArray()) {
            String letter = String.valueOf(c);
            boolean used = false;
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                used |= letter.equals(bean.getBaseIndexTag());
            }
            if (used || !mNeedRealIndex) {
                mIndexes.add(letter);
            }
        }
        invalidate();
    }

    private float rowHeight() {
        return mIndexes.isEmpty() ? 1 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexes.size(); i++) {
            float baseline = getPaddingTop() + row * i + (row - metrics.bottom - metrics.top) / 2;
            canvas.drawText(mIndexes.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mPressedShowTextView != null) {
                mPressedShowTextView.setVisibility(GONE);
            }
            return true;
        }
        if (mIndexes.isEmpty()) {
            return true;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / rowHeight());
        String letter = mIndexes.get(Math.max(0, Math.min(mIndexes.size() - 1, index)));
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        for (int i = 0; mLayoutManager != null && i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
        return true;
    }
}
