package com.telmetia.friendssdk.server;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Group calls of the IM server that the friends SDK makes (SDKGroupApiService). Replies are the
 * raw JSON text.
 */
public interface GroupApi {

    /**
     * How many groups the signed-in user is in: {"data":{"count":n}}. A Call, for the blocking
     * use before subscribing to the group channels.
     */
    @GET("api/group/count")
    Call<String> getGroupNumber();

    /**
     * Ids of the signed-in user's groups: {"data":["id", ...]}.
     */
    @GET("api/group")
    Observable<String> getGroupList();

    /**
     * Profiles of the groups named in the body {"groupIds":[...]}: {"data":[{"groupId", "name",
     * "avatar", "creator", ...}]}.
     */
    @POST("api/group/info")
    Observable<String> getGroupinfo(@Body RequestBody body);

    /**
     * Leaves a group; the body is {"groupId":"..."}.
     */
    @POST("api/group/leave")
    Observable<String> deleteGroupUser(@Body RequestBody body);
}
