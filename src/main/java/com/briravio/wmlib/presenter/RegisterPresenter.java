/*
 * Handles registering, logging in and the phone registration check. Register and login go through
 * baseForm, which receives the parameter map plus a value that ApiService.passwords derives from
 * that same map. The phone check uses plain baseQuest. Replies are mapped to NormalResponse, or
 * for login to the UserInfo held under "content".
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.wmlib.Iview.IRegisterView;
import com.briravio.wmlib.api.ApiService;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<IRegisterView> {
    public RegisterPresenter(IRegisterView view) {
        super(view);
    }

    public void register(Map<String, String> map) {
        // passwords reads map at this point, so every field must already be in map when register
        // is called.
        addSubscription(mApiService.baseForm(map, ApiService.passwords(map)), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                NormalResponse normalResponse = JSON.parseObject(s, NormalResponse.class);
                mView.registerSuccess(normalResponse);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.registerFail();
            }
        });
    }


    /**
     * 登录
     */
    public void login(String phone, String pwd) {
        // The caller passes only phone and pwd, and the keys c=login, mobile and pass are fixed
        // here.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "login");
        paramMap.put("mobile", phone);
        paramMap.put("pass", pwd);
        addSubscription(mApiService.baseForm(paramMap, ApiService.passwords(paramMap)), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                // The user object sits under "content" and is mapped onto UserInfo in a second
                // parse.
                JSONObject jsonObject = JSONObject.parseObject(s);
                String content = jsonObject.getString("content");
                UserInfo userInfo = JSONObject.parseObject(content, UserInfo.class);
                mView.loginSuccess(userInfo);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.loginFail();
            }
        });
    }


    public void isPhoneRegistered(Map<String, String> paramMap) {
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                NormalResponse normalResponse = JSON.parseObject(s, NormalResponse.class);
                mView.isPhoneRegisteredSuccess(normalResponse);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.isPhoneRegisteredFail();
            }
        });
    }
}
