/*
 * Downloads a JSON catalogue of lens packs over HTTPS and turns each theme entry into a
 * LensPageList holding its LensClass items, then hands the list to BooDataBase. getNetPages fills
 * the shared arrayLensPageList, inserts it and notifies the registered listener. getNetPagesUpdate
 * parses the same catalogue into a list of its own and asks the database to update instead,
 * without notifying anyone. Both store the current time through Boosetings after the database
 * write. getHotPages marks the packs named in a separate hot list in the database, then notifies
 * the listener.
 */
package com.other;

import android.content.Context;
import android.util.Log;

import com.telmetia.chat.Boosetings;
import com.telmetia.friendssdk.localalgorithm.util.HttpUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LensStoreClass {
    /**
     * Filled only by getNetPages, which replaces it with a new empty list on every call, so
     * readers see an empty list until the response has been parsed.
     */
    public ArrayList<LensPageList> arrayLensPageList = new ArrayList<>();
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static LensStoreClass mLensStoreClass = null;
    private Context mContext = null;
    public int page_count = 0;
    public int current_page = 0;
    public int page_length = 0;
    public boolean has_more = false;
    /**
     * Stores the time of the last successful catalogue write.
     */
    private  Boosetings mBoosetings = null;
    /**
     * The single listener that receives the download and hot-list callbacks.
     */
    private ILensStoreClassChangedListener mILensStoreClassChangedListener = null;
    /**
     * The constructor is public, so instances other than the shared one can also be created here.
     */
    public LensStoreClass(Context con){
        mContext = con;
        mBoosetings = new Boosetings(con);
    }
    /**
     * The first call creates the instance with that call's Context and every later call returns
     * it, so any later Context argument is ignored.
     */
    public static LensStoreClass getInstance(Context context){
        if (null == mLensStoreClass){
            mLensStoreClass = new LensStoreClass(context);
        }
        return  mLensStoreClass;
    }

    /*
    获取全部列表
     */
    public void getNetPages(){
        // Reset before the request is sent, so the list stays empty while the download is in
        // flight.
        arrayLensPageList = new ArrayList<LensPageList>();
        String Strurl = "https://files.lensstore.example/lenspacklist-1.json";
        AsyncHttpClient client = new AsyncHttpClient();
        // When HttpUtil returns no factory, the client keeps its default SSL setup.
        SSLSocketFactory sf = HttpUtil.createSSLSocketFactory();
        if (sf != null){
            client.setSSLSocketFactory(sf);
        }
        // Only the JSONObject success overload is overridden. A failed request, or a body that is
        // not a JSON object, leaves the list empty and the database, timestamp and listener
        // untouched.
        client.get(Strurl,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                String status;
                try {
                    // getString throws JSONException when status is absent, which lands in the
                    // catch below. A status other than OK, or a null data, ends the callback with
                    // nothing stored.
                    status = response.getString("status");
                    if (!status.equals("OK") || response.isNull("data")){
                        return;
                    }
                    JSONObject jsondata = response.getJSONObject("data");
                    if (jsondata.isNull("lensthemes")){
                        return;
                    }
                    JSONArray Jsonlensthemes = jsondata.getJSONArray("lensthemes");
                    // Each element of lensthemes becomes one LensPageList. A field that is missing
                    // or null keeps the LensPageList default.
                    for(int i=0; i < Jsonlensthemes.length(); i++){
                        LensPageList lenspagelist = new LensPageList();
                        JSONObject jsonpagelist = Jsonlensthemes.getJSONObject(i);
                        //在这提取每个页面的信息
                        if (!jsonpagelist.isNull("createdAt")){
                            lenspagelist.createdAt = jsonpagelist.getString("createdAt");
                        }
                        if (!jsonpagelist.isNull("id")){
                            lenspagelist.serverid = jsonpagelist.getString("id");
                        }
                        if (!jsonpagelist.isNull("updatedAt")){
                            lenspagelist.updatedAt = jsonpagelist.getString("updatedAt");
                        }
                        if (!jsonpagelist.isNull("name")){
                            lenspagelist.pagename = jsonpagelist.getString("name");
                        }
                        if (!jsonpagelist.isNull("desc")){
                            lenspagelist.desc = jsonpagelist.getString("desc");
                        }
                        if (!jsonpagelist.isNull("icon1")){
                            lenspagelist.icon1 = jsonpagelist.getString("icon1");
                        }
                        if (!jsonpagelist.isNull("icon2")){
                            lenspagelist.icon2 = jsonpagelist.getString("icon2");
                        }
                        if (!jsonpagelist.isNull("banner")){
                            lenspagelist.banner = jsonpagelist.getString("banner");
                        }
                        if (!jsonpagelist.isNull("sub_title")){
                            lenspagelist.subtitle = jsonpagelist.getString("sub_title");
                        }
                        if (!jsonpagelist.isNull("copyright")){
                            lenspagelist.copyright = jsonpagelist.getString("copyright");
                        }
                        if (!jsonpagelist.isNull("top")){
                            lenspagelist.top = jsonpagelist.getInt("top");
                        }
                        // A present but empty product_id sets isfree to 0. A non-empty product_id,
                        // or a missing or null one, sets it to 1: product_id "" gives 0 and
                        // product_id "p1" gives 1.
                        if (!jsonpagelist.isNull("product_id")){
                            lenspagelist.product_id = jsonpagelist.getString("product_id");
                            if (lenspagelist.product_id == null || lenspagelist.product_id.length() == 0){
                                lenspagelist.isfree = 0;
                            }else{
                                lenspagelist.isfree = 1;
                            }
                        }else{
                            lenspagelist.isfree = 1;
                        }
                        // Only themes with a non-null lenses array are added to the list; a theme
                        // without one is parsed and then dropped.
                        if (!jsonpagelist.isNull("lenses")){
                            JSONArray arraylenses = jsonpagelist.getJSONArray("lenses");
                            for (int j = 0; j<arraylenses.length(); j++){
                                JSONObject jsonlens = arraylenses.getJSONObject(j);
                                LensClass mLensClass = new LensClass();
                                // top stores the lens's position within its theme's array (0 for
                                // the first lens), keeping the server's order as a number.
                                mLensClass.top=j;
                                if (!jsonlens.isNull("createdAt")){
                                    mLensClass.createdAt = jsonlens.getString("createdAt");
                                }
                                if (!jsonlens.isNull("updatedAt")){
                                    mLensClass.updatedAt = jsonlens.getString("updatedAt");
                                }
                                if (!jsonlens.isNull("name")){
                                    mLensClass.name = jsonlens.getString("name");
                                }
                                if (!jsonlens.isNull("desc")){
                                    mLensClass.desc = jsonlens.getString("desc");
                                }
                                if (!jsonlens.isNull("icon")){
                                    mLensClass.icon = jsonlens.getString("icon");
                                }
                                if (!jsonlens.isNull("data")){
                                    mLensClass.data = jsonlens.getString("data");
                                }
                                // Joins the tag strings with "-" into one field.
                                if (!jsonlens.isNull("tags")){
                                    String strtags ="";
                                    JSONArray jags = jsonlens.getJSONArray("tags");
                                    for (int x = 0; x<jags.length();x++){
                                        strtags = strtags+jags.getString(x)+"-";
                                    }
                                    // Drops the trailing separator. For tags ["a","b"] the string
                                    // grows to "a-b-" and becomes "a-b"; an empty array leaves ""
                                    // unchanged, and a single empty tag leaves "-".
                                    if (strtags.length()>1){
                                        strtags = strtags.substring(0,strtags.length()-1);
                                    }
                                    mLensClass.tags=strtags;
                                }
                                if (!jsonlens.isNull("id")){
                                    mLensClass.id = jsonlens.getString("id");
                                }
                                lenspagelist.arrayLensClass.add(mLensClass);
                            }
                            arrayLensPageList.add(lenspagelist);
                        }
                    }
                    // Reached only after every theme has parsed. A JSONException anywhere above
                    // skips the insert, the listener call and the timestamp, yet arrayLensPageList
                    // keeps the themes added before the failure.
                    BooDataBase.getDBInstence(mContext).insertLensPage(arrayLensPageList);
                    // Called with no null check, so addChangeListener must have been called before
                    // the response arrives.
                    mILensStoreClassChangedListener.downloadScuess();
                    //如果全部下载成功，插入更新时间
                    long timecurrentTimeMillis = System.currentTimeMillis();   //获取当前时间戳
                    // Written as epoch milliseconds in string form, after both the insert and the
                    // listener call have returned.
                    mBoosetings.inserupdata(String.valueOf(timecurrentTimeMillis));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a full parse and after a JSONException, but not after the early
                // returns above.
                Log.e("sdfsfs","dsfsfs");
            }

        });
    }
    /**
     * Sends the same request and parses it the same way as getNetPages. The themes go into a list
     * local to the callback, leaving arrayLensPageList alone, the database is asked to update
     * rather than insert, and no listener is notified.
     */
    public void getNetPagesUpdate(){
        String Strurl = "https://files.lensstore.example/lenspacklist-1.json";
        AsyncHttpClient client = new AsyncHttpClient();
        SSLSocketFactory sf = HttpUtil.createSSLSocketFactory();
        if (sf != null){
            client.setSSLSocketFactory(sf);
        }
        client.get(Strurl,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Created fresh for each response, so every update sends only what this response
                // held.
                ArrayList<LensPageList> arrayLensPageListUpdate = new ArrayList<>();
                String status;
                try {
                    status = response.getString("status");
                    if (!status.equals("OK") || response.isNull("data")){
                        return;
                    }
                    JSONObject jsondata = response.getJSONObject("data");
                    if (jsondata.isNull("lensthemes")){
                        return;
                    }
                    JSONArray Jsonlensthemes = jsondata.getJSONArray("lensthemes");
                    for(int i=0; i < Jsonlensthemes.length(); i++){
                        LensPageList lenspagelist = new LensPageList();
                        JSONObject jsonpagelist = Jsonlensthemes.getJSONObject(i);
                        //在这提取每个页面的信息
                        if (!jsonpagelist.isNull("createdAt")){
                            lenspagelist.createdAt = jsonpagelist.getString("createdAt");
                        }
                        if (!jsonpagelist.isNull("id")){
                            lenspagelist.serverid = jsonpagelist.getString("id");
                        }
                        if (!jsonpagelist.isNull("updatedAt")){
                            lenspagelist.updatedAt = jsonpagelist.getString("updatedAt");
                        }
                        if (!jsonpagelist.isNull("name")){
                            lenspagelist.pagename = jsonpagelist.getString("name");
                        }
                        if (!jsonpagelist.isNull("desc")){
                            lenspagelist.desc = jsonpagelist.getString("desc");
                        }
                        if (!jsonpagelist.isNull("icon1")){
                            lenspagelist.icon1 = jsonpagelist.getString("icon1");
                        }
                        if (!jsonpagelist.isNull("icon2")){
                            lenspagelist.icon2 = jsonpagelist.getString("icon2");
                        }
                        if (!jsonpagelist.isNull("banner")){
                            lenspagelist.banner = jsonpagelist.getString("banner");
                        }
                        if (!jsonpagelist.isNull("sub_title")){
                            lenspagelist.subtitle = jsonpagelist.getString("sub_title");
                        }
                        if (!jsonpagelist.isNull("copyright")){
                            lenspagelist.copyright = jsonpagelist.getString("copyright");
                        }
                        if (!jsonpagelist.isNull("top")){
                            lenspagelist.top = jsonpagelist.getInt("top");
                        }
                        if (!jsonpagelist.isNull("product_id")){
                            lenspagelist.product_id = jsonpagelist.getString("product_id");
                            if (lenspagelist.product_id == null || lenspagelist.product_id.length() == 0){
                                lenspagelist.isfree = 0;
                            }else{
                                lenspagelist.isfree = 1;
                            }
                        }else{
                            lenspagelist.isfree = 1;
                        }
                        if (!jsonpagelist.isNull("lenses")){
                            JSONArray arraylenses = jsonpagelist.getJSONArray("lenses");
                            for (int j = 0; j<arraylenses.length(); j++){
                                JSONObject jsonlens = arraylenses.getJSONObject(j);
                                LensClass mLensClass = new LensClass();
                                mLensClass.top=j;
                                if (!jsonlens.isNull("createdAt")){
                                    mLensClass.createdAt = jsonlens.getString("createdAt");
                                }
                                if (!jsonlens.isNull("updatedAt")){
                                    mLensClass.updatedAt = jsonlens.getString("updatedAt");
                                }
                                if (!jsonlens.isNull("name")){
                                    mLensClass.name = jsonlens.getString("name");
                                }
                                if (!jsonlens.isNull("desc")){
                                    mLensClass.desc = jsonlens.getString("desc");
                                }
                                if (!jsonlens.isNull("icon")){
                                    mLensClass.icon = jsonlens.getString("icon");
                                }
                                if (!jsonlens.isNull("data")){
                                    mLensClass.data = jsonlens.getString("data");
                                }
                                if (!jsonlens.isNull("tags")){
                                    String strtags ="";
                                    JSONArray jags = jsonlens.getJSONArray("tags");
                                    for (int x = 0; x<jags.length();x++){
                                        strtags = strtags+jags.getString(x)+"-";
                                    }
                                    if (strtags.length()>1){
                                        strtags = strtags.substring(0,strtags.length()-1);
                                    }
                                    mLensClass.tags=strtags;
                                }
                                if (!jsonlens.isNull("id")){
                                    mLensClass.id = jsonlens.getString("id");
                                }
                                lenspagelist.arrayLensClass.add(mLensClass);
                            }
                            arrayLensPageListUpdate.add(lenspagelist);
                        }
                    }
                    // As on the insert path, this runs only if the whole response parsed; after a
                    // JSONException neither the update nor the timestamp happens.
                    BooDataBase.getDBInstence(mContext).updateLensPage(arrayLensPageListUpdate);
                    //如果全部下载成功，插入更新时间
                    long timecurrentTimeMillis = System.currentTimeMillis();   //获取当前时间戳
                    mBoosetings.inserupdata(String.valueOf(timecurrentTimeMillis));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("sdfsfs","dsfsfs");
            }

        });
    }
    /*
    当前热门
     */
    public void getHotPages(){
        // Fetches the hot list, whose top-level banner array holds objects carrying an id.
        String Strurl = "https://files.lensstore.example/hotpack.json";
        AsyncHttpClient client = new AsyncHttpClient();
        SSLSocketFactory sf = HttpUtil.createSSLSocketFactory();
        if (sf != null){
            client.setSSLSocketFactory(sf);
        }
        client.get(Strurl,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    JSONArray Jsonlensthemes = response.getJSONArray("banner");
                    for (int i = 0; i<Jsonlensthemes.length(); i++){
                        // A missing banner array or a missing id throws JSONException and ends the
                        // loop.
                        String servierid = Jsonlensthemes.getJSONObject(i).getString("id");
                        // Each id is written as soon as it is read, so a failure at entry n leaves
                        // entries before n already marked and skips gethot.
                        BooDataBase.getDBInstence(mContext).updateHot(servierid);
                    }
                    // Called once, after every entry has been marked, without a null check on the
                    // listener.
                    mILensStoreClassChangedListener.gethot();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds a path under the app's external files directory; for example, filename "pack1" and
     * iconname "a.png" give that directory followed by "/effect/pack1/a.png".
     */
    private String getPath(String filename, String iconname){
        String PATH_LOGCAT;
        PATH_LOGCAT = mContext.getExternalFilesDir(null).getPath() + "/effect/";
        return  PATH_LOGCAT+filename+"/"+iconname;
    }
    /**
     * downloadScuess follows a fully parsed getNetPages and gethot follows getHotPages;
     * getNetPagesUpdate calls neither.
     */
    public interface ILensStoreClassChangedListener {
        void downloadScuess();
        void gethot();
    }
    /**
     * Holds one listener only: a second call replaces the first, and passing null clears it.
     */
    public void addChangeListener(ILensStoreClassChangedListener listener) {
        mILensStoreClassChangedListener = listener;
    }
}
