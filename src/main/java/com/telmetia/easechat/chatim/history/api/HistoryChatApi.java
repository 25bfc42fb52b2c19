/*
 * Retrofit endpoints for the history-message service, resolved against the base URL that
 * HistoryChatService supplies. Most calls return RxJava Observables that send the request on
 * subscription. getUserHistoryListsCall is the same request as getUserHistoryLists, but returned
 * as a Retrofit Call to execute or enqueue directly. The HistoryMsg results are what
 * HistoryUtil.margedate consumes.
 */
package com.telmetia.easechat.chatim.history.api;

import com.telmetia.easechat.chatim.history.HistoryMsg;
import com.telmetia.easechat.chatim.history.HistoryState;
import com.telmetia.friends.data.WebsiteReport;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit leaves String query values that are null out of the URL, so callers can omit room_id,
 * from_time or time_line.
 */
public interface HistoryChatApi {


    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike relative paths such as api/users/{booid}/state.
     */
    @GET("/api/auth")
    Observable<String> auth();

    //获取用户历史消息拉取状态
    @GET("api/users/{booid}/state")
    Observable<HistoryState> getUserHistoryState(@Path("booid") String booid,
                                                  @Query("type") String type);

    //删除用户历史消息拉取状态
    @DELETE("api/users/{booid}/state")
    Observable<String> deleteUserHistoryState(@Path("booid") String booid,
                                                     @Query("type") String type);
//    获取成员单播消息
    @GET("api/users/{booid}/messages/offine")
    Observable<HistoryMsg> getUserHistoryList(@Path("booid") String booid,
                                              @Query("room_id") String roomId,
                                              @Query("time_line") String timeLine,
                                              @Query("limit") int limit);

//    获取所有的单播消息
    @GET("api/users/messages/offine")
    Observable<HistoryMsg> getUserHistoryLists(
            @Query("room_id") String roomId,
            @Query("from_time") String fromTime,
            @Query("time_line") String timeLine,
            @Query("limit") int limit);

//    获取所有的单播消息
    @GET("api/users/messages/offine")
    Call<HistoryMsg> getUserHistoryListsCall(
            @Query("room_id") String roomId,
            @Query("from_time") String fromTime,
            @Query("time_line") String timeLine,
            @Query("limit") int limit);

    /**
     * This path is also host-rooted by its leading slash. The report is serialized as the request
     * body by Retrofit's converter.
     */
    @POST("/api/users/report")
    Observable<String> websiteReport(@Body WebsiteReport report);

    //获取IM 发送IMHttp接口发生错误时 排查错误的结果
    @GET("api/users/{booid}/permission/auth")
    Observable<String> getImErrorWhy(@Path("booid") String booid,
                                                @Query("to_id") String toId,
                                                @Query("type") String type);

}
