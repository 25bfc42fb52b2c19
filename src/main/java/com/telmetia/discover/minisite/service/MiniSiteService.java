/*
 * Builds a Retrofit proxy for the mini-site API from the inherited repository base, which is
 * pointed at a fixed host. It exposes one call that packs token, app id and time into a map body
 * for the jscode endpoint.
 */
package com.telmetia.discover.minisite.service;

import android.support.v4.util.ArrayMap;

import com.telmetia.common.net.BooRepository;
import com.telmetia.discover.minisite.model.JscodeAndSessionKeyModel;

import io.reactivex.Observable;

import java.util.Map;

public class MiniSiteService extends BooRepository {
    private MiniSiteServiceApi miniSiteApi;

    public MiniSiteService() {
        miniSiteApi = baseRetrofit().create(MiniSiteServiceApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return "https://open.boo.chat/";
    }

    public Observable<JscodeAndSessionKeyModel> getJscodeAndSessionkey(String token,String appId,long time){
        // The long time is boxed into the Object-valued map, which matches the body type the API
        // method declares.
        Map<String, Object> params = new ArrayMap<>();
        params.put("token",token);
        params.put("appId",appId);
        params.put("time",time);
        return miniSiteApi.getJscodeAndSessionkey(params);
    }
}
