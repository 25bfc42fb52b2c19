/*
 * Full-screen activity that hosts BooChatEditActivityView for editing a captured picture or video.
 * onCreate creates the video and picture directories under the app's external files directory and
 * reads intent extras into fields and into static flags on appcs and AppcationClass. It then
 * builds the edit view and logs a capture statistic. The edit view's listener and a nonzero result
 * of request 2001 finish the activity with RESULT_OK, sometimes with a destination code in the
 * "from" extra, while the edit view's back callback returns RESULT_CANCELED. Back presses do
 * nothing for the first 1.5 seconds or while the edit view refuses.
 */
package com.telmetia.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.LogUtil;
import com.telmetia.chat.BooChatEditActivityView;
import com.telmetia.chat.Boosetings;
import com.telmetia.chat.R;
import com.norsavik.customfilter.appcs;
import com.other.AppcationClass;

import java.io.File;

public class VideoEditActivity extends BaseActivity {

    public static final String PARAM_IS_PICTURE = "is_picture";
    /**
     * Holds the same key string as PARAM_IS_REPLAY.
     */
    public static final String PARAM_IS_ = "is_replay";
    public static final String PARAM_IS_DEFULTCAMERA = "isdefultCamera";
    public static final String PARAM_IS_FRONTCAMERA = "isfrontcamera";
    public static final String PARAM_FROM = "from";

    public static final String PARAM_IS_REPLAY = "is_replay";

    private boolean paramIsPicture;
    private boolean paramIsReplay;
    private int paramFrom;
    private BooChatEditActivityView mContentView;
    /**
     * Stays false for 1500 ms after onCreate; onBackPressed needs it true.
     */
    private boolean isback = false;
    private CameraFragment.ICameraFragmentListener mICameraFragmentListener = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, and the theme before
        // super.onCreate, so the window is built with them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);
        // Static paths and camera flags are set before the edit view is constructed.
        initPath();
        initParams();
        initContentView();
        setContentView(mContentView);
        setSwipeBackEnable(false);
        // Any exception from reading settings or logging the event is ignored, and the screen
        // still opens.
        try{
            Boosetings boosetings =       new Boosetings(VideoEditActivity.this);
            CameraStatisticsHelper.eventCapture(boosetings.getStatisticsLensname(),boosetings.getStatisticsLensGroupname(),boosetings.getStatisticsType());
        }catch(Exception e){

        }
        // Runs on the main looper after 1.5 s and enables the back press check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isback = true;
            }
        }, 1500);
    }

    private void initPath() {
        // Directories are video/ and pic/ under this directory; getExternalFilesDir creates the
        // parent, so a single-level mkdir is enough.
        File file = getExternalFilesDir(null);
        appcs.strVoidePath = file.getPath() + "/video/";
        File fileV = new File(appcs.strVoidePath);
        if(!fileV.exists()){
            fileV.mkdir();
        }
        appcs.strPicPath = file.getPath() + "/pic/";
        File filePic = new File(appcs.strPicPath);
        if(!filePic.exists()){
            filePic.mkdir();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideStatusBarfullscreen();
        mContentView.onresume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();

    }

    private void initParams() {
        // A missing "from" extra defaults to 1, which isFromChatList treats as the chat list.
        paramFrom = getIntent().getIntExtra(PARAM_FROM, 1);
        paramIsPicture = getIntent().getBooleanExtra(PARAM_IS_PICTURE, false);
        paramIsReplay = getIntent().getBooleanExtra(PARAM_IS_REPLAY, false);
        AppcationClass.isdefultCamera = getIntent().getBooleanExtra(PARAM_IS_DEFULTCAMERA, false);
        appcs.flipHorizontal = getIntent().getBooleanExtra(PARAM_IS_FRONTCAMERA, false);

        // isflip is true only when both the default-camera and front-camera extras are true; any
        // other combination clears it, replacing a value left by an earlier launch.
        if (AppcationClass.isdefultCamera && appcs.flipHorizontal) {
            AppcationClass.isflip = true;
        } else {
            AppcationClass.isflip = false;
        }
    }

    private void initContentView() {
        mContentView = new BooChatEditActivityView(this, paramIsPicture, paramFrom);
        mContentView.addChangeListener(new BooChatEditActivityView.IBooChatEditChangedListener() {
            @Override
            public void back() {
                finishForBack();
            }

            @Override
            public void sendPath(String strPath) {
                // The sent path is not used; the caller only gets RESULT_OK.
                finishForResult();
            }

            @Override
            public void setAnimator(int left, int top, int width, int height) {

            }

            @Override
            public void sendTo(int to) {
                finishForResult(to);
            }
        });
    }

    public void addChangeListener(CameraFragment.ICameraFragmentListener listener) {
        mICameraFragmentListener = listener;
    }

    private void finishForResult() {
        setResult(Activity.RESULT_OK);
        VideoEditActivity.this.overridePendingTransition(0, 0);
        VideoEditActivity.this.finish();

    }

    private void finishForResult(int from) {
        Intent intent = new Intent();
        // The chosen destination goes back in the "from" extra for the caller's onActivityResult.
        intent.putExtra(PARAM_FROM, from);
        setResult(Activity.RESULT_OK, intent);
        VideoEditActivity.this.finish();
        VideoEditActivity.this.overridePendingTransition(0, 0);

    }

    private void finishForBack() {
        setResult(Activity.RESULT_CANCELED);
        VideoEditActivity.this.finish();
        VideoEditActivity.this.overridePendingTransition(0, 0);

    }

    @Override
    public void onBackPressed() {
        // Leaving this way sets no result, so the caller receives the default RESULT_CANCELED.
        if (mContentView != null && mContentView.isback() && isback) {
            VideoEditActivity.this.finish();
            VideoEditActivity.this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Hides the navigation bar by writing the flag into the window's layout attributes.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mContentView.onpouse();
    }

    /**
     * 是否来自首页
     *
     * @return
     */
    private boolean isFromHome() {
        // Source codes: 0 is home, 1 is the chat list, 2 is the chat room.
        return paramFrom == 0;
    }

    /**
     * 是否来自于聊天室
     *
     * @return
     */
    private boolean isFromChatRoom() {
        return paramFrom == 2;
    }

    /**
     * 是否来自于聊天列表
     *
     * @return
     */
    private boolean isFromChatList() {
        return paramFrom == 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is reused as the destination: a child returning 3 makes this activity return
        // RESULT_OK with from=3, and 0 (RESULT_CANCELED) keeps this screen open.
        if (requestCode == 2001) {
            LogUtil.e("resultCode=====" + resultCode);
            if (resultCode != 0) {
                mContentView.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra(PARAM_FROM, resultCode);
                setResult(Activity.RESULT_OK, intent);
                VideoEditActivity.this.finish();
                VideoEditActivity.this.overridePendingTransition(0, 0);
            }
        }
    }
}
