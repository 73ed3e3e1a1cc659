/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (not served by any registry): up to
 * three linked wheels, the second listing the options under the first's pick, the third under
 * the second's.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/** Picker of linked options; an option shows its IPickerViewData text, else its toString. */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mListener;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options, OnOptionsSelectListener listener) {
        super(options);
        mListener = listener;
        for (int i = 0; i < 3; i++) {
            mWheels[i] = addColumn(i < options.labels.length ? options.labels[i] : null);
        }
        mWheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> refill(true));
        mWheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> refill(false));
    }

    /** The first level's options, then per option the second's, then per pair the third's. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        fill(mWheels[0], texts(options1));
        refill(true);
    }

    /** Lists the lower levels' options for the current picks. */
    private void refill(boolean second) {
        int first = mWheels[0].getValue();
        if (second) {
            fill(mWheels[1], texts(mOptions2 != null && first < mOptions2.size() ? mOptions2.get(first) : null));
        }
        int middle = mWheels[1].getValue();
        List<List<T>> thirds = mOptions3 != null && first < mOptions3.size() ? mOptions3.get(first) : null;
        fill(mWheels[2], texts(thirds != null && middle < thirds.size() ? thirds.get(middle) : null));
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                        : String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        mListener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), v);
    }
}
