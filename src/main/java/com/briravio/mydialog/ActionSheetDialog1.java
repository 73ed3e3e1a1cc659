package com.briravio.mydialog;

import android.content.Context;
import android.view.View;

/**
 * The action sheet of the about screen (save or scan the QR code); it is the same sheet as
 * {@link ActionSheetDialog}.
 */
public class ActionSheetDialog1 extends ActionSheetDialog {

    public ActionSheetDialog1(Context context, String[] items, View animateView) {
        super(context, items, animateView);
    }
}
