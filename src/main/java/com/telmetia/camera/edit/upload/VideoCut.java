/*
 * Activity that chains the album, a framing fragment and the edit screen. onCreate prepares the
 * temp folders and launches the album. onActivityResult then branches on the picked file's type to
 * show a fragment in the container, and the fragment's success callback opens the editor under
 * REQUEST_EDIT. Every path that ends or continues the flow clears the static
 * UtilUploadClass.isClick first, because a flag left set keeps later taps blocked.
 */
package com.telmetia.camera.edit.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.app.Fragment;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.camera.CameraHelper;
import com.telmetia.camera.edit.upload.ui.UploadImageFragment;
import com.telmetia.camera.edit.upload.ui.UploadVideoFragment;
import com.telmetia.cameraalbum.Matisse;
import com.telmetia.cameraalbum.MimeType;
import com.telmetia.chat.R;
import com.norsavik.customfilter.appcs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The camera's album button. Opens the camera album; a picked video is trimmed and framed in
 * UploadVideoFragment, a picked picture framed in UploadImageFragment. The result becomes the
 * camera's temp.mp4 or temp.jpg and goes to the edit screen (VideoEditActivity) as a fresh
 * capture would; the edit screen's result is handed back to the caller unchanged, so the caller
 * treats it as it treats the camera's own edit result. Cancelling the album or a framing screen
 * returns RESULT_CANCELED.
 */
public class VideoCut extends BaseActivity {

    /**
     * Same key as VideoEditActivity's origin code; 1 (chat list) when the caller sends none.
     */
    public static final String PARAM_FROM = "from";
    /**
     * These request codes tell the album's result apart from the edit screen's result in
     * onActivityResult.
     */
    public static final int REQUEST_ALBUM = 1002;
    public static final int REQUEST_EDIT = 101;

    /**
     * The origin code, forwarded to the edit screen unchanged.
     */
    private int paramFrom;
    private FrameLayout mContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocut);
        mContainer = (FrameLayout) findViewById(R.id.videocut_container);
        mContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setSwipeBackEnable(false);
        paramFrom = getIntent().getIntExtra(PARAM_FROM, 1);
        initPath();
        // Cleared on entry, so a flag left set by an earlier run cannot block this flow's buttons.
        UtilUploadClass.isClick = false;
        // Only the first creation opens the album; after a recreation, the album's result still
        // arrives in onActivityResult.
        if (savedInstanceState == null) {
            PageJumpUtil.jumpCameraAlbumActivity(this);
        }
    }

    /**
     * The same folders VideoEditActivity uses for the camera's temp files.
     */
    private void initPath() {
        File file = getExternalFilesDir(null);
        // The paths end with a slash so file names can be appended directly, as showImage does
        // with strPicPath + "temp.jpg".
        appcs.strVoidePath = file.getPath() + "/video/";
        new File(appcs.strVoidePath).mkdirs();
        appcs.strPicPath = file.getPath() + "/pic/";
        new File(appcs.strPicPath).mkdirs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM) {
            // A cancelled album, missing data, or an empty or null first path all end the activity
            // as cancelled; only the first picked path is ever used.
            List<String> paths = (resultCode == Activity.RESULT_OK && data != null) ? Matisse.obtainPathResult(data) : null;
            if (paths == null || paths.isEmpty() || paths.get(0) == null) {
                cancel();
                return;
            }
            String path = paths.get(0);
            // Each video MIME type is tested against the path alone, with no resolver; a path that
            // matches none is treated as a picture.
            if (isVideo(path)) {
                showVideo(path);
            } else {
                showImage(path);
            }
        } else if (requestCode == REQUEST_EDIT) {
            setResult(resultCode, data);
            finish();
            // A zero transition leaves the activity without an animation, in the same way cancel
            // does.
            overridePendingTransition(0, 0);
        }
    }

    private static boolean isVideo(String path) {
        for (MimeType type : MimeType.ofVideo()) {
            if (type.matches(null, path)) {
                return true;
            }
        }
        return false;
    }

    private void showVideo(String path) {
        UploadVideoFragment fragment = UploadVideoFragment.newInstance(path);
        fragment.addChangeListener(new UploadVideoFragment.IUploadVideoFragmentChangedListener() {
            @Override
            public void closeactivity() {
                cancel();
            }

            @Override
            public void scuess(String outpath, boolean rotate) {
                // The cut is finished, so taps are unblocked before the copy and the editor jump.
                UtilUploadClass.isClick = false;
                File target = CameraHelper.getOutputVideoFile();
                // The result is copied into the camera's output video file unless the fragment
                // already wrote it there; a failed copy cancels rather than opening the editor
                // without the video.
                if (!new File(outpath).getAbsolutePath().equals(target.getAbsolutePath()) && !copy(outpath, target)) {
                    cancel();
                    return;
                }
                openEditor(false);
            }
        });
        showFragment(fragment);
    }

    private void showImage(String path) {
        // The framed picture is written straight to the camera's temp.jpg, so scuess needs no copy
        // and ignores outpath.
        UploadImageFragment fragment = UploadImageFragment.newInstance(path, appcs.strPicPath + "temp.jpg");
        fragment.addChangeListener(new UploadImageFragment.IUploadImageFragmentChangedListener() {
            @Override
            public void closeactivity() {
                cancel();
            }

            @Override
            public void scuess(String outpath) {
                openEditor(true);
            }
        });
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss is used because this runs from onActivityResult, which may come
        // after the state is saved, where a plain commit would throw; replace swaps out any
        // fragment already shown.
        getFragmentManager().beginTransaction()
                .replace(mContainer.getId(), fragment)
                .commitAllowingStateLoss();
    }

    private void openEditor(boolean isPicture) {
        // isPicture is true from the image path and false from the video path; the edit screen's
        // result returns under REQUEST_EDIT.
        PageJumpUtil.jumpVideoEditActivityForResult(this, isPicture, false, false, false, paramFrom, REQUEST_EDIT);
    }

    private void cancel() {
        UtilUploadClass.isClick = false;
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Copies in 64 KB chunks and overwrites any existing target. It returns true only after every
     * byte is written and flushed; any IOException gives false. Both streams are closed in every
     * case, and a failure while closing is ignored.
     */
    private static boolean copy(String from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
