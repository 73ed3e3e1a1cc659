/*
 * Drives the personal info screen: uploading a new avatar, editing one profile field, reloading
 * user info and logging out. Each request adds the logged-in user's id from PartyUserUtil when a
 * user is stored. Each result goes to a paired success or fail method on IPersonInfoView. Only the
 * user info reload also sends the view to login on a re-login signal.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.wmlib.Iview.IPersonInfoView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.bean.UserInfo;
import com.briravio.wmlib.util.PartyUserUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonInfoPresenter extends BasePresenter<IPersonInfoView> {
    public PersonInfoPresenter(IPersonInfoView view) {
        super(view);
    }

    public void updateHeadImg(File headFile) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "usercp");
        map.put("f", "avatar");
        // If no user is stored, user_id is simply absent from the query.
        if (PartyUserUtil.getUser() != null) {
            map.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        // OkHttp reads the file only when the body is written, so headFile must still exist until
        // the upload is sent.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), headFile);
        // MultipartBody.Part 的 partName 是 avatar
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", headFile.getName(), requestFile);
        // The query keys travel in map, while the image travels as the multipart part.
        addSubscription(mApiService.uploadHeadImg(map, body), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                mView.updateHeadSuccess(s);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.updateHeadFail();
            }
        });
    }

    public void updatePersonInfo(int type, String str) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "usercp");
        paramMap.put("f", "info");
        // type picks the single field to change: 1 is alias, 2 is fullname, 3 is gender. Any other
        // value sends only c, f and user_id. For example, type 2 with "abc" sends c=usercp,
        // f=info, fullname=abc and the user id.
        if (type == 1) {
            paramMap.put("alias", str);
        } else if (type == 2) {
            paramMap.put("fullname", str);
        } else if (type == 3) {
            paramMap.put("gender", str);
        }
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                NormalResponse normalResponse = JSON.parseObject(s, NormalResponse.class);
                mView.updatePersonInfoSuccess(normalResponse);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.updatePersonInfoFail();
            }
        });
    }

    public void getUserinfo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "usercp");
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                // The reply's "content" field holds the user object, which is mapped onto UserInfo
                // in a second step.
                JSONObject jsonObject = JSONObject.parseObject(s);
                String content = jsonObject.getString("content");
                UserInfo userInfo = JSONObject.parseObject(content, UserInfo.class);
                mView.getUserInfoSuccess(userInfo);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getUserInfoFail();
            }

            @Override
            protected void onReLogin() {
                // The base re-login handling runs before the view is sent to login.
                super.onReLogin();
                mView.toLogin();
            }
        });
    }

    /**
     * Sends c=logout with the current user id when one is stored, and passes the raw reply string
     * to the view.
     */
    public void logout() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "logout");
        if (PartyUserUtil.getUser() != null) {
            paramMap.put("user_id", PartyUserUtil.getUser().getUser_id());
        }
        addSubscription(mApiService.baseQuest(paramMap), new SubscriberCallBack() {
            @Override
            protected void onSuccess(String s) {
                mView.logoutSuccess(s);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.logoutFail();
            }
        });
    }
}
