/*
 * Binds the eight view fields of CommunityFragment (the top bar, three tab rows, three tab labels
 * and the content FrameLayout) to their ids in the source view, and unbind clears them. After
 * unbind the fragment holds no references to those views.
 */
package com.briravio.lxApp.ui.community.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TextViewDrawable;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

public class CommunityFragment_ViewBinding implements Unbinder {
    private CommunityFragment target;

    @UiThread
    public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing from the source view or if the view has another
        // type. The quoted text names the field in that error, so a layout that lacks any of the
        // eight views fails here, at bind time.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.rlDisclose = Utils.findRequiredViewAsType(source, R.id.rl_disclose, "field 'rlDisclose'", RelativeLayout.class);
        target.rlSmallVideo = Utils.findRequiredViewAsType(source, R.id.rl_small_video, "field 'rlSmallVideo'", RelativeLayout.class);
        target.rlDy = Utils.findRequiredViewAsType(source, R.id.rl_dy, "field 'rlDy'", RelativeLayout.class);
        target.tvTab01 = Utils.findRequiredViewAsType(source, R.id.tv_tab_01, "field 'tvTab01'", TextViewDrawable.class);
        target.tvTab02 = Utils.findRequiredViewAsType(source, R.id.tv_tab_02, "field 'tvTab02'", TextViewDrawable.class);
        target.tvTab03 = Utils.findRequiredViewAsType(source, R.id.tv_tab_03, "field 'tvTab03'", TextViewDrawable.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityFragment target = this.target;
        // Unbind works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference to the fragment first, then nulls every field that the
        // constructor set.
        this.target = null;
        target.mTopBar = null;
        target.rlDisclose = null;
        target.rlSmallVideo = null;
        target.rlDy = null;
        target.tvTab01 = null;
        target.tvTab02 = null;
        target.tvTab03 = null;
        target.flContent = null;
    }
}
