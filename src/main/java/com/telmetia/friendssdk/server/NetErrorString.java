/*
 * Constant-only holder that is never instantiated; the three values are the server's own message
 * texts, so changing their wording would stop them matching what the server sends.
 */
package com.telmetia.friendssdk.server;

/**
 * Messages of the user server's sign-in errors that the sign-in screen answers with its
 * wrong-username-or-password text.
 */
public class NetErrorString {

    private NetErrorString() {
    }

    /** No account has that username, phone or e-mail. */
    public static final String Uri_Login_NO_USER = "User Not Found";
    /** The password does not match the account. */
    public static final String Uri_Login_error = "Username Or Password Is Wrong";
    /** The request carried no account or password. */
    public static final String Uri_Login_needed = "Username And Password Are Needed";
}
