/*
 * Retrofit declaration of two GIF endpoints, search and trending, each paged by offset and limit.
 * Each returns an RxJava Observable of GiphyResponse, and the API key is fixed inside the path
 * strings.
 */
package com.telmetia.easechat.net;

import com.telmetia.easechat.net.response.GiphyResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GiphyApi {

    /**
     * Search for a GIF
     */
    @GET("v1/gifs/search?api_key=YOUR_GIPHY_API_KEY")
    Observable<GiphyResponse> searchGifs(
            @Query("q") String query,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * Get trending GIFs
     */
    @GET("v1/gifs/trending?api_key=YOUR_GIPHY_API_KEY")
    Observable<GiphyResponse> fetchTrendingGifs(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

}
