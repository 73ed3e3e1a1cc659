package com.briravio.wmlib.bean;

/**
 * The reset of a forgotten password.
 */
public interface IResetPwdView {
    void resetPwdSuccess(NormalResponse response);
    void resetPwdFail();
}
