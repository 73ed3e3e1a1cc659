package com.briravio.wmlib.Iview;

/**
 * The daily sign-in from the party home screen.
 */
public interface IHomeView {
    void signSuccess();
    void signFail();
    void toRelogin();
}
