package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.bean.UserInfo;

/**
 * Party registration, the log-in after it and the check of the phone number.
 */
public interface IRegisterView {
    void registerSuccess(NormalResponse response);
    void registerFail();
    void loginSuccess(UserInfo userInfo);
    void loginFail();
    void isPhoneRegisteredSuccess(NormalResponse response);
    void isPhoneRegisteredFail();
}
