/*
 * Binds BLFragment's TopBar field to R.id.top_bar in the given source view through ButterKnife,
 * and unbind clears that field again.
 */
package com.briravio.lxApp.ui.community.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

public class BLFragment_ViewBinding implements Unbinder {
    private BLFragment target;

    @UiThread
    public BLFragment_ViewBinding(BLFragment target, View source) {
        this.target = target;
        // This throws if the id is absent or the view is not a TopBar; the quoted text names the
        // field in that error.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BLFragment target = this.target;
        // A second unbind call fails here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTopBar = null;
    }
}
