/*
 * Checked exception that carries why a badge update failed, with the underlying runtime error as
 * its cause when there is one.
 */
package com.telmetia.pubnubsdk.shortcutbadger;

/**
 * Thrown by a Badger that could not set the count on the launcher icon.
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
