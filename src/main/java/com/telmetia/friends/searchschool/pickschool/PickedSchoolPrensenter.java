/*
 * Loads nearby schools and the user's home locality for the school-picking screen, fetches school
 * contacts, and uploads the user's coordinates. The two map methods fetch a URL built by the
 * caller with AnonymousHttpUtil and parse the JSON in the response callback. The other two go
 * through FriendService's Rx API: they run on RxJava's single-thread scheduler and deliver on the
 * Android main thread. Every result goes to the one view given to the constructor, and
 * compositeDisposable collects only the Rx subscriptions.
 */
package com.telmetia.friends.searchschool.pickschool;

import com.telmetia.app.exception.BooException;
import com.telmetia.discover.anonymous.request.AnonymousHttpUtil;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.searchschool.SearchSchoolBean;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickedSchoolPrensenter extends PickedSchoolContract.Presenter {

    private final PickedSchoolContract.View view;
    private FriendService friendService;
    private CompositeDisposable compositeDisposable;
    public PickedSchoolPrensenter(PickedSchoolContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }
    @Override
    void getGoogleMapSchool(String url) {

        // The url is used as given with no extra parameters, so the caller must build the full
        // query.
        AnonymousHttpUtil.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A null body on success is ignored, and then the view gets no callback at all.
                if (bytes != null) {
                    String result = new String(bytes, 0, bytes.length);
                    LOGUtils.LOGE("获取到的用户信息:" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Expects a top-level "results" array. If it, or any key read below, is
                        // missing, a JSONException jumps to the catch and the view gets nothing,
                        // not even the entries already parsed.
                        JSONArray placemarkArray = obj.getJSONArray("results");
                        LOGUtils.LOGE("placemarkArray====:" + placemarkArray.length());
                        ArrayList<PickedBean> list = new ArrayList<>();
                        for (int k = 0; k < placemarkArray.length(); k++) {
                            JSONObject jsonObject = placemarkArray.getJSONObject(k);
                            String schoolName = jsonObject.getString("name");
                            String schoolAddr = jsonObject.getString("vicinity");
                            String schoolPlice_id = jsonObject.getString("place_id");

                            JSONObject schoolArray = jsonObject.getJSONObject("geometry");
                            JSONObject location_lon = schoolArray.getJSONObject("location");

                            // getString turns the numeric lat and lng into text, so 48.85 becomes
                            // "48.85" and PickedBean keeps its coordinates as strings.
                            String lat = location_lon.getString("lat");
                            String lon = location_lon.getString("lng");
                            PickedBean mPickBean = new PickedBean();
                            mPickBean.setSchoolName(schoolName);
                            mPickBean.setPlaceID(schoolPlice_id);
                            mPickBean.setLat(lat);
                            mPickBean.setLon(lon);
                            mPickBean.setAddress(schoolAddr);
                            list.add(mPickBean);
                        }
                        // Called once with the whole list; an empty results array still produces a
                        // call with an empty list.
                        view.showSchool(list);
                        LOGUtils.LOGE("mPickedBeanInfo====:" + list.size());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failures are logged only when the server sent a body, and the view is never
                // told.
                if (bytes != null) {
                    LOGUtils.LOGE("获取匿名用户信息出错");

                }
            }
        });
    }

    @Override
    void getGoogleHomeSchool(String url) {

        AnonymousHttpUtil.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null) {
                    String result = new String(bytes, 0, bytes.length);
                    LOGUtils.LOGE("学校用户信息:" + result);
                    String cityname="";
                    String country="";
                    // A null bean or a status other than "OK" skips the loop and leaves both names
                    // as empty strings.
                    SearchSchoolBean mSearchSchoolBean= JSONUtils.fromJson(result,SearchSchoolBean.class) ;

                    if(mSearchSchoolBean!=null&&mSearchSchoolBean.getStatus().equals("OK")){
                        // Reads only the first result and matches each address component by its
                        // first type alone, and a later match overwrites an earlier one. For
                        // example, components locality "Lyon" and country short_name "FR" give
                        // ("Lyon", "FR").
                        for (int k=0;k<mSearchSchoolBean.getResults().get(0).getAddress_components().size();k++){
                            if(mSearchSchoolBean.getResults().get(0).getAddress_components().get(k).getTypes().get(0).equals("locality")){
                                 cityname=mSearchSchoolBean.getResults().get(0).getAddress_components().get(k).getLong_name();
                            }
                            if(mSearchSchoolBean.getResults().get(0).getAddress_components().get(k).getTypes().get(0).equals("country")){
                                 country=mSearchSchoolBean.getResults().get(0).getAddress_components().get(k).getShort_name();
                            }

                        }
                    }

                    // Reached for every non-null body, so the view may receive two empty strings.
                    view.showSchoolHome(cityname,country);

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (bytes != null) {
                    LOGUtils.LOGE("获取匿名用户信息出错");

                }
            }
        });
    }

    @Override
    void getfriendsSchool (){


        // subscribeOn runs the API call on the single shared Rx thread, and observeOn brings the
        // result back to the main thread so the view can update widgets.
        compositeDisposable.add(friendService.getFriendApi().getSchoolContactsFriends()
                .subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<SchoolContactsBean>() {
                                      @Override
                                      public void accept(SchoolContactsBean requestData) throws Exception {

                                              view.showSchoolLocation(requestData);

                                      }
                                  },
                                new BooException() {
                                    @Override
                                    protected void handleException(Throwable e) {
                                        // BooException acts as the error consumer; its
                                        // handleException override forwards the throwable to the
                                        // view.
                                        view.showHideLocation(e);
                                    }
                                }));
    }
    @Override
    void getUploadLocation (String lat, String lon ){


        // Uploads the coordinates as strings and reports nothing back: success is only logged and
        // the error handler below is empty.
        compositeDisposable.add(friendService.getFriendApi().getUploadLocation(lat,lon)
                .subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<RequestData>() {
                                      @Override
                                      public void accept(RequestData requestData) throws Exception {

                                          LOGUtils.LOGE("getuploadLocation===1111");
                                      }
                                  },
                                new BooException() {
                                    @Override
                                    protected void handleException(Throwable e) {

                                    }
                                }));
    }
    /**
     * Does nothing, so the subscriptions in compositeDisposable stay live after this call.
     */
    @Override
    void onStop() {

    }
}
