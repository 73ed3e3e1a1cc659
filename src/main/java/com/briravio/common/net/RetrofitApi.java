package com.briravio.common.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit services of the news server. The base address is the system property
 * {@code server.url} when set, else {@link #BASE_URL}; bodies are parsed by fastjson, and
 * call-backs answer on the main thread.
 */
public class RetrofitApi {

    /** The news server's own address. */
    public static final String BASE_URL = "http://newsapp.example/";

    private static Retrofit sRetrofit;
    private static String sBaseUrl;

    private RetrofitApi() {
    }

    /** The address requests go to: the {@code server.url} setting, else the server's own. */
    public static String getBaseUrl() {
        String url = System.getProperty("server.url");
        if (url == null || url.isEmpty()) {
            url = BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized <T> T getService(Class<T> service) {
        String baseUrl = getBaseUrl();
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            sBaseUrl = baseUrl;
        }
        return sRetrofit.create(service);
    }

    /** Wraps a file as the multipart form part {@code name}. */
    public static MultipartBody.Part fileToMultipartBodyPart(String name, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}
