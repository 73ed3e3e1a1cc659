/*
 * Part of the server stand-in (stubs/server): the news app's members (register, log in, log out)
 * and the app version.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Members kept in the "users" table; a member stays logged in until c=logout. */
public final class UserApi {
    /** The message the app reads as "log in first". */
    public static final String NOT_LOGGED_IN = "未登录会员不能执行此操作";

    private final StubServer server;

    private UserApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        UserApi api = new UserApi(server);
        server.route("c=login", api::login);
        server.route("c=logout", api::logout);
        server.route("c=register", api::register);
        server.route("c=register&f=mobiletest", api::mobileTest);
        server.route("c=index&f=version", r -> ok(server.table("versions")));
        server.route("f=version", r -> ok(server.table("versions")));
    }

    /** The member with this field value, or null. */
    public static Map<String, Object> find(StubServer server, String field, String value) {
        for (Map<String, Object> u : server.table("users")) {
            if (String.valueOf(u.get(field)).equals(value)) {
                return u;
            }
        }
        return null;
    }

    /** The logged-in member of this user_id, or null. */
    public static Map<String, Object> loggedIn(StubServer server, String userId) {
        Map<String, Object> u = find(server, "user_id", userId);
        return u != null && Boolean.TRUE.equals(u.get("online")) ? u : null;
    }

    /** What the app is told of a member: every field but the password and the login flag. */
    public static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>(user);
        p.remove("pass");
        p.remove("online");
        return p;
    }

    private Object login(Request r) {
        Map<String, Object> u = find(server, "mobile", r.get("mobile"));
        if (u == null || !r.get("pass").equals(u.get("pass"))) {
            return fail("手机号或密码错误");
        }
        if (Boolean.TRUE.equals(u.get("online"))) {
            return fail("您已经登录本站，不需要再次登录");
        }
        u.put("online", true);
        return ok(profile(u));
    }

    private Object logout(Request r) {
        Map<String, Object> u = find(server, "user_id", r.get("user_id"));
        if (u != null) {
            u.put("online", false);
        }
        return ok("退出成功");
    }

    private Object mobileTest(Request r) {
        boolean taken = find(server, "mobile", r.get("mobile")) != null;
        return map("status", "ok", "judge", taken ? 0 : 1, "content", taken ? "该手机号已注册" : "该手机号可以注册");
    }

    private Object register(Request r) {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (find(server, "mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        if (r.get("newpass").isEmpty() || !r.get("newpass").equals(r.get("chkpass"))) {
            return fail("两次输入的密码不一致");
        }
        List<Map<String, Object>> users = server.table("users");
        Map<String, Object> u = map("user_id", String.valueOf(1000 + users.size() + 1), "mobile", mobile,
                "pass", r.get("newpass"), "alias", r.get("alias"), "fullname", r.get("fullname"),
                "gender", "0", "avatar", "", "point", "0");
        for (String k : new String[] {"villages", "conversion", "bornself"}) {
            if (!r.get(k).isEmpty()) {
                u.put(k, r.get(k));
            }
        }
        users.add(u);
        return ok(profile(u));
    }
}
