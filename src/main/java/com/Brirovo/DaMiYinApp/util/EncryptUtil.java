package com.Brirovo.DaMiYinApp.util;

/**
 * 密码加密：与登录时的 MD5Util.getMD5Str 相同
 */
public class EncryptUtil extends MD5Util {

    public static String encrypt(String password) {
        return getMD5Str(password);
    }

    public static String encryptPassword(String password) {
        return getMD5Str(password);
    }
}
