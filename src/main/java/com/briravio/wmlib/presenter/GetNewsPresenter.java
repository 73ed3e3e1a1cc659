/*
 * Requests one page of home news and gives the view a TableBean parsed from the response with
 * fastjson. The request map is built here rather than by the caller, and the failure path notifies
 * the view without the code or message.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.IGetNewsView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.TableBean;

import java.util.HashMap;
import java.util.Map;

public class GetNewsPresenter extends BasePresenter<IGetNewsView> {

    public GetNewsPresenter(IGetNewsView view) {
        super(view);
    }

    public void getHomeNews(String cate, int pageid) {
        // The map holds Object values, so pageid is sent as a boxed Integer rather than as text.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageid", pageid);
        // ot is sent as the constant 1 on every call.
        paramMap.put("ot", 1);
        addSubscription(mApiService.getHomeChildNews(paramMap), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {

                TableBean tableBean= JSON.parseObject(data,TableBean.class);



                mView.getHomeNewsSuccess(tableBean);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getHomeNewsFail();

            }
        });
    }
}
