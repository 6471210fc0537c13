package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Server stand-in: an answer in the shape the app's beans parse (bean/pro/BaseServerResult and the old *DTO
 * classes): {@code error} (1 success, 0 refused, -1 logged in elsewhere / log in again), {@code message} and
 * {@code data}, plus any other top-level field an older caller checks.
 */
public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject json = new JsonObject();

    private Reply(int error, String message) {
        json.addProperty("error", error);
        json.addProperty("message", message == null ? "" : message);
    }

    public static Reply ok(String message) {
        return new Reply(1, message);
    }

    /** Success with data: a JsonElement as is, anything else through Gson. */
    public static Reply ok(String message, Object data) {
        return ok(message).with("data", data);
    }

    public static Reply fail(String message) {
        return new Reply(0, message);
    }

    /** Adds or replaces a top-level field. */
    public Reply with(String field, Object value) {
        json.add(field, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return this;
    }

    public JsonObject json() {
        return json;
    }

    @Override
    public String toString() {
        return GSON.toJson(json);
    }

    /** Thrown by an act to answer with an error at once: {@code throw Reply.refuse("...")}. */
    public static final class Refusal extends RuntimeException {
        public final Reply reply;

        Refusal(Reply reply) {
            super(reply.json.get("message").getAsString(), null, false, false);
            this.reply = reply;
        }
    }

    public static Refusal refuse(String message) {
        return new Refusal(fail(message));
    }

    /** error -1: the app drops the session and asks to log in again. */
    public static Refusal refuseLoggedOut(String message) {
        return new Refusal(new Reply(-1, message));
    }
}
