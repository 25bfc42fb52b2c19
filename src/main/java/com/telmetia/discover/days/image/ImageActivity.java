/*
 * Full-screen viewer for one post's image, acting as the view side of the image contract. On
 * creation it binds views and sets up the presenter, event-bus registration and a fling detector,
 * then loads data only once write-external-storage permission is held, either at once or after a
 * permission event arrives. Loading parses the post from the intent, shows the spinner and asks
 * the presenter to look the post up; the presenter answers through showPhoto or an error callback,
 * and the spinner is hidden when the image finishes loading, fails, or an error callback arrives.
 * A downward fling, the close button or destruction ends the screen, and onDestroy stops the
 * presenter and unregisters from the bus.
 */
package com.telmetia.discover.days.image;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.PermissionEvent;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.app.util.UIUtils;
import com.telmetia.app.zxing.utils.ScreenUtils;
import com.telmetia.chat.R;
import com.telmetia.discover.days.DaysStatisticsHelper;
import com.telmetia.discover.days.model.Post;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.orhanobut.logger.Logger;

import java.io.File;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageActivity extends BaseActivity implements ImageContract.View {
    private GestureDetector gestureDetector;
    @BindView(R.id.photo_view)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.image_loading)
    ProgressBar progressBar;
    @BindView(R.id.detail_close)
    AppCompatImageView closeImageView;

    private int mHeight;
    private Post post;

    public static final String POST_DATA = "com.telmetia.discover.days.detail.POST_DATA";
    private ImagePresenter imagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window and translucency setup happens before setContentView; ButterKnife.bind must
        // follow setContentView so the annotated fields can be found, and initView must follow
        // bind because it uses those fields.
        hideStatusBarfullscreen();
        UIUtils.convertActivityToTranslucent(ImageActivity.this);
        setContentView(R.layout.activity_days_image);
        ButterKnife.bind(this);
        initView();
        // Without permission, loading is deferred: the answer arrives as a PermissionEvent handled
        // in setPermissionEvent, which calls initData or finishes.
        if (!PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionBaseUtil.getInstance().getPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            initData();
        }

    }

    private void initView() {
        mHeight = ScreenUtils.getScreenHeight();
        imagePresenter = new ImagePresenter(this);
        // Registration is checked first because registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setOnClickViews(closeImageView);
        initGestureDetector();
        simpleDraweeView.setLongClickable(true);
        simpleDraweeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result lets it consume the whole touch sequence, which
                // the fling check needs.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        if (v == closeImageView) {
            DaysStatisticsHelper.playPostFromDetail(1l);
            closeActivity();
        }
    }

    private void initData() {
        // The post arrives as a JSON string under POST_DATA; only its id is used here, since the
        // presenter reloads the full post from the local store.
        post = JSON.parseObject(getIntent().getStringExtra(POST_DATA), Post.class);
        progressBar.setVisibility(View.VISIBLE);
        imagePresenter.loadPhoto(post.getId());
    }

    @Override
    protected void onDestroy() {
        // The same statistics call as the close button, made on every destruction, including after
        // a fling or a permission refusal.
        DaysStatisticsHelper.playPostFromDetail(1l);
        // Stopping the presenter disposes any pending lookup so it cannot call back into this
        // destroyed view.
        imagePresenter.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showPhoto(Post post, String originalUrl) {
        // Prefer the locally cached copy when it still exists
        if (post.getLocalUrl() != null) {
            File file = new File(post.getLocalUrl());
            if (file.exists()) {
                originalUrl = "file://" + file.getAbsolutePath();
            }
        }


        Uri uri = Uri.parse(originalUrl);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String s, Object o) {

                    }

                    @Override
                    public void onFinalImageSet(String s, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        // The spinner is hidden only when the final image is set or loading fails;
                        // intermediate results leave it showing.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onIntermediateImageSet(String s, @Nullable ImageInfo imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String s, Throwable throwable) {

                    }

                    @Override
                    public void onFailure(String s, Throwable throwable) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRelease(String s) {

                    }
                })
                .build();
        simpleDraweeView.setController(draweeController);
    }

    @Override
    public void showPhotoError() {
        progressBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPermissionEvent(PermissionEvent event) {
        // For a settings event the permission is re-checked directly; if it is still missing,
        // nothing is loaded and the activity stays open without a photo.
        if (event.isSetting()) {
            LOGUtils.LOGE("PermissionBaseUtil.......onSetting");
            if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                initData();
            }
        } else {
            if (event.isGranted()) {
                LOGUtils.LOGE("PermissionBaseUtil.......onSuccess");
                initData();
            } else {
                LOGUtils.LOGE("PermissionBaseUtil.......onNoGranted");
                // A refused permission closes the viewer, since data is never loaded without it.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results go to the permission helper; super is not called.
        PermissionBaseUtil.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void showContentDeleted() {
        progressBar.setVisibility(View.GONE);
        ToastUtil.showFailToast(ImageActivity.this, getResources().getString(R.string.s_content_del));
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(
                this,
                new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        Logger.d("==days== initGestureDetector onDown");
                        // Returning true from onDown is required for GestureDetector to keep
                        // receiving the gesture; false would stop onFling from ever firing.
                        return true;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {
                        Logger.d("==days== initGestureDetector onDown");
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        Logger.d("==days== initGestureDetector onDown");
                        return false;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        Logger.d("==days== initGestureDetector onDown");
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        Logger.d("==days== initGestureDetector onDown");
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // Either start event may be null, so the gesture is treated as consumed
                        // without closing.
                        if (e1 == null || e2 == null) {
                            return true;
                        } else {
                            // Swiping down more than a quarter of the screen closes the viewer
                            if ((e2.getRawY() - e1.getRawY()) > (mHeight / 4)) {
                                finish();
                                // The zoom animations replace the default exit transition and must
                                // be set right after finish.
                                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                });
    }
}
