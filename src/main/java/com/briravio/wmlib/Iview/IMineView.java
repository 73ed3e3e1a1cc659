package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.UserInfo;

/**
 * The member page: sign-in check, daily sign-in and the member's profile.
 */
public interface IMineView {
    void checkSignSuccess(String response);
    void checkSignFail();
    void signSuccess();
    void signFail();
    void getUserInfoSuccess(UserInfo info);
    void getUserInfoFail();
    void toLogin();
}
