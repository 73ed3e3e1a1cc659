/*
 * Binds the gallery screen's title bar and card list to fields of SpecialtyGalleryActivity by view
 * id, and sets those fields back to null on unbind.
 */
package com.briravio.lxApp.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.view.SpeedRecyclerView;

public class SpecialtyGalleryActivity_ViewBinding implements Unbinder {
  private SpecialtyGalleryActivity target;

  @UiThread
  public SpecialtyGalleryActivity_ViewBinding(SpecialtyGalleryActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialtyGalleryActivity_ViewBinding(SpecialtyGalleryActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.mRvData = Utils.findRequiredViewAsType(source, R.id.srv, "field 'mRvData'", SpeedRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialtyGalleryActivity target = this.target;
    // A second unbind fails fast. The target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.mRvData = null;
  }
}
