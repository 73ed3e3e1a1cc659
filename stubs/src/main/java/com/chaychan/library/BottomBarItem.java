/*
 * Stand-in for com.chaychan.library.BottomBarItem (not served by any registry): one tab of a
 * BottomBarLayout, a centred text with its icon above (android:text, android:drawableTop); its
 * selected state picks the selected colours and drawables of state lists.
 */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A bottom tab: icon over text, shown selected while its page is current. */
public class BottomBarItem extends TextView {

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
