package com.Brirovo.DaMiYinApp.util;

import java.util.List;
import java.util.Map;

/**
 * 与 JsonUtils 是同一个 JSON 工具
 */
public class GsonUtils extends JsonUtils {

    public static <T> T changeGsonToBean(String json, Class<T> classOfT) {
        return fromJson2(json, classOfT);
    }

    public static String createGsonString(Object object) {
        return toJson2(object);
    }

    public static <T> List<Map<String, T>> changeGsonToListMaps(String json) {
        return fromJsonList(json);
    }

    public static <T> Map<String, T> changeGsonToMaps(String json) {
        return fromJsonMap(json);
    }
}
