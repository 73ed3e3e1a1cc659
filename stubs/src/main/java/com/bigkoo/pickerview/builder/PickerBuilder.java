/* Part of the stand-in for com.bigkoo.pickerview (not served by any registry). */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Look settings shared by the option and time picker builders.
 *
 * @param <B> the concrete builder, returned by the chained setters
 */
public abstract class PickerBuilder<B extends PickerBuilder<B>> {

    protected final PickerOptions mOptions;

    protected PickerBuilder(Context context) {
        mOptions = new PickerOptions(context);
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String titleText) {
        mOptions.titleText = titleText;
        return self();
    }

    /** Size in sp of the options' text. */
    public B setContentTextSize(int textSizeSp) {
        mOptions.textSizeContent = textSizeSp;
        return self();
    }

    /** Colour of the lines between the columns. */
    public B setDividerColor(int color) {
        mOptions.dividerColor = color;
        return self();
    }

    public B setBgColor(int color) {
        mOptions.bgColor = color;
        return self();
    }

    public B setTitleColor(int color) {
        mOptions.titleColor = color;
        return self();
    }

    public B setCancelColor(int color) {
        mOptions.cancelColor = color;
        return self();
    }

    public B setSubmitColor(int color) {
        mOptions.submitColor = color;
        return self();
    }

    public B setTextColorCenter(int color) {
        mOptions.textColorCenter = color;
        return self();
    }

    /** Colour of the screen around the picker. */
    public B setOutSideColor(int color) {
        mOptions.outSideColor = color;
        return self();
    }

    /** Same as setOutSideColor. */
    public B setBackgroundId(int color) {
        return setOutSideColor(color);
    }
}
