/*
 * Two-way result for RequestHttp.postCommonFunc, where each answered request with a callback calls
 * one of these methods.
 */
package com.telmetia.my.core.utils.callBack;

/**
 * Result of a RequestHttp call: onSuccess gets the server's answer (for a profile update, the
 * message in data.message, such as "success"); onFailure is called when the request or its answer
 * failed.
 */
public interface CallBackData {

    void onSuccess(Object object);

    void onFailure();
}
