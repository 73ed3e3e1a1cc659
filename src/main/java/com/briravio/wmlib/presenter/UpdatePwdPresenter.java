/*
 * Sends the caller's map through baseForm with a value that ApiService.passwords derives from it.
 * The reply becomes a NormalResponse for the view. A re-login signal runs the base handling and
 * then sends the view to login.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.IUpdatePwdView;
import com.briravio.wmlib.api.ApiService;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.NormalResponse;

import java.util.Map;

public class UpdatePwdPresenter extends BasePresenter<IUpdatePwdView> {
    public UpdatePwdPresenter(IUpdatePwdView view) {
        super(view);
    }


    public void updatePwd(Map<String, String> paramMap) {
        // All fields must be in paramMap before this call, because passwords reads the map at this
        // point.
        addSubscription(mApiService.baseForm(paramMap, ApiService.passwords(paramMap)), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                NormalResponse normalResponse = JSON.parseObject(s, NormalResponse.class);
                mView.updatePwdSuccess(normalResponse);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.updatePwdFail();
            }

            @Override
            protected void onReLogin() {
                super.onReLogin();
                mView.toLogin();
            }
        });
    }
}
