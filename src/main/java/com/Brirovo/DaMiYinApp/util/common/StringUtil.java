/*
 * Two helpers that return "" for null or empty input: one turns literal backslash-n sequences into
 * real newlines, and the other drops all spaces and keeps the last four characters, so "1234 5678"
 * gives "5678".
 */
package com.Brirovo.DaMiYinApp.util.common;

import android.text.TextUtils;

public class StringUtil {
  public static String unescapeNewlines(String inputString) {
    if (TextUtils.isEmpty(inputString)) {
      return "";
    }
    return inputString.replaceAll("\\\\n", "\n");
  }

  public static String lastFourChars(String str) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    String value = str.replaceAll(" ", "");
    if (value.length() < 4) {
      return value;
    }
    return value.substring(value.length() - 4);
  }
}
