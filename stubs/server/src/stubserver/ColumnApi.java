/*
 * Part of the server stand-in (stubs/server): the lists behind the home column shortcuts (live
 * area, radio, TV, WeChat, education, tourism with its scenic lists, specialties).
 */
package stubserver;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Lists read from the seeded tables, filtered by the cate the app sends and cut into pages. */
public final class ColumnApi {
    private final StubServer server;

    private ColumnApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        ColumnApi api = new ColumnApi(server);
        server.route("id=xianchangzhibo", api::lives);
        server.route("id=guangbo", r -> ok(api.page("radios", r)));
        server.route("id=dianshi", r -> ok(api.page("tvs", r)));
        server.route("id=weixin", r -> {
            Map<String, Object> page = api.page("wechats", r);
            return map("status", "ok", "content", page.get("rslist"), "page", page.get("pageid"),
                    "totalpage", page.get("total"));
        });
        server.route("c=data&data=qicaijiaoyufenlei", r -> ok(server.table("education_cates")));
        server.route("id=qicaijiaoyuxm", r -> ok(api.page("educations", r)));
        server.route("id=yixianlvyou", r -> ok(server.table("tourism_cates")));
        server.route("id=yixiantechan", r -> ok(server.table("specialties")));
        server.route("id=jingdian", r -> ok(api.page("scenics", r)));
        server.route("id=jingqudapian", r -> ok(api.page("scenic_pictures", r)));
        server.route("id=jingquluxian", r -> ok(api.page("scenic_routes", r)));
        server.route("id=jingquzhibo", r -> ok(api.page("scenic_lives", r)));
    }

    /** The live events by page; with ot=1 the cloud live page, its covers and channels beside them. */
    private Object lives(Request r) {
        if ("1".equals(r.get("ot"))) {
            return map("status", "ok", "slidepicList_arr", server.table("live_covers"),
                    "livesList_arr", server.table("live_channels"), "livelist", page("lives", r));
        }
        return ok(page("lives", r));
    }

    /**
     * The requested page (pageid, psize) of the table's rows, those of the request's cate when it
     * names one: its number, the page count and the rows.
     */
    private Map<String, Object> page(String table, Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (r.get("cate").isEmpty() || r.get("cate").equals(row.get("cate"))) {
                rows.add(row);
            }
        }
        int size = Math.max(1, r.getInt("psize", 10));
        int pageId = Math.max(1, r.getInt("pageid", 1));
        int from = Math.min(rows.size(), (pageId - 1) * size);
        return map("pageid", pageId, "total", Math.max(1, (rows.size() + size - 1) / size),
                "rslist", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }
}
