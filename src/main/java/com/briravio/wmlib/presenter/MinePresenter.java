/*
 * Sends three user-center requests for the profile screen, a sign status check, a sign action and
 * a user info fetch, and reports each outcome to the IMineView. Each request goes through
 * addSubscription with a SubscriberCallBack whose onSuccess and onFailure handlers forward to
 * matching view methods. The first two also override onReLogin. The user id is read from
 * PartyUserUtil at the moment each request is built, so a request carries whichever user is stored
 * then.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSONObject;
import com.briravio.wmlib.Iview.IMineView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.UserInfo;
import com.briravio.wmlib.util.PartyUserUtil;

import java.util.HashMap;
import java.util.Map;

public class MinePresenter extends BasePresenter<IMineView> {
    public MinePresenter(IMineView view) {
        super(view);
    }

    /**
     * 检查签到状态
     * &c=usercp&f=sign_check&user_id=
     */
    public void checkSignStatus() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "usercp");
        paramMap.put("f", "sign_check");
        // When no user is stored, the user_id key is left out of the query entirely rather than
        // sent empty.
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                mView.checkSignSuccess(s);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.checkSignFail();
            }

            @Override
            protected void onReLogin() {
                // The base re-login handling runs first, then the view is asked to show login.
                super.onReLogin();
                mView.toLogin();
            }
        });
    }


    /**
     * 签到
     */
    public void sign(String userId) {
        // Unlike the other two requests, the user id here comes from the caller, not from
        // PartyUserUtil.
        addSubscription(mApiService.sign(userId), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                mView.signSuccess();
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.signFail();
            }

            @Override
            protected void onReLogin() {
                super.onReLogin();
                mView.toLogin();
            }
        });
    }

    /**
     * This callback overrides only onSuccess and onFailure, so a re-login signal gets the base
     * handling and never reaches mView.toLogin.
     */
    public void getUserinfo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "usercp");
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                // The reply is parsed in two steps: first as a generic object to pull out the
                // "content" string, then that string is mapped onto UserInfo.
                JSONObject jsonObject = JSONObject.parseObject(s);
                String content = jsonObject.getString("content");
                UserInfo userInfo = JSONObject.parseObject(content, UserInfo.class);
                mView.getUserInfoSuccess(userInfo);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getUserInfoFail();
            }
        });
    }
}
