/*
 * Builds a GIPHY search URL, runs it asynchronously on a shared OkHttp client, turns the JSON into
 * Gif pairs and posts the list to the main thread. A generation counter links search, CloseConnect
 * and deliver. Every search first calls CloseConnect, which increments the counter and cancels the
 * running call. Each call remembers the counter's value, and deliver drops any answer whose value
 * is no longer current. search and CloseConnect are synchronized and may be called from any
 * thread; the callback always runs on the main looper.
 */
package com.telmetia.chat.stick.Giphy;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Searches GIPHY for the sticker panel. Each result gives the largest gif rendition that stays
 * within the size limit and a small animated preview. The answer is delivered on the main thread;
 * CloseConnect cancels the request in flight, and its answer is then dropped.
 */
public class GiphyApiHelper {

    private static final String TAG = "GiphyApiHelper";
    private static final String SEARCH_URL = "https://api.giphy.com/v1/gifs/search";
    /**
     * Sent as the limit parameter, so one search returns at most 50 items.
     */
    private static final int RESULT_LIMIT = 50;

    /**
     * Renditions tried for the gif itself, largest first.
     */
    private static final String[] GIF_RENDITIONS = {"downsized", "fixed_height", "fixed_width", "fixed_height_small", "fixed_width_small"};
    /**
     * Preview renditions, smallest first. They are picked with no size limit.
     */
    private static final String[] PREVIEW_RENDITIONS = {"fixed_width_small", "fixed_height_small", "fixed_width", "fixed_height"};

    public interface Callback {
        void onResponse(List<Gif> gifs);
    }

    public static class Gif {
        public final String gifUrl;
        public final String previewImage;

        public Gif(String gifUrl, String previewImage) {
            this.gifUrl = gifUrl;
            this.previewImage = previewImage;
        }
    }

    /**
     * The client is made on the first search.
     */
    private static final class ClientHolder {
        /**
         * Built when ClientHolder is first touched, which happens in the first search, and shared
         * by every helper instance.
         */
        static final OkHttpClient CLIENT = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    private final String apiKey;
    private final long maxSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The call in flight, or null once it has been cancelled.
     */
    private Call mCall;
    /**
     * Incremented on every cancel. An answer is delivered only while the counter still equals the
     * value taken when its search began.
     */
    private int mGeneration;

    /**
     * maxSize: default size limit in bytes for a gif.
     */
    public GiphyApiHelper(String apiKey, long maxSize) {
        this.apiKey = apiKey;
        this.maxSize = maxSize;
    }

    /**
     * A new search cancels the one before. A failed request answers an empty list. A limit of 0
     * or less uses the helper's default limit.
     */
    public synchronized void search(String query, long limitSize, final Callback callback) {
        CloseConnect();
        // For example, a limitSize of 0 with a maxSize of 2,000,000 filters the gifs at 2,000,000
        // bytes.
        final long sizeLimit = limitSize > 0 ? limitSize : maxSize;
        // Read after CloseConnect has incremented the counter. If the counter was 3 and this
        // search made it 4, any answer tagged 3 is dropped from now on.
        final int generation = mGeneration;
        String url = Uri.parse(SEARCH_URL).buildUpon()
                .appendQueryParameter("api_key", apiKey)
                .appendQueryParameter("q", query)
                .appendQueryParameter("limit", String.valueOf(RESULT_LIMIT))
                .build().toString();
        mCall = ClientHolder.CLIENT.newCall(new Request.Builder().url(url).build());
        mCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "giphy search failed: " + e.getMessage());
                // Cancelled calls also end here. Their empty list is then discarded by the
                // generation check in deliver.
                deliver(generation, new ArrayList<Gif>(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<Gif> gifs = new ArrayList<>();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // Parsing runs on OkHttp's worker thread, so the main thread only receives
                        // the finished list.
                        gifs = parse(response.body().string(), sizeLimit);
                    } else {
                        Log.e(TAG, "giphy search answered " + response.code());
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "giphy answer not readable: " + e.getMessage());
                } catch (IOException e) {
                    Log.e(TAG, "giphy answer not read: " + e.getMessage());
                } finally {
                    // The response is closed on every path, including when parsing throws.
                    response.close();
                }
                deliver(generation, gifs, callback);
            }
        });
    }

    /**
     * Cancels the request in flight; its answer will not reach the callback.
     */
    public synchronized void CloseConnect() {
        mGeneration++;
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    private void deliver(final int generation, final List<Gif> gifs, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The counter is read under the same lock that search and CloseConnect take. The
                // callback itself runs outside the lock.
                synchronized (GiphyApiHelper.this) {
                    if (generation != mGeneration) {
                        return;
                    }
                }
                if (callback != null) {
                    callback.onResponse(gifs);
                }
            }
        });
    }

    static List<Gif> parse(String body, long limitSize) throws JSONException {
        List<Gif> gifs = new ArrayList<>();
        // A body without a "data" array gives an empty list; a body that is not JSON at all throws
        // JSONException.
        JSONArray data = new JSONObject(body).optJSONArray("data");
        if (data == null) {
            return gifs;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject images = data.getJSONObject(i).optJSONObject("images");
            if (images == null) {
                continue;
            }
            String gifUrl = pick(images, GIF_RENDITIONS, limitSize);
            // Long.MAX_VALUE lets a preview of any size pass, but it still needs a size field.
            String preview = pick(images, PREVIEW_RENDITIONS, Long.MAX_VALUE);
            if (gifUrl != null) {
                // Items with no gif small enough are skipped. When no preview is found, the gif
                // URL is used in its place.
                gifs.add(new Gif(gifUrl, preview != null ? preview : gifUrl));
            }
        }
        return gifs;
    }

    /**
     * The first rendition in order whose size is known and within the limit.
     */
    private static String pick(JSONObject images, String[] renditions, long limitSize) {
        for (String name : renditions) {
            JSONObject rendition = images.optJSONObject(name);
            if (rendition == null) {
                continue;
            }
            String url = rendition.optString("url", "");
            // A missing size reads as -1 and rejects the rendition. For example, with a limit of
            // 2,000,000, a downsized gif of 3,100,000 is skipped and a fixed_height gif of 900,000
            // is returned.
            long size = rendition.optLong("size", -1);
            if (url.length() > 0 && size >= 0 && size <= limitSize) {
                return url;
            }
        }
        return null;
    }
}
