package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.NormalResponse;

/**
 * The change of the member's password.
 */
public interface IUpdatePwdView {
    void updatePwdSuccess(NormalResponse response);
    void updatePwdFail();
    void toLogin();
}
