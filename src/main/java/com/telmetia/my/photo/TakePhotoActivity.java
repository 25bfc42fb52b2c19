/*
 * Gets a new photo for an avatar and passes it on to the crop screen. If camera permission is
 * missing it asks first. openCamera then starts the system camera, which writes into a new cache
 * file. onActivityResult hands that file to PageJumpUtil.jumpCropActivity, but only when the
 * camera reported success and the file holds bytes. photoPath is the only state linking the launch
 * to the result, and it is kept across recreation. A refused permission, no camera app or an empty
 * result all end in close.
 */
package com.telmetia.my.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.my.photo.album.AlbumModel;

import java.io.File;

/**
 * Takes a new picture with the camera for an avatar and hands it to CropActivity. The "from" extra
 * says whose avatar it becomes ("01" the signed-in user's, otherwise the id of a group) and goes on
 * to the crop screen. Cancelling the camera closes this screen.
 */
public class TakePhotoActivity extends BaseActivity {

    public static final String FROM = "from";

    /**
     * Distinct request codes let onActivityResult and onRequestPermissionsResult tell their own
     * callbacks apart; keep the two values different.
     */
    private static final int REQUEST_CAMERA = 2001;
    private static final int REQUEST_PERMISSION_CAMERA = 2002;
    /**
     * Must equal the authority of a FileProvider declared for the app, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER = "com.telmetia.chat.fileprovider";
    private static final String KEY_PHOTO_PATH = "photo_path";

    private String from;
    /**
     * Null until openCamera picks the target file; onActivityResult treats null as no photo.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra(FROM);
        if (savedInstanceState != null) {
            // The camera may have pushed this screen out of memory; the file it writes is kept.
            photoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
            // Returning here skips the launch, so a screen rebuilt while the camera was open waits
            // for that pending result instead of starting a second camera.
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO_PATH, photoPath);
    }

    private void openCamera() {
        // The external cache dir can be null when that storage is unavailable, so the internal
        // cache is the fallback.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File photo = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        photoPath = photo.getAbsolutePath();
        Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, FILE_PROVIDER, photo)
                : Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grants let the camera app write to the content Uri it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no app for the capture intent, startActivityForResult would throw
        // ActivityNotFoundException, so the screen shows a message and closes instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_photo_no_camera));
            close();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // An empty grantResults, as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        File photo = photoPath == null ? null : new File(photoPath);
        // Nothing here creates the file; the camera does, so a missing or zero-length file means
        // no usable photo even with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && photo != null && photo.exists() && photo.length() > 0) {
            PageJumpUtil.jumpCropActivity(this, new AlbumModel(photoPath, Uri.fromFile(photo)), from);
            finish();
        } else {
            close();
        }
    }

    /**
     * Every path that ends without a photo leaves through here, finishing with the slide-down
     * animation.
     */
    private void close() {
        finish();
        overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_to_bottom);
    }
}
