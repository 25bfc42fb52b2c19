/*
 * getStickFile starts a background thread that downloads each tab's menu with fetch, from the
 * start index up to tab 3, and passes the text to saveTab. saveTab parses the text into group and
 * sticker rows and inserts them into BooStickDataBase. A tab that fails is logged and skipped so
 * that later tabs still load. Only the combined result is posted to the main thread, for the one
 * listener set through addChangeListener.
 */
package com.telmetia.chat.stick.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telmetia.chat.Boo_Network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the sticker menu of the edit screen's sticker panel and stores it in BooStickDataBase.
 * Each of the four tabs has its own menu file, "group_<tab>.json" on the sticker menu server:
 * {"data":[group, ...]} where a group is {"id","name","icon","tags","index","top","product_id",
 * "createAt","updateAt","stickers":[{"id","name","icon","data","tags","index","createAt",
 * "updateAt"}, ...]}. The first group of a tab is the tab itself. Groups are stored under the tab
 * number, stickers under their group's id.
 */
public class BooChat_Stick_NetWorkGetStickfile {

    private static final String TAG = "StickNetWork";
    /**
     * Tabs of the sticker panel that come from the server: decoration, ip, ae and gif.
     */
    private static final int GROUP_COUNT = 4;

    /**
     * Created lazily by getInstance; the context passed on the first call is the one kept.
     */
    private static BooChat_Stick_NetWorkGetStickfile SELF = null;

    /**
     * Every fetch shares this client and its connection pool. A tab fails after 15 s without a
     * connection or 20 s without data.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private final Context mContext;
    /**
     * Bound to the main looper, so getall always runs on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only one listener; each addChangeListener call replaces the previous one.
     */
    private IBooChat_Stick_NetWorkGetStickfileListener mListener;

    public interface IBooChat_Stick_NetWorkGetStickfileListener {
        /**
         * Every tab from the requested one on has been fetched; success is false when any failed.
         */
        void getall(boolean success);
    }

    private BooChat_Stick_NetWorkGetStickfile(Context context) {
        // Keeps the application context so that this long-lived singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized BooChat_Stick_NetWorkGetStickfile getInstance(Context context) {
        if (SELF == null) {
            SELF = new BooChat_Stick_NetWorkGetStickfile(context);
        }
        return SELF;
    }

    public void addChangeListener(IBooChat_Stick_NetWorkGetStickfileListener listener) {
        mListener = listener;
    }

    /**
     * Refreshes the whole menu in the background, as the camera does when it opens.
     */
    public void fetchStickDatas() {
        getStickFile(0);
    }

    /**
     * Fetches and stores the tabs from startIndex to the last one on a background thread, then
     * tells the listener on the main thread.
     */
    public void getStickFile(final int startIndex) {
        // Each call runs on a new thread; nothing here makes one call wait for another.
        new Thread("StickMenu") {
            @Override
            public void run() {
                boolean success = true;
                // A negative startIndex is clamped to 0. A startIndex of 4 or more fetches
                // nothing, and the listener then gets true. For example, getStickFile(2) fetches
                // group_2.json and then group_3.json.
                for (int tab = Math.max(0, startIndex); tab < GROUP_COUNT; tab++) {
                    try {
                        // The whole body is downloaded before saveTab parses it, so a network
                        // failure stores nothing for that tab. A JSON error inside saveTab can
                        // stop it after earlier groups' stickers were already inserted but before
                        // any group rows were.
                        saveTab(tab, fetch(Boo_Network.getInstance().geturlStickMenu() + "group_" + tab + ".json"));
                    } catch (IOException | JSONException e) {
                        Log.e(TAG, "sticker menu of tab " + tab + " failed: " + e.getMessage());
                        success = false;
                    }
                }
                // Copied into a final local so that the anonymous Runnable can read it.
                final boolean result = success;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the main thread when the message runs, so whichever listener is
                        // set at that moment receives the result.
                        if (mListener != null) {
                            mListener.getall(result);
                        }
                    }
                });
            }
        }.start();
    }

    private static String fetch(String url) throws IOException {
        // execute() blocks the calling thread, which is why fetch is only called from the
        // StickMenu thread.
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            // Any non-2xx status becomes an IOException, so the caller counts the tab as failed;
            // for example, a 404 gives "http 404 for" followed by the url.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("http " + response.code() + " for " + url);
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }

    private void saveTab(int tab, String body) throws JSONException {
        // A body with no "data" array throws JSONException and fails the whole tab.
        JSONArray groups = new JSONObject(body).getJSONArray("data");
        ArrayList<BooChat_Stick_Group> groupRows = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            BooChat_Stick_Group row = new BooChat_Stick_Group();
            // Groups are keyed by tab number; for example, every group from group_2.json gets
            // group_id "2".
            row.group_id = String.valueOf(tab);
            row.id = group.optString("id");
            row.name = group.optString("name");
            row.icon = group.optString("icon");
            row.tags = group.optString("tags");
            // A missing index falls back to the position in the array, which keeps the json order.
            row.index = group.optInt("index", i);
            row.top = group.optInt("top");
            row.product_id = group.optString("product_id");
            row.createAt = group.optString("createAt");
            row.updateAt = group.optString("updateAt");
            row.date = row.updateAt;
            groupRows.add(row);

            // optJSONArray returns null when "stickers" is missing; the loop condition then stops
            // at once, and an empty list goes to the database.
            JSONArray stickers = group.optJSONArray("stickers");
            ArrayList<BooChat_Stick_Detailed> stickerRows = new ArrayList<>();
            for (int j = 0; stickers != null && j < stickers.length(); j++) {
                JSONObject sticker = stickers.getJSONObject(j);
                BooChat_Stick_Detailed detailed = new BooChat_Stick_Detailed();
                // Stickers point to their group by the group's server id, not by the tab number.
                detailed.serverid = row.id;
                detailed.id = sticker.optString("id");
                detailed.name = sticker.optString("name");
                detailed.icon = sticker.optString("icon");
                detailed.data = sticker.optString("data");
                detailed.tags = sticker.optString("tags");
                detailed.index = sticker.optInt("index", j);
                detailed.createAt = sticker.optString("createAt");
                detailed.updateAt = sticker.optString("updateAt");
                detailed.date = detailed.updateAt;
                stickerRows.add(detailed);
            }
            // Stickers are inserted group by group, as each group is parsed.
            BooStickDataBase.getDBInstence(mContext).InsertBooChat_Stick_Detailed(stickerRows);
        }
        // Group rows are inserted in one call, only after all of the tab's stickers.
        BooStickDataBase.getDBInstence(mContext).InsertBooChat_Stick_Group(groupRows);
    }
}
