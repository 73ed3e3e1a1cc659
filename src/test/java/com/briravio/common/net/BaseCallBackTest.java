/*
 * Tests for BaseCallBack that enqueue NewMediaApi calls made through RetrofitApi against the
 * ServerRule server. A BaseCallBack subclass records the success body or the failure message in
 * two fields, and each test waits on those fields through ServerRule.await. The cases are a good
 * login, a refused login whose server message reaches onFail and a toast, a not-logged-in failure
 * that wipes the stored user, and a stopped server that reports a fixed network error.
 */
package com.briravio.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;



import com.alibaba.fastjson.JSONObject;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

/** BaseCallBack's success and failure paths through RetrofitApi, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)

public class BaseCallBackTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private JSONObject success;
    private String failure;

    @Before
    public void setUp() {
        // Gives AppUtils the application context and primes SpUtils with a store named "test"
        // before the static SpUtils calls below.
        AppUtils.setAppContext(RuntimeEnvironment.getApplication());
        SpUtils.getInstance(RuntimeEnvironment.getApplication(), "test");
    }

    /**
     * onFail records the message and then calls super, so the base handling still runs. That
     * handling is what shows the toast and clears "user_info" in the tests below.
     */
    private BaseCallBack<JSONObject> callBack() {
        return new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject res) {
                success = res;
            }

            @Override
            protected void onFail(String res) {
                failure = res;
                super.onFail(res);
            }
        };
    }

    @Test
    public void successfulCallHandsOnTheContent() {
        RetrofitApi.getService(NewMediaApi.class).login("13800000001", "123456").enqueue(callBack());
        ServerRule.await(() -> success != null);
        // On success the callback gets the whole body, and the member id is nested under
        // "content".
        assertEquals("1001", success.getJSONObject("content").getString("user_id"));
        assertNull(failure);
    }

    @Test
    public void refusedCallShowsTheServersMessage() {
        RetrofitApi.getService(NewMediaApi.class).login("13800000001", "wrong").enqueue(callBack());
        // the toast is posted to the main thread after the call-back has set failure
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure text is the message the server sent, not a generic one.
        assertEquals("手机号或密码错误", failure);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notLoggedInMessageDropsTheStoredUser() {
        SpUtils.put("user_info", "{\"user_id\":\"1001\"}");
        // Any request whose address contains "c=usercp" is answered with a failure carrying the
        // not-logged-in message.
        rule.server.route("c=usercp", r -> stubserver.StubServer.fail("未登录会员不能执行此操作"));
        RetrofitApi.getService(NewMediaApi.class).getUserInfo("1001").enqueue(callBack());
        ServerRule.await(() -> failure != null);
        // After that message the stored user reads back as an empty string.
        assertEquals("", SpUtils.getString("user_info"));
    }

    @Test
    public void unreachableServerIsANetworkError() {
        // With the server stopped the call cannot connect, so failure receives the fixed network
        // error text instead of a server message.
        rule.server.stop();
        RetrofitApi.getService(NewMediaApi.class).getApkVersion().enqueue(callBack());
        ServerRule.await(() -> failure != null);
        assertEquals("网络异常", failure);
    }
}
