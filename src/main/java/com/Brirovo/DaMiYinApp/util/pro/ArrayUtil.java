package com.Brirovo.DaMiYinApp.util.pro;

import java.util.List;

/**
 * 与 ListUtils 是同一个集合工具
 */
public class ArrayUtil extends ListUtils {

    public static boolean isGetSafe(List<?> list, int index) {
        return isValidIndex(list, index);
    }
}
