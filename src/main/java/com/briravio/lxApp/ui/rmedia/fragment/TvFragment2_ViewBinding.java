/*
 * Connects TvFragment2's seven annotated view fields to views found by id in its layout, and
 * clears them again. The constructor fills every field from the source view. unbind nulls them and
 * drops the target, so a second unbind throws.
 */
package com.briravio.lxApp.ui.rmedia.fragment;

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

public class TvFragment2_ViewBinding implements Unbinder {
  private TvFragment2 target;

  @UiThread
  public TvFragment2_ViewBinding(TvFragment2 target, View source) {
    this.target = target;

    target.vedioPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'vedioPlayer'", MyJzvd.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.fl_gb = Utils.findRequiredViewAsType(source, R.id.fl_gb, "field 'fl_gb'", FrameLayout.class);
    target.rlCD = Utils.findRequiredViewAsType(source, R.id.rl_cd, "field 'rlCD'", RelativeLayout.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.myRealMapView, "field 'barChartView'", BarChartView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvFragment2 target = this.target;
    // The target reference is cleared before the fields, so any later unbind fails at once instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vedioPlayer = null;
    target.ivCover = null;
    target.fl_gb = null;
    target.rlCD = null;
    target.ivPoint = null;
    target.barChartView = null;
    target.rvData = null;
  }
}
