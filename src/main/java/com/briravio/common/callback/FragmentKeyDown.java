package com.briravio.common.callback;

import android.view.KeyEvent;

/**
 * A fragment that takes the activity's key presses first.
 */
public interface FragmentKeyDown {

    /** @return true when the fragment handled the key and the activity must not */
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
