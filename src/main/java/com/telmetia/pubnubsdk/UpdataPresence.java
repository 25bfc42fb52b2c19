/*
 * Sets this user's presence state through PubNub's REST presence endpoint with a plain OkHttp GET,
 * outside the PubNub client. setPresenceState builds a small JSON state, URL-encodes it into the
 * query string and sends it asynchronously, only logging the reply.
 */
package com.telmetia.pubnubsdk;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpdataPresence {

    public static UpdataPresence instance = new UpdataPresence();

    private UpdataPresence() {
    }

    public static synchronized UpdataPresence getInstance() {
        return instance;
    }

    protected void setPresenceState(String presenceChannel) throws UnsupportedEncodingException {
        // Produces text like {"state":"online","timestamp":"1700","os":"android"}, with the
        // current milliseconds written as a quoted string.
        String json = "{\"state\":\"online\",\"timestamp\":" + "\"" + System.currentTimeMillis() + "\"" + ",\"os\":" + "\"android\"" + "}";

        // Encodes the JSON for the query string, e.g. { becomes %7B and " becomes %22.
        String sss = URLEncoder.encode(json, "utf-8");

        // The subscribe key and the UUID (booid) must match those given to PubnubBase.init,
        // or the state attaches to a different user. The channel name is inserted into the path
        // without encoding.
        String url = "https://ps.pndsn.com/v2/presence/sub-key/" + IMGenericFramework.getInstance().getConfiguration().getSubscribeKey()
                + "/channel/" + presenceChannel + "/uuid/" + IMGenericFramework.getInstance().getConfiguration().getBooid() + "/data?state=" + sss + "&callback=0";


        Logger.e("IM_ setPresenceState : " + json + "   url = " + url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // Returns at once; a failed request is ignored and no result reaches the caller.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Reads the whole body as text, which also consumes and closes it.
                String htmlStr = response.body().string();
                Logger.e("IM_ setPresenceState 返回 : " + htmlStr);


            }
        });


    }

}
