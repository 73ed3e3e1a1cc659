/*
 * Butter Knife binding for BaoLiaoListActivity: the constructor finds the top bar and the content
 * frame by id and assigns them to the activity's fields, and unbind clears them again.
 */
package com.briravio.lxApp.ui.community.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

public class BaoLiaoListActivity_ViewBinding implements Unbinder {
  private BaoLiaoListActivity target;

  @UiThread
  public BaoLiaoListActivity_ViewBinding(BaoLiaoListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoLiaoListActivity_ViewBinding(BaoLiaoListActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw with a message naming this
    // field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolBar'", TopBar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoLiaoListActivity target = this.target;
    // The target is nulled below, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.frameLayout = null;
  }
}
