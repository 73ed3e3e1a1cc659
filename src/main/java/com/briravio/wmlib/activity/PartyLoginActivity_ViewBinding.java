/*
 * ButterKnife binding for PartyLoginActivity: the constructor copies six required views from a
 * root into the activity's fields, and unbind sets them back to null.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.wmlib.R;

public class PartyLoginActivity_ViewBinding implements Unbinder {
  private PartyLoginActivity target;

  @UiThread
  public PartyLoginActivity_ViewBinding(PartyLoginActivity target) {
    // Uses the window decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyLoginActivity_ViewBinding(PartyLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // string names the field in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone_login, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd_login, "field 'etPwd'", EditText.class);
    target.ivLogin = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    target.tvToRegister = Utils.findRequiredViewAsType(source, R.id.tv_register_login, "field 'tvToRegister'", TextView.class);
    target.tvToFindPWD = Utils.findRequiredViewAsType(source, R.id.tv_forgotpwd_login, "field 'tvToFindPWD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing the fields makes unbind one-shot, so a repeat call throws
    // rather than clearing twice.
    PartyLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPhone = null;
    target.etPwd = null;
    target.ivLogin = null;
    target.tvToRegister = null;
    target.tvToFindPWD = null;
  }
}
