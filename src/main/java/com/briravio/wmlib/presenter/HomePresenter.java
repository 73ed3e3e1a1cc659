/*
 * Sends a sign request for a username. The view learns only whether it succeeded, because the
 * response body is not passed on. When a re-login signal arrives, the base onReLogin handling runs
 * and then the view's toRelogin is called.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.IHomeView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

public class HomePresenter extends BasePresenter<IHomeView> {

    public HomePresenter(IHomeView view) {
        super(view);
    }

    public void sign(String username) {
        addSubscription(mApiService.sign(username), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {
                mView.signSuccess();
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.signFail();
            }

            @Override
            protected void onReLogin() {
                super.onReLogin();
                mView.toRelogin();
            }
        });
    }
}
