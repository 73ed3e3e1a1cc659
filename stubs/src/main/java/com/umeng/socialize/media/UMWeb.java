/*
 * Stand-in for com.umeng.socialize.media.UMWeb (Umeng share SDK, not served).
 */
package com.umeng.socialize.media;

/** A web page to share. */
public class UMWeb extends BaseMedia {
    private final String mUrl;

    public UMWeb(String url) {
        mUrl = url;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
}
