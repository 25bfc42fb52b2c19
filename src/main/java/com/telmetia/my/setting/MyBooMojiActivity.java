/*
 * Sends the user to the Boomoji app with the registered booid and username, waits for its result,
 * and turns a returned picture path into a file Uri for the crop screen. Without a usable Boomoji
 * app it opens the store listing and closes instead. The static isFromBoomoji flag is set just
 * before the hand-over and cleared as soon as any result for it arrives. The activity always
 * finishes after one pass.
 */
package com.telmetia.my.setting;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.MiniSiteUtils.MiniSiteUtil;
import com.telmetia.my.photo.album.AlbumModel;

/**
 * Hands over to the Boomoji app to make or change the user's boomoji. When the app answers with
 * a picture ("profilePhotoAddress"), it goes on to CropActivity as the new avatar. Without the app
 * (or on a device that cannot run it) its store page opens instead. isFromBoomoji is true while
 * the user is in the Boomoji app, so the app's own screens can tell a return from there.
 */
public class MyBooMojiActivity extends BaseActivity {

    public static final String BOOMOJI_PACKAGE = "com.telmetia.boomoji";
    public static final String PROFILE_PHOTO_ADDRESS = "profilePhotoAddress";
    private static final int REQUEST_BOOMOJI = 1001;

    public static boolean isFromBoomoji = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance is still waiting on the launch the first instance made, and that
        // result arrives in onActivityResult; launching again here would open Boomoji a second
        // time.
        if (savedInstanceState != null) {
            return;
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(BOOMOJI_PACKAGE);
        // Both conditions must hold: a launch intent (the app is installed) and
        // AppUtil.isSupportBoomoji; otherwise the store fallback runs.
        if (launch != null && AppUtil.isSupportBoomoji()) {
            launch.putExtra("booid", PreferenceManager.getInstance().getRegisterBooId());
            launch.putExtra("username", PreferenceManager.getInstance().getRegisterUsername());
            isFromBoomoji = true;
            startActivityForResult(launch, REQUEST_BOOMOJI);
        } else {
            MiniSiteUtil.launchAppDetail(this, BOOMOJI_PACKAGE, "com.android.vending");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_BOOMOJI) {
            return;
        }
        // Cleared on any result for this request, a cancel included, so the flag never outlives
        // the round trip.
        isFromBoomoji = false;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        am.killBackgroundProcesses(BOOMOJI_PACKAGE);
        // Only an OK result with data can carry a path; a cancel or a missing extra leaves path
        // null, and the activity just finishes.
        String path = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(PROFILE_PHOTO_ADDRESS) : null;
        if (path != null) {
            Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_FILE).path(path).build();
            PageJumpUtil.jumpCropActivity(this, new AlbumModel(path, uri), "01");
        }
        finish();
    }
}
