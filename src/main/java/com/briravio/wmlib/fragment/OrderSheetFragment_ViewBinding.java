/*
 * Connects OrderSheetFragment's annotated view fields to the views in a given root view and later
 * clears them. The constructor resolves each field by id and type. Calling unbind sets the fields
 * back to null, and it may be called only once per binding.
 */
package com.briravio.wmlib.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.wmlib.R;

public class OrderSheetFragment_ViewBinding implements Unbinder {
  private OrderSheetFragment target;

  /**
   * Each lookup uses Butter Knife's required-view helper, which throws if the id is absent or the
   * view has a different type. The quoted field name appears in that error message.
   */
  @UiThread
  public OrderSheetFragment_ViewBinding(OrderSheetFragment target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etZhendi = Utils.findRequiredViewAsType(source, R.id.et_zhendi, "field 'etZhendi'", EditText.class);
    target.etActivity = Utils.findRequiredViewAsType(source, R.id.et_activity_type, "field 'etActivity'", EditText.class);
    target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'etSuggestion'", EditText.class);
    target.etLiuYan = Utils.findRequiredViewAsType(source, R.id.et_liuyan, "field 'etLiuYan'", EditText.class);
    target.tvSumit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSumit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSheetFragment target = this.target;
    // A second unbind throws rather than silently nulling fields of a fragment that is no longer
    // tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a second call hits the check above.
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etUnit = null;
    target.etZhendi = null;
    target.etActivity = null;
    target.etSuggestion = null;
    target.etLiuYan = null;
    target.tvSumit = null;
  }
}
