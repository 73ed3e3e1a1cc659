/*
 * Binds FindPWDActivity's view fields by id and clears them again. The one-argument constructor
 * searches the activity's decor view. Each lookup finds a view by id and casts it to the field's
 * type, using the quoted field name in the error if the view is absent or of the wrong type.
 * unbind nulls every field and can succeed only once.
 */
package com.briravio.lxApp.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;

public class FindPWDActivity_ViewBinding implements Unbinder {
  private FindPWDActivity target;

  @UiThread
  public FindPWDActivity_ViewBinding(FindPWDActivity target) {
    // Uses the whole window's decor view as the search root, so any view in the activity layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPWDActivity_ViewBinding(FindPWDActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", CleanableEditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", CleanableEditText.class);
    target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etSurePwd'", CleanableEditText.class);
    target.tvCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_captcha, "field 'tvCaptcha'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPWDActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etPhone = null;
    target.etCaptcha = null;
    target.etNewPwd = null;
    target.etSurePwd = null;
    target.tvCaptcha = null;
    target.tvSure = null;
  }
}
