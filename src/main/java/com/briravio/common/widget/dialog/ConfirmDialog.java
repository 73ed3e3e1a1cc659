package com.briravio.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.briravio.common.R;

/**
 * A question with two buttons: negativeButton carries the action (its text is set with
 * {@link #setTxt}), positiveButton cancels. Callers set the buttons' listeners through
 * findViewById.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
    }

    /** Sets the question and the text of the action button. */
    public void setTxt(String message, String actionText) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        ((TextView) findViewById(R.id.negativeButton)).setText(actionText);
    }
}
