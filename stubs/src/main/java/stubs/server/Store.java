package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the data, in memory. It starts as a copy of the seed file (stubs/server/seed.json): top-level
 * lists of records ("users", "categories", "goods", ...) and objects ("update", "agreements", ...), records keyed by
 * the field names the app reads. Acts read and change it; nothing is written back to the file. Also keeps the
 * sessions (certificate per login) and the SMS codes sent.
 */
public final class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject data;
    private final Map<String, String> sessionUsers = new HashMap<>();   // certificate -> userid
    private final Map<String, String> currentSessions = new HashMap<>(); // userid -> certificate
    private final Map<String, String> smsCodes = new HashMap<>();        // phone -> last code sent
    private final SecureRandom random = new SecureRandom();

    private Store(JsonObject data) {
        this.data = data;
        for (JsonObject user : records("users")) {
            // the seed holds plain passwords; the app sends the MD5 of what is typed
            user.addProperty("password", md5(text(user, "password")));
        }
        for (String name : data.keySet()) {
            if (data.get(name).isJsonArray()) {
                for (JsonObject record : records(name)) {
                    if (record.has("days_ago")) {
                        // seed records dated relative to today
                        long days = record.remove("days_ago").getAsLong();
                        if (!record.has("add_time")) {
                            record.addProperty("add_time", LocalDateTime.now().minusDays(days)
                                    .withHour(9).withMinute(30).withSecond(0).format(TIME));
                        }
                    }
                    if (record.has("shipping_days_ago")) {
                        // a seed order sent that many days before today
                        record.addProperty("shipping_time", LocalDateTime.now().minusDays(record.remove("shipping_days_ago").getAsLong())
                                .withHour(15).withMinute(20).withSecond(0).format(TIME));
                    }
                }
            }
        }
    }

    /** A fresh store from the seed file on the class path. */
    public static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/server/seed.json is not on the class path");
            }
            return read(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A store from another seed (same shape), e.g. in a test. */
    public static Store read(Reader seed) {
        return new Store(JsonParser.parseReader(seed).getAsJsonObject());
    }

    // ---- records

    /** The list of that name (made empty if the seed has none). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The list's records as objects. */
    public synchronized List<JsonObject> records(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The object of that name (made empty if the seed has none). */
    public synchronized JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first record whose field has the value, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonObject record : records(list)) {
            if (value != null && value.equals(text(record, field))) {
                return record;
            }
        }
        return null;
    }

    /** All records whose field has the value. */
    public synchronized List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : records(list)) {
            if (value != null && value.equals(text(record, field))) {
                out.add(record);
            }
        }
        return out;
    }

    /** Adds a record, giving it the next number in its id field (one more than the highest). */
    public synchronized JsonObject insert(String list, String idField, JsonObject record) {
        long max = 0;
        for (JsonObject r : records(list)) {
            try {
                max = Math.max(max, Long.parseLong(text(r, idField)));
            } catch (NumberFormatException notNumber) {
                // ids that are not numbers don't count
            }
        }
        record.addProperty(idField, String.valueOf(max + 1));
        list(list).add(record);
        return record;
    }

    /** A field as text ("" when absent or null). */
    public static String text(JsonObject record, String field) {
        JsonElement v = record == null ? null : record.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** Now, as the server writes times. */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- users and passwords

    public synchronized JsonObject userById(String userId) {
        return find("users", "userid", userId);
    }

    /** The user who logs in with this name: the mobile phone, else the user name. */
    public synchronized JsonObject userByAccount(String account) {
        JsonObject user = find("users", "mobile_phone", account);
        return user != null ? user : find("users", "user_name", account);
    }

    /** True when the password sent (MD5 hex of the typed one, either case, or the typed one) is the user's. */
    public synchronized boolean passwordMatches(JsonObject user, String sent) {
        String stored = text(user, "password");
        return !sent.isEmpty() && (sent.equalsIgnoreCase(stored) || md5(sent).equals(stored));
    }

    /** Keeps a password as the app sent it (the MD5 hex of the typed one). */
    public synchronized void setPassword(JsonObject user, String sent) {
        user.addProperty("password", sent.matches("[0-9A-Fa-f]{32}") ? sent.toLowerCase() : md5(sent));
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sessions

    /** A new certificate for the user; an earlier one of the same user stops working (logged in elsewhere). */
    public synchronized String openSession(JsonObject user) {
        String certificate = token(16);
        String userId = text(user, "userid");
        sessionUsers.put(certificate, userId);
        currentSessions.put(userId, certificate);
        return certificate;
    }

    /** The user whose current certificate this is, or null. */
    public synchronized JsonObject sessionUser(String certificate) {
        String userId = sessionUsers.get(certificate);
        return userId != null && certificate.equals(currentSessions.get(userId)) ? userById(userId) : null;
    }

    /** True for a certificate this server gave out that a later login of the same user replaced. */
    public synchronized boolean isReplaced(String certificate) {
        String userId = sessionUsers.get(certificate);
        return userId != null && !certificate.equals(currentSessions.get(userId));
    }

    public synchronized void closeSession(JsonObject user) {
        currentSessions.remove(text(user, "userid"));
    }

    // ---- SMS codes

    /** Sends a 6-digit code to the phone: keeps it and writes it to the log, where a tester reads it. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.err.println("[server] SMS to " + phone + ": code " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized boolean smsMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** A code is used once. */
    public synchronized void useSms(String phone) {
        smsCodes.remove(phone);
    }

    /** A random hex string of that many bytes. */
    public synchronized String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }
}
