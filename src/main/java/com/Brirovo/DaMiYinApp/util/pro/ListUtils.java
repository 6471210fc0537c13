/*
 * Null-tolerant list checks: null counts as empty, and an index is valid only for a non-null list
 * with 0 <= index < size.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具
 */
public class ListUtils {

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * index 可以安全地从 list 中取值
     */
    public static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }
}
