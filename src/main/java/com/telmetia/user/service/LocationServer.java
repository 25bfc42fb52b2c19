/*
 * Runs as a started service that checks the device's location on a timer and uploads it to the
 * friends API once it has moved far enough. onCreate builds the API and subscription holders and
 * starts a java.util.Timer. The timer calls startLocation once at start, then every
 * locationTimeSpace milliseconds on the timer's own thread. startLocation reads the last known
 * network-provider fix and measures it against the stored previous coordinates with getDistance.
 * When the gap exceeds locationRangeSpace metres, it stores the new fix and, if the user is logged
 * in, calls updateToNewLocation to save and post it. onDestroy cancels the timer and its task.
 */
package com.telmetia.user.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class LocationServer extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
{

    /**
     * Last accepted fix. Both start at latitude 0, longitude 0, so the first fix is measured from
     * that point and is accepted unless it lies within locationRangeSpace metres of it.
     */
    private double preLongitude = 0.00;
    private double preLatitude  = 0.00;
    private Timer locationTimer;
    /**
     * Initial delay and period of the timer task, in milliseconds. It is static, so every instance
     * shares it.
     */
    private static int locationTimeSpace = 20000;
    
    /**
     * Threshold in metres. The comparison is strictly greater, so a move of exactly 100 m does not
     * count.
     */
    private long  locationRangeSpace         = 100;//默认距离前一次位置至少要偏移100米就上传位置
    
    /**
     * Set after the first startLocationService call so that a repeated call cannot schedule the
     * task a second time.
     */
    private boolean isOpenLocationService    = false;
    
    private TimerTask locationTask;
    
    /**
     * Equatorial radius in metres, which makes getDistance return metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    private FriendService friendService;
    /**
     * Holds the upload subscriptions made by updateToNewLocation.
     */
    private CompositeDisposable compositeDisposable;
    
    
    public LocationServer()
    {
    }
    
    @Override
    public void onCreate()
    {
        friendService = new FriendService();
        compositeDisposable = new CompositeDisposable();
        LOGUtils.LOGE("getuploadLocation=====当前定位时间间隔==="+locationTimeSpace);
        // Starting here ties the polling to the service's creation, so it runs once per created
        // instance however many times the service is started.
        startLocationService();
    }
    
    @Override
    public void onStart(Intent intent, int startId)
    {
        
        // Defers to Service's default handling; no intent data is read.
        super.onStart(intent, startId);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        
        // Returns Service's default restart mode; the intent is not inspected.
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onDestroy()
    {
        // Stops the periodic checks before the service is torn down.
        stopLocationTimer();
        super.onDestroy();
    }
    
    
   
    /**
     * Creates the timer and task if needed and schedules the task with a 20000 ms first delay and
     * period. It then calls startLocation once directly on the calling thread, so a fix is checked
     * without waiting for the first tick.
     */
    private void startLocationService()
    {
        if (!isOpenLocationService)
        {
            //开启定位服务
            initLocationTimer();
            if(locationTimer!=null&&locationTask!=null){
                LOGUtils.LOGE("getuploadLocation=====当前定位时间间隔==="+locationTask+"locationTimer=="+locationTimer);
                locationTimer.schedule(locationTask, locationTimeSpace, locationTimeSpace);
                startLocation();
            }
           
            isOpenLocationService = true;
        }
    }
    
    /**
     * Each object is created lazily. A Timer runs its tasks on a single background thread, so the
     * periodic startLocation calls never overlap one another.
     */
    private void initLocationTimer()
    {
        
        if (locationTimer == null)
        {
            locationTimer = new Timer();
        }
        if (locationTask == null)
        {
            locationTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    startLocation();
                   
                }
            };
        }
    }
    
    private void stopLocationTimer()
    {
        if (locationTimer != null)
        {
            // A cancelled Timer or TimerTask cannot be scheduled again, so both references are
            // nulled and initLocationTimer can create fresh ones.
            locationTimer.cancel();
            locationTimer = null;
        }
        if (locationTask != null)
        {
            locationTask.cancel();
            locationTask = null;
        }
    }
    
    
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service can only be started, not bound.
        return null;
    }
    
    /**
     * 距离计算公式
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2)
    {
        
        // This is the haversine great-circle distance in metres. Example: from (0,0) to longitude
        // 0.001, latitude 0, b = 1.7453e-5 rad and s ≈ 1.7453e-5 × 6378137 ≈ 111.3195 m, which is
        // above the 100 m threshold.
        double Lat1 = rad(lat1); // 纬度
        double Lat2 = rad(lat2);
        double Lon1 = rad(lon1);// 经度
        double Lon2 = rad(lon2);
        double a = Lat1 - Lat2;//两点纬度之差
        double b = Lon1 - Lon2;//经度之差
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));//计算两点距离的公式
        s = s * EARTH_RADIUS;//弧长乘地球半径（半径为米）
        // Rounds to four decimal places (a tenth of a millimetre).
        s = Math.round(s * 10000) / 10000.0;//精确距离的数值
        return Math.abs(s);
    }
    
    /**
     * 转换为弧度(rad)
     */
    private static double rad(double d)
    {
        return d * Math.PI / 180.0;
    }
    
    
    
    @Override
    public void onLocationChanged(Location aMapLocation)
    {
        // Applies the same distance test as startLocation but only moves the stored coordinates;
        // it makes no upload, and a null location is ignored.
        LOGUtils.LOGE("onLocationChanged");
       
        if (aMapLocation != null)
        {
            double longitude = aMapLocation.getLongitude();
            double latitude = aMapLocation.getLatitude();
                LOGUtils.LOGE("getuploadLocation=====经纬度===" + longitude);
                LOGUtils.LOGE("getuploadLocation=====经纬度===" + latitude);
                    double differentDistance = getDistance(preLongitude, preLatitude, longitude, latitude);
                    if (differentDistance > locationRangeSpace)
                    {
                        preLongitude = longitude;
                        preLatitude = latitude;
                    }
               
        }
        
    }
    
    
    /**
     * Persists the coordinates as decimal strings, then posts the same strings on the
     * single-thread scheduler and delivers the result on the main thread. The success callback
     * only logs.
     */
    private void updateToNewLocation(final Location aMapLocation)
    {
        PreferenceManager.getInstance().setSchoolLocationlat(aMapLocation.getLatitude()+"");
        PreferenceManager.getInstance().setSchoolLocationlon(aMapLocation.getLongitude()+"");
       Disposable             disposable = friendService.getFriendApi().getUploadLocation(aMapLocation.getLatitude()+"",aMapLocation.getLongitude()+"")
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RequestData>()
                        {
                            @Override
                            public void accept(RequestData data) throws Exception
                            { 
                                LOGUtils.LOGE("getuploadLocation==="+"getLatitude"+aMapLocation.getLatitude());
                                LOGUtils.LOGE("getuploadLocation==="+"getLongitude"+aMapLocation.getLongitude());
                            }
                        }, new BooException()
                        {
                            @Override
                            protected void handleException(Throwable e)
                            {
                           
                            }
                        });
        // Adding the subscription to compositeDisposable lets it be disposed with the others.
        compositeDisposable.add(disposable);
        
    }
    
    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        // Only the permission check runs here. With either fine or coarse permission granted, the
        // method falls through and does nothing further.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED )
        {
          
            return;
        }
       
     
    }
    
    @Override
    public void onConnectionSuspended(int i)
    {
        
        
    }
    
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
       
    }

    public void startLocation(){
        // Needs at least one of fine or coarse location permission; with neither, the call does
        // nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {
            // 从位置提供器获取位置信息
            String serviceName = Context.LOCATION_SERVICE;
            LocationManager locationManager = (LocationManager) this.getSystemService(serviceName);
            //LocationManager.NETWORK_PROVIDER、LocationManager.GPS_PROVIDER、LocationManager.PASSIVE_PROVIDER

            LOGUtils.LOGI("locationManager====="+locationManager);
            if (locationManager != null){
                // Uses the network provider's cached fix, not GPS.
                String provider = LocationManager.NETWORK_PROVIDER;

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                } else {
                    //通过网络定位得到上次位置
                    Location location = locationManager.getLastKnownLocation(provider);
                    
                    LOGUtils.LOGI("location====="+location);
                    // getLastKnownLocation returns a cached fix without requesting a new one. It
                    // returns null when nothing is cached, and then this tick does nothing.
                    if (location!=null)
                    {
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();

                            double differentDistance = getDistance(preLongitude, preLatitude, longitude, latitude);
                            if(differentDistance > locationRangeSpace){
                                // The stored coordinates move even when logged out. After login,
                                // an upload therefore waits until the device moves more than
                                // locationRangeSpace from this fix.
                                preLatitude = latitude;
                                preLongitude = longitude;
                                if(PreferenceManager.getInstance().getLoginState()){
                                    updateToNewLocation(location);
                                }
                            }
                    }
                }
            }
        }
    }
    
}
