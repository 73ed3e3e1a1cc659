package com.briravio.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.common.R;

/**
 * A dialog with a title, an input field, and two buttons (cancel left, confirm
 * right). The setters return the dialog so they can be chained before show(). A button without a
 * listener closes the dialog.
 */
public class NormalDialog extends Dialog {

    /** Title at the left. */
    public static final int STYLE_ONE = 0;
    /** Title in the middle. */
    public static final int STYLE_TWO = 1;

    private final TextView mTitle;
    private final EditText mEdit;

    public NormalDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_normal);
        mTitle = findViewById(R.id.tv_title);
        mEdit = findViewById(R.id.et_content);
        setOnBtnClickL(null, null);
    }

    public NormalDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    /** STYLE_ONE or STYLE_TWO. */
    public NormalDialog style(int style) {
        mTitle.setGravity(style == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /** 1 shows the input field, 0 hides it. */
    public NormalDialog setEditText(int mode) {
        mEdit.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        return this;
    }

    /** The hint of the input field. */
    public NormalDialog setEditTextHitText(String hint) {
        mEdit.setHint(hint);
        return this;
    }

    /** The text typed in the input field. */
    public String getContentTest() {
        return mEdit.getText().toString();
    }

    /** Listeners of the left (cancel) and right (confirm) buttons. */
    public void setOnBtnClickL(final OnBtnClickL left, final OnBtnClickL right) {
        setButton(R.id.btn_left, left);
        setButton(R.id.btn_right, right);
    }

    private void setButton(int id, final OnBtnClickL listener) {
        findViewById(id).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBtnClick();
            } else {
                dismiss();
            }
        });
    }
}
