package com.lorbedex.labourunion.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the union's servers, on 127.0.0.1 only. The app's base addresses are pointed at it
 * by the system property labourunion.server (see OkHttpManager). Every answer is worked out from
 * the records in stub-data.json and what earlier requests saved: its "routes" say, per path, which
 * table a path lists, shows, saves to or updates, and with which request parameters.
 * Run alone: java StubServer [port] (the classes and the data file on the class path).
 */
public class StubServer {

    /** Parameters every request carries, which are not a record's own fields. */
    private static final java.util.Set<String> ENVELOPE_PARAMS = java.util.Set.of("appname", "sid", "sign");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    /**
     * These tables and the maps below live only in memory: nothing is written back to the data
     * files, so a restart forgets every saved record, which the union's servers keep.
     */
    private final JsonObject tables;
    private final JsonObject routes;
    /** sid -> the phone of the member it was issued to. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone -> the SMS code last issued to it. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> bookTokens = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public StubServer(int port) throws IOException {
        JsonObject data = read("stub-data.json");
        tables = data.getAsJsonObject("tables");
        routes = data.getAsJsonObject("routes");
        // Each file the main one includes adds its own routes and tables, and rows to a table another file holds.
        for (JsonElement name : data.getAsJsonArray("include")) {
            JsonObject part = read(name.getAsString());
            part.getAsJsonObject("routes").entrySet().forEach(e -> routes.add(e.getKey(), e.getValue()));
            part.getAsJsonObject("tables").entrySet().forEach(e -> {
                if (tables.has(e.getKey()) && tables.get(e.getKey()).isJsonArray()) {
                    tables.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    tables.add(e.getKey(), e.getValue());
                }
            });
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    private static JsonObject read(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    /** The address to give the app: http://127.0.0.1:port */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The SMS code last sent to this phone, as a member would read it. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public JsonArray table(String name) {
        return tables.getAsJsonArray(name);
    }

