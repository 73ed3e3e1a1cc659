package com.briravio.wmlib.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.util.PartyUserUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Reads a party server answer: status "ok" or "1" hands the raw body to {@link #onSuccess};
 * the not-logged-in message goes to {@link #onReLogin}; any other answer or a transport error
 * shows its message and goes to {@link #onFailure}.
 */
public abstract class SubscriberCallBack extends DisposableObserver<ResponseBody> {

    /** The server's message for a call that needs a logged-in member. */
    public static final String NOT_LOGGED_IN = "未登录会员不能执行此操作";
    /** The code {@link #onFailure} gets for a call the server refused. */
    public static final int CODE_REFUSED = 0;
    /** The code {@link #onFailure} gets when no answer could be read. */
    public static final int CODE_NO_ANSWER = -1;

    protected abstract void onSuccess(String data);

    protected abstract void onFailure(int code, String msg);

    /** The stored member is no longer logged in: drops it, tells the user and fails the call. */
    protected void onReLogin() {
        PartyUserUtil.clearUser();
        fail(CODE_REFUSED, "登录已失效，请重新登录");
    }

    @Override
    public void onNext(ResponseBody body) {
        String data;
        JSONObject json;
        try {
            data = body.string();
            json = JSON.parseObject(data);
        } catch (Exception e) {
            fail(CODE_NO_ANSWER, "解析异常");
            return;
        }
        String status = json == null ? null : json.getString("status");
        if ("ok".equals(status) || "1".equals(status)) {
            onSuccess(data);
            return;
        }
        String msg = json == null ? null : json.getString("content");
        if (msg != null && msg.contains(NOT_LOGGED_IN)) {
            onReLogin();
        } else {
            fail(CODE_REFUSED, msg == null || msg.isEmpty() ? "接口调用出错" : msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            fail(((HttpException) e).code(), ((HttpException) e).message());
        } else if (e instanceof ConnectException) {
            fail(CODE_NO_ANSWER, "网络异常");
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            fail(CODE_NO_ANSWER, "连接超时，请检查网络");
        } else {
            fail(CODE_NO_ANSWER, "未知异常");
        }
    }

    @Override
    public void onComplete() {
    }

    private void fail(int code, String msg) {
        ToastUtils.showToast(msg);
        onFailure(code, msg);
    }
}
