package com.telmetia.discover.MiniSiteUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding for the data a mini site exchanges with the app. The key is the mini
 * site's session key (already Base64-decoded by the caller, one char per byte) and the iv comes
 * from the login answer in Base64, which getIv turns into the raw iv. The encrypted side is Base64.
 */
public class Encryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Decodes a Base64 iv as sent by the server into the iv string that encrypt and decrypt take.
     * An iv that is not Base64 is used as it is.
     */
    public static String getIv(String iv) {
        if (iv == null) {
            return null;
        }
        try {
            return new String(Base64.decode(iv, Base64.DEFAULT), StandardCharsets.ISO_8859_1);
        } catch (IllegalArgumentException e) {
            return iv;
        }
    }

    /**
     * Encrypts value with key and iv and returns it in Base64, or null when the key or iv is not
     * usable (for example a key that is not 16, 24 or 32 bytes long).
     */
    public static String encrypt(String key, String iv, String value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), ivSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts a Base64 value made by encrypt with the same key and iv, or returns null when it
     * cannot be decrypted.
     */
    public static String decrypt(String key, String iv, String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), ivSpec(iv));
            byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(original, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The caller builds the key string from the decoded bytes one char per byte (ISO-8859-1), so
     * the same charset gives the bytes back.
     */
    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.ISO_8859_1), "AES");
    }

    /**
     * getIv keeps one char per byte (ISO-8859-1), so the iv's bytes come back unchanged.
     */
    private static IvParameterSpec ivSpec(String iv) {
        return new IvParameterSpec(iv.getBytes(StandardCharsets.ISO_8859_1));
    }
}
