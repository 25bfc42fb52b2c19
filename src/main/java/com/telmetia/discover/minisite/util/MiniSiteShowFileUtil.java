/*
 * Lets a WebView page pick an image for a file input, from the album or the camera, and hands the
 * resulting Uri back to the page. The host installs the chrome client with setWebChromeClient.
 * When the page asks for a file, the pending ValueCallback is stored in one of two fields and a
 * photo dialog is shown. Choosing album or camera starts an activity for result, and the host must
 * route that result into getRequest, which answers the stored callback and clears it. Cancelling,
 * declining at the camera prompt and setNullMessage each answer the pending callback with null.
 */
package com.telmetia.discover.minisite.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.minisite.MiniSiteActivity;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.my.photo.PhotoDialogFragment;

import java.io.File;
import java.util.UUID;

public class MiniSiteShowFileUtil {
    /**
     * Callback from the openFileChooser path; it takes a single Uri.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser; it takes a Uri array. Each answering path sets its field to
     * null right after the call, so a callback is not answered twice by these paths.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private WebView dwebview;
    private Activity activity;
    /**
     * Must be set before page loading reaches 70 percent, because onProgressChanged calls it
     * without a null check.
     */
    private MiniSiteActivity.DissLoading dissLoading;
    /**
     * Request codes passed to startActivityForResult and matched again in getRequest.
     */
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    private Thread workerThread;
    /**
     * Absolute path of the file the camera was told to write; getRequest reads it back.
     */
    private String mCurrentPhotoPath;

    public MiniSiteShowFileUtil(WebView dwebview, Activity activity) {
        this.dwebview = dwebview;
        this.activity = activity;
    }

    public void setValueCallback(ValueCallback<Uri[]> uploadMessage) {
        this.uploadMessageAboveL = uploadMessage;
    }

    public void setValueCallbackMsg(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setDissLoading(MiniSiteActivity.DissLoading dissLoading) {
        this.dissLoading = dissLoading;
    }

    public void setWebChromeClient() {
        dwebview.setWebChromeClient(new WebChromeClient() {

            // Not an override: older WebView versions look this method up by name to open a
            // chooser with a single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                uploadPicture();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                // Returning true tells the WebView the chooser is handled and that
                // filePathCallback will be answered later.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading indicator is dismissed at both 70 and 100, so it can be called twice
                // for one load; other progress values do nothing.
                if (newProgress == 100 || newProgress == 70) {
                    dissLoading.onDissLoading();
                }
            }
        });
    }

