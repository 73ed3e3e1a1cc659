/*
 * Runs the login screen. It pre-fills the phone and password from SpUtils, validates the form and
 * posts the login request. A successful login writes the credentials, user id, User object and
 * login flag to SpUtils, notifies listeners over LiveDataBus and EventBus, and closes the screen.
 * When the server answers that the account is already logged in, the stored user is logged out and
 * the login is retried with the current fields. Other failures go to BaseCallBack's default
 * handling.
 */
package com.briravio.lxApp.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.mine.bean.User;

import retrofit2.Call;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("").
                setLeftImage(R.mipmap.ic_arrow_back_left).
                hideSpace().
                setBgIvVisible(false)
                .addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        StatusBarUtil.setTranslucentForImageView(this,0,null);
        StatusBarUtil.setLightMode(this);
        // These are the keys requestLogin writes on success, so the last successful credentials
        // reappear here.
        mEtMobile.setText(SpUtils.getString("user_phone"));
        mEtPassword.setText(SpUtils.getString("password"));
    }

    /**
     * The login button validates the form first; the other two buttons only open the find-password
     * and register screens.
     */
    @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                checkLogin();
                break;
            case R.id.tv_forget_password:
                ActivityUtils.startActivity(mContext, FindPWDActivity.class);
                break;
            case R.id.tv_register:
                ActivityUtils.startActivity(mContext,RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    private void checkLogin() {
        String mobile = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.please_input_phone);
            return;
        }
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast(R.string.please_input_valid_phone);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.please_input_pwd);
            return;
        }

        requestLogin(mobile, password);
    }

    /**
     * The loading dialog is dismissed in both callbacks before any other handling.
     */
    protected void requestLogin(final String mobile, final String password) {
        showLoadingDialog();
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).login(mobile, password);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast("登录成功");
                SpUtils.put("user_phone", mobile);
                SpUtils.put("password", password);
                // The content field is a JSON string parsed into User. Its id is stored separately
                // under user_id as well as inside user_info.
                User mUser = JSON.parseObject(object.getString("content"), User.class);
                SpUtils.put("user_id", mUser.getUser_id());
                SpUtils.put("user_info", mUser);
                SpUtils.put("is_login", true);
                // The login is announced on two LiveDataBus keys plus an EventBus RefreshMsgEvent,
                // so observers of any of them learn of it.
                LiveDataBus.get().with("user_logined").postValue(true);
                LiveDataBus.get().with("show_user_info").postValue(true);
                finish();
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshMsgEvent(true));
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                // The exact server message is matched. Only this text triggers logout and retry;
                // every other error falls back to the base handler.
                if (errorMsg.equals("您已经登录本站，不需要再次登录")) {
                    logoutUserInfo();
                } else {
                    super.onFail(errorMsg);
                }
            }
        });

    }


    /**
     * Repeats requestLogin's success steps for a given user id, without touching the stored
     * credentials or the user_id key.
     */
    protected void getUserInfo(final String user_id) {
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).getUserInfo(user_id);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(JSON.toJSONString(object));
                User mUser = JSON.parseObject(object.getString("content"), User.class);
                SpUtils.put("user_info", mUser);
                SpUtils.put("is_login", true);
                LiveDataBus.get().with("user_logined").postValue(true);
                LiveDataBus.get().with("show_user_info").postValue(true);
                finish();
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshMsgEvent(true));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    private void logoutUserInfo() {
        User user = SpUtils.getBean("user_info", User.class);
        // Uses the id from the stored user_info, or an empty string when none is stored.
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).logout(user != null ? user.getUser_id() : "");
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                String mobile = mEtMobile.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                // After logout, the login is sent again with what the fields hold now, not with
                // the values of the first attempt.
                requestLogin(mobile, password);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
            }
        });
    }
}
