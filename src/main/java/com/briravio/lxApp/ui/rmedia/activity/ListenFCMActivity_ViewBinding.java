/*
 * Looks up nine views by id in a view tree and stores each into the matching field of a
 * ListenFCMActivity, then clears those fields again in unbind. The one-argument constructor
 * searches the activity window's decor view. Unbinding is allowed once; a second call throws.
 */
package com.briravio.lxApp.ui.rmedia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.view.BarChartView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ListenFCMActivity_ViewBinding implements Unbinder {
  private ListenFCMActivity target;

  @UiThread
  public ListenFCMActivity_ViewBinding(ListenFCMActivity target) {
    // Passing the decor view as the search root lets every lookup see the whole window content,
    // including views added through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenFCMActivity_ViewBinding(ListenFCMActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyJzvd.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.myRealMapView, "field 'barChartView'", BarChartView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.rlCD = Utils.findRequiredViewAsType(source, R.id.rl_cd, "field 'rlCD'", RelativeLayout.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live_or_vod, "field 'tvLive'", TextView.class);
    target.lmTable = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'lmTable'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_lanmu, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenFCMActivity target = this.target;
    // The target reference doubles as the bound flag, so it is nulled before the fields are
    // cleared and a repeated unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // released.
    target.topBar = null;
    target.videoPlayer = null;
    target.barChartView = null;
    target.ivPoint = null;
    target.rlCD = null;
    target.ivCenter = null;
    target.tvLive = null;
    target.lmTable = null;
    target.viewPager = null;
  }
}
