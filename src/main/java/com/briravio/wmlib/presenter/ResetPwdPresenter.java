/*
 * Sends a caller-built map through baseForm together with a value that ApiService.passwords
 * derives from it. The view then gets the reply mapped to NormalResponse, or a failure signal.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.api.ApiService;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.IResetPwdView;
import com.briravio.wmlib.bean.NormalResponse;

import java.util.Map;

public class ResetPwdPresenter extends BasePresenter<IResetPwdView> {
    public ResetPwdPresenter(IResetPwdView view) {
        super(view);
    }


    /**
     * 重置密码
     */
    public void resetPwd(Map<String, String> paramMap) {
        // The map must be complete before this call, since passwords reads it here.
        addSubscription(mApiService.baseForm(paramMap, ApiService.passwords(paramMap)), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                NormalResponse normalResponse = JSON.parseObject(s, NormalResponse.class);
                mView.resetPwdSuccess(normalResponse);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.resetPwdFail();
            }
        });
    }
}
