/*
 * Serves as a Retrofit callback base that expects the response body to be a fastjson JSONObject
 * and turns each outcome into either onSuccessful or onFail. On HTTP 200, a "status" of "ok" or
 * "1" goes to onSuccessful, and any other status fails with the "content" text. Non-200 codes fail
 * with the HTTP reason phrase, while transport exceptions map to fixed messages by exception type.
 * onFail shows a toast and, on one specific server message, removes the stored user info through
 * SpUtils, so SpUtils must be initialised first.
 */
package com.briravio.common.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallBack<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        JSONObject jsonObject;
        if (HttpURLConnection.HTTP_OK == response.code()) {
            // The cast requires the call's converter to yield a JSONObject; any other body type
            // throws ClassCastException here.
            jsonObject = (JSONObject) response.body();
            // An empty body or a missing "status" field leaves status null, which counts as a failure.
            String status = jsonObject == null ? null : jsonObject.getString("status");
            if (!"ok".equals(status) && !"1".equals(status)) {
                String msg = jsonObject == null ? null : jsonObject.getString("content");
                LogUtils.e(TextUtils.isEmpty(msg) ? "接口调用出错" : msg);
                // An empty "content" falls back to the generic interface-error text, both in the
                // log and in onFail.
                onFail(TextUtils.isEmpty(msg) ? "接口调用出错" : msg);
            } else
                onSuccessful(call, jsonObject);
        } else {
            LogUtils.d(response);
            int responseCode = response.code();
            String responseMessage = response.message();
            LogUtils.e("RESPONSE code is " + responseCode + ": " + responseMessage);
            // Only the reason phrase reaches onFail; the numeric code goes only to the log.
            onFail(responseMessage);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        call.isExecuted();
        String msg = "未知异常";
        LogUtils.e(t);
        // Unknown host and socket timeout share the timeout message, and any other throwable keeps
        // the generic unknown-error text.
        if (t instanceof JSONException || t instanceof ParseException) {
            msg = "解析异常";
        } else if (t instanceof ConnectException) {
            msg = "网络异常";
        } else if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            msg = "连接超时，请检查网络";
        }
        onFail(msg);
    }

    protected void onFail(String res) {
        // When the server message contains this text, the saved "user_info" entry is dropped;
        // SpUtils.remove commits synchronously.
        if (res.contains("未登录会员不能执行此操作"))
            SpUtils.remove("user_info");
        ToastUtils.showToast(res);

    }


    public abstract void onSuccessful(Call<T> call, JSONObject res);
}
