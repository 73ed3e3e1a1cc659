/*
 * Phone-and-password login screen. Each time it resumes it refills both fields from SPutil.
 * toLogin checks the phone format and that the password is not empty before calling
 * LoginPresenter.login, and the presenter answers through loginSuccess or loginFail. On success
 * the entered phone and password and the returned UserInfo are written to SPutil and the screen
 * closes; two links open the registration screen and the verification-code screen.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.Iview.ILoginView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.UserInfo;
import com.briravio.wmlib.presenter.LoginPresenter;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.SPutil;
import com.briravio.wmlib.util.SoftKeyboardUtils;

public class PartyLoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_phone_login)
    EditText etPhone;
    @BindView(R.id.ed_pwd_login)
    EditText etPwd;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.tv_register_login)
    TextView tvToRegister;
    @BindView(R.id.tv_forgotpwd_login)
    TextView tvToFindPWD;

    /**
     * Set to the current screen in initView; because it is static, it holds whichever login screen
     * was created last.
     */
    public static PartyLoginActivity mInstance;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_party_login;
    }

    @Override
    protected void initView() {
        super.initView();
        mInstance = this;
        setToolBarVisible(false);
    }

    /**
     * Runs on every resume, not only on creation, so any text typed before leaving the screen is
     * replaced by the saved values when the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String phone = SPutil.getInstance().getStringValue(Config.LOGIN_PHONE);
        String pwd = SPutil.getInstance().getStringValue(Config.LOGIN_PWD);
        etPhone.setText(phone);
        etPwd.setText(pwd);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
        tvToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PartyRegisterActivity.actionStar(PartyLoginActivity.this);
            }
        });
        tvToFindPWD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CodeVerlidateActivity.actionStart(PartyLoginActivity.this);
            }
        });
    }

    private void toLogin() {
        // The phone is trimmed before the format check, and both values are trimmed again when
        // passed to the presenter.
        if (!StringUtils.isPhone(etPhone.getText().toString().trim())) {
            ToastUtils.showToast("手机号码格式不正确");
            return;
        }
        if (StringUtils.isEmpty(etPwd.getText().toString())) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        // The loading dialog is closed again by loginSuccess or by loginFail.
        showLoadingDialog("");
        mPresenter.login(etPhone.getText().toString().trim(), etPwd.getText().toString().trim());
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        dissMissDialog();
        SoftKeyboardUtils.hideSoftKeyboard(this);
        // The untrimmed field text is saved here, and onResume puts it back into the fields next
        // time.
        SPutil.getInstance().setStringValue(Config.LOGIN_PHONE, etPhone.getText().toString());
        SPutil.getInstance().setStringValue(Config.LOGIN_PWD, etPwd.getText().toString());
        SPutil.getInstance().save(userInfo);
        ToastUtils.showToast("登录成功");
        finish();
    }

    @Override
    public void loginFail() {
        dissMissDialog();
    }
}
