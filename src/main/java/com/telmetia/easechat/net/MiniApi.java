/*
 * Retrofit interface for per-site state, mute and block calls, plus state and block for one-to-one
 * rooms. MiniApiService builds its implementation against its base URL. Each method returns an
 * RxJava Observable, and no request is sent until that Observable is subscribed.
 */
package com.telmetia.easechat.net;

import com.telmetia.easechat.net.request.MiniRequest;
import com.telmetia.easechat.net.request.MiniRoomBlockRequest;
import com.telmetia.easechat.net.response.MiniMuteListResponse;
import com.telmetia.easechat.net.response.MiniResponse;
import com.telmetia.easechat.net.response.MiniRoomBlockResponse;
import com.telmetia.easechat.net.response.MiniRoomStateResponse;
import com.telmetia.easechat.net.response.MiniStateResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path-based call substitutes msid into its URL. The mute list and the block list share the
 * MiniMuteListResponse type, and the two site-level setters share MiniRequest as their body.
 */
public interface MiniApi {

    /**
     * 获取 Mini 状态
     */
    @GET("api/minisite/{msid}/state")
    Observable<MiniStateResponse> getMiniState(@Path("msid") String msid);

    /**
     * 获取 Mini 免打扰列表
     */
    @GET("api/minisite/mute")
    Observable<MiniMuteListResponse> getMiniMuteList();

    /**
     * 获取 Mini 拉黑列表
     */
    @GET("api/minisite/block")
    Observable<MiniMuteListResponse> getMiniBlockList();

    /**
     * 设置 Mini 免打扰
     */
    @POST("api/minisite/{msid}/mute")
    Observable<MiniResponse> setMiniMute(@Path("msid") String msid, @Body MiniRequest body);

    /**
     * 设置 Mini 拉黑
     */
    @POST("api/minisite/{msid}/block")
    Observable<MiniResponse> setMiniBlock(@Path("msid") String msid, @Body MiniRequest body);

    /**
     * 获取 Mini 单聊状态
     */
    @GET("api/minisite/{msid}/room/state")
    Observable<MiniRoomStateResponse> getMiniRoomState(
            @Path("msid") String msid,
            @Query("room_id") String room_id,
            @Query("to_id") String to_id);

    /**
     * 设置 Mini 单聊拉黑
     */
    @POST("api/minisite/{msid}/room/block")
    Observable<MiniRoomBlockResponse> setMiniRoomBlock(
            @Path("msid") String msid,
            @Body MiniRoomBlockRequest body);


}
