package com.telmetia.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.common.util.KeyAes;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Another user acting through the stand-in server alone: the same HTTP calls the app sends, with
 * that user's session token, bodies as RequestData {"data": KeyAes text} under the app's key.
 */
public final class ServerPeer {

    public static final String FRIENDS = "https://auth-v2.app.example/";

    private ServerPeer() {
    }

    /** POSTs the payload KeyAes-encoded as the app's friend calls do; the HTTP status. */
    public static int post(String token, String path, Object payload) {
        JSONObject body = new JSONObject();
        body.put("data", KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(payload)));
        return send(token, "POST", FRIENDS + path, body.toJSONString());
    }

    /** Sends one request; the HTTP status. */
    public static int send(String token, String method, String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            connection.disconnect();
            return status;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
