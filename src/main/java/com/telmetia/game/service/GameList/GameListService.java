/*
 * Sends a path to a separate link service as its only "url" parameter and returns the service's
 * raw JSON reply. It uses the same GameApi interface as the other services, without the
 * RxUtil.handleData() step.
 */
package com.telmetia.game.service.GameList;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.game.service.GameApi;

import io.reactivex.Observable;

import java.util.Map;

public class GameListService extends BooGameHttp {
    /**
     * Built once per instance from baseRetrofit(), so each call on this object goes through the
     * same proxy.
     */
    private GameApi mGameApi = baseRetrofit().create(GameApi.class);

    @Override
    protected String getBaseUrl() {
        return "https://link.service.example";
    }

    public Observable<JSONObject> getShortUrl(String path) {
        Map<String, String> params = new ArrayMap<>();
        params.put("url",path);
        return mGameApi.getShortUrl(params);
    }
}
