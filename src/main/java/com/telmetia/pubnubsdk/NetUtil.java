/*
 * Answers two questions from the system services: is any network connected, and how strong is the
 * active one's signal in dBm. The second question asks the first before its own lookups, so those
 * lookups never see a missing manager or network info. The singleton holds no state.
 */
package com.telmetia.pubnubsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network state for the IM layer and the call screen.
 */
public class NetUtil {

    private static final NetUtil instance = new NetUtil();

    private NetUtil() {
    }

    public static NetUtil getInstance() {
        return instance;
    }

    /**
     * A null context, a missing ConnectivityManager or no active network all count as not
     * connected.
     */
    public boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Signal strength in dBm of the connection in use, 0 when there is none. On Wi-Fi it is the
     * access point's rssi; on mobile data it comes from the GSM signal strength given (asu, 0-31),
     * as -113 + 2 * asu.
     */
    public int getNetWorkInfo(Context context, int gsmSignalStrength) {
        if (!isNetworkConnected(context)) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Any non-Wi-Fi type, not only mobile, goes to the GSM formula below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getRssi();
            }
            return 0;
        }
        // Worked: asu 15 gives -113 + 30 = -83 dBm, and asu 31 gives -51. Negative values and 99
        // are taken as 0, which gives -113.
        int asu = gsmSignalStrength;
        if (asu < 0 || asu == 99) {
            asu = 0;
        }
        return -113 + 2 * asu;
    }
}
