/*
 * Starts system activities for a result: the camera for capture, or the image picker.
 * openFrontCamera points the capture at a timestamped JPEG in the external storage root when
 * storage is mounted, and records that path in the static SEEYOUIMAGEURL so later code can read
 * it. The caller's onActivityResult tells the two flows apart by the request codes defined here.
 */
package com.telmetia.my.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtils {

    /**
     * Evaluated once, when the class loads, from the external storage root.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/boo/camera/";

    /**
     * Shared static state: null until openFrontCamera runs with storage mounted, and overwritten
     * by each such call.
     */
    public static String SEEYOUIMAGEURL;
    public static final int SYSTEM_CAMERA_REQUESTCODE = 1;
    public static final int SYSTEM_ALBUM_REQUESTCODE = 2;
    public static final int REQUEST_SELECT_PICTURE = 3;

    public static void openFrontCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdcard()) {
            // The pattern has one-second resolution, so two captures within the same second get
            // the same file name.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            File tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri imageUri = Uri.fromFile(tempFile);
                SEEYOUIMAGEURL = tempFile.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                SEEYOUIMAGEURL = tempFile.getAbsolutePath();
                // Without write permission the method returns before starting the camera, yet
                // SEEYOUIMAGEURL has already been set to the new path.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
        }
        // When storage is not mounted, the intent carries no output extra and the camera app
        // decides where the picture goes.
        activity.startActivityForResult(intent, SYSTEM_CAMERA_REQUESTCODE);
    }

    /**
     * True only for the MEDIA_MOUNTED state, so storage mounted read-only counts as absent.
     */
    public static boolean hasSdcard() {
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Opens the image picker on the external image collection; the result comes back under
     * REQUEST_SELECT_PICTURE.
     */
    public static void startPhotoZoom(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }
}
