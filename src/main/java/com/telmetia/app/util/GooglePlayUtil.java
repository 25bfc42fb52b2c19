/*
 * Reports whether Google Play services are usable, and for user-resolvable problems also shows the
 * platform's error dialog.
 */
package com.telmetia.app.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayUtil {

    public static boolean isGoogleService(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        boolean isService = true;
        if (result != ConnectionResult.SUCCESS) {
            isService = false;
            if (googleAPI.isUserResolvableError(result)) {
                // The context is cast to Activity, so any other context fails here on a resolvable
                // error; 2404 is the dialog's request code.
                googleAPI.getErrorDialog((Activity) context, result, 2404).show();
            }
        }
        return isService;

    }

}
