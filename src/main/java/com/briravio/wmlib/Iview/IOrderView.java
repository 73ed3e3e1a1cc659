package com.briravio.wmlib.Iview;

/**
 * The ordering service: its conditions and the order sent.
 */
public interface IOrderView {
    void getConditionSuccess(String response);
    void getConditionFail();
    void commitSuccess();
    void commitFail();
    void toLogin();
}
