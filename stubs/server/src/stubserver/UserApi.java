/*
 * Part of the server stand-in (stubs/server): the news app's members (register, log in, log out,
 * third-party log-in and phone binding, find and change password, profile and avatar) and the app
 * version.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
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
        server.route("c=register&f=load_joinOther", api::joinOther);
        server.route("c=register&f=mobileupdate", api::mobileUpdate);
        server.route("c=login&f=getpass", api::getPass);
        server.route("c=usercp", api::info);
        server.route("c=usercp&f=info", api::editInfo);
        server.route("c=usercp&f=avatar", api::avatar);
        server.route("c=usercp&f=passwd", api::passwd);
        server.route("c=usercp&f=user_collectlist", api::collections);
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

    /**
     * What the app is told of a member: every field but the password and the login flag, the
     * avatar as a full address.
     */
    public static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> p = info(user);
        String avatar = String.valueOf(p.get("avatar"));
        if (!avatar.isEmpty() && !avatar.startsWith("http")) {
            p.put("avatar", "{base}" + avatar);
        }
        return p;
    }

    /** The member's details as c=usercp gives them: the avatar as its bare path on this server. */
    private static Map<String, Object> info(Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>(user);
        p.remove("pass");
        p.remove("online");
        return p;
    }

    private Object login(Request r) {
        Map<String, Object> u = find(server, "mobile", r.get("mobile"));
        if (u == null || r.get("pass").isEmpty() || !r.get("pass").equals(u.get("pass"))) {
            return fail("手机号或密码错误");
        }
        if (Boolean.TRUE.equals(u.get("online"))) {
            return fail("您已经登录本站，不需要再次登录");
        }
        u.put("online", true);
        return ok(profile(u));
    }

    /** Ends the member's session; without a user_id (the app has lost its member) every session ends. */
    private Object logout(Request r) {
        for (Map<String, Object> u : server.table("users")) {
            if (r.get("user_id").isEmpty() || r.get("user_id").equals(u.get("user_id"))) {
                u.put("online", false);
            }
        }
        return ok("退出成功");
    }

    /** A log-in by a WeChat or QQ account: the member tied to that account, made on its first visit. */
    private Object joinOther(Request r) {
        String account = r.get("load_class") + ":" + r.get("uid");
        if (r.get("uid").isEmpty()) {
            return fail("授权信息不完整");
        }
        Map<String, Object> u = find(server, "third", account);
        if (u == null) {
            u = newUser("", "", r.get("alias"), r.get("gender"));
            u.put("avatar", r.get("avatar"));
            u.put("third", account);
        }
        u.put("online", true);
        Map<String, Object> p = profile(u);
        p.put("id", u.get("user_id"));
        return ok(p);
    }

    /** Binds a phone number to a logged-in member (one made by a third-party log-in). */
    private Object mobileUpdate(Request r) {
        Map<String, Object> u = loggedIn(server, r.get("user_id"));
        String mobile = r.get("mobile");
        if (u == null) {
            return fail(NOT_LOGGED_IN);
        }
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        Map<String, Object> owner = find(server, "mobile", mobile);
        if (owner != null && owner != u) {
            return fail("该手机号已绑定其他帐号");
        }
        u.put("mobile", mobile);
        return ok("绑定成功");
    }

    /** Sets a new password for the member of a phone number (the app has checked its SMS code). */
    private Object getPass(Request r) {
        Map<String, Object> u = find(server, "mobile", r.get("mobile"));
        if (u == null || r.get("mobile").isEmpty()) {
            return fail("该手机号未注册");
        }
        if (r.get("newpass").isEmpty() || !r.get("newpass").equals(r.get("chkpass"))) {
            return fail("两次输入的密码不一致");
        }
        u.put("pass", r.get("newpass"));
        u.put("online", false);
        return ok("密码重置成功，请重新登录");
    }

    private Object info(Request r) {
        Map<String, Object> u = loggedIn(server, r.get("user_id"));
        return u == null ? fail(NOT_LOGGED_IN) : ok(info(u));
    }

    /** Changes the alias, full name or gender, whichever the app sends. */
    private Object editInfo(Request r) {
        Map<String, Object> u = loggedIn(server, r.get("user_id"));
        if (u == null) {
            return fail(NOT_LOGGED_IN);
        }
        for (String field : new String[] {"alias", "fullname", "gender"}) {
            if (r.params.containsKey(field)) {
                u.put(field, r.get(field));
            }
        }
        return ok("修改成功");
    }

    /** Keeps the uploaded picture (form part "avatar") as the member's avatar. */
    private Object avatar(Request r) {
        Map<String, Object> u = loggedIn(server, r.get("user_id"));
        Request.Upload file = r.files.get("avatar");
        if (u == null) {
            return fail(NOT_LOGGED_IN);
        }
        if (file == null || file.bytes.length == 0) {
            return fail("请选择头像图片");
        }
        u.put("avatar", server.store(file.filename, file.bytes));
        return ok("头像上传成功");
    }

    /** Changes the password after checking the old one; the member is logged out. */
    private Object passwd(Request r) {
        Map<String, Object> u = loggedIn(server, r.get("user_id"));
        if (u == null) {
            return fail(NOT_LOGGED_IN);
        }
        if (!r.get("oldpass").equals(u.get("pass"))) {
            return fail("原密码错误");
        }
        if (r.get("newpass").isEmpty() || !r.get("newpass").equals(r.get("chkpass"))) {
            return fail("两次输入的密码不一致");
        }
        u.put("pass", r.get("newpass"));
        u.put("online", false);
        return ok("密码修改成功");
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
        Map<String, Object> u = newUser(mobile, r.get("newpass"), r.get("alias"), "3");
        u.put("fullname", r.get("fullname"));
        u.put("point", "0");
        for (String k : new String[] {"villages", "conversion", "bornself"}) {
            if (!r.get(k).isEmpty()) {
                u.put(k, r.get(k));
            }
        }
        return ok(profile(u));
    }

    /**
     * The member's collections ("collects" rows {tid, user_id}), newest first, ten a page (pageid),
     * each with its item's title, source, time, picture and page from "news" or "videos".
     */
    private Object collections(Request r) {
        if (loggedIn(server, r.get("user_id")) == null) {
            return fail(NOT_LOGGED_IN);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : server.table("collects")) {
            Map<String, Object> item = c.get("user_id").equals(r.get("user_id")) ? item(c.get("tid")) : null;
            if (item != null) {
                rows.add(0, map("tid", c.get("tid"), "title", item.get("title"), "dateline", item.get("dateline"),
                        "source", item.get("source"), "thumb", item.getOrDefault("thumb", ""),
                        "collect_link", item.getOrDefault("url", item.get("share"))));
            }
        }
        int page = Math.max(1, r.getInt("pageid", 1));
        return ok(map("pageid", page, "collectnums", String.valueOf(rows.size()),
                "rs_list", new ArrayList<>(rows.subList(Math.min(rows.size(), page * 10 - 10), Math.min(rows.size(), page * 10)))));
    }

    /** The news or video of this id. */
    private Map<String, Object> item(Object id) {
        for (String table : new String[] {"news", "videos"}) {
            for (Map<String, Object> row : server.table(table)) {
                if (String.valueOf(id).equals(String.valueOf(row.get("id")))) {
                    return row;
                }
            }
        }
        return null;
    }

    private Map<String, Object> newUser(String mobile, String pass, String alias, String gender) {
        List<Map<String, Object>> users = server.table("users");
        Map<String, Object> u = map("user_id", String.valueOf(1000 + users.size() + 1), "mobile", mobile,
                "pass", pass, "alias", alias, "fullname", "", "gender", gender, "avatar", "");
        users.add(u);
        return u;
    }
}
