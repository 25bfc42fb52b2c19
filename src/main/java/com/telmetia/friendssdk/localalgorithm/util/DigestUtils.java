/*
 * Computes MD5 digests of files and of strings and renders them as lowercase hex. Both public
 * methods share the md5 factory and toHex.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits, used to name and verify uploaded and downloaded files.
 */
public class DigestUtils {

    private DigestUtils() {
    }

    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest = md5();
        // The file is read in 8 KB chunks, so large media are never loaded whole. The stream is
        // closed even when a read fails, and the IOException reaches the caller.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return toHex(digest.digest());
    }

    public static String getMD5String(String text) {
        MessageDigest digest = md5();
        // Null is digested as the empty string. Text is encoded as UTF-8, so the same characters
        // always give the same digest.
        return toHex(digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)));
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected. It is rethrown
            // unchecked so that callers need no catch.
            throw new IllegalStateException("MD5 is not available", e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Takes the high nibble, then the low one. Masking with 0xF drops the sign extension
            // of negative bytes, so the byte 0xA3 gives "a3", and 16 bytes give 32 characters.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
