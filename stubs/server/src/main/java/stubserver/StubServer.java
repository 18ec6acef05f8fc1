package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's own backend, which cannot be had: a small HTTP server on 127.0.0.1 that
 * serves every request the app sends to Util.url + "/uiface/<servlet>?<query>" (form fields
 * param0..N in the body), working on in-memory data seeded from stubs/server/data.json. It also
 * takes the two multipart uploads and serves the uploaded files under /img/, and the files shipped
 * in stubs/server/files (placeholder images, the agreement page) under /img/ and /share/. Payments
 * are never completed here (billing). Start: StubServer.start(port) (0 = a free port), or main with
 * -Dstub.port (default 8098).
 */
public final class StubServer {
    /** One request: query values, positional form fields, own base URL. */
    static final class Req {
        final Store db;
        final String base;
        final Map<String, String> query;
        final List<String> params;

        Req(Store db, String base, Map<String, String> query, List<String> params) {
            this.db = db;
            this.base = base;
            this.query = query;
            this.params = params;
        }

        /** Form field param<i>, "" when absent. */
        String p(int i) { return i < params.size() && params.get(i) != null ? params.get(i).trim() : ""; }

        /** A query value, or else form field param<i> (direct calls put their values in the query). */
        String q(String key, int i) {
            String v = query.get(key);
            return v != null && !v.isEmpty() ? v.trim() : p(i);
        }

        Map<String, Object> user(int i) { return db.user(p(i)); }
    }

    /** A handler returns the reply: a String is sent as it is, a List or Map as JSON. */
    interface Handler { Object run(Req r) throws IOException; }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Store db;
    private final File files;
    private final File shipped = new File(new File("stubs/server/files").isDirectory() ? "stubs/server/files" : "files");
    private final Map<String, Handler> routes = new HashMap<>();
    private final AtomicLong uploads = new AtomicLong();

    private StubServer(int port) throws IOException {
        db = Store.load();
        String dir = System.getProperty("stub.files", "");
        files = dir.isEmpty() ? Files.createTempDirectory("stubserver").toFile() : new File(dir);
        Accounts.routes(routes);
        Social.routes(routes);
        Talk.routes(routes);
        Money.routes(routes);
        Settings.routes(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/uiface/", this::uiface);
        http.createContext("/img/", this::file);
        http.createContext("/share/", this::file);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.parseInt(System.getProperty("stub.port", "8098")));
        System.out.println("stub server on http://127.0.0.1:" + s.port() + " (files in " + s.files + ")");
    }

    /** Registers a handler under each servlet of a comma list for one method name. */
    static void route(Map<String, Handler> t, String servlets, String method, Handler h) {
        for (String s : servlets.split(",")) t.put(s + " " + method, h);
    }

    // ---- HTTP ----

    private void uiface(HttpExchange ex) throws IOException {
        try {
            String servlet = ex.getRequestURI().getPath().substring("/uiface/".length());
            // The HTTP server reads the request line as ISO-8859-1: raw UTF-8 in a query (the app does
            // not encode its values; okhttp does) is read back as UTF-8. Bytes 0x80-0x9F are refused
            // by the JDK server itself (400), so clients should percent-encode.
            String raw = ex.getRequestURI().getRawQuery();
            Map<String, String> query = form(raw == null ? null : new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String base = "http://" + (ex.getRequestHeaders().containsKey("Host")
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
            if (type.startsWith("multipart/form-data")) {
                reply(ex, 200, upload(servlet, type, body, base));
                return;
            }
            Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
            List<String> params = new ArrayList<>();
            for (int i = 0; fields.containsKey("param" + i); i++) params.add(fields.get("param" + i));
            // The method name is the query value (model, mode0, mode1, mode2, p1...) that is not the
            // informational "A-user-<op>" word; routing is on servlet + method.
            String method = "";
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().matches("mode\\d?|model|p[01]") && !e.getValue().startsWith("A-user-")) method = e.getValue();
            }
            Handler h = routes.get(servlet + " " + method);
            if (h == null) {
                System.err.println("stub server: no route for " + servlet + " " + method);
                reply(ex, 404, "unknown request " + servlet + " " + method);
                return;
            }
            Object out;
            synchronized (db) {
                out = h.run(new Req(db, base, query, params));
            }
            if (Boolean.getBoolean("stub.verbose")) System.err.println("stub server: " + servlet + " " + method + " " + params + " -> " + out);
            reply(ex, 200, out instanceof String ? (String) out : Json.write(out));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "error " + e);
        }
    }

    /** GET /img/<dir>/<file>: a stored upload, else a shipped file (also /share/<file>). */
    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File f = new File(files, path.replaceFirst("^/img/", ""));
        if (!f.isFile()) f = new File(shipped, path);
        if (path.contains("..") || !f.isFile()) {
            reply(ex, 404, "not found");
            return;
        }
        byte[] b = Files.readAllBytes(f.toPath());
        String type = java.net.URLConnection.guessContentTypeFromName(f.getName());
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** Decodes a=b&c=d (UTF-8); a value that is not properly %-encoded is kept as it is. */
    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- uploads ----

    /**
     * ImageServlet_01192 stores under img/imgheadpic/ and replies {"imgurl": full URL};
     * SXUploadFileServlet stores under img/sximg/ and replies {"imgurl": file name}; "0" when no file came.
     */
    private String upload(String servlet, String type, byte[] body, String base) throws IOException {
        boolean head = servlet.equals("ImageServlet_01192");
        if (!head && !servlet.equals("SXUploadFileServlet")) return "0";
        Map<String, String> fields = new HashMap<>();
        byte[] data = null;
        String name = "";
        byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;                       // after boundary + CRLF
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) break;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0 || hEnd > next) break;
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
            String part = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                data = content;
                name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            } else {
                fields.put(part, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        if (data == null || data.length == 0) return "0";
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String user = String.valueOf(fields.containsKey("user_id") ? fields.get("user_id") : "").replaceAll("\\D", "");
        String file = (user.isEmpty() ? "f" : user) + "_" + System.currentTimeMillis() + "_" + uploads.incrementAndGet() + ext;
        String dir = head ? "imgheadpic" : "sximg";
        File f = new File(files, dir + "/" + file);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("imgurl", head ? base + "/img/imgheadpic/" + file : file);
        return Json.write(r);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
