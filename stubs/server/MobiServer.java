// Stand-in for the program's server: HTTP on 127.0.0.1 ports 801 (MobiSource.ashx, photo/, FileDown/) and 810 (MobileOnServer/); the card lookup (CardInfo) on 443.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()} (idempotent, in-process) or run {@link #main} alone. The data
 * folder (seed.sql, actions.txt, files/) is the system property server.dir, else stubs/server
 * found from the working directory upwards. Uploaded files go to a temporary folder that is
 * served like files/.
 */
public final class MobiServer {
    public static final int API_PORT = 801;
    public static final int FILE_PORT = 810;
    public static final String SESSION_COOKIE = "ASP.NET_SessionId";

    private static boolean started;
    static Path dir;
    static Path uploads;
    static Store store;
    /** Session id → session values (captcha, user id). */
    static final Map<String, Map<String, Object>> SESSIONS = new ConcurrentHashMap<>();

    private MobiServer() {
    }

    public static synchronized void start() {
        if (started) return;
        try {
            dir = findDir();
            uploads = Files.createTempDirectory("mobiserver");
            store = new Store(dir);
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpServer api = HttpServer.create(new InetSocketAddress(loopback, API_PORT), 0);
            api.createContext("/", MobiServer::serveApi);
            HttpServer files = HttpServer.create(new InetSocketAddress(loopback, FILE_PORT), 0);
            files.createContext("/", ex -> serveFile(ex, "/MobileOnServer/"));
            java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "mobiserver");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : new HttpServer[]{api, files}) {
                s.setExecutor(pool);
                s.start();
            }
            CardInfo.start(dir, pool);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in could not start on 127.0.0.1:"
                    + API_PORT + "/" + FILE_PORT + ": " + e, e);
        }
    }

    /** Runs r while the stand-in answers no request (its replies come after r, as a real server's come after a screen is up). */
    public static void holding(Runnable r) {
        start();
        synchronized (store) {
            r.run();
        }
    }

    /** First column of the first row of a query on the stand-in's data (e.g. the SMS code it sent). */
    public static String query(String sql, Object... args) throws java.sql.SQLException {
        start();
        return store.query(sql, args);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("MobiServer on 127.0.0.1:" + API_PORT + " and :" + FILE_PORT + ", data " + dir);
        Thread.currentThread().join();
    }

    private static Path findDir() {
        String prop = System.getProperty("server.dir");
        if (prop != null) return Paths.get(prop).toAbsolutePath();
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path d = p.resolve("stubs/server");
            if (Files.isRegularFile(d.resolve("seed.sql"))) return d;
        }
        throw new IllegalStateException("stubs/server not found; set -Dserver.dir");
    }

    private static void serveApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equalsIgnoreCase("/Mobile/Ashx/MobiSource.ashx")) {
                Request req = Request.read(ex);
                Store.Reply reply = store.handle(req);
                if (reply.raw != null) {
                    send(ex, 200, reply.type, reply.raw);
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("IsSuccess", reply.ok);
                    o.addProperty("Message", reply.message);
                    o.addProperty("Data", reply.data);
                    o.addProperty("Extra", reply.extra);
                    send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                serveFile(ex, "/photo/", "/Resource/Manages/FileDown/");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Publishes a file (e.g. a new release's version.xml and apk) before the shipped one; null withdraws it. */
    public static void publish(String path, byte[] content) throws IOException {
        start();
        Path f = uploads.resolve(path).normalize();
        if (content == null) {
            Files.deleteIfExists(f);
            return;
        }
        Files.createDirectories(f.getParent());
        Files.write(f, content);
    }

    private static void serveFile(HttpExchange ex, String... roots) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        for (String root : roots) {
            if (!path.startsWith(root)) continue;
            String rel = path.substring(1);
            for (Path base : new Path[]{uploads, dir.resolve("files")}) {
                Path f = base.resolve(rel).normalize();
                if (f.startsWith(base) && Files.isRegularFile(f)) {
                    String type = Files.probeContentType(f);
                    send(ex, 200, type == null ? "application/octet-stream" : type, releaseMd5(f, Files.readAllBytes(f)));
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A version.xml states in fileMd5 the MD5 (hex as the app prints it) of the installed package
     * that the setting server.apk names; without the setting the file is sent as it is.
     */
    private static byte[] releaseMd5(Path f, byte[] body) throws IOException {
        String apk = System.getProperty("server.apk");
        if (apk == null || !f.getFileName().toString().equals("version.xml") || !Files.isRegularFile(Paths.get(apk))) return body;
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(apk)));
            String md5 = new java.math.BigInteger(1, digest).toString(16);
            return new String(body, StandardCharsets.UTF_8)
                    .replaceAll("<fileMd5>[^<]*</fileMd5>", "<fileMd5>" + md5 + "</fileMd5>")
                    .getBytes(StandardCharsets.UTF_8);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The session of the request's ASP.NET_SessionId cookie; a new one is set when it has none. */
    static String session(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION_COOKIE) && SESSIONS.containsKey(kv[1])) return kv[1];
            }
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        SESSIONS.put(id, new ConcurrentHashMap<>());
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; path=/; HttpOnly");
        return id;
    }
}
