/*
 * Requests one page of activity news by page number and hands the view a NewsActivityBean parsed
 * from the response with fastjson. Parsing happens inside onSuccess, so the view never receives
 * the raw string, and a failure reaches the view only as getActivityNewsFail.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.IGetActivityView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.NewsActivityBean;

public class GetActivityPresenter extends BasePresenter<IGetActivityView> {

    public GetActivityPresenter(IGetActivityView view) {
        super(view);
    }

    public void getActivityNews(int pageid) {
        addSubscription(mApiService.getActivityNews(pageid), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {

                // fastjson maps JSON fields onto the bean by name, and any field absent from the
                // response keeps its default value.
                NewsActivityBean newsActivityBean= JSON.parseObject(data,NewsActivityBean.class);
                mView.getActivityNewsSuccess(newsActivityBean);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getActivityNewsFail();

            }
        });
    }
}
