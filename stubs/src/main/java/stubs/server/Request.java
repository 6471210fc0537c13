package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in: one request as the acts see it - the script, the act, the form fields (query string, urlencoded
 * or multipart body, and the decrypted {@code param} field of the newer screens), the uploaded files, and the user
 * the session names.
 */
public final class Request {

    static final String SESSION_COOKIE = "PHPSESSID";

    /** An uploaded file part. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String script;
    public final String act;
    private final Map<String, String> fields;
    private final Map<String, Upload> files;
    private final String host;
    private final String cookieSession;
    private final Store store;
    /** Set by {@link #openSession}: the answer sets it as the session cookie. */
    String newSession;

    private Request(String script, Map<String, String> fields, Map<String, Upload> files, String host,
                    String cookieSession, Store store) {
        this.script = script;
        this.fields = fields;
        this.files = files;
        this.host = host;
        this.cookieSession = cookieSession;
        this.store = store;
        String act = fields.get("act");
        this.act = act == null ? "" : act.trim();
    }

    static Request read(HttpExchange exchange, String script, Store store) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Upload> files = new LinkedHashMap<>();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, boundary(type), fields, files);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        }
        String param = fields.remove("param");
        if (param != null && !param.isEmpty()) {
            JsonObject plain = ParamCrypto.decrypt(param);
            if (plain == null) {
                System.err.println("[server] " + script + ": param could not be decrypted");
                throw Reply.refuse("param could not be decrypted");
            }
            for (Map.Entry<String, JsonElement> e : plain.entrySet()) {
                JsonElement v = e.getValue();
                fields.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return new Request(script, fields, files, host, cookie(exchange.getRequestHeaders().getFirst("Cookie")), store);
    }

    public Map<String, String> fields() {
        return fields;
    }

    /** A field's value, or null. */
    public String get(String name) {
        return fields.get(name);
    }

    /** A field's value, or the fallback when absent or empty. */
    public String get(String name, String fallback) {
        String v = fields.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** A field's value; absent or empty refuses the request with the message. */
    public String need(String name, String message) {
        String v = fields.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw Reply.refuse(message);
        }
        return v.trim();
    }

    public Upload file(String name) {
        return files.get(name);
    }

    public Map<String, Upload> files() {
        return files;
    }

    public Store store() {
        return store;
    }

    /**
     * The user the request speaks for: its certificate, else the session cookie, else its userid / salesmanid
     * field; null when none. A certificate replaced by a later login answers -1 (logged in elsewhere).
     */
    public JsonObject user() {
        String certificate = get("certificate");
        if (certificate != null && !certificate.isEmpty()) {
            JsonObject user = store.sessionUser(certificate);
            if (user != null) {
                return user;
            }
            if (store.isReplaced(certificate)) {
                throw Reply.refuseLoggedOut("您的账号已在其他设备登录，请重新登录");
            }
        }
        if (cookieSession != null) {
            JsonObject user = store.sessionUser(cookieSession);
            if (user != null) {
                return user;
            }
        }
        String id = get("userid", get("salesmanid", null));
        return id == null ? null : store.userById(id);
    }

    /** The user, or -1 (log in again) when the request names none. */
    public JsonObject needUser() {
        JsonObject user = user();
        if (user == null) {
            throw Reply.refuseLoggedOut("请先登录");
        }
        return user;
    }

    /** Opens a session for the user: returns the certificate, which also goes back as the session cookie. */
    public String openSession(JsonObject user) {
        newSession = store.openSession(user);
        return newSession;
    }

    /** This server's base URL as the app reached it, e.g. http://127.0.0.1:40123. */
    public String base() {
        return "http://" + host;
    }

    /** An absolute URL on this server for a path or a stored file name: "a.png" is an image under /images/. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base() + (path.startsWith("/") ? path : "/images/" + path);
    }

    /** Host and path without the scheme, as the old screens want it (they put "https://" in front). */
    public String hostPath(String path) {
        String url = url(path);
        return url == null ? null : url.replaceFirst("^https?://", "");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                String b = part.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw Reply.refuse("multipart body without boundary");
    }

    /** Splits a multipart/form-data body: plain parts become fields, parts with a file name become uploads. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2); // CRLF before the next delimiter
            String name = null;
            String fileName = null;
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    fileName = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Upload(fileName, type, content));
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String headerParam(String line, String param) {
        for (String part : line.split(";")) {
            part = part.trim();
            if (part.startsWith(param + "=")) {
                String v = part.substring(param.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.startsWith(SESSION_COOKIE + "=")) {
                return part.substring(SESSION_COOKIE.length() + 1);
            }
        }
        return null;
    }
}
