/*
 * Builds one Retrofit client over OkHttp with fixed timeouts, then turns each statistics upload
 * into a cold RxJava Observable. The caller's JSON text becomes the request body, and headers()
 * adds version, device and token headers read at call time. FastJsonObjectConverterFactory turns
 * the reply into a JSONObject. The only state shared between calls is mApi, which is set once in
 * the constructor.
 */
package com.telmetia.app.statistics.net;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.common.PreferenceManager;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Client of the statistics collector: posts one session record as JSON to its "dc" endpoint and
 * hands back the collector's JSON answer ({"code":"ok", ...} when it was stored).
 */
public class StatisticsService {

    private static final String BASE_URL = "https://statistics.app.example/";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Retrofit proxy built once in the constructor; each upload only adds fresh headers and a
     * body.
     */
    private final StatisticsApi mApi;

    public StatisticsService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // Bodies are passed as RequestBody already, so only a response converter is needed; the
        // RxJava2 adapter lets the interface return Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new FastJsonObjectConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApi = retrofit.create(StatisticsApi.class);
    }

    /**
     * Sends the record; the Observable is cold, so nothing is sent before it is subscribed.
     */
    public Observable<JSONObject> uploadStatisticsInfo(String json) {
        // A null record is sent as an empty object "{}" rather than failing in RequestBody.create.
        RequestBody body = RequestBody.create(JSON_TYPE, json == null ? "{}" : json);
        return mApi.uploadJsonInfo(headers(), body);
    }

    /**
     * Built anew on every upload, so a changed token or version name is picked up on the next
     * call.
     */
    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Version", "1.0.0");
        String version = "";
        String token = null;
        // Without that context the preferences are not read: the version stays empty and no
        // Authorization header is sent.
        if (PreferenceManager.mContext != null) {
            version = PreferenceManager.getInstance().getAppVersionName();
            token = PreferenceManager.getInstance().getAccessToken();
        }
        // Every character outside printable ASCII becomes "?", because OkHttp rejects header
        // values that contain such characters; a brand or model name in another script would
        // otherwise make the request throw.
        headers.put("User-Agent", ("Boo-" + version + "-ANDROID (android;brand:" + Build.BRAND
                + ",phone models:" + Build.MODEL + ",OSVersion:" + Build.VERSION.RELEASE + ")").replaceAll("[^\\x20-\\x7e]", "?"));
        // A null or empty token means the request goes out with no Authorization header.
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * Reads response bodies as fastjson JSONObjects, the type StatisticsApi returns.
     */
    private static final class FastJsonObjectConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null makes Retrofit ask the next converter factory, so only JSONObject
            // results are handled here.
            if (type != JSONObject.class) {
                return null;
            }
            return new Converter<ResponseBody, JSONObject>() {
                @Override
                public JSONObject convert(ResponseBody value) throws IOException {
                    try {
                        String text = value.string();
                        JSONObject parsed = JSON.parseObject(text);
                        // A body that parses to null becomes an empty JSONObject, so subscribers
                        // never receive null.
                        return parsed == null ? new JSONObject() : parsed;
                    } finally {
                        // Closing in finally releases the connection even when reading or parsing
                        // throws.
                        value.close();
                    }
                }
            };
        }
    }
}
