/*
 * Hosts a single runtime permission request. The permission names arrive as a string-array extra,
 * and the platform dialog is requested in onCreate. The answers go to the RxPermissions instance
 * for this context, and then the activity closes itself. The request is made only on a fresh
 * create, so a recreation while the dialog is up does not ask a second time.
 */
package com.telmetia.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * Invisible activity that shows the system permission dialog for RxPermissions and passes the
 * answers back to it. Declare it in the manifest with a translucent, no-title theme.
 */
@TargetApi(Build.VERSION_CODES.M)
public class ShadowActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            // With nothing to ask for, the activity must close itself here, because no result
            // callback will ever arrive to finish it.
            if (permissions == null || permissions.length == 0) {
                finish();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, because this activity issues exactly one request.
        RxPermissions.getInstance(this).onRequestPermissionsResult(permissions, grantResults);
        finish();
    }
}