    /** A table that holds one object (such as "version"), to change it as its keepers would. */
    public JsonObject object(String name) {
        return tables.getAsJsonObject(name);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8700);
        System.out.println("stub server on " + server.address());
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Like a web server, "a//b" is taken as "a/b".
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/+", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        JsonObject route = routes.has(path) ? routes.getAsJsonObject(path) : pattern(path, params);
        int status = 200;
        String body;
        if (route != null && "file".equals(str(route, "op"))) {
            // "op": "file": a picture of the data folder, such as the placeholder the rows name
            file(exchange, params.get("name"));
            return;
        }
        synchronized (this) {
            if (route == null) {
                status = 404;
                body = "{\"code\":404,\"message\":\"no such path: " + path + "\"}";
            } else if (path.startsWith("book/") && route.has("auth")
                    && !bookTokens.containsKey(header(exchange, "Authorization"))) {
                status = 401;
                body = "{\"error\":\"token missing or stale\"}";
            } else if ("bookToken".equals(str(route, "op"))) {
                // The sign-on answers with a redirect whose address ends in the new token.
                String token = UUID.randomUUID().toString();
                bookTokens.put("Bearer " + token, params.getOrDefault("id", ""));
                exchange.getResponseHeaders().set("Location", "/book/signed-on?token=" + token);
                status = 302;
                body = "";
            } else {
                JsonObject answer = answer(route, params, exchange);
                // "envelope": "book" answers the result alone (a service with its own envelope),
                // and an error as status 404.
                boolean bare = "book".equals(str(route, "envelope"));
                status = bare && answer.has("error") ? 404 : status;
                body = GSON.toJson(bare && !answer.has("error") ? answer.get("result") : answer);
            }
        }
        // Rows name this server's own address (for pictures it serves) as ${server}.
        byte[] bytes = body.replace("${server}", address()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        // pictures only, not the data files beside them
        try (InputStream in = name == null || !name.matches("[\\w-]+\\.png") ? null : StubServer.class.getResourceAsStream("/" + name)) {
            byte[] bytes = in == null ? new byte[0] : readAll(in);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A route whose key has {name} segments matches any such segment, sent on as parameter name. */
    private JsonObject pattern(String path, Map<String, String> params) {
        String[] parts = path.split("/");
        for (Map.Entry<String, JsonElement> e : routes.entrySet()) {
            String[] keys = e.getKey().split("/");
            boolean match = e.getKey().contains("{") && keys.length == parts.length;
            Map<String, String> found = new HashMap<>();
            for (int i = 0; match && i < keys.length; i++) {
                if (keys[i].startsWith("{")) {
                    found.put(keys[i].substring(1, keys[i].length() - 1), parts[i]);
                } else {
                    match = keys[i].equals(parts[i]);
                }
            }
            if (match) {
                params.putAll(found);
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject answer(JsonObject route, Map<String, String> params, HttpExchange exchange) {
        String op = str(route, "op");
        String phone = sessions.get(params.getOrDefault("sid", ""));
        if (route.has("auth") && phone == null && !str(route, "auth").equals("book")) {
            return fail(route, 13, "登录已失效，请重新登录");
        }
        if (route.has("paramDefaults")) {
            // "paramDefaults": {"param": "value"}: the value a request that sends none of it means
            route.getAsJsonObject("paramDefaults").entrySet().forEach(d -> {
                if (params.getOrDefault(d.getKey(), "").isEmpty()) {
                    params.put(d.getKey(), d.getValue().getAsString());
                }
            });
        }
        if (route.has("required")) {
            for (JsonElement name : route.getAsJsonArray("required")) {
                String value = params.get(name.getAsString());
                if (value == null || value.trim().isEmpty()) {
                    return fail(route, 1, "缺少参数：" + name.getAsString());
                }
            }
        }
        if (route.has("checkCode")) {
            // "checkCode": the parameter holding the SMS code last sent to "phone" (or to the member).
            String to = params.containsKey("phone") ? params.get("phone") : phone;
            if (to == null || !params.getOrDefault(str(route, "checkCode"), "").equals(codes.get(to))) {
                return fail(route, 4, "验证码错误");
            }
        }
        if (route.has("signedWithCode")) {
            // "signedWithCode": [params]: sign = md5 of their values and the SMS code last sent to the first one.
            StringBuilder signed = new StringBuilder();
            route.getAsJsonArray("signedWithCode").forEach(name -> signed.append(params.getOrDefault(name.getAsString(), "")));
            String code = codes.get(params.getOrDefault(route.getAsJsonArray("signedWithCode").get(0).getAsString(), ""));
            if (code == null || !md5(signed + code).equals(params.get("sign"))) {
                return fail(route, 4, "验证码错误");
            }
        }
        switch (op) {
            case "captcha":
                return captcha(route, params);
            case "login":
                return login(route, params);
            case "logoff":
                sessions.remove(params.get("sid"));
                return ok(route, null);
            case "me":
                // "key": {"param": "field"}: the record the request names, where it names one ("null" names none)
                String named = route.has("key") ? route.getAsJsonObject("key").keySet().iterator().next() : null;
                if (named != null && !params.getOrDefault(named, "").matches("|null")) {
                    return detail(route, params, phone);
                }
                JsonObject mine = find(table(str(route, "table")), str(route, "mine") != null ? str(route, "mine") : "phone", phone);
                if (mine == null && !route.has("defaults")) {
                    return fail(route, 5, route.has("notFound") ? str(route, "notFound") : "记录不存在");
                }
                return ok(route, mine == null ? route.get("defaults") : mine);
            case "object":
                return ok(route, tables.get(str(route, "table")));
            case "list":
                return ok(route, list(route, params, phone));
            case "compose":
                return ok(route, compose(route, params, phone));
            case "detail":
                return detail(route, params, phone);
            case "save":
                return save(route, params, phone);
            case "update":
                return update(route, params, phone);
            case "grade":
                return grade(route, params, phone);
            default:
                return fail(route, 2, "unknown op " + op);
        }
    }

    private JsonObject captcha(JsonObject route, Map<String, String> params) {
        String phone = params.get("phone");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return fail(route, 3, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // The code only goes to standard output and to codes, where lastCode reads it; no SMS is
        // sent, whereas the union's servers send one to the phone.
        System.out.println("[stub server] SMS code for " + phone + ": " + code);
        JsonObject result = new JsonObject();
        result.addProperty("status", find(table("users"), "phone", phone) != null);
        return ok(route, result);
    }

    /** Checks sign = md5(user + md5(code + salt) + salt) against the code last sent to user. */
    private JsonObject login(JsonObject route, Map<String, String> params) {
        String user = params.getOrDefault("user", "");
        String salt = params.getOrDefault("salt", "");
        String code = codes.get(user);
        if (code == null || !md5(user + md5(code + salt) + salt).equals(params.get("sign"))) {
            return fail(route, 4, "验证码错误");
        }
        codes.remove(user);
        JsonObject member = find(table("users"), "phone", user);
        if (member == null) {
            member = route.has("defaults") ? route.getAsJsonObject("defaults").deepCopy() : new JsonObject();
            member.addProperty("id", String.valueOf(nextId++));
            member.addProperty("phone", user);
            member.addProperty("mobilephone", user);
            member.addProperty("name", "会员" + user.substring(7));
            member.addProperty("nickname", "会员" + user.substring(7));
            table("users").add(member);
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user);
        JsonObject result = new JsonObject();
        result.addProperty("sid", sid);
        result.addProperty("phone", user);
        return ok(route, result);
    }

    private JsonElement list(JsonObject route, Map<String, String> params, String phone) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(str(route, "table"))) {
            JsonObject row = e.getAsJsonObject();
            if (route.has("readBy")) {
                row = row.deepCopy();
                row.addProperty(str(route.getAsJsonObject("readBy"), "field"), readBy(route, row, phone));
            }
            if (matches(route, row, params, phone)) {
                rows.add(row);
            }
        }
        if (route.has("paging")) {
            JsonArray paging = route.getAsJsonArray("paging");
            int page = intParam(params, paging.get(0).getAsString(), 1);
            int size = intParam(params, paging.get(1).getAsString(), 10);
            int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
            rows = rows.subList(from, Math.min(rows.size(), from + size));
        }
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject out = route.has("children") ? withChildren(route.getAsJsonObject("children"), row) : row;
            array.add(route.has("distance") ? withDistance(route, out, params) : out);
        }
        if (!route.has("wrap")) {
            return array;
        }
        JsonObject wrapped = route.has("extra") ? route.getAsJsonObject("extra").deepCopy() : new JsonObject();
        wrapped.add(str(route, "wrap"), array);
        return wrapped;
    }

    /**
     * "children": {"field": {"table": "t", "by": "f"}} adds to a copy of the row the rows of t
     * whose f holds the row's id (e.g. a module's books).
     */
    private JsonObject withChildren(JsonObject children, JsonObject row) {
        JsonObject copy = row.deepCopy();
        for (Map.Entry<String, JsonElement> c : children.entrySet()) {
            JsonObject spec = c.getValue().getAsJsonObject();
            JsonArray found = new JsonArray();
            for (JsonElement e : table(str(spec, "table"))) {
                if (String.valueOf(str(row, "id")).equals(str(e.getAsJsonObject(), str(spec, "by")))) {
                    found.add(e);
                }
            }
            copy.add(c.getKey(), found);
        }
        return copy;
    }

    /**
     * "distance": ["lat", "long"], the parameters holding the member's position: a copy of a row
     * with its own "lat" and "lng" gets its great-circle "distance" from there, in km. A shop's
     * position is kept once: "positionOf" is the path (see at) to the row holding its "lat" and
     * "lng", and "distanceIn" the object of the row that shows the distance (e.g. a detail's "shop").
     */
    private JsonObject withDistance(JsonObject route, JsonObject row, Map<String, String> params) {
        try {
            JsonArray names = route.getAsJsonArray("distance");
            JsonObject shop = route.has("positionOf") ? at(row, str(route, "positionOf")).getAsJsonObject() : row;
            double lat1 = Math.toRadians(Double.parseDouble(params.get(names.get(0).getAsString())));
            double lng1 = Math.toRadians(Double.parseDouble(params.get(names.get(1).getAsString())));
            double lat2 = Math.toRadians(shop.get("lat").getAsDouble());
            double lng2 = Math.toRadians(shop.get("lng").getAsDouble());
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            JsonObject copy = row.deepCopy();
            JsonObject in = route.has("distanceIn") ? copy.getAsJsonObject(str(route, "distanceIn")) : copy;
            in.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f", 2 * 6371 * Math.asin(Math.sqrt(h))));
            return copy;
        } catch (RuntimeException noPosition) {
            return row;
        }
    }

    /**
     * An object made of parts: "parts" maps a field to a list route over another table, and
     * "member" maps a field to a field of the signed-in member's own record.
     */
    private JsonObject compose(JsonObject route, Map<String, String> params, String phone) {
        JsonObject result = route.has("extra") ? route.getAsJsonObject("extra").deepCopy() : new JsonObject();
        if (route.has("parts")) {
            for (Map.Entry<String, JsonElement> part : route.getAsJsonObject("parts").entrySet()) {
                // a part with "count" answers how many rows its route lists
                JsonElement rows = list(part.getValue().getAsJsonObject(), params, phone);
                result.add(part.getKey(), part.getValue().getAsJsonObject().has("count")
                        ? new JsonPrimitive(rows.getAsJsonArray().size()) : rows);
            }
        }
        // "memberTable"/"memberKey": the member's own record in another table than users.
        JsonObject member = route.has("memberTable")
                ? find(table(str(route, "memberTable")), str(route, "memberKey"), phone)
                : find(table("users"), "phone", phone);
        if (route.has("member") && member != null) {
            for (Map.Entry<String, JsonElement> field : route.getAsJsonObject("member").entrySet()) {
                if (member.has(field.getValue().getAsString())) {
                    result.add(field.getKey(), member.get(field.getValue().getAsString()));
                }
            }
        }
        return result;
    }

    private boolean matches(JsonObject route, JsonObject row, Map<String, String> params, String phone) {
        if (route.has("mine") && !String.valueOf(phone).equals(str(row, str(route, "mine")))) {
            return false;
        }
        if (route.has("ofMember")) {
            // "ofMember": {"field": "users field"}: only rows holding the signed-in member's value
            JsonObject member = find(table("users"), "phone", phone);
            for (Map.Entry<String, JsonElement> m : route.getAsJsonObject("ofMember").entrySet()) {
                if (member == null || !String.valueOf(str(member, m.getValue().getAsString())).equals(str(row, m.getKey()))) {
                    return false;
                }
            }
        }
        if (route.has("where")) {
            // "where": {"field": "value"}: only rows holding that value, whatever the request sends
            for (Map.Entry<String, JsonElement> w : route.getAsJsonObject("where").entrySet()) {
                if (!w.getValue().getAsString().equals(str(row, w.getKey()))) {
                    return false;
                }
            }
        }
        if (route.has("filter")) {
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("filter").entrySet()) {
                String value = params.get(f.getKey());
                // "all": {"param": [values]}: values of a filter's parameter that keep every row
                boolean all = route.has("all") && route.getAsJsonObject("all").has(f.getKey())
                        && route.getAsJsonObject("all").getAsJsonArray(f.getKey()).contains(new JsonPrimitive(String.valueOf(value)));
                if (value != null && !value.isEmpty() && !all && !value.equals(str(row, f.getValue().getAsString()))) {
                    return false;
                }
            }
        }
        if (route.has("search")) {
            for (Map.Entry<String, JsonElement> s : route.getAsJsonObject("search").entrySet()) {
                String value = params.get(s.getKey());
                if (value != null && !value.isEmpty()) {
                    boolean found = false;
                    for (JsonElement field : s.getValue().getAsJsonArray()) {
                        found |= String.valueOf(str(row, field.getAsString())).contains(value);
                    }
                    if (!found) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * "readBy": {"table": "t", "key": "f", "field": "isread"}: a row counts as read by a member once t
     * holds {f: the row's id, phone: the member's}; lists answer that in the row's "field".
     */
    private boolean readBy(JsonObject route, JsonObject row, String phone) {
        JsonObject spec = route.getAsJsonObject("readBy");
        for (JsonElement e : table(str(spec, "table"))) {
            if (String.valueOf(str(row, "id")).equals(str(e.getAsJsonObject(), str(spec, "key")))
                    && String.valueOf(phone).equals(str(e.getAsJsonObject(), "phone"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject detail(JsonObject route, Map<String, String> params, String phone) {
        // The record whose fields equal every key parameter.
        JsonObject row = null;
        for (JsonElement e : table(str(route, "table"))) {
            boolean all = true;
            for (Map.Entry<String, JsonElement> key : route.getAsJsonObject("key").entrySet()) {
                all &= String.valueOf(str(e.getAsJsonObject(), key.getValue().getAsString())).equals(params.get(key.getKey()));
            }
            row = row == null && all ? e.getAsJsonObject() : row;
        }
        if (row == null) {
            return fail(route, 5, route.has("notFound") ? str(route, "notFound") : "记录不存在");
        }
        if (route.has("readBy") && phone != null && !readBy(route, row, phone)) {
            // the member who opens it has read it from now on
            JsonObject read = new JsonObject();
            read.addProperty(str(route.getAsJsonObject("readBy"), "key"), str(row, "id"));
            read.addProperty("phone", phone);
            table(str(route.getAsJsonObject("readBy"), "table")).add(read);
        }
        row = route.has("distance") ? withDistance(route, row, params) : row;
        return ok(route, route.has("field") ? row.get(str(route, "field")) : row);
    }

    /** Adds a record made of the request's parameters (less appname, sid and sign). */
    private JsonObject save(JsonObject route, Map<String, String> params, String phone) {
        JsonObject row = route.has("defaults") ? route.getAsJsonObject("defaults").deepCopy() : new JsonObject();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (!ENVELOPE_PARAMS.contains(p.getKey())) {
                // "as": {param: field} stores a parameter under another name (e.g. a sent "id").
                JsonObject as = route.has("as") ? route.getAsJsonObject("as") : new JsonObject();
                row.add(as.has(p.getKey()) ? str(as, p.getKey()) : p.getKey(), value(p.getValue()));
            }
        }
        row.addProperty("id", String.valueOf(nextId++));
        if (route.has("mine")) {
            row.addProperty(str(route, "mine"), phone);
        }
        // "member": {row field: users field} copies from the signed-in member's own record.
        JsonObject member = find(table("users"), "phone", phone);
        if (route.has("member") && member != null) {
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("member").entrySet()) {
                row.add(f.getKey(), member.get(f.getValue().getAsString()));
            }
        }
        if (!row.has("time")) {
            row.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        }
        if (route.has("derive")) {
            // "derive": {"field": "text with ${path}"}: fields worked out from the saved row (see at);
            // or {"field": {"by": "path", "value": "template", ..., "*": "for any other value"}}: the template
            // for the path's value (a missing one counts as ""); or {"field": {"each": "path", "make": {templates}}}:
            // one object of templates for each element of the path's array, worked out from that element
            for (Map.Entry<String, JsonElement> d : route.getAsJsonObject("derive").entrySet()) {
                JsonElement t = d.getValue();
                if (t.isJsonObject() && t.getAsJsonObject().has("by")) {
                    JsonElement by = at(row, str(t.getAsJsonObject(), "by"));
                    String key = by == null || by.isJsonNull() ? "" : by.getAsString();
                    t = t.getAsJsonObject().has(key) ? t.getAsJsonObject().get(key) : t.getAsJsonObject().get("*");
                }
                if (t != null && t.isJsonObject() && t.getAsJsonObject().has("each")) {
                    JsonElement items = at(row, str(t.getAsJsonObject(), "each"));
                    JsonArray made = new JsonArray();
                    for (JsonElement item : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                        JsonObject one = new JsonObject();
                        t.getAsJsonObject().getAsJsonObject("make").entrySet().forEach(f -> one.add(f.getKey(), derive(f.getValue().getAsString(), item.getAsJsonObject())));
                        made.add(one);
                    }
                    row.add(d.getKey(), made);
                } else if (t != null && t.isJsonObject()) {
                    // an object of templates gives an object of derived fields
                    JsonObject made = new JsonObject();
                    t.getAsJsonObject().entrySet().forEach(f -> made.add(f.getKey(), derive(f.getValue().getAsString(), row)));
                    row.add(d.getKey(), made);
                } else if (t != null) {
                    row.add(d.getKey(), derive(t.getAsString(), row));
                }
            }
        }
        table(str(route, "table")).add(row);
        return ok(route, route.has("reply") ? row.get(str(route, "reply")) : row);
    }

    /** A template alone as "${path}" keeps the value's JSON type; otherwise each ${path} is put into the text. */
    private JsonElement derive(String template, JsonObject row) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{([^}]+)}").matcher(template);
        if (m.matches()) {
            return at(row, m.group(1));
        }
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            JsonElement v = at(row, m.group(1));
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(
                    v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString()));
        }
        m.appendTail(out);
        return new JsonPrimitive(out.toString());
    }

    /**
     * A dotted path into the row ("order.products.total"); "/100" after it divides a number by 100
     * (fen to yuan, as "0.00"); "table[field=path]" starting it is the first row of that table whose
     * field equals the path's value ("shops[shopid=order.shopid].shopname"); "server" is this
     * server's own address.
     */
    private JsonElement at(JsonObject row, String path) {
        if (path.equals("server")) {
            return new JsonPrimitive(address());
        }
        int div = path.indexOf('/');
        if (div > 0) {
            JsonElement v = at(row, path.substring(0, div));
            if (v == null || !v.isJsonPrimitive()) {
                return v;
            }
            double n = Double.parseDouble(v.getAsString()) / Double.parseDouble(path.substring(div + 1));
            return new JsonPrimitive(String.format(java.util.Locale.ROOT, "%.2f", n));
        }
        java.util.regex.Matcher join = java.util.regex.Pattern.compile("(\\w+)\\[(\\w+)=([\\w.]+)](?:\\.(.*))?").matcher(path);
        if (join.matches()) {
            JsonElement key = at(row, join.group(3));
            JsonObject found = key == null || key.isJsonNull() ? null : find(table(join.group(1)), join.group(2), key.getAsString());
            return found == null || join.group(4) == null ? found : at(found, join.group(4));
        }
        JsonElement v = row;
        for (String part : path.split("\\.")) {
            if (v == null || !v.isJsonObject()) {
                return null;
            }
            v = v.getAsJsonObject().get(part);
        }
        return v;
    }

    /** Changes the record that key names (or the member's own one) from the request's parameters. */
    private JsonObject update(JsonObject route, Map<String, String> params, String phone) {
        JsonObject row;
        if (route.has("key")) {
            Map.Entry<String, JsonElement> key = route.getAsJsonObject("key").entrySet().iterator().next();
            row = find(table(str(route, "table")), key.getValue().getAsString(), params.get(key.getKey()));
        } else {
            row = find(table(str(route, "table")), str(route, "mine"), phone);
        }
        if (row == null) {
            return fail(route, 5, "记录不存在");
        }
        if (route.has("set")) {
            // "set": {"param naming the field": "param holding the value"}, {"field": "=value"},
            // or {"field": "param"} when no parameter is named like the field (or it names itself)
            for (Map.Entry<String, JsonElement> s : route.getAsJsonObject("set").entrySet()) {
                String v = s.getValue().getAsString();
                String field = params.containsKey(s.getKey()) && !s.getKey().equals(v) ? params.get(s.getKey()) : s.getKey();
                // "as": {named field: stored field}, for names the app sends that its beans read otherwise
                field = route.has("as") && route.getAsJsonObject("as").has(field) ? str(route.getAsJsonObject("as"), field) : field;
                row.add(field, value(v.startsWith("=") ? v.substring(1) : params.get(v)));
            }
        } else {
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (!ENVELOPE_PARAMS.contains(p.getKey())) {
                    row.add(p.getKey(), value(p.getValue()));
                }
            }
        }
        // "replyParam": answer with the value the request sent (e.g. the new nickname)
        return ok(route, route.has("replyParam") ? new JsonPrimitive(params.get(str(route, "replyParam")))
                : route.has("reply") ? row.get(str(route, "reply")) : row);
    }

    /**
     * Marks a list of answers sent as JSON in the "answers" parameter ([{key: .., answer: ..}]):
     * each one equal to its question's "correct" field (letters in any order) earns "points".
     * Answers the score and, with "into", keeps {phone, score} in that table.
     */
    private JsonObject grade(JsonObject route, Map<String, String> params, String phone) {
        int score = 0;
        String keyField = str(route, "key");
        for (JsonElement e : JsonParser.parseString(params.getOrDefault(str(route, "answers"), "[]")).getAsJsonArray()) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject question = find(table(str(route, "table")), keyField, str(answer, keyField));
            if (question != null && letters(str(answer, "answer")).equals(letters(str(question, str(route, "correct"))))) {
                score += route.get("points").getAsInt();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", String.valueOf(score));
        if (route.has("into")) {
            JsonObject row = result.deepCopy();
            row.addProperty("phone", phone);
            table(str(route, "into")).add(row);
        }
        return ok(route, result);
    }

    private static String letters(String s) {
        char[] c = String.valueOf(s).replaceAll("[^A-Z]", "").toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    private JsonObject ok(JsonObject route, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", route.has("okCode") ? route.get("okCode").getAsInt() : 0);
        answer.addProperty("message", "成功");
        answer.add("result", result);
        return answer;
    }

    private JsonObject fail(JsonObject route, int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("error", message);
        return answer;
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        if (rows == null || value == null) {
            return null;
        }
        for (JsonElement e : rows) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A parameter that holds JSON (an array or object) is stored as JSON, any other as text. */
    private static JsonElement value(String v) {
        if (v != null && (v.startsWith("[") || v.startsWith("{"))) {
            try {
                return JsonParser.parseString(v);
            } catch (RuntimeException notJson) {
                // stored as text below
            }
        }
        return v == null ? null : new JsonPrimitive(v);
    }

    private static int intParam(Map<String, String> params, String name, int def) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String header(HttpExchange exchange, String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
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

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
