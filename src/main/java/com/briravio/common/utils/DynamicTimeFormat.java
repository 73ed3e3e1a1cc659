package com.briravio.common.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The "last updated" time of the pull-to-refresh header: HH:mm today, MM-dd HH:mm this year,
 * yyyy-MM-dd HH:mm before, put into the given pattern at %s (for example "更新于 %s").
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String mPattern;

    public DynamicTimeFormat(String pattern) {
        super("HH:mm", Locale.CHINA);
        mPattern = pattern;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        } else {
            time = super.format(date, new StringBuffer(), pos).toString();
        }
        return toAppendTo.append(String.format(mPattern, time));
    }
}
