// Stand-in for the program's server: the H2 database and the one table-backed handler that actions.txt drives.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Each line of actions.txt is "Action | op | from | option=value | ...". The ops: list (rows,
 * Extra = total), record (first row), save (insert or update by key), add (insert), delete,
 * count (Data [{"count":n}], Extra n), absent (succeeds when no row matches, else fail), value
 * (one column of the first row), file (bytes of the served file a column names), session (Data =
 * session id), bundle (Data {as: rows, map names: {key: joined row}}, Extra "n|||[gone keys]"),
 * exists (succeeds when a row matches, else fail), login, captcha, update (set on the rows where
 * matches; fail when none), stat (counts of rows by group columns), replace (the rows where matches
 * deleted, a row of values added for each element of the list list=field:col names; list=field: each
 * element's members are columns too). Options:
 * where     condition added to the client's whereSQL (whose leading WHERE or AND is dropped; its leading joins follow FROM);
 *           :field binds a request field as a parameter, :field.Key.Key a value inside the
 *           field's JSON, :@field the AES-decrypted field, :field* a JSON array as a list,
 *           :$key a value of the caller's session (userId once logged in)
 * select    the select list (default *; list: :field binds as in where); order: the ORDER BY list; key: key column (default ID)
 * nowhere   the client's whereSQL is not applied
 * in        request field holding the JSON record (save/add) or the key value (record/delete)
 * values    save/add a record built from request values: Col=:path, ... (instead of in); Col=(SELECT ...) an SQL value (:field binds as in where)
 * parts     save of a composite JSON: Name:Table[:key[:map]], ... each member saved to its table (map: each
 *           value of a JSON object keyed by id)
 * each      save: Name:keyCol, Data = a result {IsSuccess, Message, Data: keyCol's value} per element of Name
 * more      save/add: field:Table[:key[:parentCol]], each element of that field's JSON list saved too
 *           (with parentCol: copied as a new row whose parentCol is the saved record's key)
 * stamp     column set to the current time on save/add; columns the saved JSON has and the
 *           table lacks are added (text), so a save keeps every field the client sends;
 *           stampextra: Extra = that time as JSON text (a client reads back the server's update time)
 * as        record: put the row under this name; bundle: name of the rows
 * map       bundle: Name:Table.col=rowCol, ... for each row its joined row, keyed by rowCol's value
 * refer     bundle: field:keyCol:valueCol, the field a JSON map key → value the client holds; only
 *           rows whose value differs are sent, keys no longer among the rows are "gone"
 * nest      record/login: Name:Table.col=rowCol[:list|:new], ... joined rows (=:path: a request value;
 *           :new gives an empty record to fill when no row is joined)
 * extranest record: Extra = JSON list of the rows of Table.col=rowCol; extracol: Extra = that column (list: of the first row)
 * extrasel  record/list: Extra = the JSON object of the one row "SELECT extrasel" gives (:field binds as in where)
 * extrajson record/list: Extra = {name: JSON text}, name:* the row, name:Table.col=rowCol (or =:path)[/Col][:list]
 *           the joined row (rows), or its (their) column Col
 * reply     save: Data = the rows of Table.col=savedCol instead of the saved record
 * col       column (SQL expression) for value/file (value: :field binds as in where); extraval: value's Extra, an SQL expression
 * files     save/add: Table:keyCol:nameCol:pathCol:folder[:field[:Col=field...]], a row for each uploaded file (keyCol = the
 *           saved record's key or, field given, the request field's value, nameCol = its form field, pathCol = its path below folder,
 *           Col = a request field's value)
 * dataval   Data of a successful reply = the value of an SQL expression (:field binds as in where)
 * code      save/add: this column gets a new 6-digit code (e.g. an SMS code; the reply leaves it out)
 * raw       value: reply with bare JSON holding the value at this dotted path (rawfail: the path
 *           of the fail message when no row matches) instead of the envelope
 * set       update: the SET list, :field binding as in where
 * captcha   login: request fields that may hold the typed code (checked against the session's)
 * nocaptcha login: a request carrying this field (the Java generation's userInfo) is not asked for one
 * extra     login: SQL expression over the user row u giving Extra; touch: column set on login
 * extrarows list: name:Table:field, Extra = {name: the table's rows (JSON text) under the field's where}
 * page      list: request field holding a 1-based page number (instead of offset)
 * wrap      Data as a web page's JSON: rows/data (the rows under that name) or msg, with success
 * msg, fail message of a successful / refused reply
 * variant   request value (path) naming a variant: the action "Name@value" answers when listed ("Name@v1,v2": for each value);
 *           paths, ...: "Name@value@value2" answers before "Name@value"
 * group     list: the GROUP BY list (list's select and from bind :field as where does)
 * heads     list: rows of (label, headline, sub values...) as one row a label keyed headline + sub column, Extra the headers
 * fields    stat: request fields naming the group columns (columns of from); group: the default
 *           group list (expr AS Label, ...); split: values are comma lists, each item counted;
 *           pivot: Data [{value: count, ...}] (pivot=format: the key is the value formatted, e.g. %s_Rc;
 *           fund: items are code$amount, each value count_sum of the amounts); lead: Data = total + "|||" + rows; count: label of
 *           the count (default value); Extra = number of rows matched; sum (pivot): format:expr, ... each value's sum of
 *           expr under the key format (e.g. %s_F:d.Fund); distinct (pivot): format:expr, each value's count of distinct expr;
 *           then: Data + "|||" + the Data of that stat action for the same request (e.g. needs|||deliveries)
 */
final class Store {
    static final String TIME = "yyyy-MM-dd HH:mm:ss.SSS";

    static final class Reply {
        boolean ok;
        String message = "";
        String data = "";
        String extra = "";
        byte[] raw;
        String type;

        static Reply of(boolean ok, String message) {
            Reply r = new Reply();
            r.ok = ok;
            r.message = message;
            return r;
        }
    }

    static final class Action {
        String name;
        String op;
        String from;
        final Map<String, String> opt = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    private final Connection con;
    private final Path dir;
    final Map<String, Action> actions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Store(Path dir) throws Exception {
        this.dir = dir;
        con = DriverManager.getConnection("jdbc:h2:mem:mobiserver" + UUID.randomUUID()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=YEAR,MONTH,DAY,VALUE,KEY,USER;DB_CLOSE_DELAY=-1");
        try (PreparedStatement ps = con.prepareStatement("RUNSCRIPT FROM ? CHARSET 'UTF-8'")) {
            ps.setString(1, dir.resolve("seed.sql").toString());
            ps.execute();
        }
        for (String line : Files.readAllLines(dir.resolve("actions.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] p = line.split("\\s+\\|\\s+");
            Action a = new Action();
            a.name = p[0].trim();
            a.op = p[1].trim().toLowerCase();
            a.from = p.length > 2 ? p[2].trim() : "";
            for (int i = 3; i < p.length; i++) {
                String[] kv = p[i].split("=", 2);
                a.opt.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
            }
            for (String v : a.name.contains("@") ? a.name.substring(a.name.indexOf('@') + 1).split(",") : new String[]{""}) {
                actions.put(v.isEmpty() ? a.name : a.name.substring(0, a.name.indexOf('@') + 1) + v, a);
            }
        }
    }

    synchronized Reply handle(Request r) {
        String name = r.get("param");
        Action a = name == null ? null : actions.get(name);
        if (a == null) return Reply.of(false, "未知的操作：" + name);
        for (String path : a.opt.containsKey("variant") ? a.opt.get("variant").split("\\s*,\\s*") : new String[0]) {
            JsonElement variant = r.value(path);
            if (variant == null || !variant.isJsonPrimitive()) break;
            name += "@" + variant.getAsString();
            if (actions.containsKey(name)) a = actions.get(name);
        }
        try {
            Reply reply = run(a, r);
            if (reply.ok && a.opt.containsKey("dataval")) {  // Data = the value of an SQL expression (e.g. the record's files as a map)
                JsonElement x = sqlValue(a.opt.get("dataval"), r);
                reply.data = x == null ? "" : x.getAsString();
            }
            return a.opt.containsKey("wrap") ? wrap(a, reply) : reply;
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.of(false, "服务器错误：" + e.getMessage());
        }
    }

    private Reply run(Action a, Request r) throws Exception {
        {
            switch (a.op) {
                case "list": return list(a, r);
                case "record": return record(a, r);
                case "save": return save(a, r, false);
                case "add": return save(a, r, true);
                case "delete": return delete(a, r);
                case "replace": return replace(a, r);
                case "update": return update(a, r);
                case "count": return count(a, r);
                case "absent": {
                    Reply c = count(a, r);
                    return c.extra.equals("0") ? ok(a, "") : Reply.of(false, a.opt.getOrDefault("fail", "记录已存在！"));
                }
                case "exists": {
                    Reply c = count(a, r);
                    return !c.extra.equals("0") ? ok(a, "") : Reply.of(false, a.opt.getOrDefault("fail", "记录不存在！"));
                }
                case "value": return a.opt.containsKey("raw") ? raw(a, value(a, r)) : value(a, r);
                case "bundle": return bundle(a, r);
                case "stat": return stat(a, r);
                case "file": return file(a, r);
                case "login": return login(a, r);
                case "captcha": return captcha(r);
                case "session": return ok(a, r.session);
                default: return Reply.of(false, "未知的操作类型：" + a.op);
            }
        }
    }

    /**
     * Data as the JSON reply of a web page's action: {success, key: rows} (list: the rows; record:
     * [row]), {success, msg} (wrap=msg), {success: false, error} when refused.
     */
    private static Reply wrap(Action a, Reply reply) {
        JsonObject o = new JsonObject();
        o.addProperty("success", reply.ok);
        String key = a.opt.get("wrap");
        if (!reply.ok) {
            o.addProperty("error", reply.message);
            o.addProperty("msg", reply.message);
        } else if (key.equals("msg")) {
            o.addProperty("msg", reply.message);
        } else {
            JsonElement data = JsonParser.parseString(reply.data.isEmpty() ? "[]" : reply.data);
            o.add(key, data.isJsonArray() ? data : single(data));
            if (a.op.equals("list")) o.addProperty("total", reply.extra);
        }
        reply.data = o.toString();
        return reply;
    }

    // ---- ops ----

    private Reply list(Action a, Request r) throws SQLException {
        List<Object> args = new ArrayList<>();
        String base = "SELECT " + bind(a.opt.getOrDefault("select", "*"), r, args) + " FROM " + bind(a.from, r, args) + where(a, r, args, null)
                + (a.opt.containsKey("group") ? " GROUP BY " + a.opt.get("group") : "");
        long total;
        try (PreparedStatement ps = prepare("SELECT COUNT(*) FROM (" + base + ") t", args); ResultSet rs = ps.executeQuery()) {
            rs.next();
            total = rs.getLong(1);
        }
        String sql = base + (a.opt.containsKey("order") ? " ORDER BY " + a.opt.get("order") : "");
        String limit = r.get("limit");
        if (limit != null && limit.matches("\\d+")) {
            String offset = r.get("offset");
            long off = offset != null && offset.matches("\\d+") ? Long.parseLong(offset) : 0;
            String page = a.opt.containsKey("page") ? r.get(a.opt.get("page")) : null;
            if (page != null && page.matches("\\d+")) off = Math.max(0, Long.parseLong(page) - 1) * Long.parseLong(limit);
            sql += " OFFSET " + off + " ROWS FETCH NEXT " + Long.parseLong(limit) + " ROWS ONLY";
        }
        Reply reply = ok(a, rows(sql, args).toString());
        reply.extra = String.valueOf(total);
        if (a.opt.containsKey("extrarows")) {  // Extra {name: rows of the table under the request field's (AES) where}
            String[] e = a.opt.get("extrarows").split(":");
            String w = r.get(e[2]), plain = w == null ? null : Aes.decrypt(w);
            JsonObject extra = new JsonObject();
            extra.addProperty(e[0], rows("SELECT * FROM " + e[1] + (w == null || w.isBlank() ? "" : " WHERE " + (plain != null ? plain : w)), new ArrayList<>()).toString());
            reply.extra = extra.toString();
        }
        if (a.opt.containsKey("extrajson")) reply.extra = extraJson(a.opt.get("extrajson"), new JsonObject(), r);
        if (a.opt.containsKey("extrasel")) reply.extra = extraSel(a, r);
        if (a.opt.containsKey("heads")) heads(reply);
        JsonArray sent = JsonParser.parseString(reply.data).getAsJsonArray();
        if (a.opt.containsKey("extracol") && sent.size() > 0) {  // Extra = that column of the first row
            JsonElement e = Request.member(sent.get(0).getAsJsonObject(), a.opt.get("extracol"));
            reply.extra = e == null ? "" : e.getAsString();
        }
        return reply;
    }

    /** heads: each row (label, headline, sub values...) goes into one row a label, {label column: label, headline + sub column: value};
     *  Extra = the headers [{Headline: label column}, {Headline: headline, SubHeadline: [sub columns]}, ...] */
    private static void heads(Reply reply) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, JsonObject> heads = new LinkedHashMap<>();
        JsonArray extra = new JsonArray();
        for (JsonElement e : JsonParser.parseString(reply.data).getAsJsonArray()) {
            List<Map.Entry<String, JsonElement>> c = new ArrayList<>(e.getAsJsonObject().entrySet());
            String head = c.get(1).getValue().getAsString();
            if (extra.size() == 0) extra.add(JsonParser.parseString("{\"Headline\": \"" + c.get(0).getKey() + "\"}"));
            JsonObject row = rows.computeIfAbsent(c.get(0).getValue().getAsString(), k -> new JsonObject());
            row.add(c.get(0).getKey(), c.get(0).getValue());
            if (!heads.containsKey(head)) {
                JsonObject h = new JsonObject();
                h.addProperty("Headline", head);
                h.add("SubHeadline", new JsonArray());
                for (int i = 2; i < c.size(); i++) h.getAsJsonArray("SubHeadline").add(c.get(i).getKey());
                heads.put(head, h);
                extra.add(h);
            }
            for (int i = 2; i < c.size(); i++) row.add(head + c.get(i).getKey(), c.get(i).getValue());
        }
        JsonArray data = new JsonArray();
        rows.values().forEach(data::add);
        reply.data = data.toString();
        reply.extra = extra.toString();
    }

    private Reply record(Action a, Request r) throws SQLException {
        List<Object> args = new ArrayList<>();
        String key = a.opt.containsKey("in") ? r.get(a.opt.get("in")) : null;
        String sql = "SELECT " + a.opt.getOrDefault("select", "*") + " FROM " + a.from + where(a, r, args, key);
        JsonArray rows = rows(sql, args);
        if (rows.size() == 0) return Reply.of(false, "未找到记录！");
        JsonObject row = rows.get(0).getAsJsonObject();
        JsonObject out = row;
        if (a.opt.containsKey("as")) {
            out = new JsonObject();
            out.add(a.opt.get("as"), row);
        }
        nest(a.opt.get("nest"), row, out, r);
        Reply reply = ok(a, out.toString());
        if (a.opt.containsKey("extracol")) {
            JsonElement e = Request.member(row, a.opt.get("extracol"));
            reply.extra = e == null ? "" : e.getAsString();
        }
        if (a.opt.containsKey("extranest")) {
            JsonObject extra = new JsonObject();
            nest("x:" + a.opt.get("extranest") + ":list", row, extra, r);
            reply.extra = extra.get("x").toString();
        }
        if (a.opt.containsKey("extrajson")) reply.extra = extraJson(a.opt.get("extrajson"), row, r);
        if (a.opt.containsKey("extrasel")) reply.extra = extraSel(a, r);
        return reply;
    }

    private String extraSel(Action a, Request r) throws SQLException {
        List<Object> args = new ArrayList<>();
        return rows("SELECT " + bind(a.opt.get("extrasel"), r, args), args).get(0).toString();
    }

    /** Extra as a JSON object of JSON texts: name:* (the row), name:Table.col=rowCol[/Col][:list] (joined row(s), or their Col). */
    private String extraJson(String spec, JsonObject row, Request r) throws SQLException {
        JsonObject extra = new JsonObject();
        for (String item : spec.split("\\s*,\\s*")) {
            String name = item.substring(0, item.indexOf(':')), body = item.substring(item.indexOf(':') + 1);
            boolean list = body.endsWith(":list");
            if (list) body = body.substring(0, body.length() - 5);
            String col = body.contains("/") ? body.substring(body.indexOf('/') + 1) : null;
            JsonObject joined = new JsonObject();
            if (body.equals("*")) joined.add(name, row);
            else nest(name + ":" + (col == null ? body : body.substring(0, body.indexOf('/'))) + (list ? ":list" : ""), row, joined, r);
            JsonElement v = joined.get(name);
            if (v != null && col != null && list) {
                JsonArray values = new JsonArray();
                for (JsonElement e : v.getAsJsonArray()) values.add(Request.member(e.getAsJsonObject(), col));
                v = values;
            } else if (v != null && col != null) {
                v = Request.member(v.getAsJsonObject(), col);
            }
            if (v != null) extra.addProperty(name, v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return extra.toString();
    }

    private Reply save(Action a, Request r, boolean addOnly) throws SQLException {
        JsonObject obj = new JsonObject();
        if (a.opt.containsKey("values")) {
            for (String item : a.opt.get("values").split("\\s*,\\s*")) {
                String[] kv = item.split("\\s*=\\s*", 2);
                JsonElement v = kv[1].startsWith(":") ? r.value(kv[1].substring(1)) : sqlValue(kv[1], r);
                obj.add(kv[0], v == null ? com.google.gson.JsonNull.INSTANCE : v.isJsonPrimitive() ? v : new JsonPrimitive(v.toString()));
            }
        } else {
            String raw = r.get(a.opt.getOrDefault("in", "recordJson"));
            if (raw == null || raw.isBlank()) return Reply.of(false, "没有要保存的数据！");
            obj = JsonParser.parseString(raw).getAsJsonObject();
        }
        if (a.opt.containsKey("code")) obj.addProperty(a.opt.get("code"), String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
        boolean auto = con.getAutoCommit();
        con.setAutoCommit(false);
        try {
            if (a.opt.containsKey("parts")) {
                for (String part : a.opt.get("parts").split("\\s*,\\s*")) {
                    String[] p = part.split(":");
                    JsonElement e = Request.member(obj, p[0]);
                    if (e == null || e.isJsonNull()) continue;
                    for (JsonElement item : e.isJsonArray() ? e.getAsJsonArray() : p.length > 3 && p[3].equals("map") ? values(e) : single(e)) {
                        upsert(p[1], p.length > 2 ? p[2] : "ID", item.getAsJsonObject(), a, r, addOnly);
                    }
                }
            } else {
                upsert(a.from, a.opt.getOrDefault("key", "ID"), obj, a, r, addOnly);
            }
            if (a.opt.containsKey("files")) {
                String[] f = a.opt.get("files").split(":");
                JsonElement key = f.length > 5 && !f[5].isEmpty() ? r.value(f[5]) : Request.member(obj, a.opt.getOrDefault("key", "ID"));
                for (Map.Entry<String, String> up : r.files.entrySet()) {
                    Path from = MobiServer.uploads.resolve(up.getValue());
                    Path to = MobiServer.uploads.resolve(f[4]).resolve(from.getFileName().toString());
                    try {
                        Files.createDirectories(to.getParent());
                        Files.move(from, to);
                    } catch (IOException e) {
                        throw new IllegalStateException("文件保存失败！");
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty(f[1], key == null ? null : key.getAsString());
                    row.addProperty(f[2], up.getKey());
                    row.addProperty(f[3], "/" + to.getFileName());
                    for (int i = 6; i < f.length; i++) row.addProperty(f[i].split("=")[0], r.get(f[i].split("=")[1]));
                    upsert(f[0], "ID", row, a, r, false);
                }
            }
            if (a.opt.containsKey("more")) {
                String[] m = a.opt.get("more").split(":");
                JsonElement e = r.value(m[0]);
                if (e != null && e.isJsonArray()) {
                    JsonElement parent = Request.member(obj, a.opt.getOrDefault("key", "ID"));
                    for (JsonElement item : e.getAsJsonArray()) {
                        JsonObject o = item.getAsJsonObject();
                        if (m.length > 3) {  // copied as a new row of the saved record
                            o = o.deepCopy();
                            o.remove(m[2]);
                            o.add(m[3], parent);
                        }
                        upsert(m[1], m.length > 2 ? m[2] : "ID", o, a, r, false);
                    }
                }
            }
            con.commit();
        } catch (SQLException | RuntimeException e) {
            con.rollback();
            if (e instanceof IllegalStateException) return Reply.of(false, e.getMessage());
            throw e;
        } finally {
            con.setAutoCommit(auto);
        }
        Reply reply = ok(a, a.opt.containsKey("code") ? "" : obj.toString());
        if (a.opt.containsKey("reply")) {  // Data = the rows of Table.col=savedCol (e.g. all files of the saved record)
            JsonObject joined = new JsonObject();
            nest("x:" + a.opt.get("reply") + ":list", obj, joined, r);
            reply.data = joined.get("x").toString();
        }
        if (a.opt.containsKey("stampextra")) reply.extra = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())).toString();
        if (reply.message.isEmpty()) reply.message = "保存成功！";
        if (a.opt.containsKey("each")) {  // a result per saved element, its Data the element's key value
            String[] each = a.opt.get("each").split(":");
            JsonArray results = new JsonArray();
            JsonElement list = Request.member(obj, each[0]);
            for (JsonElement item : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonElement k = Request.member(item.getAsJsonObject(), each[1]);
                JsonObject g = new JsonObject();
                g.addProperty("IsSuccess", true);
                g.addProperty("Message", reply.message);
                g.addProperty("Data", k == null || k.isJsonNull() ? "" : k.getAsString());
                g.addProperty("Extra", "");
                results.add(g);
            }
            reply.data = results.toString();
        }
        return reply;
    }

    private Reply delete(Action a, Request r) throws SQLException {
        List<Object> args = new ArrayList<>();
        String key = r.get(a.opt.getOrDefault("in", "id"));
        if (!a.opt.containsKey("where") && (key == null || key.isEmpty())) return Reply.of(false, "缺少主键！");
        int n;
        try (PreparedStatement ps = prepare("DELETE FROM " + a.from + where(a, r, args, key), args)) {
            n = ps.executeUpdate();
        }
        if (n == 0) return Reply.of(false, "记录不存在！");
        Reply reply = ok(a, String.valueOf(n));
        if (reply.message.isEmpty()) reply.message = "删除成功！";
        return reply;
    }

    /** replace: deletes the rows where matches, then adds a row of values for each element of the request's list (list=field:col; list=field: the element's members). */
    private Reply replace(Action a, Request r) throws SQLException {
        String[] l = a.opt.get("list").split(":");
        JsonElement list = r.value(l[0]);
        if (list == null || !list.isJsonArray()) return Reply.of(false, "没有要保存的数据！");
        List<Object> args = new ArrayList<>();
        boolean auto = con.getAutoCommit();
        con.setAutoCommit(false);
        try {
            try (PreparedStatement ps = prepare("DELETE FROM " + a.from + where(a, r, args, null), args)) {
                ps.executeUpdate();
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = new JsonObject();
                for (String item : a.opt.get("values").split("\\s*,\\s*")) {
                    String[] kv = item.split("\\s*=\\s*:", 2);
                    JsonElement v = r.value(kv[1]);
                    o.add(kv[0], v == null ? com.google.gson.JsonNull.INSTANCE : v);
                }
                if (l.length > 1) o.add(l[1], e);
                else e.getAsJsonObject().entrySet().forEach(m -> o.add(m.getKey(), m.getValue()));  // list=field: an element's members are columns
                upsert(a.from, "ID", o, a, r, true);
            }
            con.commit();
        } catch (SQLException | RuntimeException e) {
            con.rollback();
            throw e;
        } finally {
            con.setAutoCommit(auto);
        }
        return ok(a, list.toString());
    }

    private Reply update(Action a, Request r) throws SQLException {
        List<Object> args = new ArrayList<>();
        String set = bind(a.opt.get("set"), r, args);
        int n;
        try (PreparedStatement ps = prepare("UPDATE " + a.from + " SET " + set + where(a, r, args, null), args)) {
            n = ps.executeUpdate();
        }
        return n == 0 ? Reply.of(false, a.opt.getOrDefault("fail", "记录不存在！")) : ok(a, String.valueOf(n));
    }

    private Reply count(Action a, Request r) throws SQLException {
        List<Object> args = new ArrayList<>();
        long n;
        try (PreparedStatement ps = prepare("SELECT COUNT(*) FROM " + a.from + where(a, r, args, null), args);
             ResultSet rs = ps.executeQuery()) {
            rs.next();
            n = rs.getLong(1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        JsonArray arr = new JsonArray();
        arr.add(o);
        Reply reply = ok(a, arr.toString());
        reply.extra = String.valueOf(n);
        return reply;
    }

    private Reply value(Action a, Request r) throws SQLException {
        List<Object> args = new ArrayList<>();
        String key = a.opt.containsKey("in") ? r.get(a.opt.get("in")) : null;
        JsonArray rows = rows("SELECT " + bind(a.opt.get("col"), r, args) + " AS v FROM " + a.from + where(a, r, args, key), args);
        if (rows.size() == 0) return Reply.of(false, a.opt.getOrDefault("fail", "未找到记录！"));
        JsonElement v = Request.member(rows.get(0).getAsJsonObject(), "v");
        Reply reply = ok(a, v == null ? "" : v.getAsString());
        if (a.opt.containsKey("extraval")) {  // Extra = the value of an SQL expression
            JsonElement x = sqlValue(a.opt.get("extraval"), r);
            reply.extra = x == null ? "" : x.getAsString();
        }
        return reply;
    }

    private Reply bundle(Action a, Request r) throws SQLException {
        List<Object> args = new ArrayList<>();
        JsonArray rows = rows("SELECT " + a.opt.getOrDefault("select", "*") + " FROM " + a.from + where(a, r, args, null), args);
        JsonArray sent = rows;
        JsonArray gone = new JsonArray();
        if (a.opt.containsKey("refer")) {
            String[] p = a.opt.get("refer").split(":");
            JsonElement ref = r.value(p[0]);
            JsonObject held = ref != null && ref.isJsonObject() ? ref.getAsJsonObject() : new JsonObject();
            java.util.Set<String> keys = new java.util.HashSet<>();
            sent = new JsonArray();
            for (JsonElement e : rows) {
                JsonElement k = Request.member(e.getAsJsonObject(), p[1]);
                JsonElement v = Request.member(e.getAsJsonObject(), p[2]);
                String key = k == null ? "" : k.getAsString();
                keys.add(key);
                JsonElement old = held.get(key);
                if (old == null || old.isJsonNull() || v == null || !old.getAsString().equals(v.getAsString())) sent.add(e);
            }
            for (String key : held.keySet()) if (!keys.contains(key)) gone.add(key);
        }
        JsonObject out = new JsonObject();
        out.add(a.opt.getOrDefault("as", "Rows"), sent);
        if (a.opt.containsKey("map")) {
            for (String item : a.opt.get("map").split("\\s*,\\s*")) {
                String name = item.substring(0, item.indexOf(':'));
                String[] join = item.substring(item.indexOf(':') + 1).split("=", 2);
                JsonObject m = new JsonObject();
                for (JsonElement e : sent) {
                    JsonElement v = Request.member(e.getAsJsonObject(), join[1].trim());
                    if (v == null || v.isJsonNull()) continue;
                    JsonArray found = rows("SELECT * FROM " + join[0].substring(0, join[0].indexOf('.')) + " WHERE " + join[0] + " = ?",
                            List.of(v.getAsString()));
                    if (found.size() > 0) m.add(v.getAsString(), found.get(0));
                }
                out.add(name, m);
            }
        }
        Reply reply = ok(a, out.toString());
        reply.extra = sent.size() + "|||" + gone;
        return reply;
    }

    /** The value (or the fail message) as bare JSON at the dotted path raw (rawfail). */
    private static Reply raw(Action a, Reply v) {
        JsonObject root = new JsonObject();
        JsonObject o = root;
        String[] path = a.opt.get(v.ok ? "raw" : "rawfail").split("\\.");
        for (int i = 0; i < path.length - 1; i++) {
            JsonObject next = new JsonObject();
            o.add(path[i], next);
            o = next;
        }
        o.addProperty(path[path.length - 1], v.ok ? v.data : v.message);
        Reply reply = new Reply();
        reply.raw = root.toString().getBytes(StandardCharsets.UTF_8);
        reply.type = "application/json; charset=utf-8";
        return reply;
    }

    /** First column of the first row of a query (null when none): what the stand-in stored, e.g. a sent SMS code. */
    synchronized String query(String sql, Object... args) throws SQLException {
        JsonArray rows = rows(sql, java.util.Arrays.asList(args));
        if (rows.size() == 0) return null;
        java.util.Iterator<Map.Entry<String, JsonElement>> it = rows.get(0).getAsJsonObject().entrySet().iterator();
        return it.hasNext() ? it.next().getValue().getAsString() : null;
    }

    private Reply stat(Action a, Request r) throws SQLException {
        Map<String, String> cols = columns(a.from);
        Map<String, String> groups = new LinkedHashMap<>();
        for (String f : a.opt.getOrDefault("fields", "").split("\\s*,\\s*")) {
            String v = f.isEmpty() ? null : r.get(f);
            if (v != null && cols.containsKey(v.toLowerCase())) groups.put(v, cols.get(v.toLowerCase()));
        }
        if (groups.isEmpty() && a.opt.containsKey("group")) {
            for (String g : topLevel(a.opt.get("group"))) {
                String[] p = g.split("(?i)\\s+AS\\s+");
                groups.put(p[p.length - 1], p[0]);
            }
        }
        List<Object> args = new ArrayList<>();
        List<String> sel = new ArrayList<>();
        int n = 0;
        for (String expr : groups.values()) sel.add(expr + " AS g" + n++);
        List<String[]> also = new ArrayList<>();  // [format, expr, "sum"|"distinct"]
        for (String o : new String[]{"sum", "distinct"}) {
            for (String item : a.opt.containsKey(o) ? a.opt.get(o).split("\\s*,\\s*") : new String[0]) {
                String[] fe = item.split(":", 2);
                sel.add(fe[1] + " AS a" + also.size());
                also.add(new String[]{fe[0], fe[1], o});
            }
        }
        Map<String, Map<List<String>, java.math.BigDecimal>> sums = new java.util.HashMap<>();
        Map<String, Map<List<String>, java.util.Set<String>>> seen = new java.util.HashMap<>();
        JsonArray rows = rows("SELECT " + (sel.isEmpty() ? "1 AS g" : String.join(", ", sel)) + " FROM " + a.from + where(a, r, args, null), args);
        Map<List<String>, Integer> counts = new TreeMap<>((x, y) -> String.join("\u0001", x).compareTo(String.join("\u0001", y)));
        Map<List<String>, java.math.BigDecimal> funds = new java.util.HashMap<>();
        for (JsonElement e : rows) {
            List<List<String>> keys = new ArrayList<>();
            keys.add(new ArrayList<>());
            for (int i = 0; i < groups.size(); i++) {
                JsonElement v = e.getAsJsonObject().get("g" + i);
                String s = v == null ? "" : v.getAsString();
                List<List<String>> next = new ArrayList<>();
                for (String item : a.opt.containsKey("split") ? s.split("\\s*,\\s*") : new String[]{s}) {
                    if (a.opt.containsKey("split") && item.isEmpty()) continue;
                    String[] fund = a.opt.containsKey("fund") ? (item + "$").split("\\$", -1) : null;
                    for (List<String> k : keys) {
                        List<String> k2 = new ArrayList<>(k);
                        k2.add(fund == null ? item : fund[0]);
                        next.add(k2);
                        if (fund != null && fund[1].matches("-?\\d+(\\.\\d+)?")) funds.merge(k2, new java.math.BigDecimal(fund[1]), java.math.BigDecimal::add);
                    }
                }
                keys = next;
            }
            for (List<String> k : keys) counts.merge(k, 1, Integer::sum);
            for (int j = 0; j < also.size(); j++) {
                JsonElement v = e.getAsJsonObject().get("a" + j);
                String s = v == null || v.isJsonNull() ? "" : v.getAsString();
                for (List<String> k : keys) {
                    if (also.get(j)[2].equals("distinct")) {
                        seen.computeIfAbsent(also.get(j)[0], x -> new java.util.HashMap<>()).computeIfAbsent(k, x -> new java.util.HashSet<>()).add(s);
                    } else if (s.matches("-?\\d+(\\.\\d+)?")) {
                        sums.computeIfAbsent(also.get(j)[0], x -> new java.util.HashMap<>()).merge(k, new java.math.BigDecimal(s), java.math.BigDecimal::add);
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        JsonObject pivot = new JsonObject();
        String count = a.opt.getOrDefault("count", "value");
        List<String> labels = new ArrayList<>(groups.keySet());
        for (Map.Entry<List<String>, Integer> c : counts.entrySet()) {
            if (a.opt.containsKey("pivot")) {
                String key = a.opt.get("pivot").isEmpty() ? "%s" : a.opt.get("pivot");
                String name = c.getKey().isEmpty() ? count : String.format(key, c.getKey().get(0));
                if (a.opt.containsKey("fund")) {
                    pivot.addProperty(name, c.getValue() + "_" + funds.getOrDefault(c.getKey(), java.math.BigDecimal.ZERO).stripTrailingZeros().toPlainString());
                } else {
                    pivot.addProperty(name, c.getValue());
                }
                for (String[] x : also) {
                    String k = String.format(x[0], c.getKey().isEmpty() ? "" : c.getKey().get(0));
                    if (x[2].equals("distinct")) pivot.addProperty(k, seen.getOrDefault(x[0], Map.of()).getOrDefault(c.getKey(), java.util.Set.of()).size());
                    else pivot.addProperty(k, sums.getOrDefault(x[0], Map.of()).getOrDefault(c.getKey(), java.math.BigDecimal.ZERO).stripTrailingZeros().toPlainString());
                }
                continue;
            }
            JsonObject o = new JsonObject();
            for (int i = 0; i < labels.size(); i++) o.addProperty(labels.get(i), c.getKey().get(i));
            o.addProperty(count, c.getValue());
            out.add(o);
        }
        if (a.opt.containsKey("pivot")) out.add(pivot);
        Reply reply = ok(a, (a.opt.containsKey("lead") ? rows.size() + "|||" : "") + out
                + (a.opt.containsKey("then") ? "|||" + stat(actions.get(a.opt.get("then")), r).data : ""));
        reply.extra = String.valueOf(rows.size());
        return reply;
    }

    /** The items of a comma list, split at the commas outside parentheses and quotes. */
    private static List<String> topLevel(String spec) {
        List<String> out = new ArrayList<>();
        int depth = 0, from = 0;
        boolean quoted = false;
        for (int i = 0; i < spec.length(); i++) {
            char c = spec.charAt(i);
            if (c == '\'') quoted = !quoted;
            else if (!quoted && c == '(') depth++;
            else if (!quoted && c == ')') depth--;
            else if (!quoted && depth == 0 && c == ',') {
                out.add(spec.substring(from, i).trim());
                from = i + 1;
            }
        }
        out.add(spec.substring(from).trim());
        return out;
    }

    private Reply file(Action a, Request r) throws SQLException, IOException {
        Reply v = value(a, r);
        if (!v.ok) return v;
        for (Path base : new Path[]{dir.resolve("files"), MobiServer.uploads}) {
            Path f = base.resolve(v.data).normalize();
            if (!v.data.isEmpty() && f.startsWith(base) && Files.isRegularFile(f)) {
                Reply reply = new Reply();
                reply.raw = Files.readAllBytes(f);
                String type = Files.probeContentType(f);
                reply.type = type == null ? "application/octet-stream" : type;
                return reply;
            }
        }
        return Reply.of(false, "文件不存在！");
    }

    private Reply login(Action a, Request r) throws SQLException {
        JsonElement user = r.value("userJson");
        JsonObject u = user != null && user.isJsonObject() ? user.getAsJsonObject() : new JsonObject();
        String name = firstOf(r, u, "userName", "loginName");
        String pass = firstOf(r, u, "passWord", "password");
        Map<String, Object> session = r.sessionValues();
        if (a.opt.containsKey("captcha") && !(a.opt.containsKey("nocaptcha") && r.get(a.opt.get("nocaptcha")) != null)) {
            Object expected = session.remove("captcha");
            String typed = null;
            for (String f : a.opt.get("captcha").split("\\s*,\\s*")) {
                if (typed == null || typed.isEmpty()) typed = r.get(f);
            }
            if (expected == null) return Reply.of(false, "验证码已失效，请刷新验证码！");
            if (typed == null || !typed.trim().equalsIgnoreCase(expected.toString())) return Reply.of(false, "验证码错误！");
        }
        if (name == null || name.isEmpty() || pass == null || pass.isEmpty()) return Reply.of(false, "请输入用户名和密码！");
        List<Object> args = new ArrayList<>();
        args.add(name);
        JsonArray rows = rows("SELECT * FROM " + a.from + " u WHERE u.UserName = ?", args);
        if (rows.size() == 0) return Reply.of(false, "用户名或密码错误！");
        JsonObject row = rows.get(0).getAsJsonObject();
        JsonElement stored = Request.member(row, "PassWord");
        String hash = stored == null ? "" : stored.getAsString();
        if (!hash.equalsIgnoreCase(pass) && !hash.equalsIgnoreCase(md5(pass))) return Reply.of(false, "用户名或密码错误！");
        JsonElement id = Request.member(row, "ID");
        Reply reply = Reply.of(true, a.opt.getOrDefault("msg", "登录成功！"));
        if (a.opt.containsKey("extra")) {
            JsonArray ex = rows("SELECT " + a.opt.get("extra") + " AS v FROM " + a.from + " u WHERE u.ID = ?", List.of(id.getAsString()));
            reply.extra = ex.get(0).getAsJsonObject().get("v").getAsString();
        }
        if (a.opt.containsKey("touch")) {
            try (PreparedStatement ps = prepare("UPDATE " + a.from + " SET " + a.opt.get("touch") + " = ? WHERE ID = ?",
                    List.of(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), id.getAsString()))) {
                ps.executeUpdate();
            }
        }
        row.remove(hashKey(row));
        nest(a.opt.get("nest"), row, row, r);
        session.put("userId", id.getAsString());
        reply.data = row.toString();
        return reply;
    }

    private Reply captcha(Request r) throws IOException {
        String code = Captcha.newCode();
        r.sessionValues().put("captcha", code);
        Reply reply = Reply.of(true, "");
        reply.data = "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(Captcha.png(code));
        reply.extra = Aes.encrypt(code);
        return reply;
    }

    // ---- helpers ----

    private static Reply ok(Action a, String data) {
        Reply reply = Reply.of(true, a.opt.getOrDefault("msg", ""));
        reply.data = data;
        return reply;
    }

    private static String firstOf(Request r, JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = Request.member(o, n);
            if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty()) return e.getAsString();
            String f = r.get(n);
            if (f != null && !f.isEmpty()) return f;
        }
        return null;
    }

    private static String hashKey(JsonObject row) {
        for (String k : row.keySet()) if (k.equalsIgnoreCase("PassWord")) return k;
        return "PassWord";
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray values(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(v -> a.add(v.getValue()));
        return a;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /**
     * " WHERE ..." from the client's whereSQL (AES-decrypted when it is cipher text, a leading
     * WHERE kept once), the action's where template and, when key is given, key column = key.
     */
    private String where(Action a, Request r, List<Object> args, String key) {
        List<String> conds = new ArrayList<>();
        String joins = "";
        String client = r.get("whereSQL");
        if (client != null && !client.isBlank() && !a.opt.containsKey("nowhere")) {
            String plain = Aes.decrypt(client);
            String w = (plain != null ? plain : client).trim();
            // a query screen's whereSQL opens with its own joins (" left join T x on ... where ..."): they follow FROM
            if (w.matches("(?is)(left |inner )?join .*")) {
                int at = w.toLowerCase(java.util.Locale.ROOT).indexOf(" where ");
                joins = " " + (at < 0 ? w : w.substring(0, at));
                w = at < 0 ? "" : w.substring(at).trim();
            }
            for (String kw : new String[]{"where", "and"}) {
                int n = kw.length();
                if (w.regionMatches(true, 0, kw, 0, n) && (w.length() == n || !Character.isLetterOrDigit(w.charAt(n)))) {
                    w = w.substring(n).trim();
                }
            }
            if (!w.isEmpty()) conds.add("(" + w + ")");
        }
        if (a.opt.containsKey("where")) conds.add("(" + bind(a.opt.get("where"), r, args) + ")");
        if (key != null) {
            conds.add(a.opt.getOrDefault("key", "ID") + " = ?");
            args.add(key);
        }
        return joins + (conds.isEmpty() ? "" : " WHERE " + String.join(" AND ", conds));
    }

    /** Replaces each :name outside quotes by ? (or a ?-list for :name*) and collects the values. */
    static String bind(String template, Request r, List<Object> args) {
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < template.length(); i++) {
            char c = template.charAt(i);
            if (c == '\'') quoted = !quoted;
            if (quoted || c != ':' || i + 1 >= template.length()
                    || !(Character.isLetter(template.charAt(i + 1)) || template.charAt(i + 1) == '@' || template.charAt(i + 1) == '$')) {
                sb.append(c);
                continue;
            }
            int j = i + 1;
            while (j < template.length() && (Character.isLetterOrDigit(template.charAt(j))
                    || "_.@$".indexOf(template.charAt(j)) >= 0)) j++;
            String path = template.substring(i + 1, j);
            JsonElement v = r.value(path);
            if (j < template.length() && template.charAt(j) == '*') {
                j++;
                JsonArray arr = v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
                if (arr.size() == 0) {
                    sb.append("SELECT NULL WHERE FALSE");
                } else {
                    for (int k = 0; k < arr.size(); k++) {
                        sb.append(k == 0 ? "?" : ", ?");
                        args.add(scalar(arr.get(k)));
                    }
                }
            } else {
                sb.append('?');
                args.add(v == null ? null : scalar(v));
            }
            i = j - 1;
        }
        return sb.toString();
    }

    private static Object scalar(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
        }
        return e.toString();
    }

    /** Adds joined rows to out: Name:Table.col=rowCol[:list] (=:path takes a request value instead). */
    private void nest(String spec, JsonObject row, JsonObject out, Request r) throws SQLException {
        if (spec == null || spec.isBlank()) return;
        for (String item : spec.split("\\s*,\\s*")) {
            boolean list = item.endsWith(":list"), fresh = item.endsWith(":new");
            String body = list || fresh ? item.substring(0, item.length() - (list ? 5 : 4)) : item;
            String[] p = {body.substring(0, body.indexOf(':')), body.substring(body.indexOf(':') + 1)};
            String[] join = p[1].split("=", 2);
            String table = join[0].substring(0, join[0].indexOf('.'));
            String right = join[1].trim();
            JsonElement v = right.startsWith(":") ? r.value(right.substring(1)) : Request.member(row, right);
            JsonArray rows = rows("SELECT * FROM " + table + " WHERE " + join[0] + " = ?",
                    java.util.Collections.singletonList(v == null || v.isJsonNull() ? null : v.getAsString()));
            if (list) out.add(p[0], rows);
            else if (rows.size() > 0) out.add(p[0], rows.get(0));
            else if (fresh) out.add(p[0], new JsonObject());
        }
    }

    private void upsert(String table, String key, JsonObject obj, Action a, Request r, boolean addOnly) throws SQLException {
        Map<String, String> cols = columns(table);
        String keyCol = cols.getOrDefault(key.toLowerCase(), key);
        JsonElement kv = Request.member(obj, key);
        String id = kv == null || kv.isJsonNull() ? "" : kv.getAsString();
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().toUpperCase();
            obj.addProperty(keyCol, id);
        }
        if (a.opt.containsKey("stamp") && cols.containsKey(a.opt.get("stamp").toLowerCase())) {
            obj.addProperty(cols.get(a.opt.get("stamp").toLowerCase()), new SimpleDateFormat(TIME).format(new java.util.Date()));
        }
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            if (!cols.containsKey(e.getKey().toLowerCase()) && e.getKey().matches("[A-Za-z_][A-Za-z0-9_]*")
                    && (e.getValue().isJsonPrimitive() || e.getValue().isJsonNull())) {
                try (PreparedStatement ps = con.prepareStatement("ALTER TABLE " + table + " ADD COLUMN " + e.getKey() + " VARCHAR(4000)")) {
                    ps.execute();
                }
                cols.put(e.getKey().toLowerCase(), e.getKey());
            }
        }
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            String col = cols.get(e.getKey().toLowerCase());
            if (col != null && !col.equals(keyCol)) values.put(col, scalar(e.getValue()));
        }
        boolean exists;
        try (PreparedStatement ps = prepare("SELECT COUNT(*) FROM " + table + " WHERE " + keyCol + " = ?", List.of(id));
             ResultSet rs = ps.executeQuery()) {
            rs.next();
            exists = rs.getLong(1) > 0;
        }
        if (exists && addOnly) throw new IllegalStateException("记录已存在！");
        // a new row: a field sent as null takes the column's default (e.g. DeleteFlag 'false'), as a server's record type has it
        if (!exists) values.values().removeIf(java.util.Objects::isNull);
        List<Object> args = new ArrayList<>(values.values());
        String sql;
        if (exists) {
            if (values.isEmpty()) return;
            sql = "UPDATE " + table + " SET " + String.join(" = ?, ", values.keySet()) + " = ? WHERE " + keyCol + " = ?";
        } else {
            sql = "INSERT INTO " + table + " (" + String.join(", ", values.keySet()) + (values.isEmpty() ? "" : ", ") + keyCol
                    + ") VALUES (" + "?, ".repeat(values.size()) + "?)";
        }
        args.add(id);
        try (PreparedStatement ps = prepare(sql, args)) {
            ps.executeUpdate();
        }
    }

    /** Lower-case column name → column name as declared. */
    private Map<String, String> columns(String table) throws SQLException {
        Map<String, String> cols = new LinkedHashMap<>();
        try (PreparedStatement ps = con.prepareStatement("SELECT * FROM " + table + " WHERE 1 = 0");
             ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) cols.put(md.getColumnName(i).toLowerCase(), md.getColumnName(i));
        }
        return cols;
    }

    private PreparedStatement prepare(String sql, List<?> args) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < args.size(); i++) ps.setObject(i + 1, args.get(i));
        return ps;
    }

    /** The value of an SQL expression (:field binds as in where); null for SQL NULL. */
    private JsonElement sqlValue(String expr, Request r) throws SQLException {
        List<Object> args = new ArrayList<>();
        return Request.member(rows("SELECT " + bind(expr, r, args) + " AS x", args).get(0).getAsJsonObject(), "x");
    }

    /** Rows as JSON objects keyed by column label; null columns are left out. */
    private JsonArray rows(String sql, List<?> args) throws SQLException {
        JsonArray out = new JsonArray();
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JsonObject o = new JsonObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    String label = md.getColumnLabel(i);
                    if (v == null) continue;
                    if (v instanceof Boolean) o.addProperty(label, (Boolean) v);
                    else if (v instanceof Number) o.addProperty(label, (Number) v);
                    else if (v instanceof Timestamp) o.addProperty(label, new SimpleDateFormat(TIME).format(v));
                    else if (v instanceof java.time.temporal.TemporalAccessor) o.addProperty(label, v.toString().replace('T', ' '));
                    else o.addProperty(label, v.toString());
                }
                out.add(o);
            }
        }
        return out;
    }
}
