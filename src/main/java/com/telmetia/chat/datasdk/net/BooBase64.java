/*
 * Uses the standard alphabet with padding; NO_WRAP keeps the header value on one line with no
 * trailing newline.
 */
package com.telmetia.chat.datasdk.net;

import android.util.Base64;

/**
 * Base64 text of a byte array, without line breaks, for the signature header.
 */
public class BooBase64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
