/*
 * Shows the signed-in user's own code, built from values stored in PreferenceManager. The QR
 * bitmap is rendered off the main thread, and the result is stored in codeBitmap, which gates the
 * save and share actions. Save writes a PNG-or-similar file through BitmapUtil into DCIM and
 * registers it with MediaStore. Share runs save first, then hands that file to a chooser, using a
 * FileProvider URI on Android N and later.
 */
package com.telmetia.my.qrcode;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenrevex.boom.wopview.zxing.CreateQrcode;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.BitmapUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.DisplayUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's own QR code, with avatar and names. Scanned in the app it opens this
 * user's profile (the same link QrCodeActivity reads). The code can be saved to the gallery or
 * shared; the scan button opens the scanner.
 */
public class BooCodeActivity extends BaseActivity {

    /**
     * Package-private so other code can build or match the same prefix. BooAlbumActivity compares
     * scanned text against its own constant with the same value, so changing one without the other
     * stops codes from matching.
     */
    static final String USER_LINK = "https://app.example/user/";
    /**
     * Authority passed to FileProvider when sharing on Android N and later. It has to match a
     * provider the app declares, or getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER = "com.telmetia.chat.fileprovider";

    private ImageView codeImageView;
    private ImageView avatarImageView;
    private TextView nameTextView;
    private TextView userNameTextView;
    private View backView;
    private View saveView;
    private View shareView;
    private View scanView;
    /**
     * Null until showCode's background task delivers a bitmap. While it is null, save and share
     * taps fall through onViewClick and do nothing.
     */
    private Bitmap codeBitmap;

    /**
     * The code's text: the user link followed by the user's booid and username as JSON.
     */
    static String codeContent(String booid, String username) {
        // For example, booid "42" and username "amy" give USER_LINK followed by a JSON object
        // holding both pairs. trim() only removes whitespace at the outer ends of that string.
        Map<String, String> map = new ArrayMap<>();
        map.put("booid", booid);
        map.put("username", username);
        return (USER_LINK + JSON.toJSONString(map)).trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boo_code);
        showStatusBar(Color.argb(50, 0, 0, 0));
        codeImageView = (ImageView) findViewById(R.id.boo_code_image);
        avatarImageView = (ImageView) findViewById(R.id.boo_code_avatar);
        nameTextView = (TextView) findViewById(R.id.boo_code_name);
        userNameTextView = (TextView) findViewById(R.id.boo_code_user_name);
        backView = findViewById(R.id.boo_code_back);
        saveView = findViewById(R.id.boo_code_save);
        shareView = findViewById(R.id.boo_code_share);
        scanView = findViewById(R.id.boo_code_scan);

        PreferenceManager preferences = PreferenceManager.getInstance();
        nameTextView.setText(preferences.getRegisterNickname());
        userNameTextView.setText("@" + preferences.getRegisterUsername());
        // Glide crops the avatar to a circle and shows me_avatar both while the image loads and
        // when the load fails.
        Glide.with(this).load(preferences.getRegisterIconAvater())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.me_avatar).error(R.drawable.me_avatar))
                .into(avatarImageView);
        setOnClickViews(backView, saveView, shareView, scanView);
        // Rendering starts only after the views are found, because the success consumer writes
        // into codeImageView.
        showCode(preferences.getRegisterBooId(), preferences.getRegisterUsername());
    }

    private void showCode(final String booid, final String username) {
        // The edge length in pixels is used for both width and height, so the bitmap is square.
        final int size = DisplayUtil.dpToPx(220);
        // Encoding runs on the io scheduler and the result is delivered on the main thread, where
        // the ImageView may be touched. The subscription is added to the inherited
        // compositeDisposable.
        compositeDisposable.add(Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap bitmap = CreateQrcode.createQRImage(codeContent(booid, username), size, size, 2);
                // RxJava's fromCallable rejects a null return, so a null bitmap is turned into an
                // explicit error and handled by the error consumer.
                if (bitmap == null) {
                    throw new Exception("create qrcode failed, bitmap = null");
                }
                return bitmap;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        codeBitmap = bitmap;
                        codeImageView.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only a stack trace is printed; codeBitmap stays null, so the save and
                        // share buttons keep doing nothing.
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    protected void onViewClick(View view) {
        // Clicks are matched by view reference. Save and share also require a bitmap, so taps on
        // them before the code is ready have no effect.
        if (view == backView) {
            closeActivity();
        } else if (view == scanView) {
            PageJumpUtil.jumpQrCodeActivity(this);
        } else if (codeBitmap != null && view == saveView) {
            File file = save();
            if (file != null) {
                ToastUtil.showSuccessToast(this, getString(R.string.s_saved));
            }
        } else if (codeBitmap != null && view == shareView) {
            // Sharing always writes a fresh file first, so each share adds one more image to DCIM
            // and the gallery.
            File file = save();
            if (file != null) {
                share(file);
            }
        }
    }

    /**
     * Writes the code into the public DCIM folder and lists it in the gallery.
     */
    private File save() {
        // The result of mkdirs() is not checked; only a null return from saveToFile is treated as
        // failure.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The current time in milliseconds is appended to boo_code_ so that repeated saves get
        // distinct names and do not overwrite each other.
        File file = BitmapUtil.saveToFile(codeBitmap, dir, "boo_code_" + System.currentTimeMillis());
        if (file == null) {
            // On failure the user sees the s_net_error_again toast, and null is returned so that
            // callers neither show the success toast nor share.
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_net_error_again));
            return null;
        }
        ContentValues values = new ContentValues();
        // Inserting a row whose DATA column holds the absolute path lists the file in the gallery
        // without waiting for a media scan.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private void share(File file) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, FILE_PROVIDER, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets whichever app receives the intent read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.s_boo_code_share)));
    }
}
