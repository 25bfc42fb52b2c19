/*
 * A checked exception with only a message and no cause, so callers must catch or declare it.
 */
package com.google.billing;

/**
 * Thrown when Base64 text of the billing helper cannot be decoded.
 */
public class Base64DecoderException extends Exception {
    private static final long serialVersionUID = 1L;

    public Base64DecoderException(String message) {
        super(message);
    }
}
