package com.zalrito.packagetool.utils.inforeader;

/** apk没有APK Signature Scheme v2签名块 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
