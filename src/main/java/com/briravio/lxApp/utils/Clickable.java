/*
 * Span that sends taps on its text range to a ClickView callback and, when isColor is set, paints
 * that text a fixed red. It never calls the base drawing setup, so no underline or link color is
 * applied.
 */
package com.briravio.lxApp.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

//高亮点击
public class Clickable extends ClickableSpan {

    private ClickView clickView;
    private boolean isColor;

    public Clickable(ClickView clickView, boolean isColor) {
        this.clickView = clickView;
        this.isColor = isColor;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (clickView != null)
            clickView.toClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (isColor) {
            ds.setColor(Color.parseColor("#e50303"));
        }
    }

    public interface ClickView {
        void toClick();
    }
}
