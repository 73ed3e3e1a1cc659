package com.briravio.wmlib.Iview;

/**
 * Redeeming goods with points.
 */
public interface ICovertView {
    void covertSuccess(String response);
    void covertFail();
    void toLogin();
}
