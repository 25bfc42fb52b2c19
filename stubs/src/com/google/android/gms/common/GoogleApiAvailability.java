// Stand-in for play-services-base's GoogleApiAvailability (the served one trusts only a Play services app
// signed with Google's own keys): Play services is available when the device has the app
// com.google.android.gms installed, enabled and recent enough; the error dialog is a plain alert.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.internal.ConnectionErrorMessages;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context) {
        return isGooglePlayServicesAvailable(context, GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        PackageInfo services;
        try {
            // Any installed package of that name counts, so SERVICE_INVALID is never returned
            // here, unlike the library, which gives it for an app with an unexpected signature.
            services = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        // Versions are compared by their build part, as Play services numbers them (the last three
        // digits tell the device type).
        if (services.versionCode / 1000 < minApkVersion / 1000) {
            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
        if (services.applicationInfo != null && !services.applicationInfo.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        return ConnectionResult.SUCCESS;
    }

    public Dialog getErrorDialog(final Activity activity, final int errorCode, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(ConnectionErrorMessages.getErrorTitle(activity, errorCode))
                .setMessage(ConnectionErrorMessages.getErrorMessage(activity, errorCode));
        final Intent resolution = getErrorResolutionIntent(activity, errorCode, "d");
        if (resolution != null) {
            builder.setPositiveButton(ConnectionErrorMessages.getErrorDialogButtonMessage(activity, errorCode),
                    (dialog, which) -> activity.startActivityForResult(resolution, requestCode));
        }
        return builder.create();
    }
}
