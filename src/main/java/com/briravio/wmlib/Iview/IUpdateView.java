package com.briravio.wmlib.Iview;

/**
 * Any change sent to the server, answered with the raw response.
 */
public interface IUpdateView {
    void operateSuccess(String response);
    void operateFail();
    void toLogin();
}
