/*
 * Callback that reports the result of a token operation as an int status.
 */
package com.telmetia.friendssdk.server;

public interface TokenCallBack {
    public void onToken(int status);
}
