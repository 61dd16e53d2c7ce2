/*
 * Turns Base64 text back into a UTF-8 string with AES in CBC mode, using the two 16-character
 * constants as the 128-bit key and IV.
 */
package com.nortatix.mmydreader.net;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the server's replies: Base64 of AES/CBC/PKCS5Padding with the app's key and IV.
 */
public class AESUtils {
    public static final String KEY = "mmydreaderAesKey";
    public static final String IV = "mmydreaderAes_Iv";

    public String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            // The MIME decoder skips line breaks inside the Base64 text, and trim drops the
            // whitespace around it.
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including null input, bad Base64 or wrong padding, comes out as this
            // unchecked exception with its cause kept.
            throw new IllegalStateException("decrypt failed", e);
        }
    }
}
