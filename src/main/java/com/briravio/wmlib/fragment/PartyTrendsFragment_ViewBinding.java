/*
 * Looks up the two views of PartyTrendsFragment by id when constructed and nulls them on unbind,
 * following the ButterKnife Unbinder pattern.
 */
package com.briravio.wmlib.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.wmlib.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PartyTrendsFragment_ViewBinding implements Unbinder {
    private PartyTrendsFragment target;

    @UiThread
    public PartyTrendsFragment_ViewBinding(PartyTrendsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the layout lacks the id
        // or the view is of another type.
        target.titleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'titleTab'", MagicIndicator.class);
        target.tabPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'tabPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyTrendsFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTab = null;
        target.tabPager = null;
    }
}
