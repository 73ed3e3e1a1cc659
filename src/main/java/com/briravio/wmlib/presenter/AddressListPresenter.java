/*
 * Sends two kinds of request for an IAddressListView through the same baseQuest call. The two
 * methods differ only in the map the caller passes and in the view methods they notify. Each
 * request is registered with addSubscription, and its SubscriberCallBack forwards either the raw
 * response string or a bare failure notice to the view, without the failure code or message.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.IAddressListView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

import java.util.Map;

public class AddressListPresenter extends BasePresenter<IAddressListView> {

    public AddressListPresenter(IAddressListView view) {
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

    public void delete(Map<String, String> paramMap) {
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {
                mView.deleteSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.deleteFail();
            }
        });
    }

}
