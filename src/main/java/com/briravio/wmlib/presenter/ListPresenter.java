/*
 * Sends the caller's parameter map through baseQuest and passes the raw response string to an
 * IListView. A failure is reported through getListFail without its code or message.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.IListView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

import java.util.Map;

public class ListPresenter extends BasePresenter<IListView> {

    public ListPresenter(IListView view) {
        super(view);
    }

    public void getList(Map<String, String> paramMap) {
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {
                mView.getListSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getListFail();
            }
        });
    }

}
