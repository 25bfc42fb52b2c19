/*
 * Declares a Retrofit GET against a presence path built from subscribe key, channel and uuid, with
 * state and callback as query parameters, emitting the response as an RxJava Observable of String.
 */
package com.telmetia.pubnubsdk.server;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime, and every path placeholder must be filled by a
 * matching Path argument.
 */
public interface PubnubApi {

    /**
     * 获取用户在线状态
     *
     * @param subkey
     * @param channel
     * @param uuid
     * @param state
     * @param callback
     * @return
     */
    @GET("sub-key/{sub_key}/channel/{channel}/uuid/{uuid}/data")
    Observable<String> getPresenceState(@Path("sub_key") String subkey,
                                        @Path("channel") String channel,
                                        @Path("uuid") String uuid,
                                        @Query("state") String state,
                                        @Query("callback") int callback);


}
