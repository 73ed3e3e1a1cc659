/*
 * Binds ten views of UploadPaiKeActivity, found by id in a root view, into that activity's fields,
 * and sets those fields back to null on unbind. The constructor must run after the activity's
 * layout exists, and unbind may run only once.
 */
package com.briravio.lxApp.ui.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

public class UploadPaiKeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private UploadPaiKeActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public UploadPaiKeActivity_ViewBinding(UploadPaiKeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPaiKeActivity_ViewBinding(UploadPaiKeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from source or
    // the view is of another type, so a layout change that drops one of these ids fails here at
    // bind time.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolBar'", TopBar.class);
    target.etPaiKe = Utils.findRequiredViewAsType(source, R.id.et_paike, "field 'etPaiKe'", EditText.class);
    target.gvSelectedImg = Utils.findRequiredViewAsType(source, R.id.gv_selected_img, "field 'gvSelectedImg'", GridView.class);
    target.llVedioArea = Utils.findRequiredViewAsType(source, R.id.ll_video_selected, "field 'llVedioArea'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_selected, "field 'videoView'", VideoView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_upload_type, "field 'llType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_upload_type, "field 'tvType'", TextView.class);
    target.gvTopic = Utils.findRequiredViewAsType(source, R.id.gv_topic, "field 'gvTopic'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPaiKeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of the old layout.
    target.toolBar = null;
    target.etPaiKe = null;
    target.gvSelectedImg = null;
    target.llVedioArea = null;
    target.videoView = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.llType = null;
    target.tvType = null;
    target.gvTopic = null;
  }
}