    public void uploadPicture() {
        PhotoDialogFragment.newInstance(true).setOnMenuClickListener(new PhotoDialogFragment.OnMenuClickListener() {
                    @Override
                    public void onCancelClick() {
                        // Cancelling answers with null, which releases the page's file input so it
                        // can be used again.
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(null);
                            uploadMessageAboveL = null;
                        }
                    }

                    @Override
                    public void onChosePhotoClick() {
                        chooseAlbumPic();
                    }

                    @Override
                    public void onTakePhotoClick() {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                            takePhoto();
                        } else {
                            // Sets the activity's static request code to 3, the same value passed
                            // to requestPermissions just below.
                            MiniSiteActivity.REQUEST_CODE_PERMISSION_CAMERA = 3;
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
                        }
                    }
                })
                .show(activity.getFragmentManager(), "PhotoDialogFragment");
    }

    private void chooseAlbumPic() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_ALBUM);
    }
    /**
     * The Handler binds to the looper of the thread that creates this object, and any message it
     * receives starts takePhoto.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            takePhoto();

        }
    };
    public void takePhoto() {
        StringBuilder buf = new StringBuilder();
        Uri uri;
        File tempFile;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A random UUID keeps each capture name distinct, e.g. <uuid>_upload.png under the app's
        // external Pictures directory.
        buf.append(UUID.randomUUID()).append("_upload.png");
        tempFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), (new StringBuilder()).append(buf).toString());
        // From M upward the file is shared through the FileProvider authority with a read grant;
        // below M a plain file Uri is passed instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(activity, "com.telmetia.chat.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Saved before launching the camera so getRequest can find the photo when the camera
        // returns.
        mCurrentPhotoPath = tempFile.getAbsolutePath();
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }

    /**
     * Tells the user camera access is off and offers to stay or open app settings. Staying answers
     * the pending callback with null, while opening settings leaves it pending.
     */
    public void showReCamera(final Activity context, String permission) {
        LOGUtils.LOGE("PermissionBaseUtil showReCamera .....");
        String title = context.getResources().getString(R.string.s_use_camera);
        String content = context.getResources().getString(R.string.s_allow_camera_access);
        String button1 = context.getResources().getString(R.string.s_common_stayalone);
        String button2 = context.getResources().getString(R.string.s_common_settings);
        showDialogVe(context, title, content, button1, button2, new PermissionBaseUtil.OnBackListener() {
            @Override
            public void onLeft() {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL=null;
                }
            }

            @Override
            public void onRight() {
                PageJumpUtil.jumpAppDetailSetting(context);
            }
        });
    }

    /**
     * Wraps DialogTypeBase2 with two blue buttons: button 1 maps to onLeft and button 2 to
     * onRight, and the other events do nothing.
     */
    private void showDialogVe(Context context, String title, String content, String button1, String button2, final PermissionBaseUtil.OnBackListener listener) {
        new DialogTypeBase2(context, false, -1, title, content, null, button1
                , DialogTypeBase2.DialogType.BLUE, button2, DialogTypeBase2.DialogType.BLUE
                , "", null, true, new DialogTypeBase2.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                if (listener != null) {
                    listener.onLeft();
                }
            }

            @Override
            public void onButton2Back() {
                if (listener != null) {
                    listener.onRight();
                }
            }

            @Override
            public void onButton3Back() {

            }

            @Override
            public void onClose() {

            }
        }).show();

    }


    public void getRequest(int request, int result, Intent intent) {

        // Results that arrive with no pending callback are ignored.
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        // A cancelled or failed activity answers with null, and the RESULT_OK branch below then
        // does not run.
        if (result != activity.RESULT_OK) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
        if (result == activity.RESULT_OK) {
            Uri uri = null;
            switch (request) {
                case REQUEST_CODE_ALBUM:
                    // The album Uri comes from the returned intent's data; a null intent leaves
                    // uri null.
                    if (intent != null) {
                        uri = intent.getData();
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        File file = new File(mCurrentPhotoPath);
                        Uri localUri = Uri.fromFile(file);
                        // Broadcasts the captured file to the media scanner so the gallery can
                        // index it.
                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                        activity.sendBroadcast(localIntent);
                        // The compressed copy goes into a fresh directory named by the current
                        // time in milliseconds under boofile, e.g. .../boofile/<millis>.
                        String path = activity.getExternalFilesDir(null).getPath() + "/boofile/" + System.currentTimeMillis();
                        File f = new File(path);
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        uri = afterChosePic(mCurrentPhotoPath, path);
                    }
                    break;
            }
            // A request code matching neither case still reaches here with uri null, which is
            // passed on as null or as a one-element array holding null.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }

            if (uploadMessageAboveL != null) {
                // The array always has exactly one element, even when uri is null.
                uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                uploadMessageAboveL = null;
            }
        }
    }

    /**
     * Compresses the photo at imagePath into outputPath through FileUtils and returns a file Uri
     * for the compressed file.
     */
    private Uri afterChosePic(final String imagePath, final String outputPath) {
        File file = null;
        // If compression throws, the exception is only printed and file stays null, so
        // null is returned instead of a Uri.
        try {
            file = FileUtils.compressFile(imagePath, outputPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Answers whichever callback is still pending with null and clears it.
     */
    public void setNullMessage() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

}
