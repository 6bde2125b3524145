// Stand-in for the app's backend (http://main.app-platform.example/api/): an in-memory HTTP server on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Paths: /api/PATH (the app's requests, answered by {@link Api} in the envelope
 * {"status":{"code":1001,"msg":""},"result":{...}}), /raw/search?q=&page= (the raw text of super search),
 * /img/NAME.png (a small PNG of a colour computed from NAME) and /h5/... (a plain page for the web views).
 */
public class StandInServer {

    /** One request as the server got it. */
    public static final class Received {
        public final String method, path;
        public final Map<String, String> query, body;

        Received(String method, String path, Map<String, String> query, Map<String, String> body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer http;
    private final ExecutorService threads;
    private final List<Received> requests = Collections.synchronizedList(new ArrayList<>());
    final Catalogue catalogue;
    final Store store = new Store();
    final Api api;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        catalogue = new Catalogue("http://" + getAddress());
        api = new Api(this);
        threads = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(threads);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** Publishes a new release of the app: 1/app/init announces it with its upgrade message. */
    public void publish(int version, String message) {
        synchronized (store) {
            store.release.version = version;
            store.release.message = message;
        }
    }

    /** The requests received so far, oldest first. */
    public List<Received> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to /api/PATH (e.g. "1/user/login"), or null. */
    public Received lastRequest(String path) {
        List<Received> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The last SMS code sent to the phone and not used yet, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.captcha.get(phone);
        }
    }

    /** The user id that a sign stands for, or null. */
    public String userOfSign(String sign) {
        synchronized (store) {
            Store.User u = store.bySign.get(sign);
            return u == null ? null : u.id;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> body = type.startsWith("multipart/") ? parseMultipart(raw)
                    : parseForm(new String(raw, StandardCharsets.UTF_8));
            if (path.startsWith("/api/")) {
                Received r = new Received(ex.getRequestMethod(), path.substring(5), query, body);
                requests.add(r);
                String json;
                synchronized (store) {
                    json = api.answer(r);
                }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5).replaceAll("\\.png$", "")));
            } else if (path.equals("/raw/search")) {
                send(ex, 200, "text/plain; charset=utf-8", api.rawSearch(query).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/h5/")) {
                String page = "<html><head><meta charset=\"utf-8\"><title>" + path.substring(4) + "</title></head><body><h3>"
                        + path.substring(4) + "</h3><p>" + query + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    /** Loosely: each part's name, with its file name for a file part or its text (up to 2000 chars) otherwise. */
    private static Map<String, String> parseMultipart(byte[] raw) {
        Map<String, String> map = new LinkedHashMap<>();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:\\s*;\\s*filename=\"([^\"]*)\")?[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n")
                .matcher(text);
        while (m.find()) {
            if (m.group(2) != null) {
                map.put(m.group(1), m.group(2));
            } else {
                int end = text.indexOf("\r\n--", m.end());
                String value = text.substring(m.end(), end < 0 ? Math.min(text.length(), m.end() + 2000) : end);
                map.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** A 48x48 PNG of one colour computed from the name. */
    static byte[] png(String name) {
        int rgb = 0x606060 | (name.hashCode() & 0x9f9f9f);
        int size = 48;
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(d, "IHDR", header.toByteArray());
            chunk(d, "IDAT", pixels.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend listening on http://" + server.getAddress() + "/api/");
        System.out.println("Point the app at it with the system property");
        System.out.println("  -Dhttpdns.hosts=main.app-platform.example=" + server.getAddress());
        System.out.println("  (in a test: System.setProperty(\"httpdns.hosts\", \"main.app-platform.example=" + server.getAddress() + "\"))");
        System.out.println("Invitation codes: " + server.api.codes() + ". SMS codes are printed here as they are sent. Ctrl-C stops it.");
        Thread.currentThread().join();
    }
}
