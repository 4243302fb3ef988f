// Stand-in for the program's server: one MobiSource.ashx request (query, urlencoded and multipart form fields, session).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Request {
    final Map<String, String> fields = new LinkedHashMap<>();
    /** Multipart file field → path of the stored file below the served folders (also set as the field's value). */
    final Map<String, String> files = new LinkedHashMap<>();
    String session;

    static Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.session = MobiServer.session(ex);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) r.parseUrlEncoded(query);
        byte[] body = MobiServer.readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            r.parseMultipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            r.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private void parseUrlEncoded(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private void parseMultipart(byte[] body, String boundary) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) break;
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(text.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            String fileName = head.matches("(?is).*filename=\"[^\"]*\".*")
                    ? head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1") : null;
            byte[] value = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            } else {
                String stored = "photo/Upload/" + UUID.randomUUID() + "_" + Path.of(fileName).getFileName();
                Path f = MobiServer.uploads.resolve(stored);
                Files.createDirectories(f.getParent());
                Files.write(f, value);
                files.put(name, stored);
                fields.putIfAbsent(name, stored);
            }
            pos = next + 2;
        }
    }

    /** A form field, by exact name, else by name ignoring case. */
    String get(String name) {
        String v = fields.get(name);
        if (v != null) return v;
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    /**
     * A value by path: "field", "field.Key.Key" (walks the field's JSON, keys ignoring case),
     * "@field" (the field AES-decrypted as the client encrypted it).
     */
    JsonElement value(String path) {
        if (path.startsWith("$")) {
            Object v = sessionValues() == null ? null : sessionValues().get(path.substring(1));
            return v == null ? null : new com.google.gson.JsonPrimitive(v.toString());
        }
        boolean aes = path.startsWith("@");
        String[] parts = (aes ? path.substring(1) : path).split("\\.");
        String raw = get(parts[0]);
        if (raw == null) return null;
        if (aes) raw = Aes.decrypt(raw);
        if (parts.length == 1 && raw != null && !raw.trim().startsWith("[") && !raw.trim().startsWith("{")) {
            return new com.google.gson.JsonPrimitive(raw);
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(raw);
        } catch (RuntimeException ex) {
            return null;
        }
        for (int i = 1; i < parts.length && e != null; i++) {
            e = e.isJsonObject() ? member(e.getAsJsonObject(), parts[i]) : null;
        }
        return e;
    }

    static JsonElement member(JsonObject o, String key) {
        if (o.has(key)) return o.get(key);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        }
        return null;
    }

    Map<String, Object> sessionValues() {
        return MobiServer.SESSIONS.get(session);
    }
}
