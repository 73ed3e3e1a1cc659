/*
 * Part of the server stand-in (stubs/server): what members do with a content item (news, video,
 * report): comments, likes, collecting, hits, and the recommended videos.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Comments ("comments"), likes ("zan") and collections ("collects") keyed by the item's id (tid);
 * hits are counted on the item's row in "videos" or "news".
 */
public final class ContentApi {
    /** Comments of one page when the app sends no psize. */
    static final int PAGE_SIZE = 10;
    /** Videos in one recommendation. */
    static final int RECOMMENDED = 6;

    private final StubServer server;

    private ContentApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        ContentApi api = new ContentApi(server);
        server.route("c=comment&f=index", api::comments);
        server.route("c=comment&f=save", api::saveComment);
        server.route("c=plugin&f=exec", api::zan);
        server.route("c=index&f=praise_judge", r -> ok(liked(server, r.get("pid"), r.get("user_id")) ? "1" : "0"));
        server.route("c=usercp&f=judge_collect", r -> map("status", "ok",
                "judgecollect", find(server.table("collects"), r.get("tid"), r.get("user_id")) != null ? "1" : "0"));
        server.route("c=usercp&f=collect_userid", r -> api.toggle("collects", r, true, "收藏成功", "您已收藏过"));
        server.route("c=usercp&f=cancle_collect", r -> api.toggle("collects", r, false, "取消收藏成功", "您还没有收藏"));
        server.route("c=index&f=randomvideo", api::randomVideo);
        server.route("c=content&f=addhits", api::addHits);
    }

    /** The row of this table that holds the item tid for the member, or null. */
    static Map<String, Object> find(List<Map<String, Object>> table, String tid, String userId) {
        for (Map<String, Object> row : table) {
            if (tid.equals(row.get("tid")) && userId.equals(row.get("user_id"))) {
                return row;
            }
        }
        return null;
    }

    /** Whether the member likes the item. */
    public static boolean liked(StubServer server, String tid, String userId) {
        return find(server.table("zan"), tid, userId) != null;
    }

    /** How many members like the item. */
    public static int likes(StubServer server, String tid) {
        int n = 0;
        for (Map<String, Object> row : server.table("zan")) {
            n += tid.equals(row.get("tid")) ? 1 : 0;
        }
        return n;
    }

    /** The item's comments, newest first, one page: pageid from 1, psize as sent. */
    private Object comments(Request r) {
        String tid = r.get("id");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : server.table("comments")) {
            if (tid.equals(c.get("tid"))) {
                all.add(0, c);
            }
        }
        int size = Math.max(1, r.getInt("psize", PAGE_SIZE));
        int page = Math.max(1, r.getInt("pageid", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return ok(map("total", String.valueOf(all.size()), "pageid", page,
                "totalpage", (all.size() + size - 1) / size,
                "rslist", all.subList(from, Math.min(all.size(), from + size))));
    }

    private Object saveComment(Request r) {
        Map<String, Object> user = UserApi.loggedIn(server, r.get("user_id"));
        if (user == null) {
            return fail(UserApi.NOT_LOGGED_IN);
        }
        String text = r.get("comment").trim();
        if (text.isEmpty()) {
            return fail("评论内容不能为空");
        }
        List<Map<String, Object>> comments = server.table("comments");
        comments.add(map("id", String.valueOf(comments.size() + 1), "tid", r.get("id"), "pid", r.get("pid"),
                "user_id", user.get("user_id"), "alias", user.get("alias"), "avatar", UserApi.profile(user).get("avatar"),
                "content", text, "addtime", String.valueOf(System.currentTimeMillis() / 1000)));
        return ok("评论成功");
    }

    /** The like plug-in: exec=plus likes, exec=minus unlikes, exec=zan counts. */
    private Object zan(Request r) {
        switch (r.get("exec")) {
            case "plus":
                return toggle("zan", r, true, "点赞成功", "您已经点过赞了");
            case "minus":
                return toggle("zan", r, false, "取消点赞成功", "您还没有点赞");
            case "zan":
                return ok(String.valueOf(likes(server, r.get("tid"))));
            default:
                return fail("no such call: " + r.params);
        }
    }

    /** Adds (on) or drops the member's row for tid in the table; refused when already so. */
    private Object toggle(String table, Request r, boolean on, String done, String already) {
        if (UserApi.loggedIn(server, r.get("user_id")) == null) {
            return fail(UserApi.NOT_LOGGED_IN);
        }
        Map<String, Object> row = find(server.table(table), r.get("tid"), r.get("user_id"));
        if ((row != null) == on) {
            return fail(already);
        }
        if (on) {
            server.table(table).add(map("tid", r.get("tid"), "user_id", r.get("user_id"),
                    "addtime", String.valueOf(System.currentTimeMillis() / 1000)));
        } else {
            server.table(table).remove(row);
        }
        return ok(done);
    }

    private Object randomVideo(Request r) {
        List<Map<String, Object>> videos = new ArrayList<>(server.table("videos"));
        Collections.shuffle(videos);
        return ok(videos.subList(0, Math.min(RECOMMENDED, videos.size())));
    }

    /** Counts one reading of the item and answers its new hits. */
    private Object addHits(Request r) {
        for (String table : new String[] {"videos", "news"}) {
            for (Map<String, Object> row : server.table(table)) {
                if (r.get("id").equals(String.valueOf(row.get("id")))) {
                    String hits = String.valueOf(Long.parseLong(String.valueOf(row.getOrDefault("hits", "0"))) + 1);
                    row.put("hits", hits);
                    return ok(hits);
                }
            }
        }
        return fail("内容不存在");
    }
}
