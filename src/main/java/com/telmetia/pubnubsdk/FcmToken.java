/*
 * Holds one OkHttpClient for the app's lifetime and uses it to POST the current Firebase token to
 * the IM server. The base URL comes from IMGenericFramework at call time, so that framework has to
 * be set up before the first call. The request runs asynchronously and its outcome is only logged,
 * so callers get no result and nothing is retried.
 */
package com.telmetia.pubnubsdk;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Registers this device's push (FCM) token with the IM server, so that messages to the signed-in
 * user reach the device as pushes while it is not subscribed. Called when the IM layer starts
 * (IMGenericFramework.init) and whenever Firebase hands out a new token.
 */
public class FcmToken {

    private static final FcmToken instance = new FcmToken();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client serves every call, so connections and threads are reused rather than built per
     * update.
     */
    private final OkHttpClient client = new OkHttpClient();

    private FcmToken() {
    }

    public static FcmToken getInstance() {
        return instance;
    }

    /**
     * POSTs {device_id, token, os} to the IM server's api/users/{booid}/devices, authorised with
     * the user's access token. Nothing is sent before sign-in (no booid or token) or while
     * Firebase has no token yet; the answer is only logged.
     */
    public void updateFcmToken(String deviceId, String booid, String accessToken) {
        // Read fresh on each call; it can be null before Firebase has issued a token, which the
        // check below catches.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(booid) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(fcmToken)) {
            Logger.e("IM_FCM token not sent: booid/access token/fcm token missing");
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("device_id", deviceId);
        body.put("token", fcmToken);
        body.put("os", "android");
        // The URL is base + api/users/{booid}/devices; booid 42 gives <base>api/users/42/devices,
        // so the base URL must end with a slash.
        Request request = new Request.Builder()
                .url(IMGenericFramework.getInstance().getIMBASE_URL() + "api/users/" + booid + "/devices")
                .header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(JSON, new Gson().toJson(body)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("IM_FCM token update failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.e("IM_FCM token update: " + response.code());
                // The body is never read, so closing the response is what returns the connection
                // to the client's pool.
                response.close();
            }
        });
    }
}
