/*
 * Binds RmediaFragment's three annotated view fields from the inflated layout, and clears them
 * again on unbind. The constructor looks up each id in source and casts the view to the field's
 * type, failing with the quoted field name if the view is missing or of another type. unbind sets
 * the fields and the stored target to null, so a second call throws.
 */
package com.briravio.lxApp.ui.rmedia;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RmediaFragment_ViewBinding implements Unbinder {
  private RmediaFragment target;

  @UiThread
  public RmediaFragment_ViewBinding(RmediaFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'tabIndicator'", MagicIndicator.class);
    target.homePager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'homePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RmediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.tabIndicator = null;
    target.homePager = null;
  }
}
