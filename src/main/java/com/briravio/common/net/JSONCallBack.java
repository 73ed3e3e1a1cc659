/*
 * Handles Retrofit responses like BaseCallBack but passes any HTTP 200 body to onSuccessful
 * without checking a status field, leaving that decision to subclasses. Non-200 codes and
 * transport exceptions become onFail messages the same way, and onFail only shows a toast.
 */
package com.briravio.common.net;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.utils.ToastUtils;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class JSONCallBack<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        JSONObject jsonObject;
        if (HttpURLConnection.HTTP_OK == response.code()) {
            jsonObject = (JSONObject) response.body();
            // There is no status check: the body, possibly null, goes straight to the subclass.
            onSuccessful(call, jsonObject);
        } else {
            LogUtils.d(response);
            int responseCode = response.code();
            String responseMessage = response.message();
            LogUtils.e("RESPONSE code is " + responseCode + ": " + responseMessage);
            onFail(responseMessage);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        call.isExecuted();
        String msg = "未知异常";
        LogUtils.e(t);
        // Parse errors, connection errors and unknown-host or timeout errors each get their own
        // message; anything else stays the unknown-error text.
        if (t instanceof JSONException || t instanceof ParseException) {
            msg = "解析异常";
        } else if (t instanceof ConnectException) {
            msg = "网络异常";
        } else if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            msg = "连接超时，请检查网络";
        }
        onFail(msg);
    }

    /**
     * Only a toast; stored login data is not touched here.
     */
    protected void onFail(String res) {
         ToastUtils.showToast(res);
    }


    public abstract void onSuccessful(Call<T> call, JSONObject res);
}
