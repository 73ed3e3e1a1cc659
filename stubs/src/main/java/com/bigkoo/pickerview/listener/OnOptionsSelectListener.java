/* Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (not served by any registry). */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the picked index of each option level (0 for a level not shown). */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
