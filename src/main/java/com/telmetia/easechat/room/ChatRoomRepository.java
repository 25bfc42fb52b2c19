/*
 * Gives the chat room access to Giphy's trending and search endpoints through one shared instance.
 * The constructor takes the API client from GiphyApiService, and both fetch methods return that
 * client's Observable unchanged, so subscribing, threading and error handling are left to the
 * caller.
 */
package com.telmetia.easechat.room;

import com.telmetia.easechat.net.GiphyApi;
import com.telmetia.easechat.net.GiphyApiService;
import com.telmetia.easechat.net.response.GiphyResponse;

import io.reactivex.Observable;

public class ChatRoomRepository {
    private GiphyApi giphyApi;
    private static ChatRoomRepository repository;

    public ChatRoomRepository() {
        giphyApi = GiphyApiService.getInstance().getGiphyApi();
    }

    public static ChatRoomRepository getRepository() {
        // Built on the first call and reused afterwards.
        if (repository == null)
            repository = new ChatRoomRepository();
        return repository;
    }


    //fetch trending gifs by limit and offset.
    public Observable<GiphyResponse> fetchGiphyData(int offset, int limit) {
        return giphyApi.fetchTrendingGifs(offset, limit);
    }

    //fetch search gifs data by query, limit and offset.
    public Observable<GiphyResponse> searchGiphyData(String query, int offset, int limit) {
        return giphyApi.searchGifs(query, offset, limit);
    }
}
