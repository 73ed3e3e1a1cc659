/*
 * Sends any caller-built request through baseQuest and passes the raw reply string to IUpdateView.
 * On failure it signals the view, and on re-login it runs the base handling and then sends the
 * view to login.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.IUpdateView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

import java.util.Map;

public class UpdateInfoPresenter extends BasePresenter<IUpdateView> {
    public UpdateInfoPresenter(IUpdateView view) {
        super(view);
    }

    /**
     * No keys are added here, so the map alone decides what the request does.
     */
    public void operate(Map<String, String> paramMap) {
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                mView.operateSuccess(s);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.operateFail();
            }

            @Override
            protected void onReLogin() {
                super.onReLogin();
                mView.toLogin();
            }
        });
    }
}
