/*
 * Keeps the end compound drawable in step with focus and text length, and treats a release inside
 * that drawable's strip as a request to clear. setText("") then fires the text watcher, which
 * hides the button again.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit text with a clear button at its end, shown while it has focus and text; tapping the
 * button empties the field.
 */
public class CleanableEditText extends AppCompatEditText {

    private final Drawable mClear;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The button is sized to the text size in pixels, so a 42px text gives a 42x42 button, and
        // the touch test measures against these bounds.
        mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        mClear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focus changes run the same check, so leaving the field hides the button while the text
        // stays.
        setOnFocusChangeListener((v, hasFocus) -> updateClear());
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = hasFocus() && length() > 0;
        // Only the end slot is replaced, so any start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test covers the end strip. Left to right, x must be at least width minus end
        // padding minus button width: 400 - 16 - 42 = 342. Right to left, the end is on the left,
        // so x up to end padding plus button width counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && (getLayoutDirection() == LAYOUT_DIRECTION_RTL
                        ? event.getX() <= getPaddingEnd() + mClear.getBounds().width()
                        : event.getX() >= getWidth() - getPaddingEnd() - mClear.getBounds().width())) {
            setText("");
            // Returning true here means super.onTouchEvent never sees this release.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
