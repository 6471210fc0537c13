package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Server stand-in: the small HTTP server on loopback that the app posts its forms to, in place of the maker's PHP
 * server. A request goes to {@code <any path>/<script>.php} with an {@code act} field; the answer is computed by the
 * act registered for (script, act) from the data in the {@link Store}. Each area's acts live in a class named
 * {@code *Acts} in this package, found and registered at start.
 */
public class Server {

    /** One act: reads the request, answers from the store. Throw {@link Reply#refuse} to answer an error. */
    public interface Act {
        Reply answer(Request request);
    }

    /** A page made from the store: its HTML for the request (the address's query as its fields). */
    public interface Page {
        String html(Request request);
    }

    /** An area's acts; every class {@code stubs.server.*Acts} implementing this is registered at start. */
    public interface Acts {
        void register(Server server);
    }

    private final Store store;
    private final Map<String, Act> acts = new TreeMap<>();
    private final Map<String, String> actOwners = new TreeMap<>();
    private final Map<String, Page> pages = new TreeMap<>();
    private HttpServer http;

    public Server() {
        this(Store.fromSeed());
    }

    public Server(Store store) {
        this.store = store;
        for (Acts area : findAreas()) {
            currentArea = area.getClass().getSimpleName();
            area.register(this);
        }
        currentArea = null;
    }

    private String currentArea;

    public Store store() {
        return store;
    }

    /** Registers an act for a script ("login.php" or "login") and an act name; a second owner is an error. */
    public void on(String script, String act, Act handler) {
        String key = key(script, act);
        if (acts.containsKey(key)) {
            throw new IllegalStateException("act " + key + " registered by " + actOwners.get(key) + " and " + currentArea);
        }
        acts.put(key, handler);
        actOwners.put(key, String.valueOf(currentArea));
    }

    /** Registers a page made from the store for a path ("/share/quotation.html"). */
    public void page(String path, Page maker) {
        pages.put(path, maker);
    }

    /** The registered acts as "script act", for the log and for tests. */
    public List<String> acts() {
        return new ArrayList<>(acts.keySet());
    }

    /** Starts listening on 127.0.0.1 (port 0: a free one). */
    public synchronized Server start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The base URL the app is pointed at, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Server server = new Server().start(port);
        System.out.println("Server stand-in listening on " + server.url());
        System.err.println("[server] acts: " + server.acts());
    }

    private static String key(String script, String act) {
        String name = script.endsWith(".php") ? script.substring(0, script.length() - 4) : script;
        return name + ".php " + act.trim();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", Images.png(path));
                return;
            }
            InputStream page = path.startsWith("/pages/") ? Server.class.getResourceAsStream(path.substring(1)) : null;
            if (page != null) {
                try (InputStream in = page) {
                    send(exchange, 200, "text/html; charset=utf-8", in.readAllBytes());
                }
                return;
            }
            if (pages.containsKey(path)) {
                send(exchange, 200, "text/html; charset=utf-8",
                        pages.get(path).html(Request.read(exchange, path, store)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/download/") && path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk(Store.text(store.object("update"), "version")));
                return;
            }
            String script = path.substring(path.lastIndexOf('/') + 1);
            if (!script.endsWith(".php")) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no script at " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Reply reply;
            Request request = null;
            try {
                request = Request.read(exchange, script, store);
                Act act = acts.get(key(script, request.act));
                if (act == null) {
                    System.err.println("[server] unknown act: " + script + " act=" + request.act + " fields=" + request.fields().keySet());
                    reply = Reply.fail("unknown act: " + script + " " + request.act);
                } else {
                    reply = act.answer(request);
                }
            } catch (Reply.Refusal refusal) {
                reply = refusal.reply;
            }
            if (request != null && request.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie", Request.SESSION_COOKIE + "=" + request.newSession + "; path=/");
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            System.err.println("[server] error on " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    Reply.fail("server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The release package stands in as a zip archive that names its version (no real app to install here). */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Every class stubs.server.*Acts that implements Acts, by name, from the class directory or the jar. */
    private static List<Acts> findAreas() {
        List<String> names = new ArrayList<>();
        try {
            URL self = Server.class.getResource("Server.class");
            URLConnection connection = self.openConnection();
            if (connection instanceof JarURLConnection) {
                connection.setUseCaches(false);
                try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith("stubs/server/") && name.lastIndexOf('/') == "stubs/server".length()) {
                            names.add(name.substring("stubs/server/".length()));
                        }
                    }
                }
            } else {
                String[] files = new File(self.toURI()).getParentFile().list();
                Collections.addAll(names, files != null ? files : new String[0]);
            }
            List<Acts> areas = new ArrayList<>();
            Collections.sort(names);
            for (String name : names) {
                if (name.endsWith("Acts.class") && !name.contains("$")) {
                    Class<?> type = Class.forName("stubs.server." + name.substring(0, name.length() - 6));
                    if (Acts.class.isAssignableFrom(type) && !type.isInterface()) {
                        areas.add((Acts) type.getDeclaredConstructor().newInstance());
                    }
                }
            }
            return areas;
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the acts classes", e);
        }
    }
}
