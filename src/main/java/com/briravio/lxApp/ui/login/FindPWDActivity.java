/*
 * Runs the forgot-password screen. The phone number is first checked with the server's mobiletest
 * call, then an SMS code is requested through SMSSDK, and the reset request is sent once the code
 * is confirmed. SMSSDK results come back through eventHandler, which stores the phone and the
 * accepted code in registerMap and stamps fCodeTime when a code is sent. checkFind validates the
 * form, then either submits the code to SMSSDK or, if a code was already accepted, compares it
 * locally and calls resetPwd directly. The handler is registered in initView and unregistered in
 * onDestroy, where the countdown is also cancelled.
 */
package com.briravio.lxApp.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.utils.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 忘记密码
 */
public class FindPWDActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.et_phone)
    CleanableEditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.et_new_pwd)
    CleanableEditText etNewPwd;
    @BindView(R.id.et_password)
    CleanableEditText etSurePwd;
    @BindView(R.id.tv_captcha)
    TextView tvCaptcha;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Time in milliseconds when the last code was sent. A value of 0 means none has been sent yet,
     * which disables the five-minute expiry check in checkFind.
     */
    private long fCodeTime=0;
    /**
     * Holds "mobile" once a code has been sent to that number, and "code" once SMSSDK has accepted
     * the entered code. checkFind reads both to decide whether to submit again or reset directly.
     */
    private Map<String, String> registerMap = new HashMap<>();
    /**
     * Countdown shown on the captcha button, kept so that onDestroy can cancel it.
     */
    private MyCountDownTimer mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }


    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.icon_gray_back)
                .addStatusBarHeight()
                .setTitle("找回密码")
                .setWhiteModel(false)
                .setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));

        SMSSDK.setAskPermisionOnReadContact(true);
        // eventHandler is set by its field initializer, which runs at construction, so it is
        // non-null here. This registration is matched by the unregister in onDestroy.
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * Starts a 60 000 ms countdown with 1 000 ms ticks, handing it the captcha button, and
     * disables the button while the countdown runs. The null check skips all of this once the
     * views have been unbound.
     */
    public void onGetVerificationCode() {
        if (tvCaptcha != null) {
            mc = new MyCountDownTimer(60000, 1000, tvCaptcha);
            mc.start();
            tvCaptcha.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so SMSSDK no longer delivers events to this destroyed screen, then
        // stops the countdown.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        super.onDestroy();
    }

    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, final int result, final Object data) {
            // SMSSDK results are moved to the UI thread because every branch touches views or
            // shows toasts.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // On a successful send, the countdown starts, the send time is stamped and the
                    // target phone is remembered. This lets checkFind detect an expired code or a
                    // changed number.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            onGetVerificationCode();
                            fCodeTime = System.currentTimeMillis();
                            registerMap.put("mobile", etPhone.getText().toString().trim());
                            ToastUtils.showToast(R.string.the_captcha_has_been_sent_please_check_it);
                        } else {
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            registerMap.put("code", etCaptcha.getText().toString().trim());
                            resetPwd();
                        } else {
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void initClick() {
        super.initClick();
        tvCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick format check before toGetCaptcha runs its own, more specific checks.
                if (!StringUtils.isPhone(etPhone.getText().toString().trim())) {
                    ToastUtils.showToast("请输入正确的手机号");
                } else {
                    toGetCaptcha();
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFind();
            }
        });
    }

    private void toGetCaptcha() {
        String mobile = etPhone.getText().toString().trim();
        LogUtils.i("StringUtils.isPhone(mobile):" + StringUtils.isPhone(mobile));
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.please_input_phone);
            return;
        }
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast(R.string.please_input_valid_phone);
            return;
        }
        toJudge(mobile);
    }

    /**
     * Asks the server whether this number may proceed. Only judge == 0 triggers the SMS with
     * country code 86; any other value shows an error toast and sends no code.
     */
    protected void toJudge(String mobile) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "register");
        paramMap.put("f", "mobiletest");
        paramMap.put("mobile", mobile);
        Call<JSONObject> baseQuest = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        baseQuest.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                if (object.getInteger("judge")==0) {
                    SMSSDK.getVerificationCode("86", mobile);
                } else {
                    ToastUtils.showToast("手机号用户信息不存在");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    private void checkFind() {
        if (!StringUtils.isPhone(etPhone.getText().toString().trim())) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(etCaptcha.getText().toString().trim())) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(etNewPwd.getText().toString().trim())) {
            ToastUtils.showToast("请输入新密码");
            return;
        }
        // The length bounds apply to the trimmed text. For example, 5 characters is rejected, 6
        // and 20 pass, and 21 is rejected.
        if (etNewPwd.getText().toString().trim().length() < 6 || etNewPwd.getText().toString().trim().length() > 20) {
            ToastUtils.showToast("设置的密码不符合要求，请输入6-20位");
            return;
        }
        if (StringUtils.isEmpty(etSurePwd.getText().toString().trim())) {
            ToastUtils.showToast("请确认新密码");
            return;
        }

        if (!etNewPwd.getText().toString().trim().equals(etSurePwd.getText().toString().trim())) {
            ToastUtils.showToast("两次密码不一致");
            return;
        }
        // 5 * 60 * 1000 = 300 000 ms. A code sent more than five minutes ago is refused and the
        // captcha field is cleared. While fCodeTime is still 0, this branch never fires.
        if(fCodeTime!=0 && System.currentTimeMillis() - fCodeTime > 5 * 60 * 1000){
            ToastUtils.showToast("验证码失效，请重新获取验证码");
            etCaptcha.setText("");
        }else {
            // No stored phone means no code has been sent successfully on this screen.
            if (StringUtils.isEmpty(registerMap.get("mobile"))) {
                ToastUtils.showToast("请先获取验证码");
                return;
            } else {
                // No accepted code yet, so SMSSDK verifies it. The EVENT_SUBMIT_VERIFICATION_CODE
                // branch then calls resetPwd on success.
                if (StringUtils.isEmpty(registerMap.get("code"))) {
                    SMSSDK.submitVerificationCode("86", etPhone.getText().toString().trim(), etCaptcha.getText().toString().trim());//提交验证码
                } else {
                    // A code was already accepted, so the phone and code must match what was
                    // stored. Changing either one requires a new code.
                    if (!etPhone.getText().toString().trim().equals(registerMap.get("mobile"))) {
                        ToastUtils.showToast("手机号更换，请重新获取验证码");
                        return;
                    }
                    if (!etCaptcha.getText().toString().trim().equals(registerMap.get("code"))) {
                        ToastUtils.showToast("验证码错误");
                        return;
                    }
                    resetPwd();
                }
            }
        }
    }


    private void resetPwd() {
        showLoadingDialog();
        // Sends the phone, the new password and the confirmation. The loading dialog is dismissed
        // on both success and failure.
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).findPwd(
                etPhone.getText().toString().trim(),
                etNewPwd.getText().toString().trim(),
                etSurePwd.getText().toString().trim());
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // On success, the server's content text is shown and the screen closes.
                ToastUtils.showToast(object.getString("content"));
                FindPWDActivity.this.finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
}
