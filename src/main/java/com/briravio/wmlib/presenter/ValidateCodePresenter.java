/*
 * Sends a caller-built query through baseQuest and hands IValidateView either the reply mapped to
 * NormalResponse or a failure signal. The map alone decides what is asked.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.IValidateView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.NormalResponse;

import java.util.Map;

public class ValidateCodePresenter extends BasePresenter<IValidateView> {
    public ValidateCodePresenter(IValidateView view) {
        super(view);
    }


    public void isPhoneRegistered(Map<String, String> map) {
        addSubscription(mApiService.baseQuest(map), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                // The whole reply is mapped onto NormalResponse, not just a "content" field.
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
