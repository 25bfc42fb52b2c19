/*
 * Shows one photo page. initData sizes the views and then takes one of three paths. When
 * isFileExist is false it shows a no-file notice. When localUr is empty it shows a thumbnail and a
 * loading animation while FileDownLoadUtils fetches the original. Otherwise it loads the local
 * file into the draggable view, which replaces the centred image after a delay. dissDialog ends
 * the loading state, and isStartAnim records whether a download is pending so that fileIsExists
 * can report readiness.
 */
package com.telmetia.easechat.play.adapter.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.telmetia.chat.R;
import com.telmetia.easechat.play.ChatPlayFragment;
import com.telmetia.easechat.play.ChatPlayViewModel;
import com.telmetia.easechat.util.FileDownLoadUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.io.File;

public class ImagePager extends BasePager {
    /**
     * Holds the same context as BasePager's field. It is assigned only after super returns, so it
     * is still null while the base constructor runs.
     */
    private Context mContext;

    public ImagePager(Context mContext, ChatPlayViewModel playVideoOrPicModel, boolean isFileExist) {
        super(mContext, playVideoOrPicModel);
        this.mContext = mContext;
        this.isFileExist = isFileExist;
    }

    private String TAG = ImagePager.class.getSimpleName();
    public boolean isFileExist;

    /**
     * False while a download is pending: initData clears it when it starts one, and dissDialog
     * sets it again.
     */
    private boolean isStartAnim = true;

    /**
     * new Handler() binds to the looper of the constructing thread, so the pager must be built on
     * a thread that has one.
     */
    private Handler handler = new Handler();

    /**
     * Hides the centred fitted image and shows the full-screen draggable view. It is posted with a
     * delay, and the delay runs regardless of whether the image has finished loading.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            booChatImageView.setVisibility(View.GONE);
            boochat_hide_iv.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void initData() {
        super.initData();
        video_play_iv.setVisibility(View.GONE);
        boochatPlayseekBar.setVisibility(View.GONE);
        int screen_w = mContext.getResources().getDisplayMetrics().widthPixels;
        int screen_h = mContext.getResources().getDisplayMetrics().heightPixels;
        // The draggable view fills the whole screen, while the centred image uses the fitted
        // view_w by view_h size computed in BasePager and is centred in its parent.
        boochat_hide_iv.setLayoutParams(new RelativeLayout.LayoutParams(screen_w, screen_h));
        RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams((int) view_w, (int) view_h);
        animParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        booChatImageView.setLayoutParams(animParams);
        if (!isFileExist) {
            booplay_ll_nofile.setVisibility(View.VISIBLE);
        } else {
            // With an empty localUr the original is not on disk. The page shows the best thumbnail
            // it has (local first, then remote, else an error image) and starts the download.
            if (TextUtils.isEmpty(playVideoOrPicModel.localUr)) {
                if (!TextUtils.isEmpty(playVideoOrPicModel.thumb_local_url)) {
                    Uri localUri = Uri.parse(playVideoOrPicModel.thumb_local_url);
                    booChatImageView.setImageURI(Uri.parse("file://" + localUri));
                } else if (!TextUtils.isEmpty(playVideoOrPicModel.thumbUr)) {
                    booChatImageView.setImageURI(Uri.parse(playVideoOrPicModel.thumbUr));
                } else {
                    booChatImageView.setBackgroundResource(R.drawable.msg_error_big_img);
                }
                video_dialog_iv.setVisibility(View.VISIBLE);
                showLoading(video_dialog_iv);
                isStartAnim = false;
                FileDownLoadUtils.getInstance(mContext).downloadFile(playVideoOrPicModel);
            } else {
                Logger.d(TAG + " file_loca_url= " + new File(playVideoOrPicModel.localUr));
                // The size from PhotoMetadataUtils becomes the resize target of the request. The
                // cast needs mContext to be an Activity, or it throws ClassCastException.
                Point size = PhotoMetadataUtils.getBitmapSize(Uri.fromFile(new File(playVideoOrPicModel.localUr)), (Activity) mContext);
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(playVideoOrPicModel.localUr)))
                        .setResizeOptions(new ResizeOptions(size.x, size.y))
                        .build();
                controller.setImageRequest(request);
                // Passing the previous controller lets Fresco reuse it when the adapter runs
                // initData again on this page.
                controller.setOldController(boochat_hide_iv.getController());
                controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        // Once the final image is set, the draggable view receives the decoded
                        // width and height.
                        boochat_hide_iv.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                });
                boochat_hide_iv.setController(controller.build());

                // The switch to the draggable view happens 600 ms later, whether or not the image
                // has finished loading.
                handler.postDelayed(run, 600);
            }
        }
    }


    public void pausedTOPlay() {

    }

    @Override
    public boolean fileIsExists() {
        // Ready only when localUr is non-empty, the page was built with isFileExist true, and no
        // download is pending. For example, a page still waiting on its download returns false
        // because isStartAnim is false.
        if (!TextUtils.isEmpty(playVideoOrPicModel.localUr) && isFileExist && isStartAnim) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void firstPlayVideo() {
        // A photo page plays nothing; the only effect is clearing the fragment's static isOneVideo
        // flag.
        if (ChatPlayFragment.isOneVideo) {
            ChatPlayFragment.isOneVideo = false;
        }
    }

    @Override
    public void controlPlayVideo() {
    }

    @Override
    public void dissDialog(boolean isDownLoadSucess) {
        // Clears the pending state and hides the loading animation. When the flag is false it
        // loads localUr straight into the draggable view and switches views after 800 ms; when it
        // is true the views are left as they are.
        if (boochat_hide_iv != null && video_dialog_iv != null) {
            isStartAnim = true;
            video_dialog_iv.setVisibility(View.GONE);
            if (!isDownLoadSucess) {
                boochat_hide_iv.setImageURI(Uri.fromFile(new File(playVideoOrPicModel.localUr)));
                handler.postDelayed(run, 800);
            }
        }
    }

}
