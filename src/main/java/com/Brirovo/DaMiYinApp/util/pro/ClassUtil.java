package com.Brirovo.DaMiYinApp.util.pro;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 与 ReflectUtils 是同一个反射工具
 */
public class ClassUtil extends ReflectUtils {

    public static List<Field> getAllField(Class<?> clazz) {
        return getAllFields(clazz);
    }
}
