/*
 * Immutable message holder. handleCause shows the message as a short toast and does nothing when
 * the cause or its message is null, so callers can pass a filter's result unchecked.
 */
package com.telmetia.cameraalbum.internal.entity;

import android.content.Context;
import android.widget.Toast;

/**
 * Why an item cannot be picked; shown to the user as a toast.
 */
public class IncapableCause {

    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        if (cause != null && cause.mMessage != null) {
            Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
