/*
 * Runs the sign-up screen. Tapping the captcha link checks the phone number and asks the server
 * whether it may register. If it may, SMSSDK sends a code for country code 86, and the SMS event
 * handler starts a countdown and records the send time and number. Tapping register checks the
 * form fields and then, within five minutes of the send, either sends the code to SMSSDK or
 * compares it with a code already verified. Once the code is accepted, the form goes to the
 * server. The handler is registered in initView and removed in onDestroy.
 */
package com.briravio.lxApp.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.utils.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_nike_name)
    EditText mEtNikeName;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPassword;
    /**
     * Countdown on the captcha link; a new one is created on each successful send and cancelled in
     * onDestroy.
     */
    private MyCountDownTimer mc;
    /**
     * Time in milliseconds of the last successful code send; 0 means no code has been sent on this
     * screen.
     */
    private long fCodeTime = 0;
    /**
     * Holds "mobile" once a code is sent and "code" once SMSSDK has verified it; checkRegister
     * uses these entries to choose between remote verification and a local compare.
     */
    private Map<String, String> registerMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("").setLeftImage(R.mipmap.ic_arrow_back_left).hideSpace()
                .setBgIvVisible(false).addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // The handler receives both the send and the submit results, so it must be registered
        // before either SMSSDK call is made.
        SMSSDK.setAskPermisionOnReadContact(true);
        SMSSDK.registerEventHandler(eventHandler);
    }

    @OnClick({R.id.btn_register, R.id.tv_get_captcha})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_captcha:
                toGetCaptcha();
                break;

            case R.id.btn_register:
                checkRegister();
                break;

            default:
                break;
        }
    }

    private void toGetCaptcha() {
        String mobile = mEtMobile.getText().toString().trim();
        LogUtils.i("StringUtils.isPhone(mobile):" + StringUtils.isPhone(mobile));
        // The empty check comes first so a blank field shows the "input phone" message rather than
        // the "invalid phone" one.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.please_input_phone);
            return;
        }// 判断手机号是否符合规则
        else if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast(R.string.please_input_valid_phone);
            return;
        }
        toJudge(mobile);

    }

    /**
     *
     * 判断手机号是否已经注册过
     */
    protected void toJudge(String mobile) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("c", "register");
        paramMap.put("f", "mobiletest");
        paramMap.put("mobile", mobile);
        // Uses the generic request endpoint, with the c and f keys choosing the mobile
        // registration test on the server.
        Call<JSONObject> baseQuest = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        baseQuest.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // A judge of 0 means the number cannot be used and the server's content text is
                // shown; any other value goes on to send the SMS code.
                if (object.getInteger("judge") == 0) {
                    ToastUtils.showToast(object.getString("content"));
                } else {
                    //请求获取短信验证码，短信将送到目标手机中
                    SMSSDK.getVerificationCode("86", mobile);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }


    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // The SMS result is handled on the UI thread because the branches below touch views,
            // toasts and the shared fields.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
//                            发送短信请求返回验证
                            onGetVerificationCode();
//                            记录发送验证码的时间
                            fCodeTime = System.currentTimeMillis();
                            // Records which number the code went to, so checkRegister can spot a
                            // number changed after sending.
                            registerMap.put("mobile", mEtMobile.getText().toString().trim());
                            ToastUtils.showToast(R.string.the_captcha_has_been_sent_please_check_it);
                        } else {
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }

                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // Stores the code only after SMSSDK accepts it; later register taps
                            // then compare locally instead of submitting again.
                            registerMap.put("code", mEtCaptcha.getText().toString().trim());
                            requestRegister(mEtMobile.getText().toString(), mEtPassword.getText().toString(), mEtVerifyPassword.getText().toString(), mEtNikeName.getText().toString());
                        } else {
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * 验证码发送成功，开始倒计时
     */
    public void onGetVerificationCode() {
        // 60000 ms total with a 1000 ms tick, so the timer runs for sixty one-second steps on the
        // captcha link.
        mc = new MyCountDownTimer(60000, 1000, mTvGetCaptcha);
        mc.start();
        mTvGetCaptcha.setEnabled(false);
    }

    private void checkRegister() {
        String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCaptcha.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String verityPassword = mEtVerifyPassword.getText().toString().trim();
        String nikeName = mEtNikeName.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.please_input_phone);
            return;
        }// 判断手机号是否符合规则
        else if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast(R.string.please_input_valid_phone);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.please_input_pwd);
            return;
        }
        // Counts the trimmed length: "12345" (5) is rejected, and both 6 and 20 characters pass.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showToast("设置的密码不符合要求，请输入6-20位");
            return;
        }

        if (TextUtils.isEmpty(verityPassword)) {
            ToastUtils.showToast(R.string.please_again_input_pwd);
            return;
        }
        if (!TextUtils.equals(password, verityPassword)) {
            ToastUtils.showToast("两次输入密码不一致");
            return;
        }

        if (TextUtils.isEmpty(nikeName)) {
            ToastUtils.showToast(R.string.please_input_nike_name);
            return;
        }

        if (nikeName.length() > 10) {
            ToastUtils.showToast("昵称字符不能超过10位，请重新设置");
            return;
        }

        // 5*60*1000 = 300000 ms. A code sent at time t still passes at t+299000 but fails at
        // t+301000. When no code was sent (0), this branch is entered and the empty "mobile" entry
        // below stops it.
        if (fCodeTime == 0 || System.currentTimeMillis() - fCodeTime <= 5 * 60 * 1000) {
            if (StringUtils.isEmpty(registerMap.get("mobile"))) {
                ToastUtils.showToast("请先获取验证码");
                return;
            }

            // No verified code yet: the typed code is sent to SMSSDK, and the handler continues to
            // requestRegister on success.
            if (StringUtils.isEmpty(registerMap.get("code"))) {
                //提交验证码，其中的code表示验证码，如“1357”
                SMSSDK.submitVerificationCode("86", mobile, code);
            } else {
                // The stored number is the one the code was sent to; registering a different
                // number requires a new code.
                if (!mobile.equals(registerMap.get("mobile"))) {
                    ToastUtils.showToast("手机号更换，请重新获取验证码");
                    return;
                }
                //验证码匹配
                if (!code.equals(registerMap.get("code"))) {
                    ToastUtils.showToast("验证码错误");
                    return;

                }
                // Reached only when the number and code both match the verified pair, so no second
                // SMS check is made.
                requestRegister(mobile, password, verityPassword, nikeName);
            }
        } else {
            ToastUtils.showToast("验证码失效，请重新获取验证码");
            // Only the typed code is cleared; the stored entries stay, so the user must request a
            // new code to reset fCodeTime.
            mEtCaptcha.setText("");
        }
    }


    /**
     * 请求注册
     */
    protected void requestRegister(String mobile, String password,String password2,String nickname) {
        // The dialog is dismissed in both the success and the failure callback so it never stays
        // on screen.
        showLoadingDialog();
        // Passes the confirmation password along with the password; the last argument is an empty
        // string.
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).register(mobile, password,password2,nickname,"");
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                registerSuccess();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    private void registerSuccess() {
        ToastUtils.showToast("注册成功");
        // Closes the screen after a successful registration, going back to the previous activity.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so it stops updating the captcha link after the screen is
        // destroyed.
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        // Removing the handler stops late SMS results from calling into this destroyed activity.
        SMSSDK.unregisterEventHandler(eventHandler);

    }
}
