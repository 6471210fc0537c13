package com.zalrito.packagetool.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 渠道号/合作方信息的AES加解密（与app的AesCrypto相同: AES/CBC/PKCS5Padding，密钥和向量补"0"到16位，结果为16进制大写）
 */
public class AESUtil {
    private static final String CHANNEL_KEY = "YOUR_CHANNEL_KEY";
    private static final String IV = "YOUR_AES_IV";

    public static String encryptChannelByAES(String channel) {
        return encryptByAES(CHANNEL_KEY, channel);
    }

    public static String decryptChannelByAES(String channel) {
        return decryptByAES(CHANNEL_KEY, channel);
    }

    /** 加密并返回16进制字符串，失败返回null */
    public static String encryptByAES(String key, String content) {
        byte[] bytes = doAES(Cipher.ENCRYPT_MODE, key, content.getBytes(StandardCharsets.UTF_8));
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** 解密16进制字符串，失败返回null */
    public static String decryptByAES(String key, String hex) {
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] result = doAES(Cipher.DECRYPT_MODE, key, bytes);
            return result == null ? null : new String(result, StandardCharsets.UTF_8);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] doAES(int mode, String key, byte[] content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(pad16(key), "AES"), new IvParameterSpec(pad16(IV)));
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 补"0"到16位，取前16位 */
    private static byte[] pad16(String s) {
        StringBuilder sb = new StringBuilder(s == null ? "" : s);
        while (sb.length() < 16) {
            sb.append("0");
        }
        sb.setLength(16);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
