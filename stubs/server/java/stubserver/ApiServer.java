// Stands in for the app's backend API server (which cannot be had here): serves ApiService's
// eight moments/api endpoints from the JSON files in stubs/server/data and the media they point at
// (data/files), on loopback. Run: java stubs/server/java/stubserver/ApiServer.java [port] [dataDir]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    private static final Map<String, String> CONTENT = pairs("video_effect_all", "effects.json",
            "audio", "audio.json", "paheli", "paheli.json", "wishtext", "wishtext.json",
            "wishcard", "wishcard.json", "setting", "setting.json");
    private static final Map<String, String> TYPES = pairs("png", "image/png", "jpg", "image/jpeg",
            "mp4", "video/mp4", "mp3", "audio/mpeg", "zip", "application/zip");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> deviceByToken = new LinkedHashMap<>();

    private ApiServer(int port, File dataDir) throws IOException {
        data = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/moments/api/", this::api);
        http.createContext("/files/", this::file);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on the given port (0 = any free one), serving dataDir (the folder holding effects.json ...). */
    public static ApiServer start(int port, File dataDir) throws IOException {
        return new ApiServer(port, dataDir);
    }

    /** Base URL the app's Retrofit client takes, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** device_id values add_device has recorded, one per token (latest wins), in arrival order. */
    public synchronized List<String> devices() {
        return new ArrayList<>(deviceByToken.values());
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/moments/api/".length());
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> form = post ? form(ex) : new HashMap<String, String>();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        if (post && name.equals("login")) {
            String email = form.get("email"), password = form.get("password");
            if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
                send(ex, 200, "{\"status\":\"failed\",\"message\":\"email and password are required\"}");
                return;
            }
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            send(ex, 200, "{\"status\":\"success\",\"token\":\"" + token + "\"}");
        } else if (!(post ? name.equals("add_device") : CONTENT.containsKey(name))) {
            send(ex, 404, "{\"status\":false,\"msg\":\"Not found\"}");
        } else if (token == null || !tokens.contains(token)) {
            send(ex, 401, "{\"status\":false,\"msg\":\"Unauthorized\"}");
        } else if (post) {
            String id = form.get("device_id");
            if (id == null || id.isEmpty()) {
                send(ex, 400, "{\"success\":false,\"message\":\"device_id is required\"}");
                return;
            }
            synchronized (this) {
                deviceByToken.put(token, id);
            }
            send(ex, 200, "{\"success\":true,\"message\":\"Device added\"}");
        } else {
            byte[] json = Files.readAllBytes(new File(data, CONTENT.get(name)).toPath());
            send(ex, 200, new String(json, UTF_8).replace("{BASE}", url()));
        }
    }

    private void file(HttpExchange ex) throws IOException {
        File root = new File(data, "files").getCanonicalFile();
        File f = new File(root, ex.getRequestURI().getPath().substring("/files/".length())).getCanonicalFile();
        if (!f.toPath().startsWith(root.toPath()) || !f.isFile()) {
            send(ex, 404, "{\"status\":false,\"msg\":\"Not found\"}");
            return;
        }
        String ext = f.getName().substring(f.getName().lastIndexOf('.') + 1);
        ex.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(ext, "application/octet-stream"));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : f.length());
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) Files.copy(f.toPath(), out);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) bytes.write(buf, 0, n);
        String body = new String(bytes.toByteArray(), UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> pairs(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ApiServer server = start(port, dir);
        System.out.println("API server stand-in on " + server.url() + " serving " + dir.getAbsolutePath());
    }
}
