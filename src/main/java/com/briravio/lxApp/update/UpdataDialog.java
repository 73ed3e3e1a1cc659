package com.briravio.lxApp.update;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.briravio.lxApp.R;

/**
 * The new-version dialog: what the version brings, the update button, a progress bar for the
 * download and a close button.
 */
public class UpdataDialog extends Dialog {

    public UpdataDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.iv_update_close).setOnClickListener(v -> dismiss());
    }

    /** Shows the version's description. */
    public void SetContent(String content) {
        ((TextView) findViewById(R.id.tv_update_content)).setText(content);
    }
}
