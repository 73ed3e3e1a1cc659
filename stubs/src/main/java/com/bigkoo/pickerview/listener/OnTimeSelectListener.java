/* Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (not served by any registry). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the picked date. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
