/*
 * Part of the server stand-in (stubs/server): what the app asks at start: the splash ad, the top bar
 * look, and the online statistics of devices.
 */
package stubserver;

import static stubserver.StubServer.ok;

import java.util.Map;

/** The splash ad and top bar come from the "splash" and "topads" tables; devices are counted. */
final class AppApi {
    private AppApi() {
    }

    static void install(StubServer server) {
        server.route("id=kaijiguanggao", r -> {
            Map<String, Object> ad = server.table("splash").isEmpty() ? Map.of() : server.table("splash").get(0);
            return StubServer.map("status", "ok", "thumb", ad.getOrDefault("thumb", ""));
        });
        server.route("c=index&f=topappads", r -> ok(server.table("topads").isEmpty() ? null : server.table("topads").get(0)));
        server.route("c=appstatistics&f=recipient_Equipment", r -> device(server, r.get("equipment"), true));
        server.route("c=appstatistics&f=delete_exsitEquipment", r -> device(server, r.get("equipment"), false));
        server.route("c=appstatistics&f=app_onlineNums", r -> ok(server.table("devices").size()));
    }

    /** Adds or removes a device of the online list; answers how many are online. */
    private static Object device(StubServer server, String equipment, boolean online) {
        server.table("devices").removeIf(d -> equipment.equals(d.get("equipment")));
        if (online) {
            server.table("devices").add(StubServer.map("equipment", equipment));
        }
        return ok(server.table("devices").size());
    }
}
