/*
 * Declares the Retrofit endpoints for saving, paging and deleting a user's stored stickers. Each
 * returns the raw JSON response body, and StickerService builds the request maps with the key
 * names the server expects.
 */
package com.telmetia.camera.sticker.service.sticker;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.camera.sticker.model.StoreStickerModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StickerApi {

    @POST("/user/sticker/save_sticker")
    Observable<JSONObject> saveStickers(@Body Map<String,List<StoreStickerModel>> stickers);

    @GET("/user/sticker/get_sticker_list")
    Observable<JSONObject> getSrickers(@QueryMap Map<String,Integer> pageIndex);

    @POST("/user/sticker/del_sticker")
    Observable<JSONObject> deleteStickers(@Body Map<String,String[]> stickerIds);
}
