/*
 * Butter Knife binder for MatrixDetailsActivity. The constructor looks up each view by id under
 * the given root and assigns it to the matching activity field, and unbind clears those fields.
 * The one-argument constructor uses the window's decor view as the root, so the layout must
 * already be set when it runs.
 */
package com.briravio.lxApp.ui.matrix.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MatrixDetailsActivity_ViewBinding implements Unbinder {
  private MatrixDetailsActivity target;

  @UiThread
  public MatrixDetailsActivity_ViewBinding(MatrixDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatrixDetailsActivity_ViewBinding(MatrixDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.nCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'nCivAvatar'", CircleImageView.class);
    target.mTvArticleNo = Utils.findRequiredViewAsType(source, R.id.tv_article_no, "field 'mTvArticleNo'", TextView.class);
    target.mTvFansNo = Utils.findRequiredViewAsType(source, R.id.tv_fans_no, "field 'mTvFansNo'", TextView.class);
    target.mTvPraiseNo = Utils.findRequiredViewAsType(source, R.id.tv_praise_no, "field 'mTvPraiseNo'", TextView.class);
    target.mLoadBtnFocus = Utils.findRequiredViewAsType(source, R.id.load_btn_focus, "field 'mLoadBtnFocus'", TextView.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'tabIndicator'", MagicIndicator.class);
    target.homePager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'homePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatrixDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the null check on mLoadBtnFocus in refreshViews skip reloads
    // after unbinding.
    target.mTopBar = null;
    target.nCivAvatar = null;
    target.mTvArticleNo = null;
    target.mTvFansNo = null;
    target.mTvPraiseNo = null;
    target.mLoadBtnFocus = null;
    target.tabIndicator = null;
    target.homePager = null;
  }
}
