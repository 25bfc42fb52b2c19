/*
 * Shows a room's pinned message in three states: a small pin icon, a top banner and a full content
 * panel. init reads the room's pin record from ChatDBManager and picks the icon or the banner by
 * its unread flag. Tapping the icon slides the banner in. Tapping the banner marks the record read
 * in the database and slides the content panel up. Closing the panel slides it away, pops the icon
 * back and calls init again. init must run first, since only it calls addListener.
 */
package com.telmetia.easechat.room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.pin.ChatPinContentView;
import com.telmetia.easechat.pin.ChatPinTopView;

public class ChatPinView extends RelativeLayout {
    @BindView(R.id.pin_small_iv)
    ImageView pin_small_iv;
    @BindView(R.id.pin_top_view)
    ChatPinTopView pin_top_view;
    @BindView(R.id.pin_content_view)
    ChatPinContentView pinContentView;
    /**
     * Asked to hide the soft keyboard before the content panel opens.
     */
    private ChatPinListener listener;
    /**
     * Replaced by a fresh database read each time init runs or the banner is tapped.
     */
    private ChatPinMsg chatPinMsg;
    /**
     * Kept so closeContentView can run init again for the same room.
     */
    private String room_id;

    public ChatPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can run many times; setOnClickListener replaces the earlier handlers, so running it again
     * does not stack them.
     */
    public void init(String roomId) {
        ButterKnife.bind(this);
        room_id = roomId;
        // While the content panel is open, the call only binds and stores the room id and leaves
        // the open panel alone.
        if (pinContentView.isShown()) return;
        pinContentView.setVisibility(GONE);
        chatPinMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(roomId);
        // A missing or unpinned record hides the whole widget and skips adding the listeners.
        if (chatPinMsg == null || chatPinMsg.isUnPin()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Unread pins show the banner, read ones the small icon.
        if (chatPinMsg.isUnRead()) {
            pin_small_iv.setVisibility(GONE);
            pin_top_view.setVisibility(VISIBLE);
        } else {
            pin_small_iv.setVisibility(VISIBLE);
            pin_top_view.setVisibility(GONE);
        }
        pin_top_view.init(chatPinMsg.getRoomId(), chatPinMsg.getMsgId());
        addListener();
    }

    public void setChatPinListener(ChatPinListener chatPinListener) {
        listener = chatPinListener;
    }

    public interface ChatPinListener {
        void hiddenSoftInput();
    }

    private void addListener() {
        pin_small_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pin_small_iv.setVisibility(GONE);
                AnimatorSet set = new AnimatorSet();
                // The X animator runs from 0 to 0, so the banner only slides down from 50 sp above
                // its place to its place over 300 ms.
                set.play(ObjectAnimator.ofFloat(pin_top_view, View.TRANSLATION_X, 0, 0))
                        .with(ObjectAnimator.ofFloat(pin_top_view, View.TRANSLATION_Y, -50 * getResources().getDisplayMetrics().scaledDensity, 0));
                set.setDuration(300);
                set.setInterpolator(new LinearInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                    }
                });

                // Holding alpha at 0 for 200 ms and then at 1 keeps the banner invisible for most
                // of the slide before it appears.
                AnimatorSet alpha_set = new AnimatorSet();
                alpha_set.play(ObjectAnimator.ofFloat(pin_top_view, View.ALPHA, 0, 0));
                alpha_set.setDuration(200);
                alpha_set.setInterpolator(new LinearInterpolator());
                alpha_set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        AnimatorSet alpha_set = new AnimatorSet();
                        alpha_set.play(ObjectAnimator.ofFloat(pin_top_view, View.ALPHA, 1, 1));
                        alpha_set.setInterpolator(new LinearInterpolator());
                        alpha_set.setDuration(100);
                        alpha_set.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                    }
                });
                alpha_set.start();

                set.start();
                pin_top_view.setVisibility(VISIBLE);
            }
        });

        pin_top_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.hiddenSoftInput();
                // The record is read again by room and message id, so the unread flag is cleared
                // on the stored copy; after this, init shows the small icon, not the banner.
                chatPinMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(chatPinMsg.getRoomId(), chatPinMsg.getMsgId());
                chatPinMsg.setUnRead(false);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatPinMsg(chatPinMsg);
                pinContentView.init(chatPinMsg.getRoomId(), chatPinMsg.getMsgId());
                pin_top_view.setVisibility(GONE);

                AnimatorSet set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(pinContentView, View.TRANSLATION_X, 0, 0))
                        .with(ObjectAnimator.ofFloat(pinContentView, View.TRANSLATION_Y, getResources().getDisplayMetrics().heightPixels, 0));
                set.setDuration(200);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                    }
                });
                set.start();
                pinContentView.setVisibility(VISIBLE);
            }
        });

        pinContentView.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeContentView();
            }
        });

    }

    /**
     * Slides the panel down by the screen height, then hides it, grows the icon from zero scale,
     * and only then calls init. The panel must be GONE by that point or init's shown check would
     * return early.
     */
    public void closeContentView(){
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(pinContentView, View.TRANSLATION_X, 0, 0))
                .with(ObjectAnimator.ofFloat(pinContentView, View.TRANSLATION_Y, 0, getResources().getDisplayMetrics().heightPixels));
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pinContentView.setVisibility(GONE);
                pin_small_iv.setVisibility(VISIBLE);

                AnimatorSet set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(pin_small_iv, View.SCALE_X, 0, 1))
                        .with(ObjectAnimator.ofFloat(pin_small_iv, View.SCALE_Y, 0, 1));
                set.setDuration(200);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        init(room_id);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                    }
                });
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        set.start();
    }

    /**
     * False before ButterKnife has bound the field.
     */
    public boolean isShowPinView(){
        return pinContentView != null ? pinContentView.isShown() : false;
    }

}
