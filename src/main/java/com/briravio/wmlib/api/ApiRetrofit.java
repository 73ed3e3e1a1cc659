package com.briravio.wmlib.api;

import com.briravio.wmlib.util.UrlConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the party server's {@link ApiService}. The base address is the system property
 * {@code server.url} when set, else {@link UrlConfig#baseUrl}.
 */
public class ApiRetrofit {

    private static ApiService sApiService;
    private static String sBaseUrl;

    private ApiRetrofit() {
    }

    /** The address requests go to, ending in "/". */
    public static String getBaseUrl() {
        String url = System.getProperty("server.url");
        if (url == null || url.isEmpty()) {
            url = UrlConfig.baseUrl;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The service for the current base address, built again when that address changes. */
    public static synchronized ApiService getApiService() {
        String baseUrl = getBaseUrl();
        if (sApiService == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            sApiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            sBaseUrl = baseUrl;
        }
        return sApiService;
    }
}
