/*
 * Logs in with a mobile number and password through baseForm and hands the view a UserInfo parsed
 * from the response. The map carries the action key c set to login along with both credentials.
 * ApiService.passwords builds the body from the same map, and a failure reaches the view as a bare
 * loginFail.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSONObject;
import com.briravio.wmlib.Iview.ILoginView;
import com.briravio.wmlib.api.ApiService;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginView>{

    public LoginPresenter(ILoginView view) {
        super(view);
    }


    public void login(String username, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "login");
        map.put("mobile", username);
        map.put("pass", password);
        // The password goes in the form body, the other fields in the address.
        addSubscription(mApiService.baseForm(map, ApiService.passwords(map)), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {
                // The response is parsed twice: first as a JSON object, then its content field,
                // read as a string, is mapped onto UserInfo.
                JSONObject jsonObject = JSONObject.parseObject(data);
                UserInfo userInfo = JSONObject.parseObject(jsonObject.getString("content"), UserInfo.class);
                mView.loginSuccess(userInfo);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.loginFail();
            }
        });
    }
}
