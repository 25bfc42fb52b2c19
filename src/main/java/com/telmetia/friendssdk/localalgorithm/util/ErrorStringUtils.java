/*
 * Turns server error responses into messages. Byte bodies are parsed as an ErrorRes JSON document,
 * and a token error also sends a connection_conflict broadcast; plain strings are shown as a
 * toast.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telmetia.friendssdk.server.network.response.ErrorRes;

import java.io.UnsupportedEncodingException;

public class ErrorStringUtils {

    /**
     * 解析错误内容并返回错误消息，遇到 TokenError 时发送冲突广播
     */
    public static String showTip(Context mContext, byte[] errorBody) {
        // Stays "" when decoding or parsing fails; a null body or a null parse result surfaces as
        // a NullPointerException, which is caught below.
        String message = "";
        try {
            String json = new String(errorBody, "UTF-8");
            ErrorRes mErrorRes = JSONUtils.fromJson(json, ErrorRes.class);
            String code = mErrorRes.getCode();
            message = mErrorRes.getMessage();
            // A code containing TokenError records a kik_out analytics event and broadcasts
            // connection_conflict with type 2; the message is still returned.
            if (code != null && code.contains("TokenError")) {
                FlurryManagement.getInstance(mContext).addFlurryEvent("kik_out", "why", "server_401");
                Intent _mIntent = new Intent("connection_conflict");
                _mIntent.putExtra("type", 2);
                mContext.sendBroadcast(_mIntent);
            }
            LOGUtils.LOGE("错误数据  Error code : " + code + "\n/" + "Error message : " + message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Shows errorMsg as a short toast and returns nothing.
     */
    public static void showTip(Context mContext, String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(Context mContext, Throwable throwable) {
        // A throwable without a cause is ignored; a match has no effect.
        if (throwable.getCause() != null && throwable.getCause().toString().contains("isConnected failed")) {
        }
    }
}
