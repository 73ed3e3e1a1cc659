/*
 * Requests one page of the feedback list, building the parameter map itself from a fixed id and
 * the page number. The raw response string goes to the view on success, and a bare failure notice
 * goes to it otherwise.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.IGetOrderFeedbackView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GetOrderFeedbackPresenter extends BasePresenter<IGetOrderFeedbackView> {
    public GetOrderFeedbackPresenter(IGetOrderFeedbackView view) {
        super(view);
    }

    public void getFeedbackList(int pageId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "paike");
        // The page number is sent as text, so 3 is sent as "3".
        map.put("pageid", pageId + "");
        addSubscription(mApiService.baseQuest(map), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String response) {
                mView.getOrderFeedbackSuccess(response);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getOrderFeedbackFail();
            }
        });
    }
}
