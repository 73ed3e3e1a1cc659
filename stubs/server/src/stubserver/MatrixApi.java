/*
 * Part of the server stand-in (stubs/server): the media matrix (accounts by group, follow and
 * unfollow, followed accounts, an account's page and its news lists) and the party-building tab's
 * page address.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Accounts in the "matrix" table, grouped by "matrix_groups"; follows are rows {user_id, pid} of
 * "matrix_focus"; an account's news are the "news" rows whose project_id is its matrixpid.
 */
public final class MatrixApi {
    private static final String PAGE = "app/index.php?c=matrix&f=";

    private final StubServer server;

    private MatrixApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        MatrixApi api = new MatrixApi(server);
        server.route("c=matrix&f=allcan_focus", api::all);
        server.route("c=matrix&f=attentionpay_focus", api::followed);
        server.route("c=matrix&f=attentionmatrix", r -> api.follow(r, true));
        server.route("c=matrix&f=deselect_focus", r -> api.follow(r, false));
        server.route("c=matrix&f=projectinfo", api::projectInfo);
        server.route("c=matrix&f=articlelist", api::articles);
        server.route("c=data&data=dibudaohangdangjian",
                r -> ok(map("linkerapp", "{base}files/dangjian.html")));
    }

    /** The address of an account's page, as pro_date and a news row's identifierdate carry it. */
    public static String pageUrl(Object pid) {
        return PAGE + "projectinfo&pid=" + pid;
    }

    /** Whether the member follows the account. */
    public static boolean follows(StubServer server, String userId, Object pid) {
        for (Map<String, Object> f : server.table("matrix_focus")) {
            if (f.get("user_id").equals(userId) && f.get("pid").equals(String.valueOf(pid))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> row(Map<String, Object> account, String userId) {
        Object pid = account.get("matrixpid");
        return map("matrixpid", pid, "parent_id", account.get("parent_id"), "pro_title", account.get("pro_title"),
                "pro_ico", account.get("pro_ico"), "pro_date", pageUrl(pid),
                "focus_on", follows(server, userId, pid) ? "1" : "");
    }

    /** Every group with its accounts, each marked followed or not for the member. */
    private Object all(Request r) {
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> g : server.table("matrix_groups")) {
            List<Object> accounts = new ArrayList<>();
            for (Map<String, Object> a : server.table("matrix")) {
                if (g.get("id").equals(a.get("parent_id"))) {
                    accounts.add(row(a, r.get("user_id")));
                }
            }
            groups.add(map("parentProjectTIitle", g.get("title"), "Projectlist", accounts));
        }
        return ok(groups);
    }

    /** One page (pageid, psize) of the accounts the member follows. */
    private Object followed(Request r) {
        String userId = r.get("user_id");
        if (UserApi.loggedIn(server, userId) == null) {
            return fail("登录后可以看到关注的栏目每日更新");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : server.table("matrix")) {
            if (follows(server, userId, a.get("matrixpid"))) {
                Map<String, Object> row = row(a, userId);
                row.put("user_id", userId);
                row.put("id", a.get("matrixpid"));
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            return fail("你还未关注任何栏目哦~");
        }
        return page("newslist", rows, r);
    }

    /** Follows or unfollows the account pid for a logged-in member. */
    private Object follow(Request r, boolean on) {
        String userId = r.get("user_id");
        if (UserApi.loggedIn(server, userId) == null) {
            return fail(UserApi.NOT_LOGGED_IN);
        }
        if (find(r.get("pid")) == null) {
            return fail("该栏目不存在");
        }
        boolean followed = follows(server, userId, r.get("pid"));
        if (on && !followed) {
            server.table("matrix_focus").add(map("user_id", userId, "pid", r.get("pid")));
        } else if (!on) {
            server.table("matrix_focus").removeIf(f -> f.get("user_id").equals(userId) && f.get("pid").equals(r.get("pid")));
        }
        return ok(on ? "关注成功" : "已取消关注");
    }

    private Map<String, Object> find(String pid) {
        for (Map<String, Object> a : server.table("matrix")) {
            if (pid.equals(String.valueOf(a.get("matrixpid")))) {
                return a;
            }
        }
        return null;
    }

    /** The account's page: its counts, the member's follow state and the addresses of its two lists. */
    private Object projectInfo(Request r) {
        Map<String, Object> a = find(r.get("pid"));
        if (a == null) {
            return fail("该栏目不存在");
        }
        List<Map<String, Object>> news = news(r.get("pid"), false);
        long praise = 0;
        for (Map<String, Object> n : news) {
            praise += Long.parseLong(String.valueOf(n.getOrDefault("zan", "0")));
        }
        int fans = 0;
        for (Map<String, Object> f : server.table("matrix_focus")) {
            fans += f.get("pid").equals(r.get("pid")) ? 1 : 0;
        }
        String list = PAGE + "articlelist&pid=" + r.get("pid");
        return map("status", "ok", "projectinfo", map("judgeif", follows(server, r.get("user_id"), r.get("pid")) ? 1 : 0,
                "proico", a.get("pro_ico"), "protitle", a.get("pro_title"), "countpro", String.valueOf(news.size()),
                "totalpraisenums", String.valueOf(praise), "totalfocusnums", String.valueOf(fans),
                "allarticle", list, "videoarticle", list + "&type=video"));
    }

    private List<Map<String, Object>> news(String pid, boolean videoOnly) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : server.table("news")) {
            if (pid.equals(String.valueOf(n.get("project_id")))
                    && (!videoOnly || !String.valueOf(n.getOrDefault("video", "")).isEmpty())) {
                rows.add(n);
            }
        }
        return rows;
    }

    /** One page (pageid, psize) of the account's news, all or (type=video) its videos. */
    private Object articles(Request r) {
        return page("matrixListinfor", news(r.get("pid"), "video".equals(r.get("type"))), r);
    }

    /** The page pageid (psize rows, 10 when not sent) of the rows under key, with pageid and totalpage. */
    private static Object page(String key, List<Map<String, Object>> rows, Request r) {
        int size = Math.max(1, r.getInt("psize", 10));
        int page = Math.max(1, r.getInt("pageid", 1));
        return map("status", "ok", key, new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size),
                Math.min(rows.size(), page * size))), "pageid", page, "totalpage", (rows.size() + size - 1) / size);
    }
}
