package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which is not in the tree: a small HTTP server that keeps all of
 * its state in memory, for local runs and tests. It answers every path of
 * com.baidu.xunta.api.HttpApi (POST, form or multipart) in the app's GeneralResponse envelope
 * {"code":200,"msg":..,"data":..,"additional":{"num":N}}, computing each answer from the request
 * and its state (Api holds the endpoints, Store the state, seed.json the news it starts with).
 * It also serves uploaded files (/files/ID), generated pictures (/img/NAME.png), the small
 * static/*.html pages WebviewUrl names, and GET /debug/... for tests.
 * Run: java backend.BackendServer [port]   (or -Dbackend.port=PORT; -Dbackend.seed=FILE)
 */
public class BackendServer {
    static final String SIGN_KEY = "xunta-sign-key";
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private final HttpServer server;
    final Store store;
    final Api api;

    private BackendServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.api = new Api(store);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer s = new BackendServer(http, Store.seeded());
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8480);
        BackendServer s = start(port);
        System.out.println("backend listening on http://127.0.0.1:" + s.port() + "/");
    }

    /** One request: its fields (query, form or multipart text parts), uploaded files and caller. */
    static class Req {
        String path;
        String base;
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>(); // part name -> URL of the stored file
        Map<String, String> cookies = new LinkedHashMap<>();
        Store.User user;
        boolean multipart;

        String s(String name) {
            return fields.get(name);
        }

        int i(String name) {
            return (int) l(name);
        }

        long l(String name) {
            String v = fields.get(name);
            return v != null && v.trim().matches("-?\\d{1,18}") ? Long.parseLong(v.trim()) : 0;
        }
    }

    /** A business error: HTTP 200 with this code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            parseQuery(ex.getRequestURI().getRawQuery(), r.fields);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
            r.user = store.userByToken(r.cookies.get("token"));
            if (r.path.startsWith("files/") || r.path.startsWith("img/")) {
                Store.Blob b = r.path.startsWith("img/") ? Store.picture(r.path.substring(4))
                        : store.file(r.path.substring(6));
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, b.type, b.data);
                return;
            }
            if (r.path.startsWith("download/")) {
                download(ex);
                return;
            }
            if (r.path.startsWith("static/") || r.path.startsWith("debug/")) {
                boolean page = r.path.startsWith("static/");
                String out = page ? api.page(r, "POST".equals(ex.getRequestMethod())) : api.debug(r);
                send(ex, out == null ? 404 : 200, page ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                        (out == null ? "not found" : out).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                r.multipart = true;
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.fields);
            }
            if (r.path.equals("client/update")) {
                send(ex, 200, "application/json; charset=utf-8", api.clientUpdate(r).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                if (!sign(r.fields).equals(r.fields.get("sign"))) {
                    throw new Fail(403, "签名错误");
                }
                Object[] result = api.call(r);
                answer.put("code", 200);
                answer.put("msg", "成功");
                answer.put("data", result[0]);
                if (result[1] != null) answer.put("additional", Store.map("num", result[1]));
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("msg", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The release's package (made-up bytes of the seed's size), sent at about 1 MB/s, with Range for resuming. */
    private void download(HttpExchange ex) throws IOException, InterruptedException {
        int size = ((Number) store.release.get("size")).intValue();
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6).split("-")[0]) : 0;
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        ex.sendResponseHeaders(from > 0 ? 206 : 200, size - from);
        try (OutputStream os = ex.getResponseBody()) {
            byte[] chunk = new byte[16384];
            for (int pos = from; pos < size; pos += chunk.length) {
                int n = Math.min(chunk.length, size - pos);
                for (int i = 0; i < n; i++) chunk[i] = (byte) ((pos + i) * 31);
                os.write(chunk, 0, n);
                Thread.sleep(15);
            }
        } catch (IOException e) {
            // the client paused or cancelled the download
        }
    }

    /** The app's signature: MD5 of "k=v&..." over every field but sign, sorted by name, then "&key=". */
    static String sign(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts become fields; file parts are stored and named by their URL. */
    private void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (filename == null) {
                r.fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String ct = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
                }
                r.files.put(name, r.base + "files/" + store.putFile(filename, ct, content));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
