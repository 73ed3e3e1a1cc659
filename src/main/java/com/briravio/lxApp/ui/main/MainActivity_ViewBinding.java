/*
 * Connects each view field of MainActivity to the view with the matching id, and clears them all
 * again on unbind. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one searches any given root. Each lookup throws an exception naming the field
 * when the id is missing or the view has another type. unbind works only once: it clears target
 * first, so a second call throws IllegalStateException.
 */
package com.briravio.lxApp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so a missing view throws at once and leaves all later fields
    // unset.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRl01 = Utils.findRequiredViewAsType(source, R.id.rl_tab01, "field 'mRl01'", RelativeLayout.class);
    target.mRl02 = Utils.findRequiredViewAsType(source, R.id.rl_tab02, "field 'mRl02'", RelativeLayout.class);
    target.mRl03 = Utils.findRequiredViewAsType(source, R.id.rl_tab03, "field 'mRl03'", RelativeLayout.class);
    target.mRl04 = Utils.findRequiredViewAsType(source, R.id.rl_tab04, "field 'mRl04'", RelativeLayout.class);
    target.mRl05 = Utils.findRequiredViewAsType(source, R.id.rl_tab05, "field 'mRl05'", RelativeLayout.class);
    target.iv_01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv_01'", ImageView.class);
    target.iv_02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv_02'", ImageView.class);
    target.iv_03 = Utils.findRequiredViewAsType(source, R.id.iv_03, "field 'iv_03'", ImageView.class);
    target.iv_04 = Utils.findRequiredViewAsType(source, R.id.iv_04, "field 'iv_04'", ImageView.class);
    target.iv_05 = Utils.findRequiredViewAsType(source, R.id.iv_05, "field 'iv_05'", ImageView.class);
    target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_01, "field 'tv_tab1'", TextView.class);
    target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_02, "field 'tv_tab2'", TextView.class);
    target.tv_tab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_03, "field 'tv_tab3'", TextView.class);
    target.tv_tab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab_04, "field 'tv_tab4'", TextView.class);
    target.tv_tab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab_05, "field 'tv_tab5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before any field, so an exception here leaves the fields
    // untouched.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.topBar = null;
    target.mViewPager = null;
    target.mRl01 = null;
    target.mRl02 = null;
    target.mRl03 = null;
    target.mRl04 = null;
    target.mRl05 = null;
    target.iv_01 = null;
    target.iv_02 = null;
    target.iv_03 = null;
    target.iv_04 = null;
    target.iv_05 = null;
    target.tv_tab1 = null;
    target.tv_tab2 = null;
    target.tv_tab3 = null;
    target.tv_tab4 = null;
    target.tv_tab5 = null;
  }
}
