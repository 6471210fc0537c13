/*
 * Wraps Gson for converting objects to and from JSON. getGson returns one shared instance with a
 * date format, Integer and Long adapters that read an empty string as zero, and a string policy
 * for longs. fromJson2, fromJson and toJsonArray use that shared instance. toJson2, fromJsonList
 * and fromJsonMap each create a default Gson without those settings.
 */
package com.Brirovo.DaMiYinApp.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static Gson getGson() {
        return GsonHolder.GSON;
    }

    /**
     * GSON is created when this holder class is first initialised, that is on the first getGson
     * call, and JVM class initialisation makes that creation happen once even across threads.
     */
    private static class GsonHolder {
        private static final Gson GSON = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(int.class, new IntegerAdapter())
                .registerTypeAdapter(Long.class, new LongAdapter())
                .registerTypeAdapter(long.class, new LongAdapter())
                .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                .create();
    }

    public static String toJson2(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);

    }

    /**
     * Returns null on any parse failure after logging it, while fromJson lets the exception reach
     * the caller.
     */
    public static <T> T fromJson2(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = getGson().fromJson(json, classOfT);
        } catch (Exception ex) {
            Logger.logError("Test", "GSON      1" + ex.toString());
        }
        return t;
    }

    /**
     * Uses a default Gson, so the empty-string-to-zero adapters do not apply to the values.
     */
    public static <T> List<Map<String, T>> fromJsonList(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<Map<String, T>>>() {
        }.getType());
    }

    public static <T> Map<String, T> fromJsonMap(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<Map<String, T>>() {
        }.getType());
    }


    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    /**
     * Throws IllegalStateException when the object does not serialise to a JSON array, for example
     * a single object.
     */
    public static JsonArray toJsonArray(Object list) {
        return getGson().toJsonTree(list).getAsJsonArray();
    }

    /**
     * GSON parse exception with integer handle adapter
     */
    public static class IntegerAdapter implements JsonDeserializer, JsonSerializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }


        /**
         * A JSON string "" gives 0, "42" gives 42, and "4x" turns the NumberFormatException from
         * getAsInt into a JsonSyntaxException.
         */
        public Integer parse(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            int value;
            try {

                // getAsString throws for a JSON object or array. The empty catch ignores that, and
                // control falls through to getAsInt.
                if (json.getAsString().equals("") || json.getAsString() == null) {//定义为int类型,如果后台返回空字符串,则返回0

                    return 0;
                }
            } catch (Exception ignore) {

            }
            try {
                value = json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            return value;
        }


        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            // The cast relies on this adapter being registered only for Integer and int.
            return toJsonElement((Integer) src, typeOfSrc, context);
        }

        public JsonElement toJsonElement(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }


    /**
     * GSON parse exception with Long handle adapter
     */
    public static class LongAdapter implements JsonDeserializer, JsonSerializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }


        public Long parse(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            long value;
            try {

                // Unlike the Integer adapter, the text "null" is also read as zero, so both "" and
                // "null" give 0L.
                if (json.getAsString().equals("") || json.getAsString().equals("null"))//定义为long类型,如果后台返回""或者"null",则返回0
                    return 0L;
            } catch (Exception ignore) {

            }
            try {
                // A numeric string such as "123" parses to 123L, and non-numeric text ends in
                // JsonSyntaxException.
                value = json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            return value;
        }


        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return toJsonElement((Long) src, typeOfSrc, context);
        }


        public JsonElement toJsonElement(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

}
