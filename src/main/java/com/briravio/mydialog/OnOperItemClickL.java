package com.briravio.mydialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on an item of an action sheet; position is the item's index in the given items.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
