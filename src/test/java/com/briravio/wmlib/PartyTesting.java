package com.briravio.wmlib;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.AppUtils;
import com.briravio.wmlib.bean.UserInfo;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.SPutil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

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
        logIn(server, USER_ID);
    }

    /** Logs the member userId in on the server and stores it as the app's member. */
    public static void logIn(StubServer server, String userId) {
        Map<String, Object> user = UserApi.find(server, "user_id", userId);
        user.put("online", true);
        SPutil.getInstance().save(JSON.parseObject(JSON.toJSONString(UserApi.profile(user)), UserInfo.class));
    }

    /** The view under root that shows this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The content of the dialog shown last, once the main looper has shown what it was told to. */
    public static View dialog() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
