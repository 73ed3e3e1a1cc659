/*
 * Part of the server stand-in (stubs/server): the home tab's content lists (navigation channels,
 * news by channel with paging, the follow feed, live TV and its columns, on-demand columns,
 * services, newspapers).
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Content lists read from the seeded tables; a list is cut into pages by pageid and psize. */
public final class HomeApi {
    private final StubServer server;

    private HomeApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        HomeApi api = new HomeApi(server);
        server.route("id=banbenappdaohang", r -> ok(map("rs_lists", server.table("channels"))));
        server.route("id=xinwen", api::news);
        server.route("id=guanzhu", api::followFeed);
        server.route("id=xuexiyuandixm", api::tv);
        server.route("id=dianbolanmu", r -> ok(server.table("vod_columns")));
        server.route("id=fuwuss", r -> map("status", "ok", "severList", server.table("services")));
        server.route("id=baozhi", r -> {
            List<Map<String, Object>> rows = server.table("papers");
            return ok(map("pageid", pageId(r), "total", pages(rows, r), "rslist", page(rows, r)));
        });
    }

    /** The rows of {@code table} whose field {@code cate} is the request's cate. */
    private List<Map<String, Object>> byCate(String table, Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (r.get("cate").equals(row.get("cate"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A channel's page of news with its banners (the rows marked banner) and column shortcuts. */
    private Object news(Request r) {
        List<Map<String, Object>> rows = byCate("news", r);
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (Boolean.TRUE.equals(row.get("banner"))) {
                banners.add(row);
            }
        }
        return map("status", "ok", "pageid", pageId(r), "total", pages(rows, r), "hds_list", banners,
                "newslist", page(rows, r), "newxmlbList_arr", server.table("home_columns"));
    }

    /** The follow feed: the accounts the member follows and a page of their news. */
    private Object followFeed(Request r) {
        String userId = r.get("user_id");
        if (UserApi.loggedIn(server, userId) == null) {
            return fail("登录后可以看到关注的栏目每日更新");
        }
        List<Map<String, Object>> accounts = new ArrayList<>();
        List<Map<String, Object>> news = new ArrayList<>();
        for (Map<String, Object> a : server.table("matrix")) {
            Object pid = a.get("matrixpid");
            if (MatrixApi.follows(server, userId, pid)) {
                accounts.add(map("matrixpid", pid, "pro_title", a.get("pro_title"), "pro_ico", a.get("pro_ico"),
                        "pro_date", MatrixApi.pageUrl(pid)));
                for (Map<String, Object> row : server.table("news")) {
                    if (String.valueOf(pid).equals(row.get("project_id"))) {
                        news.add(row);
                    }
                }
            }
        }
        if (accounts.isEmpty()) {
            return fail("你还未关注任何栏目哦~");
        }
        return map("status", "ok", "newslist", accounts, "matrixListinfor", page(news, r), "pageid", pageId(r),
                "totalpage", pages(news, r));
    }

    /** With ot=1 the live TV page (covers, streams, sub-channels), else a column's programmes. */
    private Object tv(Request r) {
        if ("1".equals(r.get("ot"))) {
            return map("status", "ok", "slidepicList_arr", server.table("tv_covers"),
                    "livesList_arr", server.table("tv_lives"), "sublivesList_arr", server.table("tv_channels"));
        }
        List<Map<String, Object>> rows = byCate("tv_programmes", r);
        return ok(map("pageid", pageId(r), "total", pages(rows, r), "rs_lists", page(rows, r)));
    }

    private static int pageId(Request r) {
        return Math.max(1, r.getInt("pageid", 1));
    }

    private static int pageSize(Request r) {
        return Math.max(1, r.getInt("psize", 10));
    }

    /** The number of pages the rows fill (at least one). */
    static int pages(List<?> rows, Request r) {
        return Math.max(1, (rows.size() + pageSize(r) - 1) / pageSize(r));
    }

    /** The rows of the requested page; past the end, none. */
    static <T> List<T> page(List<T> rows, Request r) {
        int from = Math.min(rows.size(), (pageId(r) - 1) * pageSize(r));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize(r))));
    }
}
