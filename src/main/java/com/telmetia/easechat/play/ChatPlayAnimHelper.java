/*
 * Shows a message player fragment inside the chat room and animates how it opens and closes. The
 * setters first supply the context, room fragment, container, input box, preview overlay and
 * preview image. jumpChatPlay then scales the container in, while addChatPreviewFragment first
 * zooms the message thumbnail from its on-screen spot to an aspect-fit centred size and only then
 * commits the player. When the player reports closing, one of three exit animations runs. Each
 * exit's end callback removes the fragment, re-enables swipe-back, clears isPagejump, restores the
 * stored speaker routing and notifies the listener.
 */
package com.telmetia.easechat.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.room.ChatRoomActivity;
import com.telmetia.easechat.room.ChatRoomFragment;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.widget.ChatInputEditText;
import com.telmetia.easechat.voice.call.VoiceCallManager;
import com.telmetia.easechat.voice.note.AudioPlayHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * @ Description: 跳转组件
 */
public class ChatPlayAnimHelper {
    /**
     * Shared instance returned by getInstance; newInstance overwrites it, so later getInstance
     * calls return the newer helper.
     */
    private static ChatPlayAnimHelper helper;

    /**
     * Logging prefix taken from the class's simple name.
     */
    private String TAG = ChatPlayAnimHelper.class.getSimpleName();
    // 大图浏览的容器fragment
    private FragmentManager fragmentManager;
    /**
     * Begun once per open and committed once with replace; it is not reused afterwards.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Chat room whose child fragment manager hosts the player; its isPagejump flag is true while a
     * transition is running.
     */
    private ChatRoomFragment roomFragment;

    /**
     * Enabled again whenever the player reports closing.
     */
    private ChatInputEditText input_text;
    /**
     * Cast to ChatRoomActivity and BaseActivityV4 below, so it has to be an instance of both or
     * those casts throw ClassCastException.
     */
    private Context contenxt;
    /**
     * Hosts the player through R.id.fragment_container; its visibility and scale are driven by the
     * animations here.
     */
    private FrameLayout fragment_container;
    /**
     * Full-screen overlay turned opaque black behind the zooming image and hidden again when each
     * animation finishes.
     */
    private RelativeLayout preview_anim_view;
    /**
     * Thumbnail's on-screen rectangle, widened to the final aspect ratio in zoomImageFromThumb and
     * read again by closePalyPage as the return target, so that zoom must have run before
     * closePalyPage.
     */
    private Rect startBounds;
    /**
     * Centred aspect-fit rectangle the preview image reaches at the end of the entry zoom.
     */
    private Rect finalBounds;
    private Point globalOffset;
    /**
     * Preview image that is moved and scaled by every animation except the two in jumpChatPlay.
     */
    private SimpleDraweeView imageView;
    /**
     * Running zoom kept so that zoomImageFromThumb and closePalyPage can cancel it before starting
     * their own; set to null when either of them ends or is cancelled.
     */
    private Animator mCurrentAnimator;
    /**
     * Player fragment in use; assigned by jumpChatPlay and addFragment and set to null when
     * closePalyPage's animation ends.
     */
    private ChatPlayFragment fragment;
    //初始图片缩放比例
    float startScaleFinal;
    /**
     * Optional; every call to it below is preceded by a null check.
     */
    private PlayAnimListener playListener;

    /**
     * Set true when a player opens and false by each exit path; read through isShowPlayFragment().
     */
    private boolean isShowPlayFragment;


    /**
     * onIntoAnimEnd follows the end of the thumbnail zoom; onExitAnimEnd follows the end of any
     * exit animation and, for the two zoom-back exits, also its cancellation.
     */
    public interface PlayAnimListener {
        void onIntoAnimEnd();
        void onExitAnimEnd();
    }

    /**
     * Lazily creates the shared helper on first use and returns that same helper on later calls.
     */
    public static ChatPlayAnimHelper getInstance() {
        if (helper == null) {
            helper = new ChatPlayAnimHelper();
        }
        return helper;
    }

    /**
     * Always builds a fresh helper and makes it the shared one, so views and listener set on the
     * previous helper are no longer reached through getInstance.
     */
    public static ChatPlayAnimHelper newInstance() {
        helper = new ChatPlayAnimHelper();
        return helper;
    }

