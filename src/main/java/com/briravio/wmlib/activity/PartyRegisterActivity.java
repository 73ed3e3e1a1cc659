/*
 * Collects a new account's name, phone, birth date, township and work unit, confirms the phone
 * with an SMS code, then registers and logs in through RegisterPresenter. The code button first
 * asks the presenter whether the phone may register. Only when isPhoneRegisteredSuccess gets judge
 * 1 does it start the 60-second countdown and ask SMSSDK for a code. The SMS handler records the
 * send time and phone in fCodeTime and registerMap, which the register button checks before it
 * submits the code to SMSSDK or, once a code has been accepted, compares it locally. A successful
 * register saves phone and password and goes straight into login, which saves the user and closes
 * this screen and any open PartyLoginActivity instance.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.Iview.IRegisterView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.bean.UnitBean;
import com.briravio.wmlib.bean.UserInfo;
import com.briravio.wmlib.presenter.RegisterPresenter;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.SPutil;
import com.briravio.wmlib.util.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyRegisterActivity extends BaseActivity<RegisterPresenter> implements IRegisterView {


    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_birthday)
    EditText etBirthday;
    @BindView(R2.id.et_home)
    EditText etHome;
    @BindView(R2.id.et_danwei)
    EditText etDanWei;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.btn_code)
    Button btnCode;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.et_cpwd)
    EditText etCpwd;
    @BindView(R2.id.tv_register)
    TextView tvRegister;
    private TimePickerView timePickerView;

    private ArrayList<String> allUnits = new ArrayList<>();
    /**
     * Filled from the param0 extra in initView; it is false when the extra is absent, as with
     * actionStar, which adds no extras.
     */
    private boolean isToLogin = false;

    private List<String> allStations = new ArrayList<>();

    public static void actionStar(Context context) {
        Intent intent = new Intent(context, PartyRegisterActivity.class);
        context.startActivity(intent);
    }


    /**
     * Drives the 60-second lockout on btnCode; it is cancelled when a code is accepted and in
     * onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_party_register;
    }

    @Override
    protected void initView() {
        super.initView();
        isToLogin = getIntent().getBooleanExtra("param0", false);
        setTitleTxt("注册");
        // The handler must be registered before any code is requested, or SMSSDK results would not
        // reach this screen.
        SMSSListener();
        initTimePicker();
        // Registers updateUnit for UnitBean events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String birthday = etBirthday.getText().toString().trim();
                // An empty township field is filled with the fixed prefix that updateUnit also
                // uses, before validation, so isHasEmpty never rejects the township on this path.
                if (etHome.getText().toString().trim().isEmpty()) {
                    etHome.setText("利辛县");
                }
                String home = etHome.getText().toString().trim();
                String danwei = etDanWei.getText().toString();
                // Only the five profile fields are checked here; the code and passwords are
                // checked later by isOk. The answer to the mobiletest request arrives in
                // isPhoneRegisteredSuccess or isPhoneRegisteredFail, and both close the loading
                // dialog.
                if (!isHasEmpty(name, phone, birthday, home, danwei)) {
                    showLoadingDialog("");
                    Map<String,String> paramMap = new HashMap<>();
                    paramMap.put("c","register");
                    paramMap.put("f","mobiletest");
                    paramMap.put("mobile",phone);
                    mPresenter.isPhoneRegistered(paramMap);
                }
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String birthday = etBirthday.getText().toString().trim();
                String home = etHome.getText().toString().trim();
                String danwei = etDanWei.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String cpwd = etCpwd.getText().toString().trim();
                if (isOk(name, phone, birthday, home, danwei, code, pwd, cpwd)) {
                    // A code expires 5 minutes after it was sent: 1000 * 5 * 60 = 300000 ms, so a
                    // code sent at time t is rejected from t + 300001 ms on. An fCodeTime of 0
                    // means no code has been sent yet, and that case falls through to the mobile
                    // check below.
                    if (fCodeTime != 0 && System.currentTimeMillis() - fCodeTime > 1000 * 5 * 60) {
                        ToastUtils.showToast("验证码失效，请重新获取验证码");
                        etCode.setText("");
                        return;
                    }
                    // registerMap holds mobile only after SMSSDK has reported the code as sent, so
                    // this check blocks registering before any send.
                    if (StringUtils.isEmpty(registerMap.get("mobile"))) {
                        ToastUtils.showToast("请先获取验证码");
                        return;
                    }
                    // With no stored code, the code has not been verified yet, so it is submitted
                    // to SMSSDK and the handler calls register on success. After a code has
                    // passed, later taps (for example after a failed register) check phone and
                    // code locally instead of asking SMSSDK again.
                    if(StringUtils.isEmpty(registerMap.get("code"))){
                        sendCodeVerlidate(phone,code);
                    }else {
                        if (!phone.equals(registerMap.get("mobile"))) {
                            ToastUtils.showToast("手机号更换，请重新获取验证码");
                            return;
                        }
                        if (!code.equals(registerMap.get("code"))) {
                            ToastUtils.showToast("验证码错误");
                            return;
                        }
                        register();
                    }
                }
            }
        });
        etBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerView != null) {
                    timePickerView.show();
                }
            }
        });
        etHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PartyRegisterActivity.this, SelectUnitActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        int sYear = selectedDate.get(Calendar.YEAR);
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable date is January 1 (month index 0) of the current year minus 100.
        // The latest is today, which is also the initial selection.
        startDate.set(sYear - 100, 0, 1);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is stored only as text in etBirthday; validation and register
                // read that text.
                String birthday = DateUtils.getYearMonthDate(date);
                etBirthday.setText(birthday);
            }
        })
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(getResources().getColor(R.color.colorBase))
                .setSubmitColor(getResources().getColor(R.color.colorBase))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isDialog(true)//是否显示为对话框样式
                .setOutSideColor(0x00000000)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate).build();
    }

    /**
     * Returns true at the first invalid field after showing its message, so each tap shows at most
     * one toast. The phone must pass StringUtils.isPhone, not just be non-empty.
     */
    private boolean isHasEmpty(String name, String phone, String birthday, String home, String danwei) {
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return true;
        }
        if (!StringUtils.isPhone(phone)) {
            ToastUtils.showToast("手机号格式不正确");
            return true;
        }
        if (StringUtils.isEmpty(birthday)) {
            ToastUtils.showToast("请选择出生年月");
            return true;
        }
        if (StringUtils.isEmpty(home)) {
            ToastUtils.showToast("请选择所在乡镇");
            return true;
        }
        if (StringUtils.isEmpty(danwei)) {
            ToastUtils.showToast("请填写工作单位");
            return true;
        }
        return false;
    }

    /**
     * Returns true only when every field passes. The trimmed password must be 6 to 20 characters
     * long, so a length of 5 fails and 20 passes, and it must equal the confirmation exactly.
     */
    private boolean isOk(String name, String phone, String birthday, String home, String danwei, String code, String pwd, String cpwd) {
        if (isHasEmpty(name, phone, birthday, home, danwei)) return false;
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return false;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showToast("请输入密码");
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showToast("密码设置不符合，请输入6-20位");
            return false;
        }
        if (!TextUtils.equals(pwd, cpwd)) {
            ToastUtils.showToast("两次输入密码不一致");
            return false;
        }
        return true;
    }

    private void countDown() {
        // Counts down 60000 ms in 1000 ms steps; with 45000 ms left the button reads 45 followed
        // by the retry text. onFinish restores the button through clickCode.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check skips ticks that arrive when the bound view is gone.
                if (btnCode != null) {
                    btnCode.setEnabled(false);
                    btnCode.setText(millisUntilFinished / 1000 + "s后重新获取");
                    btnCode.setTextColor(Color.BLACK);
                    btnCode.setBackgroundResource(R.drawable.bg_white_red);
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
     * Puts the code button back in its initial, enabled look; called when the countdown ends and
     * when a code is accepted.
     */
    private void clickCode() {
        if (btnCode != null) {
            btnCode.setTextColor(Color.WHITE);
            btnCode.setEnabled(true);
            btnCode.setBackgroundResource(R.drawable.bg_red_round);
            btnCode.setText("获取验证码");
        }
    }

    /**
     * Time of the last successful code send in ms, 0 until the first one; only a new send changes
     * it.
     */
    private long fCodeTime = 0;
    /**
     * Shared by the SMS handler and the register button. mobile is the phone the code was sent to,
     * and code is the value SMSSDK accepted. A new send removes code, so a code verified earlier
     * cannot be reused for the new phone.
     */
    private Map<String,String> registerMap = new HashMap<>();

    /**
     * Receives SMSSDK results both for submitting and for requesting a code. UI work is posted
     * with runOnUiThread so it runs on the main thread whichever thread delivers the event.
     */
    EventHandler handler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                // A result of -1 takes the success path: the countdown stops, the accepted code is
                // stored for later local checks and register is called at once.
                if (result == -1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (timer != null) {
                                timer.cancel();
                                clickCode();
                            }
                            registerMap.put("code",etCode.getText().toString().trim());
                            dissMissDialog();
                            register();
                        }
                    });
                }else {
                    ((Throwable) data).printStackTrace();
                    // On failure data is the Throwable. Its message is parsed as JSON and a
                    // non-empty detail field is shown; a message that is not JSON only prints the
                    // stack trace and shows no toast.
                    Throwable throwable = (Throwable) data;
                    try {
                        dissMissDialog();
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object.optString("detail");
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, des, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                //获取验证码结果
                if (result == SMSSDK.RESULT_COMPLETE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {//获取验证码成功
                            // Starts the 5-minute validity window and ties the code to the phone
                            // typed at this moment.
                            fCodeTime = System.currentTimeMillis();
                            registerMap.remove("code");
                            registerMap.put("mobile",etPhone.getText().toString().trim());
                            Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    ((Throwable) data).printStackTrace();
                    // Same error handling as in the submit branch.
                    Throwable throwable = (Throwable) data;
                    try {
                        dissMissDialog();
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object.optString("detail");
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, des, Toast.LENGTH_SHORT).show();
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
    /**
     * Country code 86 is passed with the phone; the result arrives in handler as
     * EVENT_SUBMIT_VERIFICATION_CODE.
     */
    private void sendCodeVerlidate(String phone, String code) {
        showLoadingDialog("");
        SMSSDK.submitVerificationCode("86", phone, code);
    }

    private void SMSSListener() {
        SMSSDK.registerEventHandler(handler);
    }

    /**
     * Reads every field again at call time, so edits made after verification are sent. fullname is
     * always empty and the unit text goes under conversion. The presenter answers through
     * registerSuccess or registerFail.
     */
    private void register() {
        showLoadingDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("c", "register");
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("newpass", etPwd.getText().toString().trim());
        map.put("chkpass", etCpwd.getText().toString().trim());
        map.put("alias", etName.getText().toString().trim());
        map.put("fullname", "");
        map.put("villages", etHome.getText().toString().trim());
        map.put("conversion", etDanWei.getText().toString().trim());
        map.put("bornself", etBirthday.getText().toString().trim());
        mPresenter.register(map);
    }

    /**
     * Runs on the main thread for each UnitBean posted on the default bus while this activity is
     * registered. It replaces the township text with the fixed prefix plus the unit name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUnit(UnitBean unitBean) {
        if (unitBean != null & etHome != null) {
            etHome.setText("利辛县" + unitBean.getUnitName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with SMSSListener and the EventBus registration in initView; cancelling the timer
        // stops ticks once the screen is gone.
        SMSSDK.unregisterAllEventHandler();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 注册成功
     */
    @Override
    public void registerSuccess(NormalResponse resp) {
        dissMissDialog();
        ToastUtils.showToast(resp.getContent());
        // Phone and password are stored under the Config login keys before login is tried, so they
        // stay saved even if login fails.
        SPutil.getInstance().setStringValue(Config.LOGIN_PHONE, etPhone.getText().toString());
        SPutil.getInstance().setStringValue(Config.LOGIN_PWD, etPwd.getText().toString());
        showLoadingDialog("");
        // The result comes back in loginSuccess or loginFail, and both finish this screen.
        mPresenter.login(etPhone.getText().toString(), etPwd.getText().toString());
    }

    /**
     * @desc: 注册失败
     */
    @Override
    public void registerFail() {
        dissMissDialog();
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        dissMissDialog();
        SoftKeyboardUtils.hideSoftKeyboard(this);
        ToastUtils.showToast("登录成功");
        //保存用户相关数据
        SPutil.getInstance().save(userInfo);
        finish();
        //登录成功，将登录界面关闭
        if (PartyLoginActivity.mInstance != null) {
            PartyLoginActivity.mInstance.finish();
            PartyLoginActivity.mInstance = null;
        }
        finish();
    }

    @Override
    public void loginFail() {
        dissMissDialog();
        finish();
    }

    /**
     * @desc: 判断手机号是否注册过
     */
    @Override
    public void isPhoneRegisteredSuccess(NormalResponse resp) {
        dissMissDialog();
        // judge 1 lets the flow go on: the countdown starts and SMSSDK sends a code for country
        // code 86, reported in handler as EVENT_GET_VERIFICATION_CODE. Any other value shows the
        // server's content text and sends nothing.
        if (resp.getJudge() == 1) {
            countDown();
            SMSSDK.getVerificationCode("86", etPhone.getText().toString().toString());
        } else {
            ToastUtils.showToast(resp.getContent());
        }
    }

    @Override
    public void isPhoneRegisteredFail() {
        dissMissDialog();
    }
}
