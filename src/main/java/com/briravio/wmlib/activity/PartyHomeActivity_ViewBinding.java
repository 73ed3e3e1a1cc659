/*
 * ButterKnife binding for PartyHomeActivity: the constructor looks up each annotated view under a
 * root view and stores it in the activity's fields, and unbind clears them again. Every lookup is
 * required, so binding has to happen after the layout has been set.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarLayout;
import com.briravio.common.widget.NoScrollViewPager;
import com.briravio.wmlib.R;

public class PartyHomeActivity_ViewBinding implements Unbinder {
  private PartyHomeActivity target;

  @UiThread
  public PartyHomeActivity_ViewBinding(PartyHomeActivity target) {
    // Binding against the window's decor view searches the whole window content, which holds the
    // layout only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyHomeActivity_ViewBinding(PartyHomeActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is missing or the
    // view is of a different type.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left_title, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.homePager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'homePager'", NoScrollViewPager.class);
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'bottomTab'", BottomBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw instead of running again, and clearing the
    // fields drops the activity's references to its views.
    PartyHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.homePager = null;
    target.bottomTab = null;
  }
}
