/*
 * Sends a parameter map built by the caller through baseQuest and reports the outcome to an
 * ICommentOrderDetailView. On success the view gets the raw response string; on failure it gets a
 * bare notice, and the code and message are dropped. The request is registered through
 * addSubscription.
 */
package com.briravio.wmlib.presenter;

import com.briravio.wmlib.Iview.ICommentOrderDetailView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;

import java.util.Map;

public class CommentOrderDetailPresenter extends BasePresenter<ICommentOrderDetailView> {

    public CommentOrderDetailPresenter(ICommentOrderDetailView view) {
        super(view);
    }


    public void sumitScore(Map<String, String> paramMap) {
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {
                mView.sumitScoreSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.sumitScoreFail();
            }
        });
    }
}
