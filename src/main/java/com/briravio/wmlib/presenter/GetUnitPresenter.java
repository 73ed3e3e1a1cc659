/*
 * Fetches a list through getHuoDongFeiLei with no parameters and passes the raw response string to
 * an IGetUnitView. A failure reaches the view without its code or message.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.IGetUnitView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

public class GetUnitPresenter extends BasePresenter<IGetUnitView> {

    public GetUnitPresenter(IGetUnitView view) {
        super(view);
    }

    public void getUnitList() {
        addSubscription(mApiService.getHuoDongFeiLei(), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {
                mView.getUnitSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getUnitFail();
            }
        });
    }
}
