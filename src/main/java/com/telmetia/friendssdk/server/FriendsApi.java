package com.telmetia.friendssdk.server;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls of the user server that the friends SDK makes through Retrofit. Replies are the raw JSON
 * text: a BaseRes whose data is AES-encoded.
 */
public interface FriendsApi {

    /**
     * The user with this booid, with their relation to the signed-in user.
     */
    @GET("user/booid")
    Observable<String> getUserBooid(@Query("booid") String booid);
}
