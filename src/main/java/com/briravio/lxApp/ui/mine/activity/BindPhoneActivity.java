/*
 * Binds a mobile number to a user who is already known. The user arrives as a Serializable intent
 * extra, the number is checked with an SMS code through SMSSDK, and the binding is then sent to
 * the server. Tapping the captcha text validates the number and asks SMSSDK for a code; the SDK's
 * event handler starts a 60 s countdown and records the number and the send time in registerMap
 * and fCodeTime. Tapping confirm runs checkFind, which either submits the code to SMSSDK, whose
 * success callback stores it and calls toBind, or compares against the stored code and calls
 * toBind directly. toBind posts the update and, on success, saves the user locally, notifies
 * listeners and closes the screen.
 */
package com.briravio.lxApp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.utils.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.et_phone)
    CleanableEditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_captcha)
    TextView tvCaptcha;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_yhxy)
    TextView tvYHXY;
    @BindView(R.id.tv_ysxy)
    TextView tvYSXY;
    /**
     * Time in ms when SMSSDK last reported a code as sent; 0 means no code has been sent yet, and
     * then checkFind skips the expiry check.
     */
    private long fCodeTime = 0;
    private MyCountDownTimer mc;
    /**
     * Holds the mobile number the code was sent to and, once SMSSDK confirms the code, the code
     * itself; checkFind uses these entries to choose between submitting and comparing locally.
     */
    private Map<String, String> registerMap = new HashMap<>();
    /**
     * Agreement checkbox state toggled by ivFlag; checkFind stops while it is false.
     */
    private boolean isAgree = false;
    private User mUser;

    /**
     * The user is stored under the key intent_param, which initView reads back with
     * getSerializableExtra.
     */
    public static void actionStar(Context context, User userInfo) {
        Intent intent = new Intent(context,BindPhoneActivity.class);
        intent.putExtra("intent_param",userInfo);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        mUser = (User) getIntent().getSerializableExtra("intent_param");
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.icon_gray_back).addStatusBarHeight()
                .setTitle("绑定手机").setWhiteModel(false)
                .setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        // The handler registered here is unregistered in onDestroy, so SMS events stop reaching
        // this screen once it is destroyed.
        SMSSDK.setAskPermisionOnReadContact(true);
        SMSSDK.registerEventHandler(eventHandler);
    }
    public void onGetVerificationCode() {
        if (tvCaptcha != null) {
            //Start job for count down
            mc = new MyCountDownTimer(60000,1000,tvCaptcha);
            mc.start();
            tvCaptcha.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        SMSSDK.unregisterEventHandler(eventHandler);
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        super.onDestroy();
    }

    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            // runOnUiThread moves the view and toast work onto the main thread, whatever thread
            // afterEvent is called on.
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //the verification code was sent successfully
                        if(result == SMSSDK.RESULT_COMPLETE){
                            //Start job: count down 60S
                            onGetVerificationCode();
                            //Get Time
                            fCodeTime = System.currentTimeMillis();
                            // The number is read from the field when the send succeeds; checkFind
                            // later refuses to bind if the field no longer matches it.
                            registerMap.put("mobile", etPhone.getText().toString().trim());
                            ToastUtils.showToast(R.string.the_captcha_has_been_sent_please_check_it);
                        }else{
                            //fail to get the verification code, return failing information
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // When the code is confirmed, the typed code is stored, so later confirms
                        // compare it locally instead of submitting again.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // 验证码输入正确后，为registerMap添加验证码字段
                            registerMap.put("code", etCaptcha.getText().toString().trim());
                            toBind();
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
                // This check only shows a toast; toGetCaptcha repeats the empty and format checks
                // with its own messages.
                if (!StringUtils.isPhone(etPhone.getText().toString().trim())) {
                    ToastUtils.showToast("请输入正确的手机号");
                }else{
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
        ivFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the old value before it flips: false shows the selected
                // icon and then becomes true.
                ivFlag.setImageResource(isAgree ? R.mipmap.icon_unselected : R.mipmap.icon_blue_selected);
                isAgree = !isAgree;
            }
        });
        tvYSXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("url",RetrofitApi.getBaseUrl() + "apk/xieyi.html");
                ActivityUtils.startActivity(mContext,intent);
            }
        });
        tvYHXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url",RetrofitApi.getBaseUrl() + "apk/yonghu.html");
                ActivityUtils.startActivity(mContext,intent);
            }
        });
    }
    /**
     * 获取验证码
     */
    private void toGetCaptcha(){
        final String mobile = etPhone.getText().toString().trim();
        LogUtils.i("StringUtils.isPhone(mobile):"+StringUtils.isPhone(mobile));
        // Only a non-empty, valid number reaches SMSSDK, with country code 86; the result arrives
        // later through eventHandler.
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showToast(R.string.please_input_phone);
        }else if(!StringUtils.isPhone(mobile)){
            ToastUtils.showToast(R.string.please_input_valid_phone);
        }else{
            //start SMS SDK get the verification code
            SMSSDK.getVerificationCode("86",mobile);
        }
    }
    /**
     * Asks the server (c=register, f=mobiletest) about the number and requests an SMS code only
     * when the reply's judge field is 0; any other value shows a toast.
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
                if (object.getInteger("judge") == 0) {//可获取验证码
                    SMSSDK.getVerificationCode("86", mobile);
                } else {//用户不存在，不能操作
                    ToastUtils.showToast("手机号用户信息不存在");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }


    /**
     * Checks run in order and the first failure shows a toast and stops: phone format, non-empty
     * code, agreement, expiry, a code having been sent, then either SMS submission or local
     * comparison.
     */
    private void checkFind() {
        if (!StringUtils.isPhone(etPhone.getText().toString().trim())) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(etCaptcha.getText().toString().trim())){
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (!isAgree) {
            ToastUtils.showToast("请先阅读隐私协议和用户协议并点击同意");
            return;
        }
        //check if the verification code expired or not
        if (fCodeTime !=0 && System.currentTimeMillis() - fCodeTime > 5 * 60 * 1000){
            // Expiry is 5 * 60 * 1000 = 300000 ms after the send, so a code sent at t and
            // confirmed at t + 300001 ms is rejected and the code field is cleared.
            ToastUtils.showToast("验证码失效，请重新获取验证码");
            etCaptcha.setText("");
            return;
        }
        // 判断是否已获取验证码
        if (StringUtils.isEmpty(registerMap.get("mobile"))){
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        // 若registerMap中无验证码字段，则未验证验证码
        if (StringUtils.isEmpty(registerMap.get("code"))){

            // First confirm with this code: SMSSDK verifies it and eventHandler calls toBind on
            // success, so no bind starts here directly.
            SMSSDK.submitVerificationCode("86",etPhone.getText().toString().trim(),etCaptcha.getText().toString().trim());
        }else{
            // 判断在获取验证到输入验证码期间手机号是否进行了更换
            if (!etPhone.getText().toString().trim().equals(registerMap.get("mobile"))) {
                // A number changed after the send needs a new code, because the stored code was
                // verified for the stored number.
                ToastUtils.showToast("手机号更换，请重新获取验证码");
                return;
            }
            // 判断输入验证码是否正确
            if (!etCaptcha.getText().toString().trim().equals(registerMap.get("code"))) {
                ToastUtils.showToast("验证码错误");
                return;
            }
            // Reached only when both the number and the code match what SMSSDK confirmed earlier.
            toBind();
        }
    }

    /**
     * 绑定
     */
    private void toBind() {
        // The loading dialog is dismissed in both the success and the failure callbacks.
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "register");
        paramMap.put("f", "mobileupdate");
        // Sends the number as typed, without trimming, together with the id of the passed-in user,
        // so mUser must be non-null here.
        paramMap.put("mobile", etPhone.getText().toString());
        paramMap.put("user_id", mUser.getUser_id());
        Call<JSONObject> quest = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        quest.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                // Local state changes only after the server accepts: the stored user gets the new
                // number and the login flags are set before the LiveDataBus channels are notified.
                mUser.setMobile(etPhone.getText().toString());
                SpUtils.put("user_id",mUser.getUser_id());
                SpUtils.put("user_info", mUser);
                SpUtils.put("is_login", true);
                LiveDataBus.get().with("user_logined").postValue(true);
                LiveDataBus.get().with("show_user_info").postValue(true);

                // The screen closes before RefreshMsgEvent is posted; the post goes through the
                // default EventBus and does not need this activity.
                finish();
                EventBus.getDefault().post(new RefreshMsgEvent(true));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
}
