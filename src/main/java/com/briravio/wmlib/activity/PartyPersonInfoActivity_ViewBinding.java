/*
 * Looks up the views of PartyPersonInfoActivity by id, assigns them to its fields, and clears them
 * again on unbind. The one-argument constructor searches from the window's decor view. Each lookup
 * uses Utils.findRequiredViewAsType, which fails with the given field description if the view is
 * absent or of the wrong type. Only one unbind succeeds.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.briravio.wmlib.R;

public class PartyPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private PartyPersonInfoActivity target;

  @UiThread
  public PartyPersonInfoActivity_ViewBinding(PartyPersonInfoActivity target) {
    // The search root is the decor view, so the content view has to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyPersonInfoActivity_ViewBinding(PartyPersonInfoActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when a view with this id is missing or is
    // not the expected type.
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head_userInfo, "field 'civ_head'", RCImageView.class);
    target.rl_civ_head = Utils.findRequiredViewAsType(source, R.id.rl_civhead_userInfo, "field 'rl_civ_head'", RelativeLayout.class);
    target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname_userInfo, "field 'rl_nickname'", LinearLayout.class);
    target.rl_username = Utils.findRequiredViewAsType(source, R.id.ll_username_userInfo, "field 'rl_username'", LinearLayout.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex_userInfo, "field 'rl_sex'", RelativeLayout.class);
    target.tvLogut = Utils.findRequiredViewAsType(source, R.id.tv_logut, "field 'tvLogut'", TextView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nickname_userInfo, "field 'tv_nick'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_username_userInfo, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex_userInfo, "field 'tv_sex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyPersonInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binder as used before the activity's view fields are
    // reset.
    this.target = null;

    // After this point the activity's fields no longer refer to the bound views, so code using
    // them after unbind sees null.
    target.civ_head = null;
    target.rl_civ_head = null;
    target.rl_nickname = null;
    target.rl_username = null;
    target.rl_sex = null;
    target.tvLogut = null;
    target.tv_nick = null;
    target.tv_name = null;
    target.tv_sex = null;
  }
}