    /**
     * 设置上下文对象（必须）
     * @param contenxt
     */
    public void setContenxt(Context contenxt) {
        this.contenxt = contenxt;
    }

    /**
     * 设置聊天页面fragment对象（必须）
     * @param fragment
     */
    public void setFragment(ChatRoomFragment fragment) {
        this.roomFragment = fragment;
    }

    /**
     * 设置播放视图fragment容器（必须）
     * @param frameLayout
     */
    public void setFragmentContainer(FrameLayout frameLayout) {
        this.fragment_container = frameLayout;
    }

    /**
     * 设置聊天页面输入框（必须）
     * @param input_text
     */
    public void setInputText(ChatInputEditText input_text) {
        this.input_text = input_text;
    }

    /**
     * 设置预览视图RelativeLayout容器（必须）
     * @param preview_anim_view
     */
    public void setPreviewAnimView(RelativeLayout preview_anim_view) {
        this.preview_anim_view = preview_anim_view;
    }

    /**
     * 设置预览视图(必须)
     * @param previewView
     */
    public void setPreviewView(SimpleDraweeView previewView){
        this.imageView = previewView;
    }


    /**
     * 设置播放组件动画监听
     * @param playListener
     */
    public void setPlayAnimListener(PlayAnimListener playListener){
        this.playListener = playListener;
    }
    /**
     * 显示文本播放视图
     *
     */
    public void jumpChatPlay(View view, MessageInfo messageInfo) {
        // The flag, container visibility, status bar and swipe-back are set before the commit, so
        // the room reports the player as showing from this point.
        isShowPlayFragment = true;
        fragment_container.setVisibility(View.VISIBLE);
        ((ChatRoomActivity) contenxt).hideStatusBar();
        ((ChatRoomActivity) contenxt).setSwipeBackEnable(false);

        fragmentManager = roomFragment.getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Text player for the message's room and id, typed PIN_MSG_BODY, unlike the CHAT_MSG_BODY
        // media player built in addFragment.
        fragment = ChatPlayFragment.getInstance(messageInfo.chatMsg.getRoom_id(),messageInfo.chatMsg.getMsg_id(),ChatPlayType.PIN_MSG_BODY.getValue());
        fragment.setListener(new ChatPlayFragment.OnClosePlayView() {
            @Override
            public void closeView(boolean isEntryView, Rect rect) {
                Logger.d(TAG + " closeView");
                // Set true for the scale-out and cleared again in its end callback.
                roomFragment.isPagejump = true;
                input_text.setEnabled(true);
                fragment.onBackPressed();

                AnimatorSet set = new AnimatorSet();
                // Shrinks the container from full size to zero on both axes in 200 ms, the reverse
                // of the entry animation.
                set.play(ObjectAnimator.ofFloat(fragment_container, View.SCALE_X, 1, 0))
                        .with(ObjectAnimator.ofFloat(fragment_container, View.SCALE_Y, 1, 0));
                set.setDuration(200);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((ChatRoomActivity) contenxt).setSwipeBackEnable(true);
                        // Removes whatever fragment the field holds when the animation ends;
                        // committing while allowing state loss avoids the exception thrown after
                        // the activity saved its state.
                        roomFragment.getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                        isShowPlayFragment = false;
                        // Scale is reset to 1 while the container is hidden so it is not left
                        // collapsed at zero.
                        ViewHelper.setScaleX(fragment_container, 1);
                        ViewHelper.setScaleY(fragment_container, 1);
                        fragment_container.setVisibility(View.GONE);
                        ((BaseActivityV4) contenxt).setSwipeBackEnable(true);
                        roomFragment.isPagejump = false;
                        //修复语音状态
                        if(PreferenceManager.getInstance().getChatRoomSpecker() == 1){
                            AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();
                        } else {
                            AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToReceiver();
                        }
                        if(playListener != null) playListener.onExitAnimEnd();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                set.start();
                ToastUtil.cancelToast();
                ((ChatRoomActivity) contenxt).showStatusBar(Color.argb(50, 0, 0, 0));
            }
        });
        // replace swaps out any fragment already in the container for the new player.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();

        // Scale-in from 0 to 1 on both axes over 200 ms, started straight after the commit
        // request.
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(fragment_container, View.SCALE_X, 0, 1))
                .with(ObjectAnimator.ofFloat(fragment_container, View.SCALE_Y, 0, 1));
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * 显示图片与视屏播放视图
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void addFragment(View view, MessageInfo messageInfo) {
        // Runs only from the thumbnail zoom's end callback, so the preview image still covers the
        // screen while the player is committed.
        isShowPlayFragment = true;
        fragment_container.setVisibility(View.VISIBLE);
        ((ChatRoomActivity) contenxt).setSwipeBackEnable(false);
        fragmentManager = roomFragment.getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Media player for the same message ids, typed CHAT_MSG_BODY.
        fragment = ChatPlayFragment.getInstance(messageInfo.chatMsg.getRoom_id(),messageInfo.chatMsg.getMsg_id(),ChatPlayType.CHAT_MSG_BODY.getValue());
        fragment.setListener(new ChatPlayFragment.OnClosePlayView() {
            @Override
            public void closeView(boolean isEntryView, Rect rect) {
                Logger.d(TAG + " closeView");
                roomFragment.isPagejump = true;
                input_text.setEnabled(true);
                fragment.onBackPressed();
                // isEntryView chooses between zooming back to the thumbnail rect kept from entry
                // and a fading shrink toward the screen centre; rect is where the image starts
                // either animation.
                if (isEntryView)
                    closePalyPage(view, rect);
                else
                    closeAToBAnimator(rect);
                ToastUtil.cancelToast();
                ((ChatRoomActivity) contenxt).showStatusBar(Color.argb(50, 0, 0, 0));
            }
        });
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();

        // Set false while the player is open; both zoom-back exits set it true again.
        VoiceCallManager.getInstance().setIntoRoom(false);

        // Fragment commits run asynchronously, so the opaque overlay and preview image stay for
        // 200 ms before hiding, and the overlay background is made transparent again; the Handler
        // posts on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                preview_anim_view.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                preview_anim_view.setBackgroundColor(Color.argb(0, 0, 0, 0));
            }
        }, 200);
    }



    /**
     * Media entry point: releases audio playback, stores whether the speaker was active as 1 or 0,
     * forces speaker output, then starts the thumbnail zoom.
     */
    public void addChatPreviewFragment(View view, MessageInfo messageInfo) {
        ((ChatRoomActivity) contenxt).hideStatusBar();
        ToastUtil.cancelToast();
        AudioPlayHelper.getInstance(BooApplication.applicationContext).release();
        // Stored before switching so every exit path can put back the routing that was active
        // here.
        PreferenceManager.getInstance().setChatRoomSpecker(AudioPlayHelper.getInstance(BooApplication.applicationContext).isSpeacker() ? 1 : 0);
        AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();

        zoomImageFromThumb(view, messageInfo);
    }

    private void zoomImageFromThumb(final View thumbView, final MessageInfo messageInfo) {
        // Stays true for the whole transition and is cleared only by an exit.
        roomFragment.isPagejump = true;
        input_text.setText(input_text.getText().toString());
        finalBounds = new Rect();
        startBounds = new Rect();
        globalOffset = new Point();

        // Stops an unfinished zoom; Animator.cancel delivers onAnimationCancel and then
        // onAnimationEnd to its listeners.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }

        imageView.clearAnimation();
        int thumb_w = messageInfo.chatMsg.getThumb_width();
        int thumb_h = messageInfo.chatMsg.getThumb_height();
        // A missing thumbnail size falls back to a 180x180 square, which aspect-fits to a
        // full-width square, 1080x1080 on a 1080x1920 screen.
        if (thumb_h == 0 || thumb_w == 0) {
            thumb_w = 180;
            thumb_h = 180;
        }
        int screen_w = contenxt.getResources().getDisplayMetrics().widthPixels;
        int screen_h = contenxt.getResources().getDisplayMetrics().heightPixels;
        float view_w = 0F;
        float view_h = 0F;
        // Compares thumb_w/thumb_h with screen_w/screen_h by cross-multiplying. A relatively
        // narrower thumbnail fills the height: 180x360 on 1080x1920 gives 345600 < 388800, so the
        // view is 960x1920. Any other thumbnail fills the width. The integer division happens
        // before the float assignment.
        if (thumb_w * screen_h < screen_w * thumb_h) {
            view_w = screen_h * thumb_w / thumb_h;
            view_h = screen_h;
        } else if (thumb_w * screen_h >= screen_w * thumb_h) {
            view_h = screen_w * thumb_h / thumb_w;
            view_w = screen_w;
        }
        imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) view_w, (int) view_h));
        imageView.setBackgroundResource(R.color.transparent);
        imageView.setImageURI("");

        // Image source order is local thumbnail file, then thumbnail URL, then a placeholder
        // background for photos or videos; any other type keeps the transparent background set
        // above.
        if(!TextUtils.isEmpty(messageInfo.chatMsg.getThumb_local_url())){
            imageView.setImageURI(Uri.fromFile(new File(messageInfo.chatMsg.getThumb_local_url())));
        } else if (!TextUtils.isEmpty(messageInfo.chatMsg.getThumb_url())) {
            imageView.setImageURI(Uri.parse(messageInfo.chatMsg.getThumb_url()));
        } else {
            if(messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()){
                imageView.setBackgroundResource(R.drawable.msg_error_big_img);
            } else if(messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()){
                imageView.setBackgroundResource(R.drawable.bacground_gary_noredius);
            }
        }

        // 计算view的起始范围
        thumbView.getGlobalVisibleRect(startBounds);
        // Adjust the start bounds to be the same aspect ratio as the final
        // bounds using the "center crop" technique. This prevents undesirable
        // stretching during the animation. Also calculate the start scaling
        // factor (the end scaling factor is always 1.0).
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        // Centres the fitted size on screen; 960x1920 on a 1080x1920 screen gives left 60, top 0,
        // right 1020, bottom 1920.
        finalBounds.left = (screen_w - (int) view_w) / 2 + 0;
        finalBounds.top = (screen_h - (int) view_h) / 2 + 0;
        finalBounds.right = screen_w - (screen_w - (int) view_w) / 2;
        finalBounds.bottom = screen_h - (screen_h - (int) view_h) / 2;

        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            // Extend start bounds horizontally
            startScaleFinal = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScaleFinal * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            // The compound assignment truncates the float delta to int.
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            startScaleFinal = (float) startBounds.width() / finalBounds.width();
            // For a 200x200 thumbnail and the 960x1920 final rect, 0.5 is not greater than 1, so
            // this branch gives scale 200/960 ≈ 0.208, startHeight 400, and moves top up and
            // bottom down by 100.
            float startHeight = startScaleFinal * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }
        // 初始图片
        imageView.setVisibility(View.VISIBLE);
        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-in view (the default
        // is the center of the view).
        imageView.setPivotX(0f);
        imageView.setPivotY(0f);
        Logger.d(TAG + " startBounds.left= " + startBounds.left + " =startBounds.top= " + startBounds.top + " finalBounds.left= " + finalBounds.left + " finalBounds.top= " + finalBounds.top);

        // Moves the image's top-left corner from the widened thumbnail rect to finalBounds while
        // scaling from startScaleFinal to 1, over 200 ms; with the top-left pivot this lands
        // exactly on finalBounds.
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(imageView, View.X, startBounds.left,
                finalBounds.left))
                .with(ObjectAnimator.ofFloat(imageView, View.Y, startBounds.top,
                        finalBounds.top))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, startScaleFinal, 1f))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, startScaleFinal, 1f));
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The player is committed only once the zoom reaches full size; the listener then
                // hears onIntoAnimEnd.
                mCurrentAnimator = null;
                isShowPlayFragment = true;
                fragment_container.setVisibility(View.VISIBLE);
                addFragment(thumbView,messageInfo);
                if(playListener != null) playListener.onIntoAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Hides the overlay and image and shows the container; the end callback that the
                // framework sends after a cancel still commits the player.
                mCurrentAnimator = null;
                preview_anim_view.setBackgroundColor(Color.argb(0, 0, 0, 0));
                preview_anim_view.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                fragment_container.setVisibility(View.VISIBLE);
                isShowPlayFragment = true;
            }
        });
        set.start();
        // Overlay is shown opaque black right after the start, covering the chat behind the
        // growing image.
        preview_anim_view.setVisibility(View.VISIBLE);
        preview_anim_view.setBackgroundColor(Color.argb(255, 0, 0, 0));
        // Stored so a later zoom or closePalyPage can cancel this animation.
        mCurrentAnimator = set;
    }

    /**
     * Zooms the image from the player's rect back to the thumbnail rect kept in startBounds by
     * zoomImageFromThumb.
     */
    private void closePalyPage(final View view, Rect rect) {
        preview_anim_view.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        // Container is hidden at once, so only the overlay image is visible during the return.
        isShowPlayFragment = false;
        fragment_container.setVisibility(View.GONE);
        float startScaleX, startScaleY;
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        // Image is sized to rect so it matches the player's view where the animation starts.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(rect.right - rect.left, rect.bottom - rect.top));
        Logger.d(TAG + "close startBounds.left= " + startBounds.left + " =startBounds.top= " + startBounds.top + " rect.left= " + rect.left + " rect.top= " + rect.top);
        //修复播放view和动画view的位置，大小不一致导致的拉伸
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        // For rect 1080x1920 and startBounds 200x400, 0.5625 > 0.5 and height 1920 is kept, so
        // scaleX is 200/1080 ≈ 0.185 and scaleY 400/1920 ≈ 0.208. Raising a side shorter than
        // startBounds caps that axis's scale at 1.
        if ((float) width / height > (float) startBounds.width() / startBounds.height()) {
            if (height < startBounds.height()) {
                height = startBounds.height();
            }
            // Extend start bounds horizontally
            startScaleX = ((float) startBounds.width() / width);
            startScaleY = (float) startBounds.height() / (float) height;
        } else {
            if (width < startBounds.width()) {
                width = startBounds.width();
            }
            // Extend start bounds vertically
            startScaleX = ((float) startBounds.width() / width);
            startScaleY = (float) startBounds.height() / (float) height;
        }
        AnimatorSet set = new AnimatorSet();
        // Single-value scale animators start from the image's current scale and end at startScaleX
        // and startScaleY.
        set.play(ObjectAnimator.ofFloat(imageView, View.X, rect.left,
                startBounds.left))
                .with(ObjectAnimator.ofFloat(imageView, View.Y, rect.top,
                        startBounds.top))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, startScaleX))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, startScaleY));
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ChatRoomActivity) contenxt).setSwipeBackEnable(true);
                preview_anim_view.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                // Guarded because this exit sets fragment to null once it completes.
                if (fragment != null) {
                    roomFragment.getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                fragment = null;
                isShowPlayFragment = false;
                fragment_container.setVisibility(View.GONE);
                mCurrentAnimator = null;
                ((BaseActivityV4) contenxt).setSwipeBackEnable(true);
                roomFragment.isPagejump = false;
                //修复语音状态
                if(PreferenceManager.getInstance().getChatRoomSpecker() == 1){
                    AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();
                } else {
                    AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToReceiver();
                }
                // Marks the room entered again, undoing setIntoRoom(false) from addFragment.
                VoiceCallManager.getInstance().setIntoRoom(true);
                if(playListener != null) playListener.onExitAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Resets overlay, image, animator and page-jump flag and notifies the listener of
                // the exit.
                preview_anim_view.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                mCurrentAnimator = null;
                roomFragment.isPagejump = false;
                if(playListener != null) playListener.onExitAnimEnd();
            }
        });
        set.start();
        mCurrentAnimator = set;
    }

    /*
    * 消失半透明
    *
    * */
    private void closeAToBAnimator(Rect rect) {
        // Shrinks and fades the image from rect toward a small box at the screen centre;
        // startBounds and finalBounds here are locals that hide the fields, so the entry zoom's
        // rect is not used.
        Rect startBounds = new Rect();
        float startScaleB;
        preview_anim_view.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(rect.right - rect.left, rect.bottom - rect.top));
        isShowPlayFragment = false;
        fragment_container.setVisibility(View.GONE);

        Rect finalBounds = rect;
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int screen_w = contenxt.getResources().getDisplayMetrics().widthPixels;
        int screen_h = contenxt.getResources().getDisplayMetrics().heightPixels;
        // Box is 80 by 100 multiplied by the display's scaledDensity, e.g. 240x300 px when
        // scaledDensity is 3.
        int view_hide_w = (int) (80 * contenxt.getResources().getDisplayMetrics().scaledDensity);
        int view_hide_h = (int) (100 * contenxt.getResources().getDisplayMetrics().scaledDensity);
        // 获取中心点
        if (width <= view_hide_w && height <= view_hide_h) {
            // A rect that already fits inside the box keeps its own size and is only moved to the
            // screen centre.
            startBounds.left = (int) (screen_w / 2.0F - width / 2.0F);
            startBounds.top = (int) (screen_h / 2F - height / 2F);
            startBounds.right = (int) (screen_w / 2.0F + width / 2.0F);
            startBounds.bottom = (int) (screen_h / 2F + height / 2F);
        } else {
            // Larger rects target the box itself: 240x300 on a 1080x1920 screen gives left 420,
            // top 810, right 660, bottom 1110.
            startBounds.left = (int) (screen_w / 2.0F - view_hide_w / 2.0F);
            startBounds.top = (int) (screen_h / 2F - view_hide_h / 2F);
            startBounds.right = (int) (screen_w / 2.0F + view_hide_w / 2.0F);
            startBounds.bottom = (int) (screen_h / 2F + view_hide_h / 2F);
        }
        // One uniform scale keeps the aspect ratio: a 1080x1920 rect has 0.5625, below 240/300 =
        // 0.8, so width 1080 gives 240/1080 ≈ 0.222. Raising a measure shorter than the box caps
        // the scale at 1.
        if ((float) width / height > (float) startBounds.width() / startBounds.height()) {
            if (height < startBounds.height()) {
                height = startBounds.height();
            }
            startScaleB = (float) startBounds.height() / (float) height;
        } else {
            if (width < startBounds.width()) {
                width = startBounds.width();
            }
            startScaleB = (float) startBounds.width() / (float) width;
        }


        AnimatorSet set = new AnimatorSet();
        // X and Y travel from rect's corner to the box corner while both scales go to startScaleB
        // and alpha falls from 1 to 0.
        set.play(ObjectAnimator.ofFloat(imageView, View.X, finalBounds.left,
                startBounds.left))
                .with(ObjectAnimator.ofFloat(imageView, View.Y, finalBounds.top,
                        startBounds.top))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, startScaleB))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, startScaleB))
                .with(ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0.0F));
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ChatRoomActivity) contenxt).setSwipeBackEnable(true);
                isShowPlayFragment = false;
                fragment_container.setVisibility(View.GONE);
                if (fragment != null) {
                    roomFragment.getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                preview_anim_view.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                // Alpha goes back to 1 so the next zoom-in shows the image opaque.
                imageView.setAlpha(1f);
                ((BaseActivityV4) contenxt).setSwipeBackEnable(true);
                roomFragment.isPagejump = false;
                //修复语音状态
                if(PreferenceManager.getInstance().getChatRoomSpecker() == 1){
                    AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();
                } else {
                    AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToReceiver();
                }
                VoiceCallManager.getInstance().setIntoRoom(true);
                if(playListener != null) playListener.onExitAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                imageView.setAlpha(1f);
                imageView.setVisibility(View.GONE);
                preview_anim_view.setVisibility(View.GONE);
                roomFragment.isPagejump = false;
                // Room state is restored and the listener notified on cancel as well, so an
                // interrupted exit is still reported.
                VoiceCallManager.getInstance().setIntoRoom(true);
                if(playListener != null) playListener.onExitAnimEnd();
            }
        });
        set.start();
    }

    /**
     * True from an open until a zoom-back exit starts or jumpChatPlay's scale-out ends.
     */
    public boolean isShowPlayFragment() {
        return isShowPlayFragment;
    }

    /**
     * Forwards to the player fragment held in the field.
     */
    public void closeViewWhenBack() {
        fragment.closeViewWhenBack();
    }
}
