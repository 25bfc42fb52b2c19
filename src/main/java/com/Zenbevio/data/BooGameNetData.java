/*
 * Fetches the game list from a remote endpoint and hands the parsed entries to one registered
 * listener. getCameraGameList builds the request path from game_url, two fixed segments and the
 * app's version name, then issues an asynchronous GET through HttpUtil. On success each element of
 * the response's data array becomes a UnityGameClass holding only the fields present and non-null,
 * with download state, local path and new flag left for the local database merge. Either failure
 * overload calls faile, while a JSON parse error is only printed, so in that case the listener
 * hears nothing.
 */
package com.Zenbevio.data;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telmetia.friendssdk.localalgorithm.util.HttpUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BooGameNetData {
    private static BooGameNetData SELF = null;
    /**
     * Only one listener is kept; addChangeListener replaces any earlier one.
     */
    private IBooGameNetDataChangedListener mIBooGameNetDataChangedListener = null;
    /**
     * Public and mutable; geturl reads it at each request, so a change affects later fetches.
     */
    public String game_url = "https://api.example/camera-game/list/";
    /**
     * Creates the shared instance lazily on first call.
     */
    public static  BooGameNetData getDBInstence(){
        if (SELF == null){
            SELF = new BooGameNetData();}
        return SELF;
    }


    public void getCameraGameList(Context context){
        PackageManager pm = context.getPackageManager();
        // Stays empty if the package lookup fails, so the request path then ends with a bare "/".
        String version = "";
        try {
            version =  pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: with version name 2.0 the request goes to game_url followed by
        // "android/high/2.0".
        String Strurleffect = geturl();
        Strurleffect = Strurleffect+"android";

        Strurleffect = Strurleffect+"/high";
        Strurleffect = Strurleffect+"/"+version;

        HttpUtil.get(Strurleffect,new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response){
                super.onSuccess(statusCode, headers, response);

                ArrayList<UnityGameClass> arrUnityGameClass = new ArrayList<>();
                try {
                    // A response without a data array throws JSONException, caught below, and the
                    // listener is not called.
                    JSONArray lensdata = response.getJSONArray("data");


                    for(int i=0;i<lensdata.length();i++){
                        JSONObject js = lensdata.getJSONObject(i);
                        UnityGameClass unityGameClass = new UnityGameClass();

                        // isNull is also true for absent keys, so any missing field stays at the
                        // object's default.
                        if (!js.isNull("resource")) {
                            unityGameClass.setResource(js.getString("resource"));
                        }

                        if (!js.isNull("gameId")) {
                            unityGameClass.setGameId(js.getString("gameId"));
                        }
                        if (!js.isNull("name")) {
                            unityGameClass.setName(js.getString("name"));
                        }
                        if (!js.isNull("sceneName")) {
                            unityGameClass.setSceneName((js.getString("sceneName")));
                        }
                        if (!js.isNull("icon")) {
                            unityGameClass.setIcon(js.getString("icon"));
                        }
                        if (!js.isNull("minimumVersion")) {
                            unityGameClass.setMinimumVersion(js.getString("minimumVersion"));
                        }
                        arrUnityGameClass.add(unityGameClass);


                    }
                    // Without a registered listener the parsed list is dropped.
                    if (mIBooGameNetDataChangedListener != null) {
                        mIBooGameNetDataChangedListener.scuess(arrUnityGameClass);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                // Every failure reaches the failure listener.
                if (mIBooGameNetDataChangedListener != null) {
                    mIBooGameNetDataChangedListener.faile();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (mIBooGameNetDataChangedListener != null) {
                    mIBooGameNetDataChangedListener.faile();
                }
            }
        } );
    }

    private String geturl(){

        return  game_url;
    }

    /**
     * Replaces the previous listener rather than adding one.
     */
    public void addChangeListener(IBooGameNetDataChangedListener listener) {
        mIBooGameNetDataChangedListener = listener;
    }

    public interface IBooGameNetDataChangedListener {
        void scuess(ArrayList<UnityGameClass> arrUnityGameClass);
        void faile();
    }
}
