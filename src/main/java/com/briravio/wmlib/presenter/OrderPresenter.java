/*
 * Loads the category options and submits the finished order, routing each result to IOrderView.
 * Only the submit path overrides onReLogin, so only that path sends the view to login.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.IOrderView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

import java.util.Map;

public class OrderPresenter extends BasePresenter<IOrderView> {
    public OrderPresenter(IOrderView view) {
        super(view);
    }

    public void getCondition() {
        addSubscription(mApiService.getHuoDongFeiLei(), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                // The raw category reply reaches the view unparsed.
                mView.getConditionSuccess(s);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getConditionFail();
            }
        });
    }


    /**
     * 提交订单
     */
    public void commitOrder(Map<String, Object> paramMap) {
        // The map holds Object values, so non-string values can be sent. It goes to comitOrder
        // exactly as the caller built it.
        addSubscription(mApiService.comitOrder(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                mView.commitSuccess();
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.commitFail();
            }

            @Override
            protected void onReLogin() {
                super.onReLogin();
                mView.toLogin();
            }
        });
    }
}
