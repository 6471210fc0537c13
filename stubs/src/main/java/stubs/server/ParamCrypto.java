package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server stand-in: reads the {@code param} field the app sends - its plain fields as JSON, AES/CBC/PKCS5 encrypted
 * and hex encoded (util/AesCrypto.encryptToHex). Each sender passes its own key and IV constants, so each pair is
 * tried until one gives a JSON object.
 */
final class ParamCrypto {

    /** Key and IV as the app passes them (key/IV strings are padded with '0' or cut to 16 characters, as AesCrypto does). */
    private static final String[][] KEYS = {
            {"YOUR_AES_KEY_16B", "YOUR_AES_IV_16BT"},      // module/base/BaseWebService.getEncryptParam
            {"YOUR_SECRET_KEY_", "YOUR_SECRET_IV__"},      // module/base/BaseRequestHelper.encryptParams
            {"AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"}, // http/RequestSender.post (old screens, http.Okhttp)
            {"YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY"},      // MainActivity update check (http/ConstValue.KEY, IV)
    };

    private ParamCrypto() {
    }

    /** The fields in the param, or null when no known key opens it. */
    static JsonObject decrypt(String param) {
        byte[] cipherText = bytes(param.trim());
        if (cipherText == null || cipherText.length == 0 || cipherText.length % 16 != 0) {
            return null;
        }
        for (String[] pair : KEYS) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sixteen(pair[0]), "AES"), new IvParameterSpec(sixteen(pair[1])));
                JsonElement json = JsonParser.parseString(new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    return json.getAsJsonObject();
                }
            } catch (Exception wrongKey) {
                // the next pair
            }
        }
        return null;
    }

    private static byte[] sixteen(String s) {
        StringBuilder b = new StringBuilder(s);
        while (b.length() < 16) {
            b.append('0');
        }
        b.setLength(16);
        return b.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Hex (AesCrypto.bytesToHex), else Base64. */
    private static byte[] bytes(String text) {
        if (text.length() % 2 == 0 && text.matches("[0-9A-Fa-f]+")) {
            byte[] out = new byte[text.length() / 2];
            for (int i = 0; i < out.length; i++) {
                out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return out;
        }
        try {
            return Base64.getMimeDecoder().decode(text.replace('-', '+').replace('_', '/'));
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
    }
}
