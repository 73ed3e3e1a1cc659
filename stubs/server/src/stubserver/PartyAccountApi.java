/*
 * Part of the server stand-in (stubs/server): the party sub-app's member accounts beyond log-in:
 * points history, delivery addresses, the points mall, redemptions and their records, and the
 * townships and service types members pick from.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Points sit on the member ("point", in the "users" table) and each change in
 * "party_points_log"; addresses in "party_addresses"; goods in "party_goods" (credits: points a
 * piece, commoditynums: stock); redemptions in "party_orders". Every call but the goods list and
 * the townships needs a logged-in member (user_id).
 */
public final class PartyAccountApi {
    static final int PAGE_SIZE = 10;

    private final StubServer server;

    private PartyAccountApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        PartyAccountApi api = new PartyAccountApi(server);
        api.member("c=wealth&f=log", (r, u) -> ok(page(api.mine(r, "party_points_log"), r, false)));
        api.member("c=orderapp&f=user_address",
                (r, u) -> map("status", "ok", "alladdress", api.mine(r, "party_addresses")));
        api.member("c=orderapp&f=save_address", (r, u) -> api.saveAddress(r, null));
        api.member("c=orderapp&f=changeUser_address", (r, u) -> api.saveAddress(r, api.address(r)));
        api.member("c=orderapp&f=deleteUser_address", (r, u) -> api.deleteAddress(r));
        api.member("c=orderapp&f=save", api::redeem);
        api.member("c=orderapp&f=usercp_orderRecord", (r, u) -> ok(page(api.mine(r, "party_orders"), r, true)));
        server.route("c=orderapp&f=goodslist", r -> ok(page(server.table("party_goods"), r, false)));
        server.route("c=data&data=huodongfenlei", r -> ok(map("14", map("otherst", names(server.table("party_towns"))),
                "15", map("otherst", names(server.table("party_service_types"))))));
    }

    /** Registers a call that needs a logged-in member (user_id); it gets the request and the member. */
    private void member(String key, BiFunction<Request, Map<String, Object>, Object> call) {
        server.route(key, r -> {
            Map<String, Object> user = UserApi.loggedIn(server, r.get("user_id"));
            return user == null ? fail(UserApi.NOT_LOGGED_IN) : call.apply(r, user);
        });
    }

    /** The member's rows of a table, newest first. */
    private List<Map<String, Object>> mine(Request r, String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (r.get("user_id").equals(row.get("user_id"))) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    private static List<Object> names(List<Map<String, Object>> rows) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            names.add(row.get("name"));
        }
        return names;
    }

    /** Page "pageid" (from 1) of the rows: its number, the number of pages (total) and its rows. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Request r, boolean pageidAsText) {
        int pages = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int pageid = Math.max(1, r.getInt("pageid", 1));
        int from = Math.min(rows.size(), (pageid - 1) * PAGE_SIZE);
        return map("pageid", pageidAsText ? String.valueOf(pageid) : pageid, "total", pages,
                "rslist", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** The member's address named by "id", or null. */
    private Map<String, Object> address(Request r) {
        for (Map<String, Object> a : mine(r, "party_addresses")) {
            if (r.get("id").equals(a.get("id"))) {
                return a;
            }
        }
        return null;
    }

    /** What is wrong with the receiver fields sent, or null. */
    private static String checkReceiver(Request r) {
        if (r.get("fullname").trim().isEmpty()) {
            return "请输入收件人姓名";
        }
        if (!r.get("tel").matches("1\\d{10}")) {
            return "手机号码格式不正确";
        }
        if (r.get("localized").trim().isEmpty() || r.get("address").trim().isEmpty()) {
            return "请填写完整的收货地址";
        }
        return null;
    }

    /** Adds an address (old is null) or changes the member's address old. */
    private Object saveAddress(Request r, Map<String, Object> old) {
        if (old == null && !r.get("id").isEmpty()) {
            return fail("地址不存在");
        }
        String wrong = checkReceiver(r);
        if (wrong != null) {
            return fail(wrong);
        }
        Map<String, Object> a = old != null ? old
                : map("id", String.valueOf(nextId("party_addresses")), "user_id", r.get("user_id"));
        for (String k : new String[] {"fullname", "tel", "localized", "address"}) {
            a.put(k, r.get(k).trim());
        }
        if (old == null) {
            server.table("party_addresses").add(a);
        }
        return ok(old == null ? "添加成功" : "修改成功");
    }

    private Object deleteAddress(Request r) {
        Map<String, Object> a = address(r);
        if (a == null) {
            return fail("地址不存在");
        }
        server.table("party_addresses").remove(a);
        return ok("删除成功");
    }

    private int nextId(String table) {
        int max = 0;
        for (Map<String, Object> row : server.table(table)) {
            max = Math.max(max, Integer.parseInt(String.valueOf(row.get("id"))));
        }
        return max + 1;
    }

    private static int number(Object v) {
        return v == null ? 0 : Integer.parseInt(String.valueOf(v));
    }

    /**
     * Redeems productsnums of goods tid to the receiver sent: needs the stock and the member's
     * points, lowers both, and records the redemption and the spend.
     */
    private Object redeem(Request r, Map<String, Object> user) {
        Map<String, Object> goods = null;
        for (Map<String, Object> g : server.table("party_goods")) {
            if (r.get("tid").equals(g.get("id"))) {
                goods = g;
            }
        }
        if (goods == null) {
            return fail("商品不存在");
        }
        int count = r.getInt("productsnums", 0);
        int stock = number(goods.get("commoditynums"));
        int cost = count * number(goods.get("credits"));
        int points = number(user.get("point"));
        String wrong = checkReceiver(r);
        if (wrong != null) {
            return fail(wrong);
        }
        if (count < 1 || count > stock) {
            return fail("兑换数量超过库存数量");
        }
        if (cost > points) {
            return fail("积分不足，还差" + (cost - points) + "积分");
        }
        user.put("point", String.valueOf(points - cost));
        goods.put("commoditynums", String.valueOf(stock - count));
        List<?> pictures = (List<?>) goods.get("pictures");
        server.table("party_orders").add(map("id", String.valueOf(nextId("party_orders")),
                "user_id", r.get("user_id"), "tid", goods.get("id"), "title", goods.get("title"),
                "thumb", pictures == null || pictures.isEmpty() ? "" : pictures.get(0), "price", cost,
                "qty", String.valueOf(count), "addtime", now(), "is_virtual", goods.getOrDefault("is_virtual", "2"),
                "code", "", "expresstitle", "", "fullname", r.get("fullname"), "tel", r.get("tel"),
                "localized", r.get("localized"), "address", r.get("address")));
        logPoints(server, r.get("user_id"), "兑换" + goods.get("title"), "-" + cost);
        return ok("兑换成功");
    }

    /** Adds a change of the member's points (val "+5", "-30") to the points history. */
    static void logPoints(StubServer server, String userId, String note, String val) {
        server.table("party_points_log").add(map("user_id", userId, "note", note, "val", val,
                "typecolour", val.startsWith("+") ? 1 : 0, "dateline", now()));
    }

    /** The time now, in seconds as text, as the app's dates are. */
    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
