/*
 * Shows the lower-case letters a to z in upper case on display only, leaving the stored text
 * exactly as it was typed.
 */
package com.telmetia.user;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the text of a field in capitals (a to z become A to Z) while what is typed stays as it
 * is; readers of the field upper-case the value themselves.
 */
public class Letter2Uppcase extends ReplacementTransformationMethod {

    /**
     * The two arrays pair by position, 'a' with 'A' and so on, so they must keep the same length
     * and order; characters in neither array are shown unchanged.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
