/*
 * Forgot-password screen that verifies a phone number by SMS code before opening ResetPwdActivity.
 * Tapping the code button checks the number's format, asks the server through the presenter
 * whether it is registered, and only for a registered number starts a 60-second button countdown
 * and requests an SMS code. Tapping confirm submits the typed code to SMSSDK. The SMSSDK event
 * handler, registered in initView and unregistered in onDestroy, receives both the send and the
 * verify results and posts its UI work through runOnUiThread. The countdown timer is shared by the
 * countdown, the verify-success path and onDestroy.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.Iview.IValidateView;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.presenter.ValidateCodePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeVerlidateActivity extends BaseActivity<ValidateCodePresenter> implements IValidateView {

    @BindView(R2.id.ed_phone_zhuce1)
    EditText ed_phone;

    @BindView(R2.id.ed_pwd_zhuce1)
    EditText ed_code;

    @BindView(R2.id.btn_getCode_zhuce1)
    Button btn_getCode;

    @BindView(R2.id.submit_zhuce1)
    TextView tv_confirm;

    private CountDownTimer timer;

    public static CodeVerlidateActivity mInstance;

    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, CodeVerlidateActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected ValidateCodePresenter createPresenter() {
        return new ValidateCodePresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_code_verlidate;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTxt("忘记密码");
        // Registers the SMSSDK event handler; onDestroy removes it again with
        // unregisterAllEventHandler.
        verlidate();
    }

    private void verlidate() {
        SMSSDK.registerEventHandler(handler);
    }

    /**
     * Dispatches on the event type: RESULT_COMPLETE is success, any other result carries a
     * Throwable in data, whose message is parsed as JSON so its "detail" text can be shown.
     */
    private EventHandler handler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("验证成功");
                            // Cancelling does not call onFinish, so clickCode is called here to
                            // restore the button itself.
                            if (timer != null) {
                                timer.cancel();
                                clickCode();
                            }
                            Intent intent = new Intent(mContext, ResetPwdActivity.class);
                            // Passes the verified number under the key "Phone_num"; finish() then
                            // removes this screen from the back stack.
                            intent.putExtra("Phone_num", ed_phone.getText().toString());
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    try {
                        // If the message is not JSON the exception is only logged, and an empty
                        // "detail" shows nothing, so in both cases the user sees no toast.
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object.optString("detail");//错误描述
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(des);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("验证码已发送");
                        }
                    });
                } else {
                    ((Throwable) data).printStackTrace();
                    // Same error handling as for a failed code submission.
                    Throwable throwable = (Throwable) data;
                    try {
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object.optString("detail");//错误描述
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(des);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Override
    protected void initEvent() {
        super.initEvent();
        btn_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取验证码
                if (StringUtils.isPhone(ed_phone.getText().toString())) {
                    // A well-formed number goes to the registration check first; the SMS code is
                    // requested only later, in isPhoneRegisteredSuccess.
                    toJudge(ed_phone.getText().toString());
                } else {
                    ToastUtils.showToast("手机号格式不正确");
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before the code is submitted with the fixed
                // country code "86".
                if (StringUtils.isEmpty(ed_phone.getText().toString())) {
                    ToastUtils.showToast("请输入手机号码");
                } else if (StringUtils.isEmpty(ed_code.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    //验证验证码
                    SMSSDK.submitVerificationCode("86", ed_phone.getText().toString(), ed_code.getText().toString());
                }
            }
        });

    }


    /**
     * 判断该手机号用户是否存在
     */
    protected void toJudge(String phone) {

        // The "c", "f" and "mobile" entries form the request the presenter sends; the answer
        // arrives in isPhoneRegisteredSuccess or isPhoneRegisteredFail.
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("c", "register");
        paramMap.put("f", "mobiletest");
        paramMap.put("mobile", phone);
        // Both presenter callbacks dismiss this dialog.
        showLoadingDialog("");
        mPresenter.isPhoneRegistered(paramMap);
    }


    private void countDown() {
        // Runs 60,000 ms in 1,000 ms ticks; at 42,500 ms left, integer division shows "42s后重新获取".
        // The null checks guard against views already cleared by unbinding.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_getCode != null) {
                    btn_getCode.setEnabled(false);
                    btn_getCode.setText(millisUntilFinished / 1000 + "s后重新获取");
                    btn_getCode.setTextColor(Color.BLACK);
                    btn_getCode.setBackgroundResource(R.drawable.bg_white_red);
                }
            }

            @Override
            public void onFinish() {
                clickCode();
            }
        };
        timer.start();
    }

    /**
     * Restores the enabled, red "get code" button; used when the countdown ends and after a
     * successful verification.
     */
    private void clickCode() {
        if (btn_getCode != null) {
            btn_getCode.setTextColor(Color.WHITE);
            btn_getCode.setEnabled(true);
            btn_getCode.setBackgroundResource(R.drawable.bg_red_round);
            btn_getCode.setText("获取验证码");
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the ticks before teardown, and the handler is unregistered so later SMS callbacks
        // no longer reach this activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    public void isPhoneRegisteredSuccess(NormalResponse response) {
        dissMissDialog();
            /*
             * 0-存在,1-不存在
             * */
        if (response.getJudge() == 0) {
            // The countdown starts before the SMS request, so the button is disabled at once and
            // repeat taps are blocked.
            countDown();
            SMSSDK.getVerificationCode("86", ed_phone.getText().toString().toString());
        } else {

            // Any judge value other than 0 is treated as an unknown user.
            ToastUtils.showToast("手机号用户信息不存在");

        }

    }

    @Override
    public void isPhoneRegisteredFail() {
        // Only the dialog is closed; the button stays enabled so the user can retry.
        dissMissDialog();
    }

}
