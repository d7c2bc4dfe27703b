/*
 * Stand-in for the app's warehouse server, written for this project's tests (and runnable as a
 * process through main). It is an HTTP server on the JDK's com.sun.net.httpserver, bound to
 * 127.0.0.1, that answers every path and method from a fresh in-memory H2 database loaded from the
 * class path resources schema.sql and seed.sql, then the data of each job area (AREAS). The request JSON comes in the "param" header,
 * URL-encoded once or twice (or as a "param" query/form field); its "type" and "var" pick a route
 * from the table route, whose SQL statements run with the request's values bound to their :names.
 * Replies are {"Msg_code":"0","Msg_info":...} or {"Msg_code":"1","Msg_info":[{"error":...}]}.
 * Files of multipart uploads are kept in the table upload. schema.sql documents the route format.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final AtomicInteger DB_COUNT = new AtomicInteger();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    /** One connection; every use is synchronized on this server, so requests run one at a time. */
    private final Connection db;
    /** The tables, rows and routes of each group of jobs, each in its own file beside seed.sql. */
    private static final String[] AREAS = {"outbound", "transport", "inbound", "receiving",
            "location", "stocktaking", "picking", "automatic", "home"};

    /** Set by main: print each request and reply. */
    private volatile boolean verbose;

    private StubServer(HttpServer http, Connection db) {
        this.http = http;
        this.db = db;
    }

    /** Starts a server on 127.0.0.1 with a new database; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            String url = "jdbc:h2:mem:stub" + DB_COUNT.incrementAndGet() + "_" + System.nanoTime()
                    + ";DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
            Connection db = DriverManager.getConnection(url, "sa", "");
            try (Statement st = db.createStatement()) {
                st.execute("RUNSCRIPT FROM 'classpath:/schema.sql' CHARSET 'UTF-8'");
                st.execute("RUNSCRIPT FROM 'classpath:/seed.sql' CHARSET 'UTF-8'");
                for (String area : AREAS) {
                    if (StubServer.class.getResource("/" + area + ".sql") != null) {
                        st.execute("RUNSCRIPT FROM 'classpath:/" + area + ".sql' CHARSET 'UTF-8'");
                    }
                }
            }
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final StubServer server = new StubServer(http, db);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Stops the HTTP server and drops the database. The HTTP server stops before the lock is
     * taken, so a request still running can finish instead of waiting on it.
     */
    public void stop() {
        http.stop(0);
        synchronized (this) {
            try (Statement st = db.createStatement()) {
                st.execute("SHUTDOWN");
            } catch (SQLException ignored) {
                // already closed
            }
        }
    }

    /** The database connection; synchronize on this server while using it. */
    public Connection connection() {
        return db;
    }

    /**
     * Runs a query with ? parameters; each row maps column labels to the JDBC values (BLOB as
     * byte[], CLOB as String).
     */
    public synchronized List<Map<String, Object>> query(String sql, Object... params) {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            List<Map<String, Object>> rows = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        Object v = rs.getObject(c);
                        // Large objects are read out, so callers get byte[] / String.
                        if (v instanceof java.sql.Blob) v = rs.getBytes(c);
                        else if (v instanceof java.sql.Clob) v = rs.getString(c);
                        row.put(md.getColumnLabel(c), v);
                    }
                    rows.add(row);
                }
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs an INSERT/UPDATE/DELETE (or any other statement) with ? parameters. */
    public synchronized int update(String sql, Object... params) {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in as a process on the port given (default 8088) until it is killed. */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        server.verbose = true;
        System.out.println(server.baseUrl());
    }

    // ------------------------------------------------------------------ request handling

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject reply;
        String request = "";
        try {
            Map<String, String> fields = new LinkedHashMap<>();
            List<Object[]> files = new ArrayList<>();
            readForm(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ctype.startsWith("multipart/")) {
                readMultipart(body, ctype, fields, files);
            } else if (ctype.startsWith("application/x-www-form-urlencoded")) {
                readForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            String param = ex.getRequestHeaders().getFirst("param");
            if (param == null) param = fields.remove("param");
            request = param == null ? "" : param;
            JsonObject req = param == null ? new JsonObject() : parseParam(param);
            request = req.toString();
            for (Map.Entry<String, String> f : fields.entrySet()) {
                if (!req.has(f.getKey())) req.addProperty(f.getKey(), f.getValue());
            }
            synchronized (this) {
                for (Object[] file : files) req.addProperty("_upload_id", storeUpload(path, file));
                reply = route(path, req);
            }
        } catch (Exception e) {
            reply = failure(e.toString());
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " " + request + "\n  -> " + GSON.toJson(reply));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** URL-decodes until the text is a JSON object (at most three times), then parses it. */
    static JsonObject parseParam(String param) throws UnsupportedEncodingException {
        String text = param.trim();
        for (int i = 0; i < 3 && !text.startsWith("{"); i++) {
            text = URLDecoder.decode(text, "UTF-8").trim();
        }
        JsonElement json = JsonParser.parseString(text);
        if (!json.isJsonObject()) throw new IllegalArgumentException("param is not a JSON object: " + text);
        return json.getAsJsonObject();
    }

    /** Finds the route of (path, type, var) and runs its statements in one transaction. */
    private JsonObject route(String path, JsonObject req) throws SQLException {
        String type = text(req.get("type"));
        String var = text(req.get("var"));
        List<String[]> steps = new ArrayList<>();   // {sql_text, shape, fail_msg}
        try (PreparedStatement ps = db.prepareStatement(
                "SELECT type, var, sql_text, shape, fail_msg FROM route"
                        + " WHERE LOWER(path) = LOWER(?) AND (type IS NULL OR type = ?) AND (var IS NULL OR var = ?)"
                        + " ORDER BY CASEWHEN(type IS NULL, 0, 2) + CASEWHEN(var IS NULL, 0, 1) DESC, type, var, seq")) {
            ps.setString(1, path);
            ps.setString(2, type);
            ps.setString(3, var);
            try (ResultSet rs = ps.executeQuery()) {
                String key = null;
                while (rs.next()) {
                    String k = rs.getString(1) + "\u0000" + rs.getString(2);
                    if (key == null) key = k;
                    if (!key.equals(k)) break;
                    steps.add(new String[]{rs.getString(3), rs.getString(4), rs.getString(5)});
                }
            }
        }
        if (steps.isEmpty()) return failure("未知的请求: " + path + " " + type + " " + var);

        List<JsonArray> sets = new ArrayList<>();
        db.setAutoCommit(false);
        try {
            for (String[] step : steps) {
                List<String> names = new ArrayList<>();
                try (PreparedStatement ps = db.prepareStatement(namedToPlain(step[0], names))) {
                    for (int i = 0; i < names.size(); i++) ps.setString(i + 1, text(lookup(req, names.get(i))));
                    boolean empty;
                    if (ps.execute()) {
                        JsonArray rows = rows(ps.getResultSet());
                        sets.add(rows);
                        empty = rows.size() == 0;
                    } else {
                        empty = ps.getUpdateCount() == 0;
                    }
                    if (empty && step[2] != null) {
                        db.rollback();
                        return failure(step[2]);
                    }
                }
            }
            db.commit();
        } catch (SQLException e) {
            db.rollback();
            return failure(e.getMessage());
        } finally {
            db.setAutoCommit(true);
        }
        return success(shape(steps.get(0)[1], sets));
    }

    private static JsonElement shape(String shape, List<JsonArray> sets) {
        JsonArray last = sets.isEmpty() ? new JsonArray() : sets.get(sets.size() - 1);
        switch (shape == null ? "sets" : shape) {
            case "rows":
                return last;
            case "object":
                return last.size() == 0 ? new JsonObject() : last.get(0);
            case "text": {
                if (last.size() == 0) return new JsonPrimitive("");
                JsonObject row = last.get(0).getAsJsonObject();
                return new JsonPrimitive(row.size() == 0 ? "" : String.valueOf(text(row.entrySet().iterator().next().getValue())));
            }
            case "json": {
                if (last.size() == 0) return new JsonArray();
                JsonObject row = last.get(0).getAsJsonObject();
                return row.size() == 0 ? new JsonArray()
                        : JsonParser.parseString(String.valueOf(text(row.entrySet().iterator().next().getValue())));
            }
            default: {
                JsonArray all = new JsonArray();
                for (JsonArray set : sets) all.add(set);
                return all;
            }
        }
    }

    /** Replaces :name by ? (outside quotes and "::"), collecting the names in order. */
    static String namedToPlain(String sql, List<String> names) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < sql.length()) {
            char c = sql.charAt(i);
            if (c == '\'' || c == '"') {
                int end = sql.indexOf(c, i + 1);
                end = end < 0 ? sql.length() : end + 1;
                out.append(sql, i, end);
                i = end;
            } else if (c == ':' && i + 1 < sql.length() && sql.charAt(i + 1) == ':') {
                out.append("::");
                i += 2;
            } else if (c == ':' && i + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(i + 1))) {
                int end = i + 1;
                while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end))) end++;
                names.add(sql.substring(i + 1, end));
                out.append('?');
                i = end;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /** The request value of a name: exact key first, then the same key in any case. */
    private static JsonElement lookup(JsonObject req, String name) {
        if (req.has(name)) return req.get(name);
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    /** A JSON value as text for binding: strings and numbers as they are, arrays/objects as JSON. */
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray rows(ResultSet rs) throws SQLException {
        JsonArray rows = new JsonArray();
        ResultSetMetaData md = rs.getMetaData();
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        while (rs.next()) {
            JsonObject row = new JsonObject();
            for (int c = 1; c <= md.getColumnCount(); c++) {
                Object v = rs.getObject(c);
                JsonElement e;
                if (v == null) e = JsonNull.INSTANCE;
                else if (v instanceof Number) e = new JsonPrimitive((Number) v);
                else if (v instanceof Boolean) e = new JsonPrimitive((Boolean) v);
                else if (md.getColumnType(c) == Types.TIMESTAMP) e = new JsonPrimitive(stamp.format(rs.getTimestamp(c)));
                else if (v instanceof byte[]) e = new JsonPrimitive(Base64.getEncoder().encodeToString((byte[]) v));
                else if (v instanceof java.sql.Blob) e = new JsonPrimitive(Base64.getEncoder().encodeToString(rs.getBytes(c)));
                else e = new JsonPrimitive(rs.getString(c));
                row.add(md.getColumnLabel(c), e);
            }
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject success(JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("Msg_code", "0");
        o.add("Msg_info", info);
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        JsonArray info = new JsonArray();
        info.add(error);
        JsonObject o = new JsonObject();
        o.addProperty("Msg_code", "1");
        o.add("Msg_info", info);
        return o;
    }

    // ------------------------------------------------------------------ forms and uploads

    /** file = {field, file name, content type, bytes}; returns the new upload id. */
    private int storeUpload(String path, Object[] file) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(
                "INSERT INTO upload (path, field, name, content_type, bytes) VALUES (?, ?, ?, ?, ?)",
                Statement.RETURN_GENERATED_KEYS)) {
            ps.setString(1, path);
            ps.setString(2, (String) file[0]);
            ps.setString(3, (String) file[1]);
            ps.setString(4, (String) file[2]);
            ps.setBytes(5, (byte[]) file[3]);
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                keys.next();
                return keys.getInt(1);
            }
        }
    }

    private static void readForm(String text, Map<String, String> fields) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    /** Splits a multipart body: text parts go to fields, file parts to files. */
    private static void readMultipart(byte[] body, String ctype, Map<String, String> fields, List<Object[]> files) {
        Matcher b = BOUNDARY.matcher(ctype);
        if (!b.find()) return;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;     // past the delimiter and its CRLF ("--" ends)
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(head);
            Matcher fileName = FILENAME.matcher(head);
            Matcher type = PART_TYPE.matcher(head);
            String field = name.find() ? name.group(1) : "";
            if (fileName.find()) {
                files.add(new Object[]{field, fileName.group(1), type.find() ? type.group(1).trim() : null, content});
            } else {
                fields.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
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
}
