/*
 * Results of the profile page's requests, each as a success and a failure callback, plus toLogin
 * for a view that must open the log-in.
 */
package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.bean.UserInfo;

/**
 * The member's profile: avatar, fields, profile reload and log-out.
 */
public interface IPersonInfoView {
    void updateHeadSuccess(String response);
    void updateHeadFail();
    void updatePersonInfoSuccess(NormalResponse response);
    void updatePersonInfoFail();
    void getUserInfoSuccess(UserInfo info);
    void getUserInfoFail();
    void logoutSuccess(String response);
    void logoutFail();
    void toLogin();
}
