package com.Brirovo.DaMiYinApp.util;

import java.util.regex.Pattern;

public class ValidateUtils {
    /**
     * Accepts exactly 11 digits starting with 1; a null phone throws.
     */
    public static boolean isPhoneNumber(String phone){
        return Pattern.matches("^(1[0-9])\\d{9}$", phone);
    }

    /**
     * Matches the whole path and is case-sensitive, so "a.png" passes and "a.PNG" does not.
     */
    public static boolean isImageFile(String filePath){
        return filePath.matches(".*?(jpg|jpeg|gif|png)");
    }
}
