/*
 * ButterKnife binding for PartyNewsDetailActivity: it looks up eight required views under a root,
 * writes them into the activity's fields, and unbind clears them. Six are cast to their layout
 * classes, while bottom and noNet are bound as plain View.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.wmlib.R;

public class PartyNewsDetailActivity_ViewBinding implements Unbinder {
  private PartyNewsDetailActivity target;

  @UiThread
  public PartyNewsDetailActivity_ViewBinding(PartyNewsDetailActivity target) {
    // Binds against the decor view, which contains the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyNewsDetailActivity_ViewBinding(PartyNewsDetailActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment_edit, "field 'llComment'", LinearLayout.class);
    target.llViewComment = Utils.findRequiredViewAsType(source, R.id.ll_comment_bottom, "field 'llViewComment'", RelativeLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    // findRequiredView skips the type cast, so any view class at view_bottom is accepted, but it
    // still throws if the id is missing.
    target.bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'bottom'");
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    // Bound the same uncast way as bottom, so only the presence of view_no_network is checked.
    target.noNet = Utils.findRequiredView(source, R.id.view_no_network, "field 'noNet'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Single-use: target is cleared first so a second unbind throws, and then each field is nulled
    // to drop the activity's references to its views.
    PartyNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.llComment = null;
    target.llViewComment = null;
    target.tvCommentNum = null;
    target.bottom = null;
    target.llScore = null;
    target.noNet = null;
    target.frameLayout = null;
  }
}
