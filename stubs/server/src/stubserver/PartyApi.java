/*
 * Part of the server stand-in (stubs/server): the party-building sub-app's home, columns,
 * activities, volunteer-service tabs, daily sign-in and scores.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Party news rows sit in "party_news", each in the column named by its "list" field (content list
 * "id=<list>", filtered by "cate" when sent); activities in "party_activities"; sign-ins in
 * "party_signs"; scores in "party_scores". Pages hold {@link #PAGE_SIZE} rows unless psize is sent.
 */
public final class PartyApi {
    static final int PAGE_SIZE = 10;
    /** The points a daily sign-in earns. */
    static final int SIGN_POINTS = 5;

    private final StubServer server;

    private PartyApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        PartyApi api = new PartyApi(server);
        server.route("c=index&f=dangjian", api::home);
        server.route("id=huodong", r -> map("status", "ok", "newslist", page(server.table("party_activities"), r, false)));
        server.route("c=data&data=zhiyuanfuwus", r -> ok(server.table("party_vs_tabs")));
        server.route("c=usercp&f=sign", api::sign);
        server.route("c=usercp&f=sign_check", api::signCheck);
        server.route("c=usercp&f=usercpscore", api::score);
        Set<Object> lists = new LinkedHashSet<>();
        for (Map<String, Object> row : server.table("party_news")) {
            lists.add(row.get("list"));
        }
        for (Object list : lists) {
            server.route("id=" + list, r -> map("status", "ok", "newslist", api.column(String.valueOf(list), r)));
        }
    }

    /** Banners, function entries and a page of the newest news of all columns. */
    private Object home(Request r) {
        List<Map<String, Object>> news = new ArrayList<>(server.table("party_news"));
        news.sort(Comparator.comparing(n -> -Long.parseLong(String.valueOf(n.get("dateline")))));
        return map("status", "ok", "hds_list", server.table("party_banners"),
                "newxmlbList_arr", server.table("party_functions"), "newslist", page(news, r, true));
    }

    /** A page of one column's news, of the category "cate" when one is sent. */
    private Map<String, Object> column(String list, Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("party_news")) {
            if (list.equals(row.get("list")) && (r.get("cate").isEmpty() || r.get("cate").equals(row.get("cate")))) {
                rows.add(row);
            }
        }
        return page(rows, r, false);
    }

    /** Page "pageid" (from 1) of the rows: its number, the number of pages (total) and its rows. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Request r, boolean pageidAsText) {
        int size = Math.max(1, r.getInt("psize", PAGE_SIZE));
        int pages = (rows.size() + size - 1) / size;
        int pageid = Math.max(1, r.getInt("pageid", 1));
        int from = Math.min(rows.size(), (pageid - 1) * size);
        return map("pageid", pageidAsText ? String.valueOf(pageid) : pageid, "total", pages,
                "rs_lists", rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private Map<String, Object> todaysSign(String userId) {
        String today = LocalDate.now().toString();
        for (Map<String, Object> s : server.table("party_signs")) {
            if (userId.equals(s.get("user_id")) && today.equals(s.get("date"))) {
                return s;
            }
        }
        return null;
    }

    /** Signs the member in once a day and credits {@link #SIGN_POINTS} points. */
    private Object sign(Request r) {
        Map<String, Object> user = UserApi.loggedIn(server, r.get("user_id"));
        if (user == null) {
            return fail(UserApi.NOT_LOGGED_IN);
        }
        if (todaysSign(r.get("user_id")) != null) {
            return fail("今天已经签到过了");
        }
        server.table("party_signs").add(map("user_id", r.get("user_id"), "date", LocalDate.now().toString()));
        int points = Integer.parseInt(String.valueOf(user.getOrDefault("point", "0")));
        user.put("point", String.valueOf(points + SIGN_POINTS));
        PartyAccountApi.logPoints(server, r.get("user_id"), "每日签到", "+" + SIGN_POINTS);
        return ok("签到成功，积分+" + SIGN_POINTS);
    }

    /** signcheck 0: signed in today; 1: not yet. */
    private Object signCheck(Request r) {
        if (UserApi.loggedIn(server, r.get("user_id")) == null) {
            return fail(UserApi.NOT_LOGGED_IN);
        }
        return map("status", "ok", "signcheck", todaysSign(r.get("user_id")) != null ? 0 : 1);
    }

    /** The member's score (0 to 10) of item tid, kept once per member; answers the average. */
    private Object score(Request r) {
        if (UserApi.loggedIn(server, r.get("user_id")) == null) {
            return fail(UserApi.NOT_LOGGED_IN);
        }
        double score;
        try {
            score = Double.parseDouble(r.get("score"));
        } catch (NumberFormatException e) {
            return fail("请打分");
        }
        if (score <= 0 || score > 10) {
            return fail("请打分");
        }
        List<Map<String, Object>> scores = server.table("party_scores");
        scores.removeIf(s -> r.get("tid").equals(s.get("tid")) && r.get("user_id").equals(s.get("user_id")));
        scores.add(map("tid", r.get("tid"), "user_id", r.get("user_id"), "score", score));
        double sum = 0;
        int n = 0;
        for (Map<String, Object> s : scores) {
            if (r.get("tid").equals(s.get("tid"))) {
                sum += (Double) s.get("score");
                n++;
            }
        }
        return map("status", "ok", "content", "评分成功", "avgtotal", String.format(java.util.Locale.ROOT, "%.1f", sum / n));
    }
}
