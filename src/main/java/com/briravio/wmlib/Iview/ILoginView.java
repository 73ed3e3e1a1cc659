/*
 * Told of a party log-in's result: the member's profile, or failure.
 */
package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.UserInfo;

/**
 * The party log-in.
 */
public interface ILoginView {
    void loginSuccess(UserInfo userInfo);
    void loginFail();
}
