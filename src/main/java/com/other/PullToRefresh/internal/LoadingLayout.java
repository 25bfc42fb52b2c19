/*
 * Abstract pull-to-refresh header view that inflates a horizontal or vertical layout and, in list
 * or grid mode, adds a Fresco SimpleDraweeView that plays an animated resource while refreshing.
 * Subclasses draw the pull, release and reset states through the abstract Impl methods, which the
 * final onPull, pullToRefresh, releaseToRefresh and reset methods call. Once refreshing loads its
 * animation through playdh, a Timer posts to the handler every 2000 ms. The first handled message
 * cancels the timer, stops the animation, shows the header image again and calls the listener's
 * back(). currentViewMode, chosen at construction, selects which branch each method takes.
 */
package com.other.PullToRefresh.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmetia.chat.R;
import com.norsavik.customfilter.appcs;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.other.PullToRefresh.ILoadingLayout;
import com.other.PullToRefresh.PullToRefreshBase.Mode;
import com.other.PullToRefresh.PullToRefreshBase.Orientation;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 刷新加载View
 */
@SuppressLint("ViewConstructor")
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * back() runs on the handler's thread after a refresh animation has played for about 2000 ms.
     */
    public interface ILoadingLayoutChangedListener {
        void back();
    }

    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    static final String LOG_TAG = "PullToRefresh-LoadingLayout";

    /**
     * NOVIEW attaches no animation view, LISTVIEW a full-width banner and GRIDVIEW a fixed square.
     * Other values follow the GRIDVIEW branch in the constructor and reset, but refreshing plays
     * nothing for them.
     */
    public int currentViewMode = -1;
    public final static int NOVIEW = -1;
    public final static int LISTVIEW = 0;
    public final static int GRIDVIEW = 1;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    private RelativeLayout fl_relativeview = null;
    /**
     * Created in every mode, but added to fl_relativeview only when the mode is not NOVIEW.
     */
    protected SimpleDraweeView pull_to_refresh_dh = null;
    /**
     * Drives the end-of-animation message; playdh replaces it on each load, and the handler
     * cancels and clears it.
     */
    private Timer mTimerLong;
    private boolean mUseIntrinsicAnimation;

    /**
     * Runs on the thread that builds this view. The timer task posts message 0 here, with the
     * animation to stop (or null), so the animation, the header image and the listener are touched
     * on that thread rather than on the Timer thread.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mTimerLong != null) {
                        mTimerLong.cancel();
                        mTimerLong = null;
                    }
                    if (msg.obj != null) {
                        ((Animatable) msg.obj).stop();
                    }
                    // Undoes the GONE that refreshing sets on the header image in GRIDVIEW mode.
                    mHeaderImage.setVisibility(View.VISIBLE);
                    if (mILoadingLayoutChangedListener != null) {
                        mILoadingLayoutChangedListener.back();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    private ILoadingLayoutChangedListener mILoadingLayoutChangedListener = null;
    private final FrameLayout mInnerLayout;

    protected final ImageView mHeaderImage;

    protected final Orientation mScrollDirection;

    protected final Mode mMode;

    /**
     * attrs must not be null, because the background lookup below dereferences it. reset() is the
     * last step, so resetImpl runs before the subclass constructor body and cannot rely on fields
     * that the subclass sets there.
     */
    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs, int viewmode) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        currentViewMode = viewmode;

        // Later code dereferences fl_inner and pull_to_refresh_image in every mode, and
        // fl_relativeview outside NOVIEW, so both layouts must contain these ids.
        switch (scrollDirection) {
            case HORIZONTAL:
                LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_horizontal, this);
                break;
            case VERTICAL:
            default:
                LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_verticalboo, this);
                break;
        }

        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        mHeaderImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image);
        fl_relativeview = (RelativeLayout) mInnerLayout.findViewById(R.id.fl_relativeview);
        pull_to_refresh_dh = new SimpleDraweeView(getContext());

        if (viewmode != NOVIEW) {
            if (viewmode == LISTVIEW) {
                mHeaderImage.setImageResource(R.drawable.memoon);

                // Full-width banner whose height keeps a 150:512 ratio to the screen width, placed
                // 40 dp below the top. A 1080 px wide screen gives 150 * 1080 / 512 = 316.4,
                // truncated to 316 px.
                RelativeLayout.LayoutParams framepar = new RelativeLayout.LayoutParams((int) appcs.screenWdith, (int) (150 * (appcs.screenWdith / 512.0f)));
                framepar.addRule(RelativeLayout.CENTER_HORIZONTAL);
                framepar.topMargin = (int) (40 * appcs.density);
                fl_relativeview.addView(pull_to_refresh_dh);
                pull_to_refresh_dh.setLayoutParams(framepar);

                // The cast is to FrameLayout.LayoutParams, so fl_relativeview must be a direct
                // child of a FrameLayout in the inflated layout; it is sized to the full screen.
                FrameLayout.LayoutParams relativeViewParams = (LayoutParams) this.fl_relativeview.getLayoutParams();
                relativeViewParams.width = (int) appcs.screenWdith;
                relativeViewParams.height = (int) appcs.screenHeight;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mHeaderImage.getLayoutParams();

                relativeViewParams.width = (int) appcs.screenWdith;
                relativeViewParams.height = (int) appcs.screenHeight;

            } else {
                // Grid variant: a 100 dp square, centered horizontally, that shows the first-frame
                // drawable until refreshing starts.
                RelativeLayout.LayoutParams framepar = new RelativeLayout.LayoutParams((int) (100 * appcs.density), (int) (100 * appcs.density));
                framepar.addRule(RelativeLayout.CENTER_HORIZONTAL);
                fl_relativeview.addView(pull_to_refresh_dh);
                pull_to_refresh_dh.setLayoutParams(framepar);
                pull_to_refresh_dh.setImageResource(R.drawable.chatlistdh000000);
            }
        }

        // In LISTVIEW mode the inner frame is also given the full screen size.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
        if (viewmode == LISTVIEW) {
            lp.width = (int) appcs.screenWdith;
            lp.height = (int) appcs.screenHeight;
        }
        // PULL_FROM_END anchors the content to the top, or to the left when horizontal. Every
        // other mode, PULL_FROM_START included, anchors it to the bottom, or to the right.
        switch (mode) {
            case PULL_FROM_END:
                lp.gravity = scrollDirection == Orientation.VERTICAL ? Gravity.TOP : Gravity.LEFT;
                break;
            case PULL_FROM_START:
            default:
                lp.gravity = scrollDirection == Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.RIGHT;
                break;
        }

        // Background drawable from the styled attribute at index 1
        if (attrs.hasValue(1)) {
            Drawable background = attrs.getDrawable(1);
            if (null != background) {
                ViewCompat.setBackground(this, background);
            }
        }

        reset();
    }

    /**
     * 动态改变
     *
     * @param height
     */
    public final void setHeight(int height) {
        // Layout params must already exist, so call only after the view has a parent;
        // requestLayout applies the new height on the next layout pass.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();
    }

    /**
     * Same precondition as setHeight, applied to the width.
     */
    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    /**
     * Measured size of the inner frame along the scroll axis; it is 0 before the first layout
     * pass.
     */
    public final int getContentSize() {
        switch (mScrollDirection) {
            case HORIZONTAL:
                return mInnerLayout.getWidth();
            case VERTICAL:
            default:
                return mInnerLayout.getHeight();
        }
    }

    public final void hideAllViews() {
        if (mHeaderImage.getVisibility() == View.VISIBLE) {
        }
    }

    public final void onPull(float scaleOfLayout) {
        if (!mUseIntrinsicAnimation) {
            onPullImpl(scaleOfLayout);
        }
    }

    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    /**
     * Makes the animation view visible and plays the list or grid animation. GRIDVIEW also hides
     * the header image until the timer's message restores it, and other modes only make the view
     * visible.
     */
    public final void refreshing() {
        if (null != pull_to_refresh_dh) {
            pull_to_refresh_dh.setVisibility(View.VISIBLE);
            if (currentViewMode == LISTVIEW) {
                playdh(R.raw.my);
            } else if (currentViewMode == GRIDVIEW) {
                mHeaderImage.setVisibility(View.GONE);
                playdh(R.raw.chatlist);
            }
        }
    }

    public final void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    /**
     * LISTVIEW hides the animation view. Every other mode, NOVIEW included, puts the first-frame
     * drawable back on it and leaves its visibility as it was.
     */
    public final void reset() {
        if (null != pull_to_refresh_dh && mUseIntrinsicAnimation) {
            ((AnimationDrawable) pull_to_refresh_dh.getDrawable()).stop();
        } else {
            resetImpl();
        }
        if (currentViewMode == LISTVIEW) {
            if (null != pull_to_refresh_dh) {
                pull_to_refresh_dh.setVisibility(View.GONE);
            }
        } else {
            if (null != pull_to_refresh_dh) {
                pull_to_refresh_dh.setImageResource(R.drawable.chatlistdh000000);
            }
        }
    }

    /**
     * INVISIBLE keeps the header image's space in the layout, unlike the GONE set in refreshing.
     */
    public final void reset1() {
        mHeaderImage.setVisibility(View.INVISIBLE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        setSubHeaderText(label);
    }

    public final void setLoadingDrawable(Drawable imageDrawable) {
    }

    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    public void setTextTypeface(Typeface tf) {
    }

    public final void showInvisibleViews() {
    }

    /**
     * 设置下拉加载中提示文本
     *
     * @param label
     */
    private void setSubHeaderText(CharSequence label) {

    }

    /**
     * 设置下拉加载中提示字体
     *
     * @param value
     */
    private void setSubTextAppearance(int value) {
    }

    /**
     * 设置下拉加载中提示字体颜色
     *
     * @param color
     */
    private void setSubTextColor(ColorStateList color) {
    }

    /**
     * 设置下拉提示文本字体
     *
     * @param value
     */
    private void setTextAppearance(int value) {
    }

    /**
     * 设置下拉提示文本字体颜色
     *
     * @param color
     */
    private void setTextColor(ColorStateList color) {
    }

    /**
     * A later call replaces the earlier listener; passing null stops the back() callback.
     */
    public void addChangeListener(ILoadingLayoutChangedListener mIRefreshChangedListener) {
        this.mILoadingLayoutChangedListener = mIRefreshChangedListener;
    }

    /**
     * 播放下拉刷新动态图片
     */
    private void playdh(int resid) {
        Uri uri = null;
        String packageName = getContext().getPackageName();
        uri = Uri.parse("res://" + packageName + "/" + resid);
        // onFinalImageSet runs once the image is ready; anim is non-null for animated images and
        // is started at once.
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, final Animatable anim) {
                if (anim != null) {
                    anim.start();
                }

                // A timer left from an earlier load is cancelled first, so only one
                // end-of-animation timer is pending.
                if (null != mTimerLong) {
                    mTimerLong.cancel();
                    mTimerLong = null;
                }
                if (null == mTimerLong) {
                    mTimerLong = new Timer();
                }
                // The task fires after 2000 ms and repeats every 2000 ms until the handler cancels
                // the timer. It hands anim, which may be null, to the handler to stop.
                mTimerLong.schedule(new TimerTask() {
                    public void run() {
                        handler.obtainMessage(0, anim).sendToTarget();
                    }
                }, 2000, 2000);

            }
        };
        // Tap-to-retry lets a failed load be retried by tapping. Setting a new controller replaces
        // the previous one, so each refresh restarts the animation from the start.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(controllerListener)
                .setTapToRetryEnabled(true)
                .build();
        pull_to_refresh_dh.setController(controller);
    }

    public void setViewSystem(int viewmode) {

    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    /**
     * 下拉刷新样式实现
     *
     * @param scaleOfLayout
     */
    protected abstract void onPullImpl(float scaleOfLayout);

    /**
     * 下拉到刷新状态样式实现
     */
    protected abstract void pullToRefreshImpl();

    /**
     * 刷新样式实现
     */
    protected abstract void refreshingImpl();

    /**
     * 释放刷新样式实现
     */
    protected abstract void releaseToRefreshImpl();

    /**
     * Called by reset() whenever mUseIntrinsicAnimation is false, including the call at the end of
     * the constructor.
     */
    protected abstract void resetImpl();

    /**
     * Same effect as reset1: the header image is hidden but keeps its space in the layout.
     */
    public void SetViewHide() {
        mHeaderImage.setVisibility(View.INVISIBLE);
    }

}
