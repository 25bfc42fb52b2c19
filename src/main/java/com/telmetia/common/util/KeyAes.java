/*
 * Turns payload text into Base64 AES cipher text and back, and computes a hex SHA-1 digest. encode
 * and decode both build their key through keySpec, so a round trip needs the same key text on both
 * sides. Each call creates its own Cipher, so calls share no state. Every failure is caught and
 * reported as an empty string, which a caller cannot tell apart from an empty result.
 */
package com.telmetia.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES encoding of request and response payloads: the JSON text is encrypted with
 * AES/ECB/PKCS5Padding under the key the caller names and sent as Base64 in the "data" field of
 * the body; replies carry their payload the same way. The key is the UTF-8 bytes of the key text,
 * cut or zero-padded to 16 bytes (AES-128).
 *
 * Also gives the SHA-1 checksum that signs the request headers.
 */
public class KeyAes {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final int KEY_LENGTH = 16;

    private KeyAes() {
    }

    /**
     * Encrypts the text; returns the Base64 cipher text, or "" when the text is null or the
     * encryption fails.
     */
    public static String encode(String key, String text) {
        // Null text returns "" without touching the cipher, so it looks the same as a failed
        // encryption.
        if (text == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line, with no line breaks inside the JSON field.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decrypts Base64 cipher text made by encode; returns the plain text, or "" when the input is
     * null, empty or cannot be decrypted under the key.
     */
    public static String decode(String key, String cipherText) {
        // Blank input returns "" at once. Only the trimmed text is decoded, so surrounding
        // whitespace such as a trailing newline is tolerated.
        if (cipherText == null || cipherText.trim().isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // DEFAULT decoding accepts both wrapped and unwrapped Base64, so it reads the NO_WRAP
            // output of encode as well as line-wrapped text.
            byte[] decrypted = cipher.doFinal(Base64.decode(cipherText.trim(), Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * SHA-1 of the UTF-8 text as 40 lowercase hex digits, the CheckSum header value.
     */
    public static String getSHA(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // A null value is hashed as the empty string.
            byte[] hash = digest.digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Writes the high nibble first, then the low one. forDigit gives lowercase, so
                // byte 0x0A becomes "0a", and every byte yields exactly two digits.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static SecretKeySpec keySpec(String key) {
        // copyOf pads with zero bytes or cuts to length. A 5-byte key text gets 11 zero bytes
        // appended, and a 20-byte one loses its last 4 bytes.
        byte[] raw = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(Arrays.copyOf(raw, KEY_LENGTH), "AES");
    }
}
