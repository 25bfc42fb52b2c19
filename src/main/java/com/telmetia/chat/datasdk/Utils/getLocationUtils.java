/*
 * Asks for one location fix as soon as it is built and reports it through the getMobleLocation
 * callback. A single update is requested from the network provider, or from GPS when network is
 * not enabled. Meanwhile a Handler checks once a second whether the fix has come. After about
 * three seconds without one, it calls back with the location field as it stands. No callback
 * happens when neither provider is enabled or no location permission is granted.
 */
package com.telmetia.chat.datasdk.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.List;

public class getLocationUtils {
private Context mContext;
    private LocationManager locationManager;
    private String locationProvider;
    private Location location;
    private getMobleLocation locations;
    private String TAG = "wwwww";
    boolean isSuccess = false;
    int i =0;
    /**
     * Build this on a thread with a Looper: the Handler field and requestSingleUpdate with a null
     * looper both bind to the constructing thread.
     */
    public getLocationUtils(Context context, getMobleLocation locationR) {
        this.mContext = context;
        locations = locationR;
        getLocation();
    }

    private volatile static getLocationUtils uniqueInstance;

    private void getLocation() {
        //获取地理位置管理器
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的地理位置提供器
        List<String> providers = locationManager.getProviders(true);
        // Network is checked first, so it wins when both providers are enabled.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是 Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是 GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        }else{
            return;
        }
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestSingleUpdate(locationProvider, locationListener, null);
            // A delay of 0 runs the first check on the looper's next pass and starts the
            // one-second poll.
            handler.postDelayed(run, 0);
        }
    }
    private Handler handler = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // 每秒检查一次；超过三次仍未定位成功则回调当前（可能为空的）位置
            if (isSuccess){
                handler.removeCallbacks(run);
            }else {
                handler.postDelayed(run, 1000);
                // Checks at 0, 1 and 2 seconds raise i to 3, so the check at 3 seconds gives up.
                // removeCallbacks then cancels the post queued just above.
                if (i > 2){
                    locations.mobleLocation(location);
                    handler.removeCallbacks(run);
                }
                i++;
            }
        }
    };
    LocationListener locationListener = new LocationListener() {
        /**
         * 当位置发生改变的时候调用
         */
        @Override
        public void onLocationChanged(Location mlocation) {
            if (locations != null) {
                locations.mobleLocation(mlocation);
                // A single update delivers one fix, so this flip sets the flag to true and the
                // poll stops on its next run.
                isSuccess = !isSuccess;
                Log.e("location=", mlocation.getLatitude()+"");
            }

        }

        // Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        //这个接口在GPS设备当前的状态发生改变时被调用!
        @Override
        public void onStatusChanged(String provider, int status, Bundle arg2) {
            Log.e(TAG, "1");
        }
        /**
         * 当用户当前的GPS设备状态是可利用的情况下被调用
         * */
        @Override
        public void onProviderEnabled(String provider) {
            Log.e(TAG, "2");
        }

        // Provider被disable时触发此函数，比如GPS被关闭

        /**
         * 当用户当前的GPS设备状态是不可利用的情况下被调用
         * */
        @Override
        public void onProviderDisabled(String provider) {
            Log.e(TAG, "3");
        }
    };
    public Location showLocation() {
        return location;
    }

    public interface getMobleLocation{
        void mobleLocation(Location locationNow);
    }

}
