/*
 * Assigns each of TVLiveActivity's @BindView fields the view with its ID, looked up under either
 * the window's decor view or a root the caller supplies. unbind clears all of them and allows only
 * one call.
 */
package com.briravio.lxApp.ui.tvLive.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.MyJzvd;
import com.briravio.lxApp.R;
import com.briravio.lxApp.view.BarChartView;

public class TVLiveActivity_ViewBinding implements Unbinder {
  private TVLiveActivity target;

  @UiThread
  public TVLiveActivity_ViewBinding(TVLiveActivity target) {
    // Looking views up under the decor view only works after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVLiveActivity_ViewBinding(TVLiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing or has the wrong type; the quoted field
    // name identifies the field in that error.
    target.vedioPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'vedioPlayer'", MyJzvd.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.fl_gb = Utils.findRequiredViewAsType(source, R.id.fl_gb, "field 'fl_gb'", FrameLayout.class);
    target.rlCD = Utils.findRequiredViewAsType(source, R.id.rl_cd, "field 'rlCD'", RelativeLayout.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.myRealMapView, "field 'barChartView'", BarChartView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVLiveActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.vedioPlayer = null;
    target.ivCover = null;
    target.ivBack = null;
    target.fl_gb = null;
    target.rlCD = null;
    target.ivPoint = null;
    target.barChartView = null;
    target.rvData = null;
  }
}
