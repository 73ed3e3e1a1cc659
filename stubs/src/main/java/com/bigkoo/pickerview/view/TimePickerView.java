/*
 * Stand-in for com.bigkoo.pickerview.view.TimePickerView (not served by any registry): one wheel
 * per date field asked for, limited to the given range.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Date/time picker: year, month, day, hour, minute and second wheels as its type says. */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mDate;

    public TimePickerView(PickerOptions options, OnTimeSelectListener listener) {
        super(options);
        mListener = listener;
        mStart = options.startDate != null ? options.startDate : new Calendar.Builder().setDate(1900, 0, 1).build();
        mEnd = options.endDate != null ? options.endDate : new Calendar.Builder().setDate(2100, 11, 31).build();
        mDate = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        // Month, day and time wheels always span their full ranges here. The library narrows them
        // in the first and last years of the range, while this stub only clamps the finished date
        // in picked.
        int[][] ranges = {{mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                mWheels[i] = addColumn(i < options.labels.length ? options.labels[i] : null);
                mWheels[i].setMinValue(ranges[i][0]);
                mWheels[i].setMaxValue(ranges[i][1]);
                mWheels[i].setValue(mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
            }
        }
        updateDays();
    }

    /** The picked date, limited to the range. */
    private Calendar picked() {
        Calendar date = (Calendar) mDate.clone();
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null && i != 2) {
                date.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = mWheels[2] != null ? mWheels[2].getValue() : mDate.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return date.before(mStart) ? (Calendar) mStart.clone() : date.after(mEnd) ? (Calendar) mEnd.clone() : date;
    }

    /** Fits the day wheel to the picked month. */
    private void updateDays() {
        if (mWheels[2] != null) {
            int day = mWheels[2].getValue();
            mWheels[2].setValue(1);
            mWheels[2].setMaxValue(picked().getActualMaximum(Calendar.DAY_OF_MONTH));
            mWheels[2].setValue(day);
        }
    }

    @Override
    protected void onSubmit(View v) {
        mListener.onTimeSelect(picked().getTime(), v);
    }
}
