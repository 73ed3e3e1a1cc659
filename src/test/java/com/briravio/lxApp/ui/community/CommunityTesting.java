package com.briravio.lxApp.ui.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.ui.mine.bean.User;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;
import stubserver.UserApi;

/** Steps the community tests share: a logged-in member, views found by their text, served files. */
public final class CommunityTesting {

    private CommunityTesting() {
    }

    /** Member 1001 logged in, on the server and in the app as the log-in screen leaves it. */
    public static void logIn(StubServer server) {
        Map<String, Object> user = UserApi.find(server, "user_id", "1001");
        user.put("online", true);
        SpUtils.put("user_info", JSON.parseObject(Json.write(UserApi.profile(user)), User.class));
    }

    /** The first text view under root that shows this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the server serves at a link of its answers ("{base}..."). */
    public static String fetch(StubServer server, Object link) throws Exception {
        try (InputStream in = new URL(String.valueOf(link).replace("{base}", server.url())).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
