/*
 * Retrofit endpoint that POSTs a raw body with caller-supplied headers to the relative path dc and
 * emits the reply as a JSONObject.
 */
package com.telmetia.app.statistics.net;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface StatisticsApi {

    @POST("dc")
    Observable<JSONObject> uploadJsonInfo(@HeaderMap Map<String, String> headerMap, @Body RequestBody jsonStr);
}
