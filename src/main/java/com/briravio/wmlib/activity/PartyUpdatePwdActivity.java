/*
 * Lets a signed-in user change their password. The confirm button validates the three fields.
 * resetPWD then builds a request map, UpdatePwdPresenter sends it, and the result comes back
 * through the IUpdatePwdView callbacks. On success the stored user is cleared and the login screen
 * replaces this one. The loading dialog shown before the request is dismissed in each of the three
 * callbacks.
 */
package com.briravio.wmlib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.Iview.IUpdatePwdView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.presenter.UpdatePwdPresenter;
import com.briravio.wmlib.util.PartyUserUtil;

import java.util.HashMap;
import java.util.Map;

public class PartyUpdatePwdActivity extends BaseActivity<UpdatePwdPresenter> implements IUpdatePwdView {
    /**
     * Holds the old password. Despite the phone-style view id, resetPWD sends this text as
     * oldpass.
     */
    @BindView(R2.id.ed_pwd_phone)
    EditText ed_1;
    @BindView(R2.id.ed_pwd_new1)
    EditText ed_2;
    @BindView(R2.id.ed_pwd_new2)
    EditText ed_3;
    @BindView(R2.id.tv_confirm_modify)
    TextView tv_confirm;
    @Override
    protected UpdatePwdPresenter createPresenter() {
        return new UpdatePwdPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.party_activity_update_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTxt("修改密码");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Checks run in order and stop at the first failure, so one tap shows at most one toast.
        // The match test compares trimmed text, so 'abc123 ' and 'abc123' count as equal.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(ed_1.getText().toString())){
                    ToastUtils.showToast("请输入旧密码");
                    return;
                }
                if (StringUtils.isEmpty(ed_2.getText().toString())){
                    ToastUtils.showToast("请输入新密码");
                    return;
                }
                if (!ed_2.getText().toString().trim().equals(ed_3.getText().toString().trim())){
                    ToastUtils.showToast("两次输入新密码不一致");
                    return;
                }
                resetPWD();
            }
        });
    }

    private void resetPWD(){
        showLoadingDialog("");
        // The keys c and f name the server action. user_id is added only when a user is stored;
        // otherwise the request goes without it.
        Map<String, String> map = new HashMap<>();
        map.put("c", "usercp");
        map.put("f", "passwd");
        map.put("oldpass",ed_1.getText().toString().trim());
        map.put("newpass",ed_2.getText().toString().trim());
        map.put("chkpass",ed_3.getText().toString().trim());
        if (PartyUserUtil.getUser() != null){
            map.put("user_id", PartyUserUtil.getUser().getUser_id());
        }

        mPresenter.updatePwd(map);
    }

    @Override
    public void updatePwdSuccess(NormalResponse resp) {
        dissMissDialog();
        ToastUtils.showToast("密码修改成功，请重新登录");
        PartyUserUtil.clearUser();
        startActivity(new Intent(this, PartyLoginActivity.class));
        finish();
    }

    @Override
    public void updatePwdFail() {
        dissMissDialog();
    }

    @Override
    public void toLogin() {
        dissMissDialog();
        PartyUserUtil.clearUser();
        startActivity(new Intent(this, PartyLoginActivity.class));
    }


}
