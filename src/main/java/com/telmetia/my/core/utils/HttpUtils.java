/*
 * Sends GET and POST requests through one shared static AsyncHttpClient, after stamping it with
 * headers. These are an SSL socket factory when one can be built, the app key and API version, a
 * User-Agent describing the app and device, the current time, a random nonce, a SHA checksum over
 * secret, nonce and time, and a bearer token when one is stored. The headers are kept on the
 * shared client, so each call replaces the values from the call before it.
 */
package com.telmetia.my.core.utils;

import android.os.Build;

import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friendssdk.localalgorithm.util.HttpUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.security.SecureRandom;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpUtils {

    /**
     * One client for every request, so headers set by one call stay on it until the next call sets
     * them again.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    public static void getHttpUtil(String url, String parmas, AsyncHttpResponseHandler res) {
        // If no factory can be built, the client keeps whatever SSL factory it already had.
        SSLSocketFactory sf = HttpUtil.createSSLSocketFactory();
        if (sf != null) {
            client.setSSLSocketFactory(sf);
        }
        client.addHeader("AppKey", "YOUR_APP_KEY");
        client.addHeader("Accept-Version", "1.0.0");
        // Produces text such as "Boo-<version>-ANDROID (android;brand:...,phone
        // models:...;WIDTH:...)" from the stored app version, Build fields and screen constants.
        String phone = "Boo-" + PreferenceManager.getInstance().getAppVersionName() + "-ANDROID (android;" +
                "brand:" + Build.BRAND + "," +
                "phone models:" + Build.MODEL + "," +
                "SDKversion :" + Build.VERSION.SDK + "," +
                "OSVersion:" + Build.VERSION.RELEASE + ";" +
                "WIDTH:" + WopConstant.APP_WIDTH + "," +
                "HEIGHT:" + WopConstant.APP_HEIGHT + "," +
                "DENSITY:" + WopConstant.APP_DENSITY + ")";
        client.addHeader("User-Agent", phone);
        // Milliseconds since the epoch; this same value is sent as CurTime and fed into the
        // checksum, so the two always match.
        long dateString = System.currentTimeMillis();
        client.addHeader("CurTime", dateString+"");
        // The nonce falls in the range 0 to Integer.MAX_VALUE - 1.
        int nonce = NONCE_RANDOM.nextInt(Integer.MAX_VALUE);
        client.addHeader("Nonce", nonce + "");
        // The parts are joined as decimal text in the order secret, nonce, time; for example nonce
        // 42 and time 1000 append "421000". Changing that order changes the hash.
        String checkSum = "YOUR_CHECKSUM_SECRET" + nonce + dateString;
        checkSum = KeyAes.getSHA(checkSum);
        client.addHeader("CheckSum", checkSum);
        String token = PreferenceManager.getInstance().getAccessToken();
        // The bearer header is only added with a non-empty token; otherwise one added earlier is
        // removed here.
        if(token != null && !token.equals("")) {
            client.addHeader("Authorization", "Bearer " + token);
        } else {
            client.removeHeader("Authorization");
        }

        // The query string is appended as given, so it must already be encoded, and an empty one
        // leaves a trailing "?".
        client.get(url + "?" + parmas, res);
    }

    /**
     * Sets the same headers as getHttpUtil, then sends the RequestParams as the POST body.
     */
    public static void postHttpUtil(String url, RequestParams params, AsyncHttpResponseHandler res) {
        SSLSocketFactory sf = HttpUtil.createSSLSocketFactory();
        if (sf != null) {
            client.setSSLSocketFactory(sf);
        }
        client.addHeader("AppKey", "YOUR_APP_KEY");
        client.addHeader("Accept-Version", "1.0.0");
        String phone = "Boo-" + PreferenceManager.getInstance().getAppVersionName() + "-ANDROID (android;" +
                "brand:" + Build.BRAND + "," +
                "phone models:" + Build.MODEL + "," +
                "SDKversion :" + Build.VERSION.SDK + "," +
                "OSVersion:" + Build.VERSION.RELEASE + ";" +
                "WIDTH:" + WopConstant.APP_WIDTH + "," +
                "HEIGHT:" + WopConstant.APP_HEIGHT + "," +
                "DENSITY:" + WopConstant.APP_DENSITY + ")";

        client.addHeader("User-Agent", phone);
        long dateString = System.currentTimeMillis();
        client.addHeader("CurTime", dateString+"");
        int nonce = NONCE_RANDOM.nextInt(Integer.MAX_VALUE);
        client.addHeader("Nonce", nonce + "");
        String checkSum = "YOUR_CHECKSUM_SECRET" + nonce + dateString;
        checkSum = KeyAes.getSHA(checkSum);
        client.addHeader("CheckSum", checkSum);
        String token = PreferenceManager.getInstance().getAccessToken();
        if(token != null && !token.equals("")) {
            client.addHeader("Authorization", "Bearer " + token);
        } else {
            client.removeHeader("Authorization");
        }

        client.post(url, params, res);
    }
}
