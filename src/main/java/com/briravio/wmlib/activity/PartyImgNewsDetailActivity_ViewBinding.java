/*
 * ButterKnife binding for PartyImgNewsDetailActivity: it fills the activity's six view fields from
 * a root view and clears them in unbind. Every lookup is required, so a layout missing any of
 * these ids fails at bind time.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.wmlib.R;

public class PartyImgNewsDetailActivity_ViewBinding implements Unbinder {
  private PartyImgNewsDetailActivity target;

  @UiThread
  public PartyImgNewsDetailActivity_ViewBinding(PartyImgNewsDetailActivity target) {
    // The default root is the window decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyImgNewsDetailActivity_ViewBinding(PartyImgNewsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view cannot be cast to the given class.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rootView'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_imgs, "field 'viewPager'", ViewPager.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvImgContent = Utils.findRequiredViewAsType(source, R.id.tv_img_content, "field 'tvImgContent'", TextView.class);
    target.tvInditor = Utils.findRequiredViewAsType(source, R.id.tv_inditor, "field 'tvInditor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling target at the start makes the binding single-use: a second call
    // hits the IllegalStateException.
    PartyImgNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.ivBack = null;
    target.viewPager = null;
    target.llBottom = null;
    target.tvImgContent = null;
    target.tvInditor = null;
  }
}
