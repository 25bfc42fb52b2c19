/*
 * intercept rebuilds each outgoing request with the signing headers and passes it down the chain.
 * The User-Agent and token are read from PreferenceManager and WopConstant on every request, so a
 * sign-in or sign-out applies from the next call. BooRepository.okHttpClient installs one instance
 * on the shared client.
 */
package com.telmetia.common.net;

import android.os.Build;

import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.KeyAes;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every request of the app's own API clients the way the user server checks them: app key,
 * API version, a User-Agent naming the app version and device, the time, a nonce, the SHA-1
 * checksum of secret + nonce + time, and the signed-in user's bearer token when there is one.
 */
final class BooHeaderInterceptor implements Interceptor {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String CHECKSUM_SECRET = "YOUR_CHECKSUM_SECRET";

    private final SecureRandom random = new SecureRandom();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        long curTime = System.currentTimeMillis();
        // A fresh non-negative nonce for each request, so two requests with the same CurTime get
        // different checksums unless their nonces collide.
        int nonce = random.nextInt(Integer.MAX_VALUE);
        builder.header("AppKey", APP_KEY);
        // Headers the caller already set take precedence: Accept-Version and Authorization are
        // added only when the request lacks them.
        if (original.header("Accept-Version") == null) {
            builder.header("Accept-Version", WopConstant.version);
        }
        // Any character outside printable ASCII, such as one in a device model name, becomes '?',
        // because OkHttp rejects such characters in header values.
        builder.header("User-Agent", userAgent().replaceAll("[^\\x20-\\x7e]", "?"));
        builder.header("CurTime", String.valueOf(curTime));
        builder.header("Nonce", String.valueOf(nonce));
        // The checksum input is the secret, the nonce and the time joined as decimal text in that
        // order, the same values that go out in the Nonce and CurTime headers.
        builder.header("CheckSum", KeyAes.getSHA(CHECKSUM_SECRET + nonce + curTime));
        String token = accessToken();
        if (token != null && !token.isEmpty() && original.header("Authorization") == null) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }

    private static String userAgent() {
        String version = "";
        // Before PreferenceManager has a context, the version part stays empty, giving
        // "Boo--ANDROID (...".
        if (PreferenceManager.mContext != null) {
            version = PreferenceManager.getInstance().getAppVersionName();
        }
        return "Boo-" + version + "-ANDROID (android;brand:" + Build.BRAND
                + ",phone models:" + Build.MODEL
                + ",SDKversion :" + Build.VERSION.SDK_INT
                + ",OSVersion:" + Build.VERSION.RELEASE
                + ";WIDTH:" + WopConstant.APP_WIDTH
                + ",HEIGHT:" + WopConstant.APP_HEIGHT
                + ",DENSITY:" + WopConstant.APP_DENSITY + ")";
    }

    private static String accessToken() {
        // Returns null when PreferenceManager is not set up, so no Authorization header is added.
        if (PreferenceManager.mContext == null) {
            return null;
        }
        return PreferenceManager.getInstance().getAccessToken();
    }
}
