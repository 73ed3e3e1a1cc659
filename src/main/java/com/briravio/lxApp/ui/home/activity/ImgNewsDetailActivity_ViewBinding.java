/*
 * Wires ImgNewsDetailActivity's five view fields to views found by id under the window's decor
 * view, or under a given root, and clears them on unbind. Each required lookup throws if its id is
 * missing, naming the field. unbind nulls target before clearing the fields, so a second call
 * throws IllegalStateException.
 */
package com.briravio.lxApp.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.lxApp.R;

public class ImgNewsDetailActivity_ViewBinding implements Unbinder {
  private ImgNewsDetailActivity target;

  @UiThread
  public ImgNewsDetailActivity_ViewBinding(ImgNewsDetailActivity target) {
    // The decor view is used as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgNewsDetailActivity_ViewBinding(ImgNewsDetailActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_imgs, "field 'viewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvInditor = Utils.findRequiredViewAsType(source, R.id.tv_inditor, "field 'tvInditor'", TextView.class);
    target.tvImgContent = Utils.findRequiredViewAsType(source, R.id.tv_img_content, "field 'tvImgContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail instead of running twice.
    this.target = null;

    target.viewPager = null;
    target.ivBack = null;
    target.llBottom = null;
    target.tvInditor = null;
    target.tvImgContent = null;
  }
}
