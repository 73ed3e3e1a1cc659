/*
 * Sends a parameter map built by the caller through baseQuest and forwards the raw response, or a
 * bare failure, to an ICovertView. When SubscriberCallBack signals that a new login is needed, the
 * base onReLogin handling runs first and the view is then told to go to login.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.ICovertView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

import java.util.Map;

public class CovertPresenter extends BasePresenter<ICovertView> {

    public CovertPresenter(ICovertView view) {
        super(view);
    }

    public void covert(Map<String, String> paramMap) {
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {
                mView.covertSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.covertFail();
            }

            @Override
            protected void onReLogin() {
                super.onReLogin();
                mView.toLogin();
            }
        });
    }
}
