/*
 * Retrofit interface with one GET that fetches chat info for a room, with the room id placed in
 * the path.
 */
package com.telmetia.easechat.net;

import com.telmetia.easechat.net.response.MiniChatResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MiniChatApi {

    /**
     * 获取 Mini 聊天信息
     */
    @GET("api/mc/{roomId}")
    Observable<MiniChatResponse> getChatInfo(
            @Path("roomId") String roomId);
}
