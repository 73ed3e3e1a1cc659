/*
 * Submits comments and fetches comment counts for a news detail screen, in both cases passing a
 * caller-built parameter map straight to baseQuest. A comment submission's reply is mapped to
 * NormalResponse before it reaches the view. The count reply is handed over as the raw string for
 * the view to read.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.INewsDetailView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.NormalResponse;

import java.util.Map;

public class NewsDetailPresenter extends BasePresenter<INewsDetailView> {
    public NewsDetailPresenter(INewsDetailView view) {
        super(view);
    }

    /**
     * The caller supplies every request key, and nothing is added here.
     */
    public void sumitComment(Map<String, String> paramMap) {
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                NormalResponse normalResponse = JSON.parseObject(s, NormalResponse.class);
                mView.sumitCommentSuccess(normalResponse);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.sumitCommentFail();
            }
        });
    }

    public void getCommentTotal(Map<String, String> paramMap) {
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                // The raw reply string is passed on without parsing.
                mView.getCommentTotalSuccess(s);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getCommentTatalFail();
            }
        });
    }
}
