/*
 * Part of the server stand-in (stubs/server): the community tab's citizen reports (topics, report
 * lists, the upload with its pictures and video, the member's own reports) and the short-video feed.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Reports are kept in the "paike" table, their topics in "paike_topics" (children of the
 * "baoliaofenlei" category), short videos in "douyins"; their likes and comments are ContentApi's.
 * Lists are paged by pageid and psize (10 by default) and answer the page (pageid) and the number
 * of pages (total).
 */
public final class CommunityApi {
    /** The category of every report topic; listing it lists all reports. */
    static final String ALL_REPORTS = "baoliaofenlei";
    /** The small-video feed: the reports that carry a video. */
    static final String SMALL_VIDEOS = "xiaoshipin";

    private final StubServer server;

    private CommunityApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        CommunityApi api = new CommunityApi(server);
        server.route("c=data&data=" + ALL_REPORTS, r -> ok(server.table("paike_topics")));
        server.route("id=paikeid", api::reports);
        server.route("c=usercp&f=paikeid", api::upload);
        server.route("c=usercp&f=my_paike", api::myReports);
        server.route("id=douyins", api::douyins);
    }

    private Object reports(Request r) {
        String cate = r.get("cate");
        Map<String, Object> topic = topic("identifier", cate);
        Predicate<Map<String, Object>> filter = ALL_REPORTS.equals(cate) ? p -> true
                : SMALL_VIDEOS.equals(cate) ? p -> !String.valueOf(p.getOrDefault("video", "")).isEmpty()
                : p -> topic != null && topic.get("id").equals(p.get("cate_id"));
        return ok(page(r, reportsWhere(filter, r.get("user_id"))));
    }

    private Object myReports(Request r) {
        String userId = r.get("user_id");
        if (UserApi.loggedIn(server, userId) == null) {
            return fail(UserApi.NOT_LOGGED_IN);
        }
        return ok(page(r, reportsWhere(p -> userId.equals(p.get("user_id")), userId)));
    }

    /** The reports that pass the filter, newest first, with their likes and comments as the viewer sees them. */
    private List<Map<String, Object>> reportsWhere(Predicate<Map<String, Object>> filter, String viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : server.table("paike")) {
            if (filter.test(p)) {
                String id = (String) p.get("id");
                Map<String, Object> shown = liked(p, viewer, "praiseid");
                shown.put("dateline", String.valueOf(p.get("dateline")));
                shown.put("shareUrl", "{base}files/share/report.html?id=" + id);
                List<Object> likers = new ArrayList<>();
                for (Map<String, Object> z : server.table("zan")) {
                    Map<String, Object> user = UserApi.find(server, "user_id", String.valueOf(z.get("user_id")));
                    if (id.equals(z.get("tid")) && user != null) {
                        likers.add(map("user", name(user)));
                    }
                }
                shown.put("zan_list", likers);
                List<Object> comments = new ArrayList<>();
                for (Map<String, Object> c : server.table("comments")) {
                    if (id.equals(c.get("tid"))) {
                        comments.add(map("id", c.get("id"), "alias", c.get("alias"), "content", c.get("content")));
                    }
                }
                shown.put("comment", map("rslist", comments));
                list.add(shown);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> p) -> Long.parseLong((String) p.get("dateline"))).reversed());
        return list;
    }

    /** A copy of the item with its like count (zan) and, under flag, 1 when the viewer likes it. */
    private Map<String, Object> liked(Map<String, Object> item, String viewer, String flag) {
        Map<String, Object> shown = new java.util.LinkedHashMap<>(item);
        shown.put("zan", ContentApi.likes(server, (String) item.get("id")));
        shown.put(flag, ContentApi.liked(server, (String) item.get("id"), viewer) ? 1 : 0);
        return shown;
    }

    /** Stores a report of the logged-in member with its uploaded video, thumb and pictures. */
    private Object upload(Request r) {
        Map<String, Object> user = UserApi.loggedIn(server, r.get("user_id"));
        if (user == null) {
            return fail(UserApi.NOT_LOGGED_IN);
        }
        if (topic("id", r.get("cate_id")) == null) {
            return fail("请选择话题");
        }
        if (r.get("title").trim().isEmpty()) {
            return fail("请输入发布内容");
        }
        List<Map<String, Object>> reports = server.table("paike");
        String id = String.valueOf(5000 + reports.size() + 1);
        Map<String, Object> report = map("id", id, "cate_id", r.get("cate_id"), "user_id", user.get("user_id"),
                "title", r.get("title").trim(), "writer", name(user), "avatar", UserApi.profile(user).get("avatar"),
                "dateline", System.currentTimeMillis() / 1000, "locationuid", r.get("locationuid"),
                "videoclass", r.get("videoclass"), "video", "", "thumb", "");
        List<Object> pictures = new ArrayList<>();
        for (int k = 0; k < r.uploads.size(); k++) {
            Request.Upload u = r.uploads.get(k);
            String link = server.putFile("paike/" + id + "/" + k + "_" + u.filename, u.bytes);
            if (u.name.equals("picture[]")) {
                pictures.add(link);
            } else if (u.name.equals("video") || u.name.equals("thumb")) {
                report.put(u.name, link);
            }
        }
        report.put("pictures", pictures);
        reports.add(report);
        return ok("发布成功");
    }

    private Object douyins(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : server.table("douyins")) {
            list.add(liked(v, r.get("user_id"), "is_zan"));
        }
        return ok(page(r, list));
    }

    /** The topic whose field has this value, or null. */
    private Map<String, Object> topic(String field, String value) {
        for (Map<String, Object> t : server.table("paike_topics")) {
            if (String.valueOf(t.get(field)).equals(value)) {
                return t;
            }
        }
        return null;
    }

    private static String name(Map<String, Object> user) {
        for (String key : new String[] {"alias", "fullname", "mobile"}) {
            String v = String.valueOf(user.getOrDefault(key, ""));
            if (!v.isEmpty() && !"null".equals(v)) {
                return v;
            }
        }
        return "";
    }

    /** One page of the list (pageid from 1, psize rows) with the page number and the page count. */
    static Map<String, Object> page(Request r, List<Map<String, Object>> all) {
        int psize = Math.max(1, r.getInt("psize", 10));
        int pageid = Math.max(1, r.getInt("pageid", 1));
        int from = Math.min(all.size(), (pageid - 1) * psize);
        return map("pageid", pageid, "psize", psize, "total", (all.size() + psize - 1) / psize,
                "rslist", new ArrayList<>(all.subList(from, Math.min(all.size(), from + psize))));
    }
}
