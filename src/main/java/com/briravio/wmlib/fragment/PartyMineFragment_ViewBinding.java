/*
 * Connects PartyMineFragment's annotated view fields to the views of its inflated layout, and
 * clears them again. The constructor looks up every id in the source view, requiring each to exist
 * and to have the field's type. unbind sets every field and its own target to null, so the binding
 * can be cleared once only. It keeps the binding object pattern of the ButterKnife library, whose
 * Utils and Unbinder it uses.
 */
package com.briravio.wmlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.briravio.wmlib.R;

public class PartyMineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private PartyMineFragment target;

  @UiThread
  public PartyMineFragment_ViewBinding(PartyMineFragment target, View source) {
    this.target = target;

    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivShare'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RCImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvLeavePoints = Utils.findRequiredViewAsType(source, R.id.tv_leave_points, "field 'tvLeavePoints'", TextView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.llPoints = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'llPoints'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    target.llEtPwd = Utils.findRequiredViewAsType(source, R.id.ll_et_pwd, "field 'llEtPwd'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.llViewRecord = Utils.findRequiredViewAsType(source, R.id.ll_view_record, "field 'llViewRecord'", LinearLayout.class);
    target.tvToRegister = Utils.findRequiredViewAsType(source, R.id.tv_to_register, "field 'tvToRegister'", TextView.class);
    target.tvMinePoints = Utils.findRequiredViewAsType(source, R.id.tv_mine_points, "field 'tvMinePoints'", TextView.class);
    target.rlToView = Utils.findRequiredViewAsType(source, R.id.rl_to_view, "field 'rlToView'", RelativeLayout.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_activity_notice, "field 'llNotice'", LinearLayout.class);
    target.llManageAddress = Utils.findRequiredViewAsType(source, R.id.ll_manage_address, "field 'llManageAddress'", LinearLayout.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException; this.target is
   * cleared before the fields so that later calls fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    PartyMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields null, the fragment no longer holds the destroyed view tree; checks such as
    // the null test in PartyMineFragment.resetSign depend on this.
    target.ivShare = null;
    target.ivHead = null;
    target.tvUserName = null;
    target.tvLeavePoints = null;
    target.ivSign = null;
    target.llUser = null;
    target.llPoints = null;
    target.icon = null;
    target.llAboutUs = null;
    target.llEtPwd = null;
    target.llSetting = null;
    target.llViewRecord = null;
    target.tvToRegister = null;
    target.tvMinePoints = null;
    target.rlToView = null;
    target.llVersion = null;
    target.tvVersion = null;
    target.llNotice = null;
    target.llManageAddress = null;
  }
}
