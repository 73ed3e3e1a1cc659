/*
 * Connects the web screen's title bar, the SmartRefreshLayout with id ll_content, the progress bar
 * and the FrameLayout with id fl_video to fields of YQWebActivity by id. unbind sets those fields
 * back to null.
 */
package com.briravio.lxApp.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YQWebActivity_ViewBinding implements Unbinder {
  private YQWebActivity target;

  @UiThread
  public YQWebActivity_ViewBinding(YQWebActivity target) {
    // Uses the window's decor view as the search root, which requires the activity's layout to be
    // inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YQWebActivity_ViewBinding(YQWebActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // The field ll receives the SmartRefreshLayout. Each lookup throws if its id is absent from
    // the layout or the view found has another type.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll'", SmartRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.flVedio = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVedio'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YQWebActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.ll = null;
    target.mProgressBar = null;
    target.flVedio = null;
  }
}
