/*
 * Stand-in for com.umeng.socialize.UMShareConfig (Umeng share SDK, not served).
 */
package com.umeng.socialize;

/** Sign-in options; whether asking for the profile always asks the user to authorise first. */
public class UMShareConfig {
    boolean mNeedAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
        return this;
    }
}
