/*
 * Sets a new password for the phone number passed in the Phone_num extra. The submit button
 * validates the two password fields. requestforgot sends them through ResetPwdPresenter, which
 * answers via resetPwdSuccess or resetPwdFail. On success, the phone number and new password are
 * saved in SPutil under Config.LOGIN_PHONE and Config.LOGIN_PWD, and the screen closes.
 */
package com.briravio.wmlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.IResetPwdView;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.presenter.ResetPwdPresenter;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.SPutil;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends BaseActivity<ResetPwdPresenter> implements IResetPwdView {
    @BindView(R2.id.ed_pwd1_forgot2)
    EditText ed_code1;
    @BindView(R2.id.ed_pwd2_forgot2)
    EditText ed_code2;
    @BindView(R2.id.submit_forgot2)
    TextView tv_next_forgot2;

    /**
     * Set once in initView and reused both for the request and for saving after success.
     */
    private String Phone_num;

    @Override
    protected ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.party_activity_reset_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        // Phone_num stays null when the activity starts without extras, and the request then
        // carries a null mobile value.
        if (getIntent().getExtras() != null) {
            Phone_num = getIntent().getStringExtra("Phone_num");
        }
        setTitleTxt("重设密码");
        tv_next_forgot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(ed_code1.getText().toString().trim())) {
                    ToastUtils.showToast("请输入新密码");
                    return;
                }
                // Length is measured after trimming, so 'abc12' (5) is rejected and '  abcdef '
                // (6) passes. Anything of 21 or more characters is also rejected.
                if (ed_code1.getText().toString().trim().length() < 6 || ed_code1.getText().toString().trim().length() > 20) {
                    ToastUtils.showToast("设置的密码不符合要求，请设置6-20位");
                    return;
                }
                // TextUtils.equals compares the two trimmed texts.
                if (!TextUtils.equals(ed_code1.getText().toString().trim(), ed_code2.getText().toString().trim())) {
                    ToastUtils.showToast("两次输入新密码不一致");
                    return;
                }
                requestforgot();
            }
        });
    }

    private void requestforgot() {
        showLoadingDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("c", "login");
        map.put("f", "getpass");
        map.put("mobile", Phone_num);
        map.put("newpass", ed_code1.getText().toString().trim());
        map.put("chkpass", ed_code2.getText().toString().trim());
        showLoadingDialog("");
        mPresenter.resetPwd(map);
    }

    @Override
    public void resetPwdSuccess(NormalResponse normalResponse) {
        dissMissDialog();
        // The server's content text is shown to the user as the success message.
        ToastUtils.showToast(normalResponse.getContent());
        SPutil.getInstance().setStringValue(Config.LOGIN_PHONE,Phone_num);
        // The saved password is read back from the field, so it is the same trimmed text that was
        // sent as newpass.
        SPutil.getInstance().setStringValue(Config.LOGIN_PWD,ed_code1.getText().toString().trim());
        finish();
    }

    @Override
    public void resetPwdFail() {
        dissMissDialog();
    }
}
