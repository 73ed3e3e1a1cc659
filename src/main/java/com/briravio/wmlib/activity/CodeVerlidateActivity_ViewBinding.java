/*
 * Connects the four view fields of CodeVerlidateActivity to views looked up by ID in a source
 * view, failing if any required view is missing or has the wrong type. unbind clears those fields
 * and the stored target so the activity is no longer referenced.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.wmlib.R;

public class CodeVerlidateActivity_ViewBinding implements Unbinder {

    private CodeVerlidateActivity target;

    @UiThread
    public CodeVerlidateActivity_ViewBinding(CodeVerlidateActivity target) {
        // With no source given, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CodeVerlidateActivity_ViewBinding(CodeVerlidateActivity target, View source) {
        this.target = target;

        target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone_zhuce1, "field 'ed_phone'", EditText.class);
        target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_pwd_zhuce1, "field 'ed_code'", EditText.class);
        target.btn_getCode = Utils.findRequiredViewAsType(source, R.id.btn_getCode_zhuce1, "field 'btn_getCode'", Button.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.submit_zhuce1, "field 'tv_confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CodeVerlidateActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_phone = null;
        target.ed_code = null;
        target.btn_getCode = null;
        target.tv_confirm = null;
    }
}
