package com.briravio.wmlib;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.AppUtils;
import com.briravio.wmlib.bean.UserInfo;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.SPutil;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;
import stubserver.UserApi;

/** Helpers of the party sub-app's tests. */
public final class PartyTesting {
    /** The seeded member. */
    public static final String USER_ID = "1001";

    private PartyTesting() {
    }

    /** The app context the party store reads, and no member stored. */
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.setAppContext(app);
        PartyUserUtil.clearUser();
        return app;
    }

    /** Logs the seeded member in on the server and stores it as the app's member. */
    public static void logIn(StubServer server) {
        Map<String, Object> user = UserApi.find(server, "user_id", USER_ID);
        user.put("online", true);
        SPutil.getInstance().save(JSON.parseObject(JSON.toJSONString(UserApi.profile(user)), UserInfo.class));
    }
}
