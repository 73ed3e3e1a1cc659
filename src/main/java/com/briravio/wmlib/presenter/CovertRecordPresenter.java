/*
 * Requests a list through baseQuest using the caller's map and passes the raw response string, or
 * a bare failure, to an ICovertRecordView. A re-login signal from SubscriberCallBack runs the base
 * onReLogin handling before the view's toLogin, so both take effect.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.ICovertRecordView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

import java.util.Map;

public class CovertRecordPresenter extends BasePresenter<ICovertRecordView> {

    public CovertRecordPresenter(ICovertRecordView view) {
        super(view);
    }

    public void getCovertList(Map<String, String> paramMap) {
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {
                mView.getCovertListSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getCovertListFail();
            }

            @Override
            protected void onReLogin() {
                super.onReLogin();
                mView.toLogin();
            }
        });
    }
}
