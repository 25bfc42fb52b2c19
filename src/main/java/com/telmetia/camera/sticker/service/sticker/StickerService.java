/*
 * Thin wrapper over StickerApi that builds each request's single-entry map and returns the raw
 * JSON response unparsed. Callers therefore check result codes themselves.
 */
package com.telmetia.camera.sticker.service.sticker;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.camera.sticker.model.StoreStickerModel;
import com.telmetia.common.net.BooRepository;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class StickerService extends BooRepository {

    private StickerApi mStickerApi;

    public StickerService(){
        mStickerApi = baseRetrofit().create(StickerApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return "https://auth.sticker-store.example/";
    }

    /**
     * The map is serialized as the JSON body, so the server receives an object with one key
     * holding the array of stickers.
     */
    public Observable<JSONObject> saveStickers(List<StoreStickerModel> datas) {
        Map<String,List<StoreStickerModel>> params = new ArrayMap<>();
        params.put("v_sticker_list",datas);
         return mStickerApi.saveStickers(params);
    }

    public Observable<JSONObject> getStickers(int pageIndex) {
        Map<String,Integer> map = new ArrayMap<>();
        map.put("page",pageIndex);
        return mStickerApi.getSrickers(map);
    }

    /**
     * The ids array is sent in the POST body as a JSON array under its key, and an empty array is
     * passed through as is.
     */
    public Observable<JSONObject> deleteStickers(String[] ids){
        Map<String,String[]> map = new ArrayMap<>();
        map.put("v_s_id_list",ids);
        return mStickerApi.deleteStickers(map);
    }
}
