/*
 * Fills new DeviceInfoModel and AppInfoModel objects from Build, system services and the package
 * manager on every call, with nothing cached. A carrier, Android ID or label that cannot be read
 * becomes an empty string, as does the version when the package lookup fails.
 */
package com.telmetia.chat.datasdk.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telmetia.chat.datasdk.model.AppInfoModel;
import com.telmetia.chat.datasdk.model.DeviceInfoModel;

/**
 * Reads the device and app facts of the usage report.
 */
public class GetMobileInfo {

    private final Context mContext;

    public GetMobileInfo(Context context) {
        mContext = context;
    }

    public DeviceInfoModel getDevice() {
        DeviceInfoModel device = new DeviceInfoModel();
        device.setClient_model(Build.MODEL);
        device.setDevice_model(Build.DEVICE);
        device.setDevice_brand(Build.BRAND);
        device.setOs_name("android");
        device.setOs_version(Build.VERSION.RELEASE);
        device.setDevice_type(isTablet() ? "tablet" : "phone");
        device.setUser_device_name(Build.MANUFACTURER + " " + Build.MODEL);
        String carrier = "";
        // getSystemService can return null, so both the service and the operator name are checked
        // before use.
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null && telephony.getNetworkOperatorName() != null) {
            carrier = telephony.getNetworkOperatorName();
        }
        device.setCarrier_name(carrier);
        // ANDROID_ID is read again on each call and stored as the client uuid, left empty if the
        // setting is missing.
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        device.setClient_uuid(androidId == null ? "" : androidId);
        return device;
    }

    public AppInfoModel getVersion() {
        AppInfoModel app = new AppInfoModel();
        app.setApp_bundle_id(mContext.getPackageName());
        PackageManager pm = mContext.getPackageManager();
        try {
            // The lookup is for this app's own package; a failure leaves the version empty rather
            // than unset.
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            app.setApp_version(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            app.setApp_version("");
        }
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        CharSequence label = appInfo == null ? null : pm.getApplicationLabel(appInfo);
        app.setApp_display_name(label == null ? "" : label.toString());
        return app;
    }

    private boolean isTablet() {
        // Keeps only the size bits of screenLayout: SIZE_LARGE and SIZE_XLARGE count as tablet,
        // while SIZE_SMALL and SIZE_NORMAL count as phone.
        int size = mContext.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
