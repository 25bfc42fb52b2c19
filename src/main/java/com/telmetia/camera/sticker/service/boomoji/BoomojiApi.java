/*
 * Declares the Retrofit endpoints for the sticker resource server. Each GET sends its arguments as
 * query parameters and emits the raw response body as a fastjson JSONObject, leaving code checks
 * and parsing to BoomojiService.
 */
package com.telmetia.camera.sticker.service.boomoji;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BoomojiApi {

    @GET("v1/get_stickers_version_check")
    Observable<JSONObject> checkVersion(@Query("res_version") int resVersion,
                                        @Query("channel") String platform,
                                        @Query("app_type") String appType);

    @GET("v1/get_stickers_type_info")
    Observable<JSONObject> getStickerTypes(@Query("sex") int sex,
                                           @Query("channel") String platform,
                                           @Query("app_type") String appType);

    /**
     * type names the sticker category to fetch. The response groups the matching stickers by type
     * under data.
     */
    @GET("v1/get_stickers_info")
    Observable<JSONObject> getStickersByTypes(@Query("sex") int sex,
                                              @Query("channel") String platform,
                                              @Query("app_type") String appType,
                                              @Query("type") String type);
}
