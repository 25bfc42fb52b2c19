/*
 * Lets the user pick a place on a Google map and send it as a chat location message with a map
 * snapshot. Fused location fixes from GoogleApiClient (connected in onStart, disconnected in
 * onStop) recentre the camera and draw a blue own-position marker. Each camera settle reaches
 * onCameraChange, which queries the Places nearby-search endpoint and fills the RecyclerView; its
 * first entry becomes the selected place in lat, lon, address_name and address_detail. A place
 * chosen in SearchLoactionActivity arrives through onActivityResult, and the location_lat_result
 * and location_lon_result strings carry it into the next list. Sending draws a marker at the
 * selected place, snapshots the map to a JPEG and hands the file to ChatIMLocationSend.
 */
package com.telmetia.easechat.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.request.AnonymousHttpUtil;
import com.telmetia.easechat.chatim.send.ChatIMLocationSend;
import com.telmetia.easechat.group.adapter.LocationAdapter;
import com.telmetia.friends.searchschool.pickschool.PickedBean;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the map, camera, Play services connection and fused-location callbacks itself, so
 * every listener registered below with this is the activity.
 */
public class ChatSelectPlaceActivity extends BaseActivity implements GoogleMap.OnMyLocationClickListener,
        OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraChangeListener, ActivityCompat.OnRequestPermissionsResultCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
        , LocationListener
{
    @BindView(R.id.text_right_button)
    TextView text_right_button;
    //获取地图id
    private GoogleMap mMap;
    /**
     * Request code for location permission request.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Flag indicating whether a requested permission has been denied.
     */
    private boolean mPermissionDenied = false;
    //经纬度显示
    private double lat = 0;
    /**
     * lat and lon hold the selected place that sendLocation sends; camera moves, list taps, search
     * results and the first nearby entry overwrite them, and the send button treats 0 in either as
     * missing.
     */
    private double lon = 0;
    private double lonPian = 0.0143;
    private double latPian = -0.014;
    //经纬度显示
    private double latOld = -1;
    /**
     * latOld and lonOld hold the last fix onLocationChanged accepted. The -1 seed lets the first
     * fix pass the 100 m filter unless it lies within 100 m of that point.
     */
    private double lonOld = -1;
    /**
     * getDistance multiplies the central angle in radians by this radius, so distances come out in
     * metres.
     */
    private double EARTH_RADIUS = 6378177;

    private LinearLayoutManager layoutManager;
    private LocationAdapter mLocationAdapter;
    private ArrayList<PickedBean> list;
    @BindView(R.id.location_list)
    RecyclerView locationList;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;
    /**
     * Both intervals are in milliseconds: locationRequest asks for a fix every 5 s and accepts
     * them no faster than every 2 s.
     */
    public static final int UPDATE_INTERVAL = 5000;
    public static final int FASTEST_UPDATE_INTNERVAL = 1000 * 2;

    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    //查询到的地点信息
    private String address_name;
    private String address_detail;
    SupportMapFragment mapFragment;
    /**
     * These are non-empty only from a search result in onActivityResult until showLocationList
     * puts that place first and clears them. While they are set, updateToNewLocation neither
     * recentres nor draws the blue marker.
     */
    private String location_lat_result;
    private String location_lon_result;
    private String fileDir;
    private  String mapfilePath;
    private String  boo_id;
    @BindView(R.id.location_btn)
    ImageView location_btn;
    /**
     * Starts true and is only ever set false, in isGoogleService, so one failed Play services
     * check turns the map features off for the rest of this activity.
     */
    private boolean googleserviceFlag = true;
    @BindView(R.id.image_red)
    ImageView imageRed;
    @BindView(R.id.ll_friends_school)
    LinearLayout llFriendsSchool;

    /**
     * Set by updateToNewLocation; sendLocation makes it transparent before taking the snapshot.
     */
    private Marker myLocationMarker;
    Location myLocation;
    /**
     * Lets onLocationChanged move the camera only for the first accepted fix.
     */
    boolean isFirstLocation;
    /**
     * When false, the next onCameraChange skips the nearby query once and sets it back to true. A
     * list tap clears it, so the camera move that the tap causes keeps the current list.
     */
    boolean isGetNearBy;
    /**
     * Coordinates of the last accepted fix; they stay zero until onLocationChanged accepts one.
     */
    private double myLoncation_lat;
    private double myLoncation_lon;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        // Binding must come first. setSendState below calls setOnClickListener on
        // text_right_button, and a view keeps only one click listener, so the listener set there
        // replaces the one ButterKnife wires to onClick.
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setSwipeBackEnable(false);

        boo_id = getIntent().getStringExtra("request_boo_id");
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
         mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then mMap is null, which is why later methods
        // check it.
        mapFragment.getMapAsync(this);
        // The client is only built here. onStart connects it, and onConnected follows once the
        // connection is up.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_UPDATE_INTNERVAL);
        isFirstLocation = true;
        isGetNearBy = true;
        initView();
        // Send starts greyed and inert; showLocationList enables it once a non-empty nearby list
        // arrives.
        setSendState(false);
    }

    /**
     * Swaps both the text colour and the click listener, so a disabled button looks dimmed and
     * ignores taps rather than opening anything.
     */
    private  void setSendState(boolean send){
        if (send){
            text_right_button.setTextColor(Color.parseColor("#04C6BF"));
            text_right_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a place name and non-zero coordinates, so a selection still at 0,0 or
                    // without a name shows a failure toast instead of sending.
                    if(!TextUtils.isEmpty(address_name) && lat != 0 && lon!=0){
                        sendLocation();
                    }else{
                        ToastUtil.showFailToast(ChatSelectPlaceActivity.this,"location info error");
                    }
                }
            });
        }else{
            text_right_button.setTextColor(Color.parseColor("#33b5b9c0"));
            text_right_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    /**
     * 初始化化应用列表
     */
    private void initView() {
        // Builds the vertical list, seeds lat and lon from the last network fix, and wires the
        // list-tap and locate-button handlers.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLocationAdapter = new LocationAdapter(this);
        locationList.setLayoutManager(layoutManager);
        locationList.setAdapter(mLocationAdapter);
        initLocation();
        // Without Play services the locate button and red centre pin stay hidden, and the progress
        // bar is hidden in both cases.
        if(isGoogleService()){
            location_btn.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            imageRed.setVisibility(View.VISIBLE);
        }else{
            location_btn.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            imageRed.setVisibility(View.GONE);
        }


        mLocationAdapter.setmRecyclerViewItemLitener(new LocationAdapter.RecyclerViewItemListener<PickedBean>() {
            @Override
            public void onClick(View view, PickedBean data, int position) {
                // The tapped row becomes the selection directly. isGetNearBy is cleared so the
                // camera move below does not replace the list with a fresh query around the new
                // centre.
                isGetNearBy = false;
                address_name = data.getSchoolName();
                address_detail = data.getAddress();
                lat = Double.parseDouble(data.getLat());
                lon = Double.parseDouble(data.getLon());
                // Exactly one row keeps the selected mark: tapping row 2 of 5 sets 1 on row 2 and
                // 0 on rows 0, 1, 3 and 4.
                for (int i = 0; i < mLocationAdapter.getData().size(); i++) {
                    if(i == position){
                        mLocationAdapter.getData().get(i).setIsAssress(1);
                    }else{
                        mLocationAdapter.getData().get(i).setIsAssress(0);
                    }
                }
                mLocationAdapter.notifyDataSetChanged();
                if (mMap != null) {
                    LatLng latLng = new LatLng(lat, lon);
                    // Zoom 17 matches every other recentre in this class.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                }

            }
        });

        location_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless the map is ready, the client is connected and either
                // location permission is granted.
                if (mMap != null && mGoogleApiClient.isConnected() && (ActivityCompat.checkSelfPermission(ChatSelectPlaceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(ChatSelectPlaceActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    // This reads the last fused fix without converting it, as onConnected does.
                    myLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                  if (myLocation != null) {
                      updateToNewLocation(myLocation);
                  }
                }
            }
        });
    }

    private  void sendLocation(){
        // The snapshot file goes under external storage in a folder named from a string resource,
        // which is created when absent.
        fileDir = Environment.getExternalStorageDirectory()+"/BOOchat"+getString(R.string.BooLocation);
        File path = new File(fileDir);
        if (!path.exists()){
            path.mkdirs();
        }
        if (mMap != null) {
            // Hiding the red centre pin keeps it out of the snapshot.
            imageRed.setVisibility(View.GONE);
            // This hides the blue own-position marker and the red centre pin, so only the red
            // sent-place marker added next appears in the snapshot. myLocationMarker is set only
            // in updateToNewLocation, so it must have run before a send.
            if (myLocationMarker != null) {
                myLocationMarker.setAlpha(0);
            }
            LatLng latLng = new LatLng(lat, lon);
            // Centring on the selected place means the snapshot shows that place in the middle.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            // 发送地址
             mMap.addMarker(new MarkerOptions()
                     .icon(BitmapDescriptorFactory
                             .fromResource(R.drawable.location_icon_red)).position(latLng).title(address_name));
            // The snapshot is delivered later through the callback. All file writing, sending and
            // finishing happen there, so the activity stays open until it fires.
            mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // A null bitmap means no image was captured, so nothing is written or sent.
                    if (bitmap == null){
                        ToastUtil.showFailToast(ChatSelectPlaceActivity.this,"send fail");
                    }else{
                        // A millisecond timestamp keeps repeated sends from overwriting one
                        // another's files.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
                        mapfilePath = fileDir + "location_"+timeStamp+".jpg";
                        try {
                            OutputStream fout = new FileOutputStream(mapfilePath);
                            bitmap.compress(Bitmap.CompressFormat.JPEG,90,fout);
                            fout.flush();
                            fout.close();
                        } catch (FileNotFoundException e) {
                            // Clearing the path on any write error turns the check below into a
                            // failure toast instead of sending a missing file.
                            mapfilePath ="";
                        } catch (IOException e) {
                            mapfilePath ="";
                        }
                        if(!TextUtils.isEmpty(mapfilePath)){
                            // The empty string argument and boo_id, taken from the starting
                            // intent, are passed as they stand; the activity closes only after the
                            // hand-off.
                            ChatIMLocationSend.newInstance().sendLocation(mapfilePath,address_name,address_detail,lat,lon,"",boo_id);
                            finish();
                            overridePendingTransition(0, R.anim.slide_out_from_top);
                        }else{
                            ToastUtil.showFailToast(ChatSelectPlaceActivity.this,"send fail");
                        }

                    }
                }
            });

        }

    }


    /**
     * Registers this activity for camera changes and centres on the last accepted fix with a red
     * marker.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.setOnMyLocationClickListener(this);
        mMap.setOnCameraChangeListener(this);
        // The built-in own-position layer stays off; updateToNewLocation draws its own blue marker
        // instead.
        mMap.setMyLocationEnabled(false);
        if (mMap != null &&  isGoogleService()) {
            // myLoncation_lat and myLoncation_lon stay zero until onLocationChanged accepts a fix,
            // so a map ready before that centres on 0,0, and onCameraChange then hides the list.
            LatLng latLng = new LatLng(myLoncation_lat, myLoncation_lon);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
             mMap.addMarker(new MarkerOptions()
                     .icon(BitmapDescriptorFactory
                     .fromResource(R.drawable.location_icon_red)).position(latLng).title(address_name));
        }
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The dialog shows once, and the flag is cleared so later resumes do not show it again.
        if (mPermissionDenied) {
            // Permission was not granted, display error dialog.
            showMissingPermissionError();
            mPermissionDenied = false;
        }
    }

    /**
     * Displays a dialog with error message explaining that the location permission is missing.
     */
    private void showMissingPermissionError() {
        // Shown under the fragment tag "dialog".
        PermissionUtils.PermissionDeniedDialog
                .newInstance(true).show(getSupportFragmentManager(), "dialog");
    }

    @OnClick({ R.id.bt_back, R.id.location_search,R.id.text_right_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                overridePendingTransition(0, R.anim.slide_out_from_top);
                break;
            case R.id.text_right_button:
            // Opens the search screen with the current selection as string extras. The chosen
            // place returns under request code 105 to onActivityResult.
            case R.id.location_search:
                  // Without Play services the search screen is not opened.
                  if (isGoogleService()) {
                      Intent intent2 = new Intent(ChatSelectPlaceActivity.this, SearchLoactionActivity.class);
                      intent2.putExtra("com.telmetia.friend.searchschool.pickschool.pickschoolActivity.lat", "" + lat);
                      intent2.putExtra("com.telmetia.friend.searchschool.pickschool.pickschoolActivity.lon", "" + lon);
                      startActivityForResult(intent2, 105);
                      overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                  }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the same exit animation as the back button.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }


    /**
     * Seeds lat and lon from the network provider's last known fix so a selection exists before
     * the map or fused client report anything. Without permission or a cached fix they stay 0.
     */
    private void initLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LOGUtils.LOGI("locationManager====="+locationManager);
        if (locationManager != null) {
              String locationProvider = LocationManager.NETWORK_PROVIDER;
            if (ActivityCompat.checkSelfPermission(ChatSelectPlaceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(ChatSelectPlaceActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = locationManager.getLastKnownLocation(locationProvider);
                LOGUtils.LOGI("location====="+location);
                if (location != null) {
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                     String lat_lon = lat+","+lon;
                     LOGUtils.LOGE("lat_lon====="+lat_lon);
                     String  googleUrl ="https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="+ lat_lon+"&rankby=distance&language=zh-CN&key=YOUR_GOOGLE_API_KEY";
                }
            }
        }

    }

    /**
     * Fetches places near a point and shows them. The progress bar and list swap visibility around
     * the request.
     */
    private  void getGoogleMapSchool(String googleUrl){
        if (isGoogleService()) {
            progress_bar.setVisibility(View.VISIBLE);
        }
        locationList.setVisibility(View.GONE);
        AnonymousHttpUtil.get(googleUrl, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A null body changes nothing, so the progress bar stays as it was.
                if (bytes != null) {
                    String result = new String(bytes, 0, bytes.length);
                    LOGUtils.LOGE("获取到的用户信息:" + result);
                    try {
                        JSONObject responseJson = new JSONObject(result);
                        // Each entry must have name, vicinity, place_id and geometry.location with
                        // lat and lng. A missing key throws JSONException and abandons the whole
                        // response.
                        JSONArray placemarkArray = responseJson.getJSONArray("results");
                        LOGUtils.LOGE("placemarkArray====:" + placemarkArray.length());
                         // Each response builds a fresh list, and every place starts unselected.
                         list = new ArrayList<>();
                        for (int m = 0; m < placemarkArray.length(); m++) {
                            JSONObject jsonObject = placemarkArray.getJSONObject(m);
                            String  schoolName = jsonObject.getString("name");
                            String  schoolAddr = jsonObject.getString("vicinity");
                            String  schoolPlice_id = jsonObject.getString("place_id");
                            JSONObject geometry = jsonObject.getJSONObject("geometry");
                            JSONObject locationJson = geometry.getJSONObject("location");
                            String lat = locationJson.getString("lat");
                            String lon = locationJson.getString("lng");
                            PickedBean mPickBean = new PickedBean();
                            mPickBean.setSchoolName(schoolName);
                            mPickBean.setPlaceID(schoolPlice_id);
                            mPickBean.setLat(lat);
                            mPickBean.setLon(lon);
                            mPickBean.setAddress(schoolAddr);
                            mPickBean.setIsAssress(0);
                            list.add(mPickBean);
                        }
                        showLocationList(list);
                        LOGUtils.LOGE("mPickedBeanInfo====:" + list.size());
                        progress_bar.setVisibility(View.GONE);
                        locationList.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LOGUtils.LOGE("mPickedBeanInfo====:");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request hides both the progress bar and the list.
                progress_bar.setVisibility(View.GONE);
                locationList.setVisibility(View.GONE);
                if (bytes != null) {
                    LOGUtils.LOGE("获取定位信息出错");
                }
            }
        });
    }



    /**
     * Marks one entry selected, copies it into the send fields and enables sending.
     */
    private void showLocationList(ArrayList<PickedBean> list) {
        // An empty list changes nothing, including the send state and the current selection.
        if (list.size() > 0) {
            setSendState(true);
           // A pending search result takes the place of the nearest result. For example, a
           // 20-entry list keeps entries 1 to 19, and entry 0 becomes the searched place,
           // selected.
           if(!TextUtils.isEmpty(address_name) && !TextUtils.isEmpty(address_detail) && !TextUtils.isEmpty(location_lat_result) && !TextUtils.isEmpty(location_lon_result)){
               PickedBean mPickedBean = new PickedBean();
               mPickedBean.setAddress(address_detail);
               mPickedBean.setSchoolName(address_name);
               mPickedBean.setLat(location_lat_result);
               mPickedBean.setLon(location_lon_result);
               list.set(0, mPickedBean);
               PickedBean pickedBean = list.get(0);
               pickedBean.setIsAssress(1);
               mLocationAdapter.setData(list);
               address_name = pickedBean.getSchoolName();
               address_detail = pickedBean.getAddress();
               lat = Double.parseDouble(pickedBean.getLat());
               lon = Double.parseDouble(pickedBean.getLon());
               // Clearing the result strings means later camera moves select the nearest place
               // again, and updateToNewLocation resumes recentring.
               location_lon_result = "";
               location_lat_result = "";
           }else{
               // With no pending search, the nearest place is selected and the list scrolls to it.
               PickedBean pickedBean = list.get(0);
               pickedBean.setIsAssress(1);
               list.set(0, pickedBean);
               mLocationAdapter.setData(list);
               locationList.smoothScrollToPosition(0);
               address_name = pickedBean.getSchoolName();
               address_detail = pickedBean.getAddress();
               lat = Double.parseDouble(pickedBean.getLat());
               lon = Double.parseDouble(pickedBean.getLon());
           }

        }
    }


    /**
     * Runs each time the client connects. It shows the last fused fix at once, then subscribes for
     * periodic fixes.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(ChatSelectPlaceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(ChatSelectPlaceActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                  myLocation  = LocationServices.FusedLocationApi
                  .getLastLocation(mGoogleApiClient);
                if (myLocation != null) {
                    LOGUtils.LOGE("myLocation:" + myLocation);
                    // Location类中含有经纬度坐标的获取方法
                    // updateToNewLocation converts the coordinates itself.
                   updateToNewLocation(myLocation);
                }
                startLocation();
        }

    }


    /**
     * Redraws the map around the device position when the map exists.
     */
    private void updateToNewLocation(Location location) {
        LOGUtils.LOGE("updateToNewLocation");
        double latLocation = 0, lonLocation = 0;
        // go to the current location
        if (location != null) {
             latLocation = location.getLatitude();
             lonLocation = location.getLongitude();

               if (mMap != null ) {
                    // clear removes every marker, including an earlier blue marker and any red
                    // send marker.
                    mMap.clear();
                    // Coordinates come from the myLocation field, which every caller sets to the
                    // same object first. transform shifts them only inside the outOfChina box.
                    Gps gps = transform(myLocation.getLatitude(), myLocation.getLongitude());
                    LatLng latLng = new LatLng(gps.lat, gps.lon);
                    // Recentring and the blue marker are skipped while a search result is pending,
                    // so the searched place stays in view.
                    if (TextUtils.isEmpty(location_lon_result) && TextUtils.isEmpty(location_lat_result) && isGoogleService()) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                        myLocationMarker  = mMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.location_icon_blue)).flat(true).anchor(0.5f,0.5f).position(latLng).draggable(true));
                    }
                }
        }
    }



    /**
     * 开始定位
     *
     */
    public void startLocation() {
        // Fixes arrive in onLocationChanged at the rates set in locationRequest; without
        // permission nothing is requested.
        if (ActivityCompat.checkSelfPermission(ChatSelectPlaceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(ChatSelectPlaceActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi
                    .requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        }
    }
    public void connect() {
        // Does nothing before onCreate has built the client.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop limits fixes to while the activity is
        // visible; each reconnect runs onConnected again.
        mGoogleApiClient.connect();

    }

    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {


    }


    /**
     * Filters out small movements and records the accepted fix.
     */
    @Override
    public void onLocationChanged(Location amapLocation) {
        LOGUtils.LOGE("onLocationChanged");
        if (amapLocation != null) {
            // getDistance takes longitude before latitude, matching this order. Two equator points
            // 0.001 degrees of longitude apart give 111 m, so such a move passes.
            double distance = getDistance(lonOld, latOld, amapLocation.getLongitude(), amapLocation.getLatitude());
            LOGUtils.LOGE("onLocationChanged 定位成功,onLocationChanged distance "+distance);
            LOGUtils.LOGE("onLocationChanged 定位成功,latOld:"+latOld+",lonOld:"+lonOld);
            LOGUtils.LOGE("onLocationChanged 定位成功,getLatitude:"+amapLocation.getLatitude()+",getLongitude:"+amapLocation.getLongitude());
            // A fix within 100 m of the last accepted one is ignored, and latOld and lonOld keep
            // the older point.
            if (distance < 100) {
                return;
            }
                myLoncation_lat = amapLocation.getLatitude();
                myLoncation_lon = amapLocation.getLongitude();
                latOld = myLoncation_lat;
                lonOld = myLoncation_lon;
                myLocation = amapLocation;
                if(mMap != null){
                    // Only the first accepted fix moves the camera here; later ones recentre only
                    // through updateToNewLocation.
                    if (isFirstLocation) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLoncation_lat, myLoncation_lon), 17));
                        isFirstLocation = false;
                    }
                }
                updateToNewLocation(myLocation);
        }else {
            LOGUtils.LOGE("定位失败.....");
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
      // Consumes the skip flag set by a list tap, so exactly one camera change is ignored.
      if (!isGetNearBy){
          isGetNearBy = true;
          return;
      }

        lat = cameraPosition.target.latitude;
        lon = cameraPosition.target.longitude;
       String lat_lon = lat+","+lon;
       LOGUtils.LOGE("lat_lon====="+lat_lon);
        // A target of exactly 0,0 is treated as no position: the list, progress bar and red pin
        // are hidden and no query is made.
        if(lat==0 && lon==0){
            progress_bar.setVisibility(View.GONE);
            locationList.setVisibility(View.GONE);
            imageRed.setVisibility(View.GONE);
        }else{
            // rankby=distance orders results nearest first, which is why showLocationList selects
            // entry 0.
            String  googleUrl ="https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="+ lat_lon+"&rankby=distance&language=zh-CN&key=YOUR_GOOGLE_API_KEY";
            // Without network a toast is shown; without Play services the query is skipped
            // silently.
            if(isNetworkAvailable()){
                if(isGoogleService()){
                    getGoogleMapSchool(googleUrl);
                }else{
                    progress_bar.setVisibility(View.GONE);
                }
            }else{
                progress_bar.setVisibility(View.GONE);
                ToastUtil.showNoNetworkToast(this,getResources().getString(R.string.s_common_network_disconnected));
            }
        }
    }

    @Override
    public void onCameraMove() {

    }
    /**
     * Takes the place chosen on the search screen under request code 105.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 &&  resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Both coordinates arrive as strings and are parsed here. showLocationList later
            // compares these strings with empty.
            location_lat_result = bundle.getString("location_lat");
            location_lon_result = bundle.getString("location_lon");
            LOGUtils.LOGE("location_lat=A=="+location_lat_result+"location_lon=A=="+location_lon_result);
            lat = Double.parseDouble(location_lat_result);
            lon = Double.parseDouble(location_lon_result);
            address_name = bundle.getString("address_name");
            address_detail = bundle.getString("address_detail");
            if(mMap != null){
                LatLng latLng = new LatLng(lat, lon);
                // This camera move reaches onCameraChange, whose nearby query lets
                // showLocationList put the searched place first.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            }
        }

    }

    /**
     * Haversine distance in metres between two points given in degrees.
     */
    private double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;//两点纬度之差
        double b = rad(longitude1) - rad(longitude2); //经度之差
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;
        // Math.round returns a long and dividing it by the int 10000 truncates, so the result is
        // whole metres. For example, 123.45678 m becomes 1234568 / 10000 = 123.
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    /**
     * Converts degrees to radians with Math.PI.
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Holds a latitude and longitude pair returned by transform.
     */
    private class Gps {
        double lat;
        double lon;

        public Gps(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }
    }

    /**
     * These three values are used only by transform, transformLat and transformLon; a and ee scale
     * the offsets in transform.
     */
    double pi = 3.1417926535897932384626;  // 拔
    double a = 6378245.0;                 //  长半轴
    double ee = 0.00669342162296594323;    // 偏心率平方


    /**
     * True outside a fixed box. For example, lat 51.5, lon -0.1 is outside because lon < 72.004,
     * while lat 40, lon 116 is inside.
     */
    public boolean outOfChina(double lat, double lon) {
        return (lon < 72.004 || lon > 137.8347) || (lat < 0.8293 || lat > 55.8271);
    }

    /**
     * Returns a point unchanged outside the box. Inside it, the point is shifted by offsets
     * computed around the reference lon 105, lat 35.
     */
    public Gps transform(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic is 1 − ee·sin²(lat), and its square root is used in both conversions below.
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts the raw offsets into degrees using a, ee and the latitude, so equal raw offsets
        // give different degree shifts at different latitudes.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new Gps(mgLat, mgLon);
    }

    /**
     * Raw latitude offset: a polynomial in x (longitude − 105) and y (latitude − 35) plus sine
     * terms. transform scales the result to degrees.
     */
    public double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Raw longitude offset, built the same way with its own coefficients; the later sine terms
     * depend only on x.
     */
    public double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (170.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Checks Play services on each call. On failure it shows the resolution dialog when one
     * exists, and then returns false from then on.
     */
    private boolean  isGoogleService(){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        2404).show();
            }
            googleserviceFlag = false;
        }
        return googleserviceFlag;
    }


}
