/*
 * Stand-in for com.danikula.videocache.HttpProxyCacheServer (AndroidVideoCache, not served): no
 * local caching proxy is run; players are given the original address.
 */
package com.danikula.videocache;

import android.content.Context;

/** Hands out the address a player should open for a video. */
public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    /** The address to play: the original one, as nothing is cached. */
    public String getProxyUrl(String url) {
        return url;
    }

    /** Builds the server; the cache size is accepted for the callers' sake. */
    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
