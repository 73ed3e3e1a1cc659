/*
 * Looks up a NewsWebFragment's refresh layout and video container in an inflated view and assigns
 * them to its fields, then clears those fields on unbind. Unbind works once per binding, because
 * it discards the stored fragment.
 */
package com.briravio.lxApp.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.lxApp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsWebFragment_ViewBinding implements Unbinder {
  private NewsWebFragment target;

  @UiThread
  public NewsWebFragment_ViewBinding(NewsWebFragment target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent or the view has another type.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll'", SmartRefreshLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes any later unbind call throw.
    this.target = null;

    target.ll = null;
    target.frameLayout = null;
  }
}
