/*
 * Shares one Gson instance across the app and uses it to read an object of a given Type from a
 * JsonReader.
 */
package com.Brirovo.DaMiYinApp.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonUtil {

    /**
     * 获取gson实例
     */
    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * 将json流装换为对象
     */
    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    /**
     * The holder class is initialised on first access, so the Gson is built lazily and only once.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
