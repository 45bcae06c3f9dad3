package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's server (the URLs of app/AppConfig) on a loopback port, for the tests and the
 * start command. Sign-in is a plain check against users.json beside this file (the users, their
 * sub-centre's AWCs and villages, the districts); everything else is a
 * small in-memory store: what it answers comes only from what it was given.
 * <ul>
 * <li>auth/login (JSON or form body: username, password): the user's entry of users.json without the
 * password, plus token, last_login and the sub-centre's "awcs" and "villages"; 401 for a wrong password.</li>
 * <li>&lt;x&gt;/data: keeps each row of the posted array under &lt;x&gt; (a row sent again by the same user
 * with the same local "id" replaces the older one and moves to the end), stores it with is_sent=1 and
 * answers {"dataInserted":[the rows' "id"]}; help rows get a "refNo", answered and kept as ref_number.</li>
 * <li>&lt;x&gt;/search: the rows kept under &lt;x&gt; for sub_center_id (or subcenter_id), oldest first, page by
 * page as page_size/page ask (pages from 1; an empty array past the last one).</li>
 * <li>upload/photo-*: keeps the multipart "file" and answers {"path"}; the path is also written as
 * img_url into the kept ecs/pnc/child-care rows whose fields equal the text parts (ec_code, dob, child_no).
 * GET .../web/&lt;path&gt; serves the bytes.</li>
 * <li>master-awcs/population: the number of distinct members kept for the sub-centre.</li>
 * <li>master-location/districts: the "districts" of users.json.</li>
 * </ul>
 * Every call but sign-in and file GETs needs "Authorization: Bearer &lt;a token it issued&gt;", else 401.
 */
public class StandInServer {
    public static final String USERS = "stubs/server/stubs/server/users.json";

    private static final class Row {
        final int sc, by;
        final JSONObject data;

        Row(int sc, int by, JSONObject data) {
            this.sc = sc;
            this.by = by;
            this.data = data;
        }
    }

    private HttpServer http;
    private int port;
    private final JSONObject users;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, List<Row>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq;

    public StandInServer(int port, File usersFile) throws Exception {
        users = new JSONObject(new String(Files.readAllBytes(usersFile.toPath()), UTF_8));
        this.port = port;
        start();
    }

    /** args: [port (default 8080)] [users file (default {@value #USERS})]. */
    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : USERS));
        System.out.println("Stand-in server: http://127.0.0.1:" + s.port());
    }

    private static StandInServer shared;

    /**
     * One server per class loader on a free loopback port, with the property "ejan.server" pointing at
     * it: call it before AppConfig loads (e.g. in a test class's static initializer).
     */
    public static synchronized StandInServer shared() throws Exception {
        if (shared == null) {
            shared = new StandInServer(0, new File(USERS));
            System.setProperty("ejan.server", "http://127.0.0.1:" + shared.port());
        }
        return shared;
    }

    public int port() {
        return port;
    }

    /** Listens on the port (a free one the first time if 0); what it holds stays across stop and start. */
    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        port = http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!path.endsWith("/index.php")) {          // URL_WEB + path
                byte[] f = files.get(path.substring(path.indexOf("/web/") + 5));
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "image/jpeg");
                return;
            }
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            String r = q.getOrDefault("r", "").replaceFirst("^api/", "");
            if (r.equals("auth/login")) {
                String text = new String(body, UTF_8).trim();
                login(ex, text.startsWith("{") ? new JSONObject(text) : new JSONObject(form(text)));
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            JSONObject user = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
            if (user == null) {
                reply(ex, 401, new JSONObject().put("message", "Unauthorized"));
                return;
            }
            String route = r.substring(0, Math.max(r.lastIndexOf('/'), 0)), action = r.substring(r.lastIndexOf('/') + 1);
            String scArg = q.getOrDefault("sub_center_id", q.get("subcenter_id"));
            int sc = scArg == null || scArg.isEmpty() ? -1 : Integer.parseInt(scArg);
            if (action.equals("population")) {
                reply(ex, 200, new JSONObject().put("population", rows("members", sc).stream()
                        .map(m -> m.optString("awc_id") + "/" + m.optString("family_number") + "/" + m.optString("member_number"))
                        .distinct().count()));
            } else if (action.equals("search")) {
                List<JSONObject> all = rows(route, sc);
                int size = Integer.parseInt(q.getOrDefault("page_size", "0")), page = Integer.parseInt(q.getOrDefault("page", "1"));
                int from = size > 0 ? Math.min((page - 1) * size, all.size()) : 0, to = size > 0 ? Math.min(from + size, all.size()) : all.size();
                reply(ex, 200, new JSONArray(all.subList(from, to)));
            } else if (action.equals("data")) {
                reply(ex, 200, store(route, new JSONObject(new String(body, UTF_8)), user));
            } else if (action.equals("districts")) {
                reply(ex, 200, users.optJSONArray("districts") == null ? new JSONArray() : users.getJSONArray("districts"));
            } else if (route.equals("upload")) {
                reply(ex, 200, new JSONObject().put("path", upload(action, ex.getRequestHeaders().getFirst("Content-Type"), body)));
            } else {
                reply(ex, 404, new JSONObject().put("message", "Not found: " + r));
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(UTF_8), "text/plain");
        }
    }

    private void login(HttpExchange ex, JSONObject in) throws Exception {
        JSONArray list = users.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = list.getJSONObject(i);
            if (!u.getString("username").equals(in.optString("username")) || !u.getString("password").equals(in.optString("password")))
                continue;
            JSONObject out = new JSONObject(u.toString());
            out.remove("password");
            String token = UUID.randomUUID().toString();
            tokens.put(token, u);
            out.put("token", token).put("last_login", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .put("awcs", ofSubCenter("awcs", u.getInt("sub_center_id")))
                    .put("villages", ofSubCenter("villages", u.getInt("sub_center_id")));
            reply(ex, 200, out);
            return;
        }
        reply(ex, 401, new JSONObject().put("message", "Invalid username or password"));
    }

    private JSONArray ofSubCenter(String key, int sc) throws Exception {
        JSONArray all = users.getJSONArray(key), out = new JSONArray();
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getInt("sub_center_id") == sc) out.put(all.getJSONObject(i));
        return out;
    }

    private JSONObject store(String route, JSONObject body, JSONObject user) throws Exception {
        JSONArray in = body.getJSONArray(body.keys().next()), ids = new JSONArray();
        List<Row> kept = tables.computeIfAbsent(route, k -> new ArrayList<>());
        int uid = user.getInt("user_id");
        String refNo = route.equals("help") ? "HLP" + (++seq) : null;
        for (int i = 0; i < in.length(); i++) {
            JSONObject row = in.getJSONObject(i);
            if (row.has("is_sent")) row.put("is_sent", 1);
            if (refNo != null) row.put("ref_number", refNo);
            int sc = row.optInt("sub_center_id", row.optInt("subcenter_id"));
            Object id = row.opt("id");
            if (id != null) {
                kept.removeIf(k -> k.by == uid && String.valueOf(id).equals(k.data.optString("id")));
                ids.put(id);
            }
            kept.add(new Row(sc > 0 ? sc : user.getInt("sub_center_id"), uid, row));
        }
        JSONObject out = new JSONObject().put("dataInserted", ids);
        return refNo != null ? out.put("refNo", refNo) : out;
    }

    private List<JSONObject> rows(String route, int sc) {
        List<JSONObject> out = new ArrayList<>();
        for (Row r : tables.getOrDefault(route, new ArrayList<>()))
            if (sc < 0 || r.sc == sc) out.add(r.data);
        return out;
    }

    /** Multipart body: text parts are the keys of the row the photo belongs to, part "file" the bytes. */
    private String upload(String action, String type, byte[] body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        String path = "uploads/" + action + "/" + (++seq) + ".jpg";
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=)?");
        for (String part : new String(body, ISO_8859_1).split("--" + type.replaceFirst(".*boundary=", ""))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (head < 0 || !m.find()) continue;
            String content = part.substring(head + 4, part.length() - 2);
            if (m.group(2) != null) files.put(path, content.getBytes(ISO_8859_1));
            else fields.put(m.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
        }
        String route = action.equals("photo-ecs") ? "ecs" : action.equals("photo-pnc") ? "pnc" : "child-care";
        for (Row r : tables.getOrDefault(route, new ArrayList<>()))
            if (fields.entrySet().stream().allMatch(f -> f.getValue().equals(r.data.optString(f.getKey()))))
                r.data.put("img_url", path);
        return path;
    }

    private static Map<String, String> form(String s) throws Exception {
        Map<String, String> out = new LinkedHashMap<>();
        if (s != null)
            for (String kv : s.split("&"))
                if (!kv.isEmpty())
                    out.put(URLDecoder.decode(kv.split("=", 2)[0], "UTF-8"), kv.contains("=") ? URLDecoder.decode(kv.split("=", 2)[1], "UTF-8") : "");
        return out;
    }

    private static void reply(HttpExchange ex, int code, Object json) throws IOException {
        send(ex, code, json.toString().getBytes(UTF_8), "application/json");
    }

    private static void send(HttpExchange ex, int code, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
