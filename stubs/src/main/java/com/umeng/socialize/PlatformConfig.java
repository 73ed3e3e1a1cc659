/*
 * Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK, not served). The stand-in
 * reaches no platform, so the keys registered at start-up are accepted and not kept.
 */
package com.umeng.socialize;

/** Registers the app's id and secret with each platform. */
public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
