/*
 * Fetches places from a URL, turns the JSON reply into a list of PickedBean schools and hands the
 * list to the view. getGoogleMapSchool sends the GET request, and its response handler calls
 * either showSchool or showSchoolError. A successful reply with a body leads to exactly one of
 * those two calls, and a failed request always leads to showSchoolError. A successful reply
 * without a body leads to neither. onStop clears the disposable container created in the
 * constructor.
 */
package com.telmetia.friends.searchschool;

import com.telmetia.discover.anonymous.request.AnonymousHttpUtil;
import com.telmetia.friends.searchschool.pickschool.PickedBean;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSchoolPrensenter extends SearchSchoolContract.Presenter {
    /**
     * The view that receives every result; it is fixed at construction.
     */
    private final SearchSchoolContract.View view;
    private CompositeDisposable compositeDisposable;

    public SearchSchoolPrensenter(SearchSchoolContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }
    /**
     * 请求Google地图接口并解析出学校信息
     */
    @Override
    void getGoogleMapSchool(String urlString) {
        // Sends no request parameters, so everything the search needs must already be in
        // urlString.
        AnonymousHttpUtil.get(urlString,null,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    // Decodes the body bytes with the platform default charset.
                    String result = new String(responseBody, 0, responseBody.length);
                    LOGUtils.LOGE("搜索出来的学校信息:"+result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONArray placemarkArray = obj.getJSONArray("results");
                        LOGUtils.LOGE("placemarkArray===="+":"+placemarkArray.length());
                        // Example: a results array holding three places gives a list of three
                        // beans in reply order. An empty array is reported as an error instead of
                        // as an empty list.
                        if (placemarkArray.length()>0){
                            ArrayList<PickedBean> mPickedBeanInfo = new ArrayList<>();
                            for (int m = 0; m < placemarkArray.length(); m++) {
                                JSONObject jsonObject = placemarkArray.getJSONObject(m);
                                // Every element must have name, vicinity, place_id and
                                // geometry.location with lat and lng. One missing key throws
                                // JSONException, which discards the beans already built and
                                // reports an error.
                                String schoolName = jsonObject.getString("name");
                                String schoolAddr = jsonObject.getString("vicinity");
                                String schoolPlice_id = jsonObject.getString("place_id");
                                JSONObject schoolArray = jsonObject.getJSONObject("geometry");
                                JSONObject location_lon = schoolArray.getJSONObject("location");
                                String lat = location_lon.getString("lat");
                                String lon = location_lon.getString("lng");
                                PickedBean mPickBean = new PickedBean();
                                mPickBean.setSchoolName(schoolName);
                                mPickBean.setPlaceID(schoolPlice_id);
                                // Coordinates are stored as text exactly as read from the reply.
                                mPickBean.setLat(lat);
                                mPickBean.setLon(lon);
                                mPickBean.setAddress(schoolAddr);
                                mPickedBeanInfo.add(mPickBean);
                            }
                            view.showSchool(mPickedBeanInfo);
                            LOGUtils.LOGE("mPickedBeanInfo===="+":"+mPickedBeanInfo.size());
                        }else {
                            view.showSchoolError();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showSchoolError();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The view is told of the failure whether or not a body came back; the body
                // decides only whether the log line is written.
                view.showSchoolError();
                if (responseBody != null) {
                    LOGUtils.LOGE("搜索学校信息出错，");
                }
            }
        });
    }

    @Override
    void onStop() {
        compositeDisposable.clear();
    }
}
