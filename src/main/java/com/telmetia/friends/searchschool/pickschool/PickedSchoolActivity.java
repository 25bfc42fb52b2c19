/*
 * Lets the user pick a school from the nearby schools found from the device's last network
 * location, from schools where friends go, or from a city-level "home school" entry, then returns
 * the chosen school to the caller. onCreate binds the views, builds the presenter with this
 * activity as its view, and runs initView(true), which checks location permission before
 * initLocation sends the map lookups and the location upload. Results come back through the
 * PickedSchoolContract.View callbacks showSchool, showSchoolLocation and showSchoolHome, which
 * fill the two lists and the home-school row. A tap opens EditUserGradeActivity or
 * SearchSchoolActivity with request code 109, and a RESULT_OK reply makes this screen finish with
 * the school saved in PreferenceManager. Click handling shares the static AppcationClass.isonclick
 * flag, which the handler clears one CLICK_TIME later.
 */
package com.telmetia.friends.searchschool.pickschool;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionManager;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.permission.Permission;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.discover.anonymous.widget.RecyclerViewItemListener;
import com.telmetia.friends.ContactsStatisticsHelper;
import com.telmetia.friends.searchschool.SearchSchoolActivity;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.friends.searchschool.upload.EditUserGradeActivity;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.orhanobut.logger.Logger;
import com.other.AppcationClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PickedSchoolActivity extends BaseActivity implements PickedSchoolContract.View, RecyclerViewItemListener<PickedBean> {
    /**
     * Debounce window in milliseconds: after a handled tap, further taps are ignored until the
     * handler's message 0 arrives this long afterwards.
     */
    private final int CLICK_TIME = 1000;
    /**
     * Earth radius in meters (the WGS-84 equatorial radius), so getDistance returns meters.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    @BindView(R.id.bt_back)
    AnonymousZooImageView btBack;
    @BindView(R.id.loading_button)
    TextView loading_button;
    @BindView(R.id.text_nearby)
    TextView text_nearby;
    @BindView(R.id.school_list)
    RecyclerView schoolList;
    @BindView(R.id.school_friends_list)
    RecyclerView schoolFriendsList;
    @BindView(R.id.addfriends_search)
    RelativeLayout addfriendsSearch;
    @BindView(R.id.ll_friends_school)
    LinearLayout llFriendsSchool;
    @BindView(R.id.rel_see_more_friend)
    RelativeLayout relSeeMoreFriend;
    @BindView(R.id.iv_search_txt_icon)
    ImageView ivSearchTxtIcon;
    @BindView(R.id.image_school)
    ImageView imageSchool;
    @BindView(R.id.text_suggestion)
    TextView textSuggestion;
    @BindView(R.id.ll_go_settings)
    LinearLayout ll_go_settings;
    @BindView(R.id.net_scrollview)
    NestedScrollView netScrollview;
    @BindView(R.id.rel_home_school)
    RelativeLayout relHomeSchool;
    @BindView(R.id.text_home_school)
    TextView textHomeSchool;
    @BindView(R.id.text_home_school_name)
    TextView textHomeSchoolName;
    private PickSchoolAdapter pickSchoolAdapter;
    private PickFriendSchoolAdapter mPickFriendSchoolAdapter;
    private LinearLayoutManager layoutManager;
    //学校的经纬度
    public static final String SCHOOL_LAT = "com.telmetia.friend.searchschool.pickschool.pickschoolActivity.lat";
    /**
     * Intent extra keys sent to SearchSchoolActivity; IS_LOCATION is added only when location
     * permission was granted, and its value is the key itself.
     */
    public static final String SCHOOL_LON = "com.telmetia.friend.searchschool.pickschool.pickschoolActivity.lon";
    public static final String IS_LOCATION = "com.telmetia.friend.searchschool.pickschool.pickschoolActivity.loncation";
    //页面标题
    public static final String TITLE = "com.telmetia.discover.anonymous.friends.BooSettingActivity";
    private double lat;
    private double lon;
    private String mTitle;
    /**
     * Starts true and is set false only when a permission request made with isLocation false
     * succeeds; onActivityResult passes it back into initView for request code 400.
     */
    private boolean isSelectedPremission = true;
    private PickedSchoolPrensenter mPresenter;
    private DialogTypeBase2 mDialogTypeBase2;
    /**
     * Nothing in this class assigns it, so convertToDouble falls back to 0.0.
     */
    private double defaultValue;
    /**
     * Holds every friends' school from the last showSchoolLocation reply, while the adapter first
     * gets at most two; initFriendSchool swaps this full list in.
     */
    private List<PickedBean> mPickListInfo;
    /**
     * Bundle key under which the chosen PickedBean is passed to EditUserGradeActivity.
     */
    private static final String SELECT_SCHOOL = "com.telmetia.discover.anonymous.mention.SELECT_SCHOOL";
    /**
     * Filled by showSchoolHome and read later by startHomeSchool to build the home-school bean, so
     * both stay empty until a geocode reply arrives.
     */
    private String cityName = "";
    private String countryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_school);
        // The contains check keeps the same instance from being added to the shared list twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setSwipeBackEnable(false);
        mPresenter = new PickedSchoolPrensenter(this);
        // A title code from the caller; it picks the isAssress value in onClick and
        // startHomeSchool and is forwarded to SearchSchoolActivity.
        mTitle = getIntent().getStringExtra(TITLE);
        initView(true);
        initClose();
    }


    /**
     * Besides the back button, this sets up both lists, the click targets and the starting
     * visibility, then asks the presenter for friends' schools.
     */
    private void initClose() {
        btBack.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                // The flag is static, so while it is set any other tap guarded by it is ignored
                // too; the handler clears it CLICK_TIME ms later.
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_from_top);
                }
            }
        });
        // Each RecyclerView needs its own LayoutManager, because one manager cannot be attached to
        // two lists; the field ends up holding the second one.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pickSchoolAdapter = new PickSchoolAdapter(this);
        schoolList.setLayoutManager(layoutManager);
        pickSchoolAdapter.setmRecyclerViewItemLitener(this);
        schoolList.setAdapter(pickSchoolAdapter);
        schoolList.setHasFixedSize(true);
        // Nested scrolling is off so both lists scroll as part of the surrounding NestedScrollView
        // rather than on their own.
        schoolList.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPickFriendSchoolAdapter = new PickFriendSchoolAdapter(this);
        schoolFriendsList.setLayoutManager(layoutManager);
        mPickFriendSchoolAdapter.setmRecyclerViewItemLitener(this);
        schoolFriendsList.setAdapter(mPickFriendSchoolAdapter);
        schoolFriendsList.setHasFixedSize(true);
        schoolFriendsList.setNestedScrollingEnabled(false);

        // All of these route to onViewClick; showSchoolHome calls this again later to add
        // textHomeSchoolName.
        setOnClickViews(addfriendsSearch, loading_button, relSeeMoreFriend, textHomeSchool, relHomeSchool);
        // The see-more row, suggestion text, nearby header and home-school row stay hidden until
        // the matching data arrives.
        relSeeMoreFriend.setVisibility(View.GONE);
        textSuggestion.setVisibility(View.GONE);
        text_nearby.setVisibility(View.GONE);
        relHomeSchool.setVisibility(View.GONE);
        // The friends' schools are requested only when isNetworkAvailable() returns true.
        // Otherwise a no-network toast is shown.
        if (isNetworkAvailable()) {
            mPresenter.getfriendsSchool();
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    /**
     * With isLocation true the permission path leads to initLocation, and with false it opens the
     * search screen, passing whether permission was granted.
     */
    private void initView(boolean isLocation) {
        ContactsStatisticsHelper.eventPickEntreSchool();
        ContactsStatisticsHelper.eventPickEntreSchoolNear();
        setSwipeBackEnable(false);
        PermissionManager permissionManager = PermissionManager.getInstance();
        // When permission is missing, the outcome arrives later through the two listeners
        // registered below, not in this call.
        if (!permissionManager.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionManager.requestPermissions(this, new PermissionManager.OnRequestListener() {
                @Override
                public void onSuccess() {
                    if (isLocation) {
                        initLocation();
                        ll_go_settings.setVisibility(View.GONE);
                    } else {
                        startSearch(true);
                        isSelectedPremission = false;
                        PreferenceManager.getInstance().setIsLocationState(true);
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
            // On denial with isLocation true, the user gets a dialog that offers app settings;
            // otherwise search opens without location.
            permissionManager.setNoGrantedListener(new PermissionManager.OnNoGrantedListener() {
                @Override
                public void onNoGranted(Permission permission) {
                    if (!permission.granted) {
                        // 定位不允许
                        Logger.d("定位权限被拒绝");
                        if (isLocation) {
                            initPermissionName();
                        } else {
                            startSearch(false);
                            PreferenceManager.getInstance().setIsLocationState(true);
                        }
                    }
                }
            });
        } else {
            if (isLocation) {
                initLocation();
                ll_go_settings.setVisibility(View.GONE);
            } else {
                startSearch(true);
            }
        }
    }

    /**
     * The first button hides the nearby list and shows the go-to-settings prompt; the second opens
     * this app's system settings page.
     */
    private void initPermissionName() {
        String title = getResources().getString(R.string.s_finding_school);
        String content = getResources().getString(R.string.s_use_loca_school);
        String button1 = getResources().getString(R.string.s_common_stayalone);
        String button2 = getResources().getString(R.string.s_common_settings);
        mDialogTypeBase2 = new DialogTypeBase2(this, false, -1, title, content, null, button1,
                DialogTypeBase2.DialogType.BLUE, button2, DialogTypeBase2.DialogType.BLUE, "",
                null, true, new DialogTypeBase2.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                mDialogTypeBase2.dismiss();
                schoolList.setVisibility(View.GONE);
                ll_go_settings.setVisibility(View.VISIBLE);
                text_nearby.setVisibility(View.GONE);
                relHomeSchool.setVisibility(View.GONE);
            }

            @Override
            public void onButton2Back() {
                mDialogTypeBase2.dismiss();
                PageJumpUtil.jumpAppDetailSetting(PickedSchoolActivity.this);
            }

            @Override
            public void onButton3Back() {

            }

            @Override
            public void onClose() {

            }
        });
        mDialogTypeBase2.show();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Only the last known network-provider fix is read; when it is null, no lookup runs and
        // lat and lon keep their previous values, 0.0 at first.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LOGUtils.LOGI("locationManager=====" + locationManager);
        if (locationManager != null) {
            // 获取网络定位信息
            Location location1 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            LOGUtils.LOGI("location=====" + location1);
            // Two lookups start here: a Places nearby search for schools ranked by distance, and a
            // reverse geocode limited to locality results for the home-school city.
            if (location1 != null) {
                lat = location1.getLatitude(); // 纬度
                lon = location1.getLongitude(); // 经度
                String lat_lon = lat + "," + lon;
                LOGUtils.LOGE("lat_lon=====" + lat_lon);
                String schoolurl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat_lon + "&rankby=distance&types=school&language=zh-CN&key=YOUR_GOOGLE_API_KEY";
                mPresenter.getGoogleMapSchool(schoolurl);
                String homeSchoolUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat_lon + "&key=YOUR_GOOGLE_API_KEY&result_type=locality&language=en";
                LOGUtils.LOGE("lat_lon===getDistance==" + getDistance(lat, lon, lat - 0.05, lon - 0.05));
                mPresenter.getGoogleHomeSchool(homeSchoolUrl);
                // The coordinates are saved as strings and uploaded through the presenter
                // alongside the lookups.
                PreferenceManager.getInstance().setSchoolLocationlat("" + lat);
                PreferenceManager.getInstance().setSchoolLocationlon("" + lon);
                mPresenter.getUploadLocation("" + lat, "" + lon);
            }

        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSchool(List<PickedBean> pickInfos) {
        if (pickInfos.size() > 0) {
            schoolList.setVisibility(View.VISIBLE);
            text_nearby.setVisibility(View.VISIBLE);
        }
        List<PickedBean> pickInfosBean = new ArrayList<PickedBean>();
        for (int i = 0; i < pickInfos.size(); i++) {
            PickedBean pickedBean = new PickedBean();
            String getLocation = pickInfos.get(i).getLocation();
            double location_lat = convertToDouble(pickInfos.get(i).getLat());
            double location_lon = convertToDouble(pickInfos.get(i).getLon());
            // Unparsable or empty coordinates become 0.0 through convertToDouble, which yields a
            // large distance for that school.
            double distance = getDistance(location_lon, location_lat, lon, lat);
            // getDistance already returns whole meters, so ceil keeps the value and the cast only
            // turns it into an int.
            int distanceM = (int) Math.ceil(distance);
            pickedBean.setDistance(distanceM);
            pickedBean.setLon(pickInfos.get(i).getLon());
            pickedBean.setLat(pickInfos.get(i).getLat());
            pickedBean.setPlaceID(pickInfos.get(i).getPlaceID());
            pickedBean.setSchoolName(pickInfos.get(i).getSchoolName());
            pickedBean.setAddress(pickInfos.get(i).getAddress());
            pickInfosBean.add(pickedBean);
        }
        // Ascending by distance: schools at 850 m and 120 m end up ordered 120, 850.
        Collections.sort(pickInfosBean, new Comparator<PickedBean>() {
            @Override
            public int compare(PickedBean o1, PickedBean o2) {
                return o1.getDistance() - o2.getDistance();
            }
        });
        if (pickInfosBean.size() > 0) {
            pickSchoolAdapter.setData(pickInfosBean);
            text_nearby.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showHideLocation(Throwable throwable) {

    }

    @Override
    public void showSchoolLocation(SchoolContactsBean pickInfos) {
        List<PickedBean> mPickList = new ArrayList<>();
        mPickListInfo = new ArrayList<>();
        if (pickInfos.getData().getSchoolInfos().size() > 0) {
            for (int i = 0; i < pickInfos.getData().getSchoolInfos().size(); i++) {
                PickedBean mPickedBean = new PickedBean();
                // The geo field is split on commas, and part 0 is read as latitude and part 1 as
                // longitude.
                String[] dataobject = pickInfos.getData().getSchoolInfos().get(i).getGeo().split(",");
                String schoolLat = dataobject[0];
                String schoolLon = dataobject[1];
                mPickedBean.setLat(schoolLat);
                mPickedBean.setLon(schoolLon);
                mPickedBean.setSchoolName(pickInfos.getData().getSchoolInfos().get(i).getSchoolName());
                mPickedBean.setAddress(getResources().getString(R.string.s_have_friends_school));
                mPickedBean.setPlaceID(pickInfos.getData().getSchoolInfos().get(i).getSchoolId());
                mPickListInfo.add(mPickedBean);
            }
            relSeeMoreFriend.setVisibility(View.GONE);
            textSuggestion.setVisibility(View.VISIBLE);
        }
        // The later visibility calls override the GONE set above: see-more shows only when more
        // than two schools exist.
        if (pickInfos.getData().getSchoolInfos().size() > 2) {
            for (int m = 0; m < 2; m++) {
                PickedBean mPickedBean = new PickedBean();
                String[] dataobject = pickInfos.getData().getSchoolInfos().get(m).getGeo().split(",");
                String schoolLat = dataobject[0];
                String schoolLon = dataobject[1];
                mPickedBean.setLat(schoolLat);
                mPickedBean.setLon(schoolLon);
                mPickedBean.setSchoolName(pickInfos.getData().getSchoolInfos().get(m).getSchoolName());
                mPickedBean.setAddress(getResources().getString(R.string.s_have_friends_school));
                mPickedBean.setPlaceID(pickInfos.getData().getSchoolInfos().get(m).getSchoolId());
                mPickList.add(mPickedBean);
            }
            relSeeMoreFriend.setVisibility(View.VISIBLE);
        } else {
            for (int m = 0; m < pickInfos.getData().getSchoolInfos().size(); m++) {
                PickedBean mPickedBean = new PickedBean();
                String[] dataobject = pickInfos.getData().getSchoolInfos().get(m).getGeo().split(",");
                String schoolLat = dataobject[0];
                String schoolLon = dataobject[1];
                mPickedBean.setLat(schoolLat);
                mPickedBean.setLon(schoolLon);
                mPickedBean.setSchoolName(pickInfos.getData().getSchoolInfos().get(m).getSchoolName());
                mPickedBean.setAddress(getResources().getString(R.string.s_have_friends_school));
                mPickedBean.setPlaceID(pickInfos.getData().getSchoolInfos().get(m).getSchoolId());
                mPickList.add(mPickedBean);
            }
            relSeeMoreFriend.setVisibility(View.GONE);
        }
        mPickFriendSchoolAdapter.setData(mPickList);
    }

    @Override
    public void showSchoolHome(String mcityName, String mCountryName) {
        cityName = mcityName;
        countryName = mCountryName;
        if (countryName == null || TextUtils.isEmpty(countryName)) {
        } else {
            relHomeSchool.setVisibility(View.VISIBLE);
            LOGUtils.LOGE("cityName==" + cityName + "mCountryName==" + mCountryName);
            textHomeSchool.setText(getResources().getString(R.string.s_common_homeschool) + "@" + cityName);
            textHomeSchoolName.setText(mcityName + " " + mCountryName);
            // textHomeSchoolName joins the click targets only once a home school is known, so its
            // taps reach startHomeSchool.
            setOnClickViews(addfriendsSearch, loading_button, relSeeMoreFriend, textHomeSchool, relHomeSchool, textHomeSchoolName);
        }
    }

    @Override
    protected void onViewClick(View view) {
        // Every branch below runs only outside the debounce window; the search button checks
        // permission now, at click time.
        if (!AppcationClass.isonclick) {
            AppcationClass.isonclick = true;
            handler.sendEmptyMessageDelayed(0, CLICK_TIME);
            // The search path calls startSearch(true) when location permission is held and
            // startSearch(false) when it is not. That matches initView's permission
            // callbacks.
            if (view == addfriendsSearch) {
                PermissionManager permissionManager = PermissionManager.getInstance();
                if (permissionManager.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startSearch(true);
                } else {
                    startSearch(false);
                }
            }
            if (view == loading_button) {
                startGoToSetting();
            }
            if (view == relSeeMoreFriend) {
                initFriendSchool();
            }
            if (view == relHomeSchool) {
                startHomeSchool();
            }
            if (view == textHomeSchool) {
                startHomeSchool();
            }
            if (view == textHomeSchoolName) {
                startHomeSchool();
            }
        }
    }

    /**
     * Builds a PickedBean for the city-level home school from the stored city and country, tags it
     * with the title code, and opens the grade editor with request code 109.
     */
    private void startHomeSchool() {
        Intent intent2 = new Intent(this, EditUserGradeActivity.class);
        Bundle bundle = new Bundle();
        PickedBean mPickedBean = new PickedBean();
        mPickedBean.setSchoolName(getResources().getString(R.string.s_common_homeschool) + "@" + cityName);
        mPickedBean.setAddress(cityName + " " + countryName);
        // Title codes map to isAssress values: "01"→0, "05"→1, "00"→2, "02"→3, "03"→4, "04"→5,
        // "06"→6, "07"→7; any other non-null code leaves the field as set, and a null title gives
        // 0.
        if (mTitle != null) {
            if (mTitle.equals("05")) {
                mPickedBean.setIsAssress(1);
            } else if (mTitle.equals("00")) {
                mPickedBean.setIsAssress(2);
            } else if (mTitle.equals("01")) {
                mPickedBean.setIsAssress(0);
            } else if (mTitle.equals("02")) {
                mPickedBean.setIsAssress(3);
            } else if (mTitle.equals("03")) {
                mPickedBean.setIsAssress(4);
            } else if (mTitle.equals("04")) {
                mPickedBean.setIsAssress(5);
            } else if (mTitle.equals("06")) {
                mPickedBean.setIsAssress(6);
            } else if (mTitle.equals("07")) {
                mPickedBean.setIsAssress(7);
            }
        } else {
            mPickedBean.setIsAssress(0);
        }
        bundle.putSerializable(SELECT_SCHOOL, mPickedBean);
        intent2.putExtras(bundle);
        startActivityForResult(intent2, 109);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Replaces the two-item preview with the full list saved by showSchoolLocation and hides the
     * see-more row.
     */
    private void initFriendSchool() {
        mPickFriendSchoolAdapter.setData(mPickListInfo);
        relSeeMoreFriend.setVisibility(View.GONE);
    }

    private void startGoToSetting() {
        PageJumpUtil.jumpAppDetailSetting(this);
    }

    /**
     * lat and lon are sent as strings, so with no location fix they are sent as "0.0".
     */
    private void startSearch(boolean isPremission) {
        Intent intent2 = new Intent(this, SearchSchoolActivity.class);
        if (mTitle != null) {
            intent2.putExtra(TITLE, mTitle);
        }
        intent2.putExtra(SCHOOL_LAT, lat + "");
        intent2.putExtra(SCHOOL_LON, lon + "");
        if (isPremission) {
            intent2.putExtra(IS_LOCATION, IS_LOCATION);
        }
        startActivityForResult(intent2, 109);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Haversine great-circle distance; the parameter order is longitude then latitude for each
     * point.
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2,
                                     double latitude2) {
        double Lat1 = rad(latitude1);
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;
        double b = rad(longitude1) - rad(longitude2);
        // s is the central angle in radians between the two points; multiplying by EARTH_RADIUS
        // turns it into meters.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1)
                * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round gives a long, so dividing by the int 10000 is integer division and the result
        // is whole meters: 0.05° of latitude gives about 5565.98 m, then 55659800 / 10000 = 5565.
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    /**
     * Degrees to radians: 180 becomes π.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Parses a coordinate string; empty or unparsable input returns defaultValue instead of
     * throwing.
     */
    public double convertToDouble(String number) {
        double convertValue = 0;
        if (TextUtils.isEmpty(number)) {
            convertValue = defaultValue;
            return convertValue;
        }
        try {
            convertValue = Double.parseDouble(number);
        } catch (Exception e) {
            convertValue = defaultValue;
        }
        return convertValue;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 400 reruns the permission and location flow with the saved isSelectedPremission
        // flag.
        if (requestCode == 400) {
            initView(isSelectedPremission);
        }
        if (requestCode == 104 && resultCode == RESULT_OK) {
            if (!isSelectedPremission) {
            }
        }
        // Both the grade editor and the search screen use request 109; on success the saved school
        // name and ID are passed back to this screen's caller and the screen closes.
        if (requestCode == 109 && resultCode == RESULT_OK) {
            Intent in = new Intent();
            in.putExtra("mineSiteSchoolName", PreferenceManager.getInstance().getNewSchoolname());
            in.putExtra("mineSiteSchoolId", PreferenceManager.getInstance().getNewSchoolID());
            setResult(RESULT_OK, in);
            finish();
        }

    }

    @Override
    public void onClick(View view, PickedBean data) {
        if (!AppcationClass.isonclick) {
            AppcationClass.isonclick = true;
            handler.sendEmptyMessageDelayed(0, CLICK_TIME);
            Intent intent = new Intent(this, EditUserGradeActivity.class);
            Bundle bundle = new Bundle();
            if (mTitle != null) {
                if (mTitle.equals("05")) {
                    data.setIsAssress(1);
                } else if (mTitle.equals("00")) {
                    data.setIsAssress(2);
                } else if (mTitle.equals("01")) {
                    data.setIsAssress(0);
                } else if (mTitle.equals("02")) {
                    data.setIsAssress(3);
                } else if (mTitle.equals("03")) {
                    data.setIsAssress(4);
                } else if (mTitle.equals("04")) {
                    data.setIsAssress(5);
                } else if (mTitle.equals("06")) {
                    data.setIsAssress(6);
                } else if (mTitle.equals("07")) {
                    data.setIsAssress(7);
                }
            } else {
                data.setIsAssress(0);
            }
            bundle.putSerializable(SELECT_SCHOOL, data);
            intent.putExtras(bundle);
            startActivityForResult(intent, 109);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void onLongClick(View view, PickedBean data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created on the main thread, so its messages run there; message 0 ends the debounce window
     * started by a tap.
     */
    public Handler handler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
            }
        }
    };
}
