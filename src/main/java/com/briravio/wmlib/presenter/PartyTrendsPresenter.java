/*
 * Fetches a list of child tabs and hands the view either a parsed TitleBeanResp or a failure
 * signal.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.IPartyTrendView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.TitleBeanResp;

public class PartyTrendsPresenter extends BasePresenter<IPartyTrendView> {
    public PartyTrendsPresenter(IPartyTrendView view) {
        super(view);
    }

    /**
     * 获取子栏目列表
     */
    public void getChildTab() {
        addSubscription(mApiService.getChildTab(), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                // The whole reply body is mapped onto TitleBeanResp before the view sees it, so
                // the view never handles the raw string.
                TitleBeanResp titleBeanResp = JSON.parseObject(s, TitleBeanResp.class);
                mView.getChildTabSuccess(titleBeanResp);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getChildTabFail();
            }
        });
    }

}
