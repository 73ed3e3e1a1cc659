/*
 * Connects PartyUpdatePwdActivity's three text fields and confirm button to views looked up by id,
 * and clears them on unbind. The one-argument constructor searches the whole window from its decor
 * view. unbind nulls the fields and sets target to null first, so a second call throws
 * IllegalStateException.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.wmlib.R;

public class PartyUpdatePwdActivity_ViewBinding implements Unbinder {
  private PartyUpdatePwdActivity target;

  @UiThread
  public PartyUpdatePwdActivity_ViewBinding(PartyUpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyUpdatePwdActivity_ViewBinding(PartyUpdatePwdActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, naming the field
    // in the message.
    target.ed_1 = Utils.findRequiredViewAsType(source, R.id.ed_pwd_phone, "field 'ed_1'", EditText.class);
    target.ed_2 = Utils.findRequiredViewAsType(source, R.id.ed_pwd_new1, "field 'ed_2'", EditText.class);
    target.ed_3 = Utils.findRequiredViewAsType(source, R.id.ed_pwd_new2, "field 'ed_3'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm_modify, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyUpdatePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_1 = null;
    target.ed_2 = null;
    target.ed_3 = null;
    target.tv_confirm = null;
  }
}
