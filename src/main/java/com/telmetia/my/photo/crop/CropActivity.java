/*
 * Turns a chosen picture into an uploaded square avatar. onCreate decodes the picture downsampled
 * into source and previews it centre-cropped. On Done, one io-thread chain crops to AVATAR_SIZE,
 * writes a JPEG, uploads it and parses the returned URL. That URL goes either to the profile
 * update or to the group avatar API, and the matching local record is updated before done closes
 * the screen. Done stays disabled while a save runs, and only failed enables it again.
 */
package com.telmetia.my.photo.crop;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.main.model.UploadResult;
import com.telmetia.easechat.group.bean.GroupAvatarBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.UploadUtil;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.NetworkManager;
import com.telmetia.my.photo.album.AlbumModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Makes a square avatar from the picture in the "img_uri" extra (an AlbumModel): the middle
 * square, as the preview shows it, scaled to AVATAR_SIZE. Done uploads it and sets it as the
 * avatar: the signed-in user's when "from" is "01" (through the profile update, then kept in the
 * preferences), otherwise the avatar of the group whose id "from" is.
 */
public class CropActivity extends BaseActivity {

    /**
     * Despite the key name, the extra holds an AlbumModel, not a Uri.
     */
    public static final String IMG_URI = "img_uri";
    public static final String FROM = "from";
    public static final String FROM_MY_PROFILE = "01";

    /**
     * Side in pixels of the saved avatar; decode also stops downsampling at this size.
     */
    static final int AVATAR_SIZE = 640;
    private static final int PROFILE_AVATAR = 2;

    private AlbumModel model;
    private String from;
    private ImageView cropImageView;
    private TextView doneTextView;
    private ProgressBar progressBar;
    /**
     * The decoded picture; non-null once onCreate gets past its check, and cropped anew on every
     * save.
     */
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        showStatusBar(Color.BLACK);
        model = getIntent().getParcelableExtra(IMG_URI);
        from = getIntent().getStringExtra(FROM);
        cropImageView = (ImageView) findViewById(R.id.crop_image);
        doneTextView = (TextView) findViewById(R.id.crop_done);
        progressBar = (ProgressBar) findViewById(R.id.crop_loading);
        View cancel = findViewById(R.id.crop_cancel);
        progressBar.setVisibility(View.GONE);

        source = model == null ? null : decode(model.getPath());
        // A missing model, a null path or a file that can't be decoded all end here, before any
        // click is wired.
        if (source == null) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_photo_cannot_open));
            finish();
            return;
        }
        // CENTER_CROP keeps the picture centred and cuts the overflow, the same centring that
        // cropCenterSquare applies.
        cropImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cropImageView.setImageBitmap(source);
        setOnClickViews(doneTextView, cancel);
    }

    @Override
    protected void onViewClick(View view) {
        // Any other clicked view, the cancel one, closes without saving.
        if (view == doneTextView) {
            save();
        } else {
            closeActivity();
        }
    }

    /**
     * Decodes the picture at a size a little over the avatar's, so large photos do not fill the
     * memory.
     */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        // A failed bounds decode leaves sizes at -1 or 0, so the file is treated as unreadable.
        if (shortSide <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while halving once more still keeps the short side at least
        // AVATAR_SIZE; for a short side of 3000, 1500 and 750 pass and 375 doesn't, so sample is 4
        // and the short side decodes to 750; for 1000, 500 fails at once and sample stays 1.
        while (shortSide / (sample * 2) >= AVATAR_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The middle square of the bitmap, scaled to size x size.
     */
    static Bitmap cropCenterSquare(Bitmap bitmap, int size) {
        // For 1200x800, side is 800, x is 200 and y is 0, so the middle 800x800 is cut and then
        // scaled to 640.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - side) / 2;
        int y = (bitmap.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(bitmap, x, y, side, side);
        // Skips scaling when the square is already at size; otherwise createScaledBitmap filters
        // while scaling.
        if (side == size) {
            return square;
        }
        return Bitmap.createScaledBitmap(square, size, size, true);
    }

    private File writeAvatar(Bitmap avatar) throws IOException {
        // A new timestamped file in the internal cache on every save.
        File file = new File(getCacheDir(), "avatar_crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            // The stream is closed even if compress throws.
            out.close();
        }
        return file;
    }

    private void save() {
        // Checked before anything is written or uploaded; while offline the screen stays as it is.
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.no_internet));
            return;
        }
        // Disabling Done stops a second tap from starting a parallel upload.
        doneTextView.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        compositeDisposable.add(Observable.fromCallable(new Callable<String[]>() {
            @Override
            public String[] call() throws Exception {
                File file = writeAvatar(cropCenterSquare(source, AVATAR_SIZE));
                // The upload sends the file together with its MD5.
                String answer = UploadUtil.uploadPhotoFile(file, NetworkManager.Uri_Upload_Photo, DigestUtils.getFileMD5String(file));
                // Any exception thrown in this callable reaches the error consumer below, which
                // calls failed.
                if (answer == null) {
                    throw new IOException("avatar upload failed");
                }
                UploadResult result = JSON.parseObject(answer, UploadResult.class);
                if (result == null || result.getData() == null || result.getData().getPhotoUrl() == null) {
                    throw new IOException("avatar upload answer has no photoUrl: " + answer);
                }
                // The consumer relies on the positions: [0] the remote URL, [1] the local file
                // path.
                return new String[]{result.getData().getPhotoUrl(), file.getAbsolutePath()};
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] urlAndPath) {
                        // Only "01" picks the profile path; any other value, including a missing
                        // extra, is used as the group id.
                        if (FROM_MY_PROFILE.equals(from)) {
                            setProfileAvatar(urlAndPath[0], urlAndPath[1]);
                        } else {
                            setGroupAvatar(urlAndPath[0]);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        failed();
                    }
                }));
    }

    private void setProfileAvatar(final String url, final String localPath) {
        new InterfaceManagement().SetProfile(this, PROFILE_AVATAR, url, new InterfaceManagement.OnSPBackListListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // Preferences change only after the profile update succeeds: they store the remote
                // URL and the local JPEG path.
                PreferenceManager.getInstance().setRegisterIconAvater(url);
                PreferenceManager.getInstance().setNativeImage(localPath);
                done();
            }

            @Override
            public void onFailure(String s) {
                failed();
            }
        });
    }

    private void setGroupAvatar(final String url) {
        GroupAvatarBean bean = new GroupAvatarBean();
        bean.setAvatar(url);
        compositeDisposable.add(GroupApiService.getInstance().getGroupApi().setGroupAvAtar(from, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestSuccessInfo>() {
                    @Override
                    public void accept(RequestSuccessInfo info) {
                        ContentValues values = new ContentValues();
                        values.put("avatar", url);
                        // The local group record, keyed by the group id in from, gets the new
                        // avatar URL as well.
                        BoomDBManager.getInstance(CropActivity.this).updateGroupInfo(from, values);
                        done();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        failed();
                    }
                }));
    }

    private void done() {
        progressBar.setVisibility(View.GONE);
        ToastUtil.showSuccessToast(this, getString(R.string.s_common_succeeded));
        closeActivity();
    }

    /**
     * source is still held, so another tap on Done crops and uploads the same picture again.
     */
    private void failed() {
        progressBar.setVisibility(View.GONE);
        doneTextView.setEnabled(true);
        ToastUtil.showNoNetworkToast(this, getString(R.string.s_net_error_again));
    }
}
