/*
 * Lets the user pick one gallery picture, decodes a QR code from it off the main thread, and acts
 * on the text in handle(). The picker opens only on a fresh start. Its result is resolved to a
 * file path in pathOf, decoded through RxDecodeQrCode, and delivered on the main thread. Every
 * outcome ends in finish(), so the activity lives for exactly one pick.
 */
package com.telmetia.my.qrcode.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.app.zxing.decode.RxDecodeQrCode;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.OpenType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Reads a QR code from a picture in the gallery instead of the camera: the user picks a picture,
 * and a user's code found in it opens that user's profile (as from a photo-library scan). Anything
 * else is reported as not a boo code.
 */
public class BooAlbumActivity extends BaseActivity {

    private static final int REQUEST_PICK = 3001;
    private static final String USER_LINK = "https://app.example/user/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the pending pick result still arrives through
        // onActivityResult, so opening the picker again would stack a second one.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled pick, missing intent data, or a URI that cannot be resolved all close the
        // activity silently, without a toast.
        String path = resultCode == Activity.RESULT_OK && data != null ? pathOf(data.getData()) : null;
        if (path == null) {
            finish();
            return;
        }
        compositeDisposable.add(RxDecodeQrCode.decodeQrCode(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) {
                        // An empty result and a decode error both reach handle(null), which shows
                        // the not-a-code toast.
                        handle(result == null ? null : result.getText());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handle(null);
                    }
                }));
    }

    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path. Any other URI is resolved by querying the
        // MediaStore DATA column and reading the first row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The cursor is closed in finally whatever moveToFirst returns; an empty cursor yields
        // null.
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A user code opens the profile; one's own code and anything else show a toast.
     */
    void handle(String text) {
        // Text must start with the same prefix BooCodeActivity writes. After the prefix is
        // removed, the remainder must parse as a JSON object, for example
        // {"booid":"42","username":"amy"}.
        if (!TextUtils.isEmpty(text) && text.startsWith(USER_LINK)) {
            try {
                JSONObject json = new JSONObject(text.replace(USER_LINK, ""));
                // getString throws when the key is absent, as it does for a missing username
                // below. That lands in the catch and produces the not-a-code toast.
                String booid = json.getString("booid");
                // An empty booid and the signed-in user's own booid both lead to the own-code
                // toast.
                if (!TextUtils.isEmpty(booid) && !booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
                    PageJumpUtil.jumpUserProfileQrCodeActivity(this, booid, json.getString("username"), OpenType.scan_photolib);
                } else {
                    ToastUtil.showNoNetworkToast(this, AppUtil.getString(R.string.s_scan_own_code));
                }
                // Both branches finish and return here, so the fallback toast below is not shown
                // as well.
                finish();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached both for text without the prefix and for text whose JSON could not be read.
        ToastUtil.showNoNetworkToast(this, AppUtil.getString(R.string.s_thisnot_bcode));
        finish();
    }
}
