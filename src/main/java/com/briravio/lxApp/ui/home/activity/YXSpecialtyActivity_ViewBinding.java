/*
 * Binds the title bar, the outer LinearLayout and the gallery ViewPager of YXSpecialtyActivity to
 * its fields by id, and releases those references on unbind.
 */
package com.briravio.lxApp.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

public class YXSpecialtyActivity_ViewBinding implements Unbinder {
  private YXSpecialtyActivity target;

  @UiThread
  public YXSpecialtyActivity_ViewBinding(YXSpecialtyActivity target) {
    // Resolves views from the window's decor view, so this needs the activity's layout to be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YXSpecialtyActivity_ViewBinding(YXSpecialtyActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    // Each lookup throws if its id is missing or the view has a different type, so a layout
    // without these three ids fails at bind time rather than later.
    target.llOuter = Utils.findRequiredViewAsType(source, R.id.ll_outer, "field 'llOuter'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_gallery, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YXSpecialtyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.llOuter = null;
    target.viewPager = null;
  }
}
