/*
 * Fetches lens groups and lens lists from server endpoints and writes them into the local
 * database. getLenData is the entry point: it clears stored lenses and resets both version markers
 * when either marker is missing. It then starts the group request and the new-list request without
 * waiting for either. Each group response leads to one getLens request per group id, and the
 * new-list response also calls getLens for each group id it lists. The new-list version is kept in
 * settings: the New list is stored only when the server version is higher, and a 400 reply resets
 * the version and restarts getLenData.
 */
package com.telmetia.chat.Lensdata;

import android.content.Context;
import android.content.Intent;

import com.telmetia.chat.Boo_Network;
import com.telmetia.chat.Boosetings;
import com.telmetia.friendssdk.localalgorithm.util.HttpUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.other.BooDataBase;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LensNetWork {
    /**
     * Shared instance returned by getDBInstence; the public constructor can still make separate
     * instances.
     */
    private static LensNetWork SELF = null;
    /**
     * Package-private so RegisterLensHandler can reach the context through its owner.
     */
    Context mContext = null;
    /**
     * Set lazily by getLenData. The callbacks of getLensGroupnew and getLensGroup write through
     * this field, so it must be set before those responses arrive.
     */
    private Boosetings mBoosetings = null;
    /**
     * Version read from settings by the latest getNewlist call. The success callback compares
     * against this field, while the failure path uses the captured sentVersion.
     */
    int visnew = 0;

    public LensNetWork(Context context) {
        super();
        mContext = context;
    }

    public final static LensNetWork getDBInstence(Context context) {
        if (SELF == null) {
            SELF = new LensNetWork(context);

        }
        return SELF;
    }

    public void getLenData() {

        if (mBoosetings == null)
            mBoosetings = new Boosetings(mContext);

        String newlens = mBoosetings.getnewlens();
        String newapplens = mBoosetings.getnewapplens();
        // When either marker is missing, for example on first run, all lenses are deleted and both
        // markers become "0". The next getNewlist then sends version 0, and any positive server
        // version causes the whole New list to be stored.
        if (newlens == null || newapplens == null) {
            BooDataBase.getDBInstence(mContext).deletelens();
            mBoosetings.insertnewlensvis("0");
            mBoosetings.setnewapplens("0");
        }

        String newApplens = mBoosetings.getnewapplens();

        BooDataBase.getDBInstence(mContext).initDatazt();
        mBoosetings.getLensgroupData();
        // Both requests are asynchronous, so their responses, and the getLens requests they start,
        // can arrive in any order.
        getLensGroupnew();
        getNewlist();


    }

    public void getLensGroupnew() {
        long currenttime = System.currentTimeMillis();
        // The current time is appended after "?", giving each request a distinct URL.
        String Strurleffect = Boo_Network.getInstance().geturlLensGroup() + "?" + currenttime;
        AsyncHttpClient client = new AsyncHttpClient();
        SSLSocketFactory sf = HttpUtil.createSSLSocketFactory();
        // The custom SSL factory is used only when one could be created; otherwise the client
        // keeps its default.
        if (sf != null) {
            client.setSSLSocketFactory(sf);
        }

        RequestParams rp = new RequestParams();

        client.get(Strurleffect, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, JSONObject response) {

                super.onSuccess(responseCode, headers, response);
                try {
                    JSONObject json = response.getJSONObject("data");
                    JSONArray jsonarr = json.getJSONArray("systaglist");

                    ArrayList<grouplens> arraygroup = new ArrayList<grouplens>();

                    // A local "New" group with id "2" is put first, so getLens runs for it too. If
                    // the server returns two tags, there are three groups and three getLens
                    // requests.
                    grouplens grouplens0 = new grouplens();

                    grouplens0.groupid = "2";
                    grouplens0.icon = "";
                    grouplens0.localicon = "New";
                    arraygroup.add(grouplens0);

                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject lenshot = jsonarr.getJSONObject(i);

                        grouplens grouplens = new grouplens();

                        grouplens.groupid = lenshot.getString("tId");
                        grouplens.icon = lenshot.getString("icon");
                        grouplens.localicon = lenshot.getString("name");
                        arraygroup.add(grouplens);

                    }

                    BooDataBase.getDBInstence(mContext).insertGroup(arraygroup);

                    for (int g = 0; g < arraygroup.size(); g++) {
                        getLens(arraygroup.get(g).groupid);
                    }

                    // The refresh time is saved once the getLens requests are issued, not after
                    // they complete.
                    Long tsLong = System.currentTimeMillis();
                    mBoosetings.insertLensgroupData(String.valueOf(tsLong));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getLensGroup() {
        long currenttime = System.currentTimeMillis();
        String Strurleffect = Boo_Network.getInstance().geturlLensGroup() + "?" + currenttime;
        AsyncHttpClient client = new AsyncHttpClient();
        SSLSocketFactory sf = HttpUtil.createSSLSocketFactory();
        if (sf != null) {
            client.setSSLSocketFactory(sf);
        }

        RequestParams rp = new RequestParams();

        client.get(Strurleffect, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, JSONObject response) {

                super.onSuccess(responseCode, headers, response);
                try {
                    // Unlike getLensGroupnew, this reads the "RegisterData" key and prepends three
                    // local groups: My (0), Hot (1) and New (2).
                    JSONObject json = response.getJSONObject("RegisterData");
                    JSONArray jsonarr = json.getJSONArray("systaglist");

                    ArrayList<grouplens> arraygroup = new ArrayList<grouplens>();

                    grouplens grouplens0 = new grouplens();

                    grouplens0.groupid = "0";
                    grouplens0.icon = "";
                    grouplens0.localicon = "My";
                    arraygroup.add(grouplens0);

                    grouplens grouplens1 = new grouplens();
                    grouplens1.groupid = "1";
                    grouplens1.icon = "";
                    grouplens1.localicon = "Hot";
                    arraygroup.add(grouplens1);

                    grouplens grouplens2 = new grouplens();
                    grouplens2.groupid = "2";
                    grouplens2.icon = "";
                    grouplens2.localicon = "New";
                    arraygroup.add(grouplens2);

                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject lenshot = jsonarr.getJSONObject(i);

                        grouplens grouplens = new grouplens();

                        grouplens.groupid = lenshot.getString("tId");
                        grouplens.icon = lenshot.getString("icon");
                        grouplens.localicon = lenshot.getString("name");
                        arraygroup.add(grouplens);

                    }

                    BooDataBase.getDBInstence(mContext).insertGroup(arraygroup);
                    // The first three groups are the local My/Hot/New groups
                    for (int g = 3; g < arraygroup.size(); g++) {
                        // Server groups named New, My or Hot are also skipped. For example, tags
                        // [Fun, Hot] give the groups My, Hot, New, Fun and Hot, and one request,
                        // for Fun.
                        if (!arraygroup.get(g).localicon.equals("New") && !arraygroup.get(g).localicon.equals("My") && !arraygroup.get(g).localicon.equals("Hot")) {

                            getLens(arraygroup.get(g).groupid);
                        }
                    }

                    Long tsLong = System.currentTimeMillis();
                    mBoosetings.insertLensgroupData(String.valueOf(tsLong));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getLens(final String groupid) {
        long tsLong = System.currentTimeMillis();
        String Strurleffect = Boo_Network.getInstance().geturlLens();

        AsyncHttpClient client = new AsyncHttpClient();
        SSLSocketFactory sf = HttpUtil.createSSLSocketFactory();
        if (sf != null) {
            client.setSSLSocketFactory(sf);
        }

        RequestParams rp = new RequestParams();
        // The group id travels as the "id" query parameter, together with fixed platform and level
        // values.
        rp.put("platform", "android");
        rp.put("level", "h");
        rp.put("id", groupid);

        client.get(Strurleffect, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, JSONObject response) {

                super.onSuccess(responseCode, headers, response);
                try {
                    org.json.JSONObject jsonobject = response.getJSONObject("data");
                    JSONArray jsonarr = jsonobject.getJSONArray("lenslist");

                    ArrayList<lens> arraylens = new ArrayList<lens>();
                    // An empty server list is still passed to insertlens for this group.
                    if (jsonarr.length() == 0) {
                        BooDataBase.getDBInstence(mContext).insertlens(arraylens, groupid);
                    } else {

                        for (int i = 0; i < jsonarr.length(); i++) {
                            JSONObject lenshot = jsonarr.getJSONObject(i);

                            String strname = lenshot.getString("name");
                            // Only names containing "_new" are kept. index is the position in the
                            // server array, so skipped entries leave gaps: names [a, b_new] give
                            // one lens with index 1.
                            if (strname.contains("_new")) {
                                lens len = new lens();
                                len.groupid = groupid;
                                len.icon = lenshot.getString("icon");
                                len.lenid = lenshot.getString("id");
                                len.data = lenshot.getString("data");
                                len.effectname = lenshot.getString("name");
                                len.txt = lenshot.getString("ext");
                                len.ismusic = "1";
                                len.index = i;
                                arraylens.add(len);
                            }
                        }
                        BooDataBase.getDBInstence(mContext).insertlens(arraylens, groupid);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getAiLens() {
    }

    public void getNewlist() {
        long tsLong = System.currentTimeMillis();
        String Strurleffect = Boo_Network.getInstance().geturlNewLens();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("platform", "android");
        rp.put("level", "h");

        Boosetings mBoosetings = new Boosetings(mContext);
        String storedVersion = mBoosetings.getnewlensvis();
        // A missing stored version keeps visnew at its previous value, which is 0 on a new
        // instance.
        if (storedVersion != null) {
            visnew = Integer.valueOf(storedVersion);
        }
        rp.put("version", visnew);
        // Copied into a final local so the failure callback sees the version this request sent.
        final int sentVersion = visnew;

        client.get(Strurleffect, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, JSONObject response) {

                Boosetings mBoosetings = new Boosetings(mContext);

                super.onSuccess(responseCode, headers, response);
                try {
                    org.json.JSONObject jsonobject = response.getJSONObject("data");
                    JSONArray jsonarr = jsonobject.getJSONArray("newlist");

                    ArrayList<lens> arraylens = new ArrayList<lens>();
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject lenshot = jsonarr.getJSONObject(i);

                        String strname = lenshot.getString("name");
                        // Same "_new" filter as getLens, but every kept lens is forced into the
                        // New group "2".
                        if (strname.contains("_new")) {
                            lens len = new lens();
                            len.groupid = "2";
                            len.icon = lenshot.getString("icon");
                            len.lenid = lenshot.getString("id");
                            len.data = lenshot.getString("data");
                            len.effectname = lenshot.getString("name");
                            len.txt = lenshot.getString("ext");
                            len.ismusic = "1";
                            len.index = i;
                            arraylens.add(len);
                        }
                    }

                    // Here systaglist holds plain group ids; each element's string form is passed
                    // to getLens.
                    JSONArray grouplens = jsonobject.getJSONArray("systaglist");

                    mBoosetings.getnewlens();
                    String serverVersionText = jsonobject.getString("version");
                    int serverVersion = Integer.valueOf(serverVersionText);

                    // Only store the new list when the server version is newer than the local one
                    if (visnew < serverVersion) {
                        // If the stored version is 5 and the server sends 7, the list is inserted.
                        // If the server sends 5, the insert is skipped, but the group fetches, the
                        // version save and the broadcast still happen.
                        BooDataBase.getDBInstence(mContext).insertlensnew(arraylens, "2");
                    }

                    String[] groupid = new String[grouplens.length()];
                    if (grouplens != null && grouplens.length() > 0) {
                        // Each listed group id gets a getLens request whatever the version
                        // comparison gave.
                        for (int i = 0; i < grouplens.length(); i++) {
                            groupid[i] = grouplens.get(i).toString();
                            getLens(grouplens.get(i).toString());
                        }
                    }
                    // The server's version text is saved even when it was not newer, so the next
                    // call sends it unchanged.
                    mBoosetings.insertnewlensvis(serverVersionText);
                    // The "newlens" broadcast goes out after the version is saved; getLens
                    // requests started above may still be in flight.
                    Intent intent = new Intent("newlens");
                    mContext.sendBroadcast(intent);
                    mBoosetings.setnewlens();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On HTTP 400 for a nonzero version, the version resets to "0" and the whole refresh
                // restarts. Lens rows are only wiped there if a marker is missing.
                if (statusCode == 400 && sentVersion != 0) {
                    Boosetings mBoosetings = new Boosetings(mContext);
                    mBoosetings.insertnewlensvis("0");
                    getLenData();
                }
            }
        });

    }

    public void getHotlist() {
        long tsLong = System.currentTimeMillis();
        String Strurleffect = Boo_Network.getInstance().geturlHotLens();
        AsyncHttpClient client = new AsyncHttpClient();
        SSLSocketFactory sf = HttpUtil.createSSLSocketFactory();
        if (sf != null) {
            client.setSSLSocketFactory(sf);
        }

        RequestParams rp = new RequestParams();
        rp.put("platform", "android");
        rp.put("level", "h");

        // Unlike getLens, an empty hot list inserts nothing and leaves group "1" as it was.
        client.get(Strurleffect, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, JSONObject response) {

                super.onSuccess(responseCode, headers, response);
                try {
                    org.json.JSONObject jsonobject = response.getJSONObject("data");
                    JSONArray jsonarr = jsonobject.getJSONArray("hotlist");

                    ArrayList<lens> arraylens = new ArrayList<lens>();
                    if (jsonarr.length() != 0) {


                        for (int i = 0; i < jsonarr.length(); i++) {
                            JSONObject lenshot = jsonarr.getJSONObject(i);

                            String strname = lenshot.getString("name");
                            // Hot lenses go to group "1" and, unlike the other lists, get no ext
                            // text or ismusic value.
                            if (strname.contains("_new")) {
                                lens len = new lens();
                                len.groupid = "1";
                                len.icon = lenshot.getString("icon");
                                len.lenid = lenshot.getString("id");
                                len.data = lenshot.getString("data");
                                len.effectname = lenshot.getString("name");
                                len.index = i;
                                arraylens.add(len);
                            }
                        }
                        BooDataBase.getDBInstence(mContext).insertlens(arraylens, "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
