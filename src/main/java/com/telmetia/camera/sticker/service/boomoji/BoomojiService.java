/*
 * Wraps BoomojiApi to fetch sticker version info, sticker categories and stickers, always sending
 * the fixed PLATFORM and APP_TYPE values. Each public method calls the API built in the
 * constructor from BooRepository's baseRetrofit, then checks the response code, where only 200
 * counts as success. On success the nested data is unwrapped into model lists with fastjson. On
 * other codes the result depends on the method: some emit an empty result and some emit an error.
 */
package com.telmetia.camera.sticker.service.boomoji;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.camera.sticker.model.BMStickerModel;
import com.telmetia.camera.sticker.model.BMStickerTypeModel;
import com.telmetia.common.net.BooRepository;
import com.telmetia.common.util.EmptyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BoomojiService extends BooRepository {

    private BoomojiApi mBoomojiApi;

    private static final String PLATFORM = "android";
    private static final String APP_TYPE = "boomoji";

    public BoomojiService() {
        mBoomojiApi = baseRetrofit().create(BoomojiApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return "https://res.sticker-host.example/";
    }

     /**
      * Never signals failure through onError. A non-200 code yields an empty JSONObject, so
      * subscribers must check for missing keys rather than wait for an error.
      */
     public Observable<JSONObject> checkVersion(int currentBoomojiVersion) {
        return mBoomojiApi.checkVersion(currentBoomojiVersion,PLATFORM,APP_TYPE)
                .map(jsonObj -> {
                    if(jsonObj.getIntValue("code") == 200 ){
                        return jsonObj.getJSONObject("data");
                    }
                    return new JSONObject();
                });
    }

    /**
     * Uses flatMap so that a bad response becomes an onError instead of a value. Code 200 with a
     * non-empty data.info array emits the parsed list. An empty or missing info array emits an
     * error, and any other code emits an error carrying the server's errmsg.
     */
    public Observable<List<BMStickerTypeModel>> getStickerTypes(int gender) {
         return mBoomojiApi.getStickerTypes(gender,PLATFORM,APP_TYPE)
                 .flatMap(new Function<JSONObject, ObservableSource<List<BMStickerTypeModel>>>() {
                     @Override
                     public ObservableSource<List<BMStickerTypeModel>> apply(JSONObject jsonObject) throws Exception {
                         if (jsonObject.getIntValue("code") == 200) {
                             JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("info");
                             if (jsonArray != null && jsonArray.size() > 0) {
                                 List<BMStickerTypeModel> listTypes = JSON.parseArray(jsonArray.toJSONString(),BMStickerTypeModel.class);
                                 return Observable.just(listTypes);
                             } else {
                                return Observable.error(new Exception("http response info no data"));
                             }
                         } else {
                             return Observable.error(new Exception(jsonObject.getString("errmsg")));
                         }
                     }
                 });
    }

    /**
     * This call subscribes on the io scheduler itself, unlike the other calls. A non-200 code
     * gives an empty list rather than an error.
     */
    public Observable<List<BMStickerModel>> getStickersByType(int gender,String stickerTypeName) {
        return mBoomojiApi.getStickersByTypes(gender,PLATFORM,APP_TYPE,stickerTypeName)
                .map(jsonObj->extractStickers(jsonObj))
                .subscribeOn(Schedulers.io())
                ;
    }

    /**
     * Joins the type field of each data.info entry with commas, then drops the trailing comma, so
     * entries with types a and b give "a,b". Returns null on a non-200 code or an empty info
     * array.
     */
    private String extractTypes(JSONObject jsonObj){
        if (jsonObj.containsKey("code") && jsonObj.getIntValue("code") == 200) {
            JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("info");
            if (EmptyUtil.isNotEmpty(jsonArray)) {
                List<ArrayMap> mapList = JSON.parseArray(jsonArray.toJSONString(), ArrayMap.class);
                StringBuilder stringBuilder = new StringBuilder();
                for (ArrayMap item : mapList
                        ) {
                    stringBuilder.append(item.get("type")).append(",");
                }
                return stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(",")).toString().trim();
            }
        }
        return null;
    }

    /**
     * Returns data.info only when code is 200; otherwise returns null.
     */
    private JSONArray extractTypeArr(JSONObject jsonObject){
        JSONArray jsonArray = null;
        if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200) {
            jsonArray = jsonObject.getJSONObject("data").getJSONArray("info");
        }
        return jsonArray;
    }

    /**
     * Here data is an array of groups, each holding a type and an info array of stickers. The
     * groups are flattened into one list, and each sticker is stamped with its group's type. For
     * example, groups {type x, info [a, b]} and {type y, info []} give [a(x), b(x)]. A non-200
     * code gives an empty list.
     */
    private List<BMStickerModel> extractStickers(JSONObject jsonObject){
        List<BMStickerModel> dataList = new ArrayList<>();
        if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray != null && !jsonArray.isEmpty()) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    String type = jb.getString("type");
                    JSONArray infoArr = jb.getJSONArray("info");
                    if (infoArr != null && !infoArr.isEmpty()) {
                        List<BMStickerModel> beans = JSON.parseArray(infoArr.toJSONString(), BMStickerModel.class);
                        for (BMStickerModel item : beans
                                 ) {
                            item.setType(type);
                            dataList.add(item);
                        }
                    }
                }
            }
        }
        return dataList;
    }
}
