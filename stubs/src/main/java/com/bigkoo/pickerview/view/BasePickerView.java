/* Part of the stand-in for com.bigkoo.pickerview (not served by any registry). */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * A dialog with cancel, title and confirm along the top and a row of wheel columns below;
 * confirm reports the picked values through {@link #onSubmit}.
 */
public abstract class BasePickerView {

    protected final PickerOptions mOptions;
    private final LinearLayout mColumns;
    private final Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);
        LinearLayout bar = new LinearLayout(options.context);
        TextView cancel = barText("取消", options.cancelColor);
        TextView title = barText(options.titleText, options.titleColor);
        TextView submit = barText("确定", options.submitColor);
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);
        mColumns = new LinearLayout(options.context);
        mColumns.setGravity(Gravity.CENTER);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(options.dividerColor);
        divider.setSize(1, 1);
        mColumns.setDividerDrawable(divider);
        mColumns.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        root.addView(mColumns);

        // The picker always lives in a platform Dialog in this stub, sitting at the bottom unless
        // isDialog is set, and the dim takes only the alpha of outSideColor; the library's picker,
        // when not a dialog, is added over the activity's own view tree instead.
        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            window.setDimAmount(Color.alpha(options.outSideColor) / 255f);
        }
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(mOptions.context);
        int padding = dp(12);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return (int) (value * mOptions.context.getResources().getDisplayMetrics().density);
    }

    /** Adds a wheel column, followed by its label when there is one. */
    protected NumberPicker addColumn(String label) {
        LinearLayout column = new LinearLayout(mOptions.context);
        column.setGravity(Gravity.CENTER);
        // Columns are platform NumberPicker wheels here, unlike the library, which draws its own
        // WheelView, so its wheel styling and scroll behaviour are not reproduced.
        NumberPicker wheel = new NumberPicker(mOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setTextColor(mOptions.textColorCenter);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent,
                mOptions.context.getResources().getDisplayMetrics()));
        column.addView(wheel);
        if (label != null && !label.isEmpty()) {
            TextView text = new TextView(mOptions.context);
            text.setText(label);
            text.setTextColor(mOptions.textColorCenter);
            column.addView(text);
        }
        mColumns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows these texts in the wheel, keeping its place unless restoreItem says start over. */
    protected void fill(NumberPicker wheel, List<String> texts) {
        int keep = mOptions.restoreItem ? 0 : wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.size() - 1));
        wheel.setDisplayedValues(texts.isEmpty() ? new String[] {""} : texts.toArray(new String[0]));
        wheel.setValue(Math.min(keep, wheel.getMaxValue()));
        ((View) wheel.getParent()).setVisibility(texts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Reports the picked values; v is the confirm button. */
    protected abstract void onSubmit(View v);

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
