package com.Brirovo.DaMiYinApp.util;

/**
 * 与 AesCrypto 是同一个加密工具
 */
public class AesEncryptionUtil extends AesCrypto {

    /**
     * 加密后转为十六进制字符串
     */
    public static String encrypt(String content, String key, String iv) {
        return encryptToHex(content, key, iv);
    }
}
