/*
 * Lets a logged-in user change their password. checkData validates the three fields in order and
 * shows one toast for the first problem it finds; it calls resetPassword only when all three pass.
 * A successful change shows a toast, sends a logout request and closes the screen at once. The
 * stored user is removed only if that later logout call succeeds.
 */
package com.briravio.lxApp.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.mine.bean.User;

import retrofit2.Call;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_old_pwd)
    CleanableEditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    CleanableEditText mEtNewPwd;
    @BindView(R.id.et_password)
    CleanableEditText mEtPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @OnClick({R.id.btn_define})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_define:
                checkData();
                break;
            default:
                break;
        }
    }

    private void checkData() {
        // All three values are trimmed, so leading or trailing spaces count neither toward the
        // length rule nor in the comparison.
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        String chePwd = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(R.string.please_input_old_pwd);
            return;
        }
        // The new password must be 6 to 20 characters after trimming, e.g. 5 characters are
        // rejected and 20 are accepted.
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast("请输入新密码");
            return;
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            ToastUtils.showToast("输入的新密码不符合要求，请设置6-20位");
            return;
        }
        if (TextUtils.isEmpty(chePwd)) {
            ToastUtils.showToast("请确认新密码");
            return;
        } else if (!TextUtils.equals(newPwd, chePwd)) {
            ToastUtils.showToast("两次输入新密码不一致");
            return;
        }
        // Reached only when all checks pass; the confirmation is sent as well, because the
        // endpoint takes all three values.
        resetPassword(oldPwd, newPwd, chePwd);
    }

    @Override
    protected void initView() {
        super.initView();
        // The white top bar uses a gray back icon and dark title, and adds room for the status
        // bar; light mode darkens the status bar icons to suit it.
        mTopBar.setLeftImage(R.mipmap.icon_gray_back).addStatusBarHeight().setBgIvVisible(false).setTitle("修改密码")
                .setWhiteModel(false).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        StatusBarUtil.setLightMode(this);
    }

    protected void resetPassword(String oldPassWord, String newPassWord, String chePassWord) {
        // With no stored user the request is still sent, with an empty user id.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }

        Call<JSONObject> login;
        login = RetrofitApi.getService(NewMediaApi.class).resetPassword(oldPassWord, newPassWord, chePassWord, userId);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                ToastUtils.showToast("密码修改成功,请重新登录");
                // The logout request is only queued and finish runs right away, so the logout
                // callback arrives while the screen is closing.
                logoutUserInfo();
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                // A failed change is left to the base callback's handling; the form stays open
                // with its input.
                super.onFail(errorMsg);
            }
        });
    }
    private void logoutUserInfo() {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> login;
        login = RetrofitApi.getService(NewMediaApi.class).logout(userId);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The stored user is removed only after the server confirms the logout, and the
                // profile area is told to refresh only if that removal succeeded.
                boolean remove = SpUtils.remove("user_info");
                if (remove) {
                    LiveDataBus.get().with("show_user_info").setValue(true);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed logout keeps the stored user and shows the base activity's error view.
                mLoading.showError();
            }
        });
    }

}
