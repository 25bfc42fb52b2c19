/*
 * Full-screen overlay panel with two slide-in actions, create poll and send love, and a rotating
 * cancel icon. Construction inflates and binds the layout, hides the three controls, then queues a
 * message so the entrance animation runs afterwards. Each entrance and exit step is chained
 * through delayed handler messages. Taps forward to the hosting AnonymousActivity and then, after
 * a short delay, call the listener's onBack; cancel plays the exit slides and calls onBack when
 * the icon's rotation ends.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.main.AnonymousActivity;

public class AnonymousBottomSelectView extends FrameLayout {

    /**
     * Inflated root of the panel layout, added as the only child of this frame.
     */
    private View view;
    /**
     * Host activity; the click handlers cast it to AnonymousActivity, so any other activity type
     * fails on a tap.
     */
    private Activity mContext;
    /**
     * Receives onBack after an action tap or at the end of the cancel rotation, so it must be
     * non-null before either path runs.
     */
    private OnViewTouchListener mOnViewBackListener;
    private LayoutInflater mLayoutInflater;

    @BindView(R.id.rel_select_poll)
    RelativeLayout mChatRedImageView;

    @BindView(R.id.rel_send_love)
    LinearLayout mRelSendLove;
    @BindView(R.id.rel_create_poll)
    LinearLayout mRelCreatePoll;
    @BindView(R.id.tv_cancel)
    ImageView mTvCancle;

    /**
     * Created on the constructing thread's looper, so every animation step runs on that thread in
     * message order. Codes map to steps: 8888 is the create-poll and cancel entrance, 9999 the
     * send-love entrance, 7777 the send-love exit plus cancel rotation, 8999 the cancel rotation
     * alone, and 5656 and 5454 a direct onBack.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what) {
                case 9999 :
                    initAnimationPoll();
                    break;
                case 8888 :
                    initAnimation();
                    break;
                case 7777 :
                    initAnimationDimission();
                    break;
                case 8999 :
                    initDismiss();
                    break;
                case 5656:
                    mOnViewBackListener.onBack();
                    break;
                case 5454:
                    mOnViewBackListener.onBack();
                    break;
            }

        }
    };

    public AnonymousBottomSelectView(Activity context, OnViewTouchListener listener) {
        super(context);
        this.initStoryView(context, listener);
    }

    public AnonymousBottomSelectView(Activity context, AttributeSet attrs, OnViewTouchListener listener) {
        super(context, attrs);
        this.initStoryView(context, listener);
    }

    public AnonymousBottomSelectView(Activity context, AttributeSet attrs, int defStyle, OnViewTouchListener listener) {
        super(context, attrs, defStyle);
        this.initStoryView(context, listener);
    }

    private void initStoryView(Activity context, OnViewTouchListener listener) {
        mContext = context;
        mOnViewBackListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the MATCH_PARENT params set below decide its size when it
        // is added to this frame.
        view = mLayoutInflater.inflate(R.layout.fragment_anonymous_selected_bottom_dialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(view);
        // Binding uses the inflated child as its source, so view lookups search that subtree.
        ButterKnife.bind(this, view);
        mChatRedImageView.setAlpha(0.95f);
        // sendEmptyMessage only queues message 8888, so the INVISIBLE calls below run first. The
        // three controls start hidden and initAnimation makes them visible as it slides them in.
        initAnimationLove();
        mRelSendLove.setVisibility(INVISIBLE);
        mRelCreatePoll.setVisibility(INVISIBLE);
        mTvCancle.setVisibility(INVISIBLE);
    }

    private void initAnimationPoll() {
        // Becomes visible only now, 100 ms after the create-poll slide began, which staggers the
        // entrance.
        mRelSendLove.setVisibility(VISIBLE);
        // Slides from 1500 px below its layout position up to 0 in 200 ms.
        ObjectAnimator sendLoveSlide = ObjectAnimator.ofFloat(mRelSendLove, "translationY",1500,0f);
        /** * 属性动画是默认有时间的，默认是300毫秒 */
        sendLoveSlide.setDuration(200);
        /** * 动画的循环方式，REVERSE是回环循环，RESTART则无阻碍跳变 */
        sendLoveSlide.setRepeatMode(ObjectAnimator.REVERSE);
        sendLoveSlide.start();
    }

    private void initDismiss() {
        // Turns the cancel icon from 45 degrees back to 0 around its centre; fill-after keeps the
        // final angle once the animation ends.
        Animation   anim   =   new   RotateAnimation(45f,   0f,   Animation.RELATIVE_TO_SELF,   0.5f,   Animation.RELATIVE_TO_SELF,   0.5f);
        anim.setFillAfter(true);
        anim.setDuration(200);
        mTvCancle.startAnimation(anim);
        // The listener is attached before the first animated frame is drawn, so onAnimationEnd
        // still fires and calls onBack once the 200 ms rotation finishes.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mOnViewBackListener.onBack();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initAnimationDimission() {
        // Reverse of the send-love entrance: slides from 0 down to 1500 px in 200 ms, while the
        // icon rotation starts at the same moment and ends with onBack.
        ObjectAnimator sendLoveSlide = ObjectAnimator.ofFloat(mRelSendLove, "translationY",0f,1500);
        /** * 属性动画是默认有时间的，默认是300毫秒 */
        sendLoveSlide.setDuration(200);
        /** * 动画的循环方式，REVERSE是回环循环，RESTART则无阻碍跳变 */
        sendLoveSlide.setRepeatMode(ObjectAnimator.REVERSE);
        sendLoveSlide.start();
        initDismiss();
    }

    private void initAnimation() {
        mRelCreatePoll.setVisibility(VISIBLE);
        mTvCancle.setVisibility(VISIBLE);
        ObjectAnimator createPollSlide = ObjectAnimator.ofFloat(mRelCreatePoll, "translationY",1500,0f);
        /** * 属性动画是默认有时间的，默认是300毫秒 */
        createPollSlide.setDuration(200);
        /** * 动画的循环方式，REVERSE是回环循环，RESTART则无阻碍跳变 */
        createPollSlide.setRepeatMode(ObjectAnimator.REVERSE);
        createPollSlide.start();
        // Queues the send-love entrance 100 ms after this slide starts.
        handler.sendEmptyMessageDelayed(9999,100);
        // Turns the cancel icon from 0 to 45 degrees about its centre and holds that angle;
        // initDismiss later turns it back from 45.
        Animation   anim   =   new   RotateAnimation(0f,   45f,   Animation.RELATIVE_TO_SELF,   0.5f,   Animation.RELATIVE_TO_SELF,   0.5f);
        anim.setFillAfter(true);
        anim.setDuration(200);
        mTvCancle.startAnimation(anim);
    }

    private void initAnimationLove() {
        handler.sendEmptyMessage(8888);
        // Setting a click listener makes the panel clickable, so taps on it are consumed by the
        // panel itself; the handler does nothing with them.
        mChatRedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @OnClick(R.id.rel_create_poll)
    public void onCreatePoll(View view) {
        AnonymousActivity mPollActivity = (AnonymousActivity) mContext;
        // The activity handles poll creation first; onBack follows 50 ms later through message
        // 5454, with no exit animation.
        mPollActivity.createPoll();
        handler.sendEmptyMessageDelayed(5454,50);
    }

    @OnClick(R.id.rel_send_love)
    public void onAnonymousLove(View view) {
        AnonymousActivity mPollActivity = (AnonymousActivity) mContext;
        // Opens the anonymous chat through the activity, then calls onBack 100 ms later through
        // message 5656.
        mPollActivity.anonymousChat();
        handler.sendEmptyMessageDelayed(5656,100);
    }
    @OnClick(R.id.tv_cancel)
    public void onCancel(View view) {
        // The exit mirrors the entrance. Create-poll slides down now; 100 ms later, message 7777
        // slides send-love down and rotates the icon, and the end of that rotation calls onBack
        // about 300 ms after the tap.
        ObjectAnimator createPollSlide = ObjectAnimator.ofFloat(mRelCreatePoll, "translationY",0f,1500);
        /** * 属性动画是默认有时间的，默认是300毫秒 */
        createPollSlide.setDuration(200);
        /** * 动画的循环方式，REVERSE是回环循环，RESTART则无阻碍跳变 */
        createPollSlide.setRepeatMode(ObjectAnimator.REVERSE);
        createPollSlide.start();
        handler.sendEmptyMessageDelayed(7777,100);
    }

    public boolean onBackFinish() {
        return false;
    }

    /**
     * Callback the panel uses to leave; onBack is called from the action taps and from the end of
     * the cancel rotation.
     */
    public interface OnViewTouchListener {
        void onBack();
        void onPublishAnony();
    }
}
