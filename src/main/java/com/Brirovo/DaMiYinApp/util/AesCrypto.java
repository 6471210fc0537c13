/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, deriving both the key and the IV
 * from strings. encrypt and decrypt build the key with buildAesKey and the IV with buildIv, and
 * return null on any exception. encryptToHex and decryptFromHex wrap them with UTF-8 text
 * conversion and uppercase hex via bytesToHex and hexToBytes. Both directions must get the same
 * key and iv strings for decryption to reproduce the plain text.
 */
package com.Brirovo.DaMiYinApp.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES 加密工具类 */
public class AesCrypto {

	/**
	 * 根据字符串生成AES密钥
	 *
	 * @param args
	 *            密钥字符串
	 */
	private static SecretKeySpec buildAesKey(String args) {
		// 密钥
		if (args == null) {
			args = "";
		}

		// 构造AES密钥
		StringBuffer keyBf = new StringBuffer(16); // 构造字符串，固定为16字节
		// Short strings are right-padded with the character 0 and long ones are cut to 16
		// characters, so key abc becomes abc followed by thirteen 0s. Length is counted in
		// characters before UTF-8 encoding, so non-ASCII characters yield more than 16 bytes.
		keyBf.append(args);
		// 初始化
		while (keyBf.length() < 16) {
			keyBf.append("0"); // 补“0”
		}
		// 取前16位
		if (keyBf.length() > 16) {
			keyBf.setLength(16);
		}
		byte[] keyBytes = null;
		try {
			keyBytes = keyBf.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// A byte length other than 16, 24 or 32 makes cipher init throw; encrypt and decrypt catch
		// that and return null.
		return new SecretKeySpec(keyBytes, "AES");
	}

	/**
	 * 根据字符串生成一个16字节的初始化向量
	 *
	 * @param args
	 *            初始化向量字符串
	 */
	private static IvParameterSpec buildIv(String args) {
		if (args == null) {
			args = "";
		}

		// 构造初始化向量
		StringBuffer iBf = new StringBuffer(16); // 构造字符串，固定为16字节
		iBf.append(args);
		// 初始化
		while (iBf.length() < 16) {
			iBf.append("0"); // 补“0”
		}
		// 取前16位
		if (iBf.length() > 16) {
			iBf.setLength(16);
		}
		byte[] ivBytes = null;
		try {
			ivBytes = iBf.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Built the same way as the key. CBC needs exactly 16 IV bytes, so a non-ASCII IV string
		// also ends in a caught failure and a null result.
		return new IvParameterSpec(ivBytes);
	}

	/**
	 * AES加密
	 *
	 * @param content
	 *            内容字符串
	 * @param key
	 *            密钥
	 * @param iv
	 *            初始化向量
	 */
	public static byte[] encrypt(byte[] content, String key, String iv) {
		byte[] encryptedText = null; // 加密结果
		try {
			SecretKeySpec aesKey = buildAesKey(key);
			// CBC/PKCS5Padding（填充方式）
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey, buildIv(iv));
			encryptedText = cipher.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return encryptedText;
	}

	/**
	 * 加密并返回16进制字符串
	 */
	public static String encryptToHex(String content, String key, String iv) {
		// AES加密
		byte[] reqBye = null;
		try {
			reqBye = content.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] encyByte = encrypt(reqBye, key, iv);
		// Null means encryption failed, for example from an invalid key length.
		if (encyByte == null) {
			return null;
		}
		return bytesToHex(encyByte);
	}

	/**
	 * AES解密
	 *
	 * @param encryptedText
	 *            密文字节流
	 * @param key
	 *            密钥
	 * @param iv
	 *            初始化向量
	 */
	public static byte[] decrypt(byte[] encryptedText, String key, String iv) {
		byte[] orignalText = null;
		try {
			SecretKeySpec aesKey = buildAesKey(key);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey, buildIv(iv));
			orignalText = cipher.doFinal(encryptedText);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return orignalText;
	}

	/**
	 * 解密16进制字符串并返回
	 */
	public static String decryptFromHex(String hexStr, String key, String iv) {
		byte[] encyByte = null;
		String result = null;
		try {
			encyByte = hexToBytes(hexStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] dnBytes = decrypt(encyByte, key, iv);
		if (dnBytes == null) {
			return null;
		}

		try {
			result = new String(dnBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String bytesToHex(byte[] array) {
		StringBuffer hexBuff = new StringBuffer(array.length * 2);
		for (int i = 0; i < array.length; i++) {
			// Masking with 0xff maps a negative byte into 0 to 255, so byte -1 becomes ff. A
			// single digit gets a leading 0, so 5 becomes 05, keeping two characters per byte.
			int n = array[i] & 0xff;
			String hex = Integer.toHexString(n);
			if (hex.length() == 1) {
				hexBuff.append("0");
			}
			hexBuff.append(hex);
		}
		return hexBuff.toString().toUpperCase();
	}

	/**
	 * 将表示16进制值的字符串转换为byte数组，和bytesToHex方法的作用正好相反
	 *
	 * @param str
	 *            表示16进制值的字符串
	 * @return byte数组
	 */
	private static byte[] hexToBytes(String str) {
		if (str == null || str.length() < 2) {
			return new byte[0];
		} else {
			str = str.toLowerCase();
			// Pairs are read left to right and an odd trailing character is ignored. A string
			// shorter than 2 yields an empty array. A non-hex pair throws NumberFormatException,
			// which decryptFromHex catches.
			int l = str.length() / 2;
			byte[] result = new byte[l];
			for (int i = 0; i < l; ++i) {
				String tmp = str.substring(2 * i, 2 * i + 2);
				result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
			}
			return result;
		}

	}

}
