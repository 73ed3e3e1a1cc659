/* Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder (not served by any registry). */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Builds a picker of up to three linked option levels. */
public class OptionsPickerBuilder extends PickerBuilder<OptionsPickerBuilder> {

    private final OnOptionsSelectListener mListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context);
        mListener = listener;
    }

    /** Whether a lower level goes back to its first option when a higher level changes. */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        mOptions.restoreItem = restoreItem;
        return this;
    }

    /** Labels always sit beside their column here; kept for the callers. */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /** Text after each of the three columns. */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        mOptions.labels = new String[] {label1, label2, label3};
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mOptions, mListener);
    }
}
