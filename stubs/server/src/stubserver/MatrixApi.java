/*
 * Part of the server stand-in (stubs/server): the media matrix, the accounts (projects) members follow.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.Map;

/** Follows kept in the "matrix_focus" table as rows of pid (the account) and user_id. */
public final class MatrixApi {
    private final StubServer server;

    private MatrixApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        MatrixApi api = new MatrixApi(server);
        server.route("c=matrix&f=attentionmatrix", r -> api.focus(r, true));
        server.route("c=matrix&f=deselect_focus", r -> api.focus(r, false));
    }

    /** The member's follow row of the account, or null. */
    public static Map<String, Object> focused(StubServer server, String pid, String userId) {
        for (Map<String, Object> row : server.table("matrix_focus")) {
            if (pid.equals(row.get("pid")) && userId.equals(row.get("user_id"))) {
                return row;
            }
        }
        return null;
    }

    private Object focus(Request r, boolean on) {
        if (UserApi.loggedIn(server, r.get("user_id")) == null) {
            return fail(UserApi.NOT_LOGGED_IN);
        }
        Map<String, Object> row = focused(server, r.get("pid"), r.get("user_id"));
        if (on && row == null) {
            server.table("matrix_focus").add(map("pid", r.get("pid"), "user_id", r.get("user_id")));
        } else if (!on && row != null) {
            server.table("matrix_focus").remove(row);
        } else {
            return fail(on ? "您已关注" : "您还没有关注");
        }
        return ok(on ? "关注成功" : "取消关注成功");
    }
}
