package com.briravio.testing;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.Map;

import stubserver.Json;
import stubserver.UserApi;

/** Members of the server stand-in as the app knows them. */
public final class Members {
    private Members() {
    }

    /** The member's row on the server stand-in. */
    public static Map<String, Object> row(ServerRule rule, String userId) {
        return UserApi.find(rule.server, "user_id", userId);
    }

    /** Logs the seeded member in, as the log-in screen leaves it: online on the server, stored by the app. */
    public static User logIn(ServerRule rule, String userId) {
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        Map<String, Object> u = row(rule, userId);
        u.put("online", true);
        User user = JSON.parseObject(Json.write(UserApi.profile(u)).replace("{base}", rule.server.url()), User.class);
        SpUtils.put("user_info", user);
        return user;
    }
}
