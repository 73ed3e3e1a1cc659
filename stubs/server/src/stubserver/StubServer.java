/*
 * Server stand-in (stubs/server): a small replacement, on the JDK alone, for the CMS-style backend
 * that both app modules call (/app/index.php with c=/f= controllers or id= content lists). Its state
 * is kept in memory, seeded from stubs/server/data/*.json. Run: java -cp <classes> stubserver.StubServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The HTTP front: routes each call of /app/index.php to the endpoint registered for it. */
public final class StubServer {

    /** One endpoint: answers a request with a JSON value (Map, List, ...). */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** The folder of data files (*.json) the state is seeded from; their top-level lists add up. */
    public static final String DATA_DIR = "stubs/server/data";

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Object> data;
    private final File dataDir;
    /** Files uploaded through the app, served under /files/ before those on disk. */
    private final Map<String, byte[]> uploaded = new java.util.concurrent.ConcurrentHashMap<>();
    /** The address query of each call of /app/, oldest first (a web server's access log). */
    public final List<String> queries = java.util.Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    @SuppressWarnings("unchecked")
    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir.getAbsoluteFile();
        data = new HashMap<>();
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        java.util.Arrays.sort(files);
        for (File f : files) {
            Map<String, Object> part = (Map<String, Object>) Json.parse(
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> e : part.entrySet()) {
                Object old = data.get(e.getKey());
                if (old instanceof List && e.getValue() instanceof List) {
                    ((List<Object>) old).addAll((List<Object>) e.getValue());
                } else {
                    data.put(e.getKey(), e.getValue());
                }
            }
        }
        UserApi.install(this);
        PartyAccountApi.install(this);
        ContentApi.install(this);
        MatrixApi.install(this);
        PartyApi.install(this);
        AppApi.install(this);
        HomeApi.install(this);
        CommunityApi.install(this);
        ColumnApi.install(this);
    }

    public StubServer() throws IOException {
        this(new File(System.getProperty("stub.data", DATA_DIR)));
    }

    /** Registers an endpoint under a key such as "c=login", "c=login&f=getpass" or "id=paikeid". */
    public void route(String key, Endpoint endpoint) {
        routes.put(key, endpoint);
    }

    /** The seeded collection {@code name} of the data file (created empty when it has none). */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Keeps an uploaded file in memory and gives its link ("{base}files/<path>") for answers. */
    public String putFile(String path, byte[] bytes) {
        uploaded.put("files/" + path, bytes);
        return "{base}files/" + path;
    }

    /** Keeps an uploaded file and answers the path, under files/up/, where it is served. */
    public synchronized String store(String name, byte[] bytes) {
        return putFile("up/" + uploaded.size() + "-" + name.replaceAll("[^\\w.-]", "_"), bytes).substring(6);
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // each exchange on its own thread: pictures don't hold up calls, and a client that hangs up
        // ends only its own exchange
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app is given as its server.url, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring(5)));
            } else if (uploaded.containsKey(path.substring(1))) {
                send(ex, 200, "application/octet-stream", uploaded.get(path.substring(1)));
            } else if (path.startsWith("/files/")) {
                sendFile(ex, path.substring(7));
            } else if (!path.startsWith("/app/")) {
                // the site's own pages: /apk/<name>.html, and /index.php?id=<name> as site/<name>.html
                Request r = new Request(ex.getRequestURI().getRawQuery(), null, ex.getRequestBody(), url());
                sendFile(ex, "site" + (path.equals("/index.php") ? "/" + r.get("id") + ".html" : path));
            } else {
                queries.add(ex.getRequestURI().getRawQuery());
                Request r = new Request(ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody(), url());
                Endpoint e = find(r);
                Object answer;
                synchronized (this) {
                    answer = e == null ? fail("no such call: " + r.params) : e.handle(r);
                }
                String json = Json.write(answer).replace("{base}", url());
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Sends a file of stubs/server/files, or 404. */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        File f = new File(dataDir, "../files/" + path.replace("..", ""));
        if (f.isFile()) {
            send(ex, 200, f.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream",
                    Files.readAllBytes(f.toPath()));
        } else {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Endpoint find(Request r) {
        String c = r.get("c");
        String f = r.get("f");
        if (!c.isEmpty()) {
            Endpoint e = routes.get("c=" + c + "&f=" + f);
            if (e == null && !r.get("data").isEmpty()) {
                e = routes.get("c=" + c + "&data=" + r.get("data"));
            }
            return e != null ? e : f.isEmpty() ? routes.get("c=" + c) : null;
        }
        if (!f.isEmpty()) {
            return routes.get("f=" + f);
        }
        return routes.get("id=" + r.get("id"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid phone-wide picture (720 x 450) whose colour follows its name, for the image fields of the data. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(720, 450, BufferedImage.TYPE_INT_RGB);
        float hue = (name.hashCode() & 0xffff) / 65535f;
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.5f, 0.85f));
        g.fillRect(0, 0, 720, 450);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A successful answer: status "ok" and the given content. */
    public static Map<String, Object> ok(Object content) {
        return map("status", "ok", "content", content);
    }

    /** A refused call: the app shows the content as its message. */
    public static Map<String, Object> fail(String message) {
        return map("status", "error", "content", message);
    }

    /** A map of the given keys and values, in order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            m.put(String.valueOf(keysAndValues[k]), keysAndValues[k + 1]);
        }
        return m;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
