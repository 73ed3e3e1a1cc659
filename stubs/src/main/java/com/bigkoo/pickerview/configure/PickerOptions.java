/* Part of the stand-in for com.bigkoo.pickerview (not served by any registry). */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import java.util.Calendar;

/** Settings gathered by a picker builder and read by the picker it builds. */
public class PickerOptions {

    public final Context context;
    public String titleText = "";
    public int textSizeContent = 18;
    public int dividerColor = 0xFFD5D5D5;
    public int bgColor = Color.WHITE;
    public int titleColor = Color.BLACK;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int outSideColor = 0x80000000;
    public boolean restoreItem;
    public boolean isDialog;
    public String[] labels = new String[6];
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
