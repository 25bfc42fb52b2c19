/*
 * Builds and starts view animations that slide a view vertically or shake it sideways, optionally
 * fading it, hiding it, or notifying a listener at the end. The static methods need no instance.
 * The instance methods, reached through getInstance, store each caller's listener in a public
 * field and read that field only when the animation ends, so a later call on the shared instance
 * replaces the listener an earlier, still-running animation will notify. viewUpToBottomAnimHide
 * and viewUpToSendToBottomAnimHide write the same field. Every animation is started with
 * startAnimation, which replaces whatever animation that view was running.
 */
package com.fenrevex.boom.wopview.controller.widget.nineoldandroids;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;

public class BooAnim {

    /**
     * Shared instance, created lazily; it stays null until the first getInstance call.
     */
    private static BooAnim instance = null;

    private BooAnim() {

    }

    //  单例模式
    public static synchronized BooAnim getInstance() {
        // The method is synchronized so that two threads calling at once cannot both see null and
        // build separate instances.
        if (instance == null) {
            instance = new BooAnim();
        }
        return instance;
    }

    /**
     * 从底部动画出现
     */
    public static void viewBottomAnimShow(Context context, final View view) {
        // Made visible first because a GONE view is neither laid out nor drawn, so its animation
        // would not show.
        view.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // Starting offset is screen height plus view height, so the view begins fully below the
        // screen wherever it sits. For example, a 300 px view on a 1920 px screen starts 2220 px
        // down. getHeight is 0 before the first layout, which leaves only the screen height.
        final float yStart = context.getResources().getDisplayMetrics().heightPixels + view.getHeight();
        final float yEnd = 0;
        Animation anim = new TranslateAnimation(0, 0, yStart, yEnd);
        Animation anim2 = new AlphaAnimation(0, 1f);
        animationSet.addAnimation(anim);
        animationSet.addAnimation(anim2);
        // Duration set on the AnimationSet applies to both the slide and the 0-to-1 fade, so they
        // finish together after 200 ms.
        animationSet.setDuration(200);
        // Keeps the final state after the end, which here is zero offset at full opacity.
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    /**
     * 从底部动画消失
     */
    public static void viewBottomAnimHide(Context con, final View view) {
        // Forced visible so the exit can be seen even if the view was hidden; onAnimationEnd sets
        // it GONE afterward.
        view.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        final float yStart = 0;
        // Slides down by exactly the view's own height while fading from 1 to 0.
        final float yEnd = view.getHeight();
        Animation anim = new TranslateAnimation(0, 0, yStart, yEnd);
        Animation anim2 = new AlphaAnimation(1f, 0);
        animationSet.addAnimation(anim);
        animationSet.addAnimation(anim2);
        animationSet.setDuration(200);
        // There is no fill after, so the transform is dropped at the end. Setting GONE in
        // onAnimationEnd stops the view from showing again at its layout position.
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(animationSet);
    }

    /**
     * 从下方190dp处向上平移回原位
     */
    public static void viewBottomToUpAnimHide(Context con, final View view) {
        view.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // Starts 190 below its layout position, as converted by DensityUtil.dip2px, and rises to
        // that position in 500 ms. No fill after is set and the end handler does nothing, so the
        // view simply stays where layout put it.
        final float yStart = DensityUtil.dip2px(con, 190);
        final float yEnd = 0;
        Animation anim = new TranslateAnimation(0, 0, yStart, yEnd);
        animationSet.addAnimation(anim);
        animationSet.setDuration(500);
        anim.setInterpolator(con,
                android.R.anim.accelerate_decelerate_interpolator);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
            }
        });
        view.startAnimation(animationSet);
    }

    /**
     * Written by both viewUpToBottomAnimHide and viewUpToSendToBottomAnimHide and read when their
     * animations end. It is public, so outside code can also replace or clear it.
     */
    public OnBackAnimListListener mOnBackAnimListListener;

    public interface OnBackAnimListListener {
        void onBack();
    }

    /**
     * 向下平移190dp后隐藏，结束后回调
     */
    public void viewUpToBottomAnimHide(Context con, final View view, OnBackAnimListListener listener) {
        // The end handler reads this field rather than the parameter. If another call writes the
        // field before this animation ends, that later listener fires here instead.
        mOnBackAnimListListener = listener;
        view.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        final float yStart = 0;
        // Moves down from the layout position by dip2px of 190 over 250 ms, then sets the view
        // GONE.
        final float yEnd = DensityUtil.dip2px(con, 190);
        Animation anim = new TranslateAnimation(0, 0, yStart, yEnd);
        animationSet.addAnimation(anim);
        animationSet.setDuration(250);
        anim.setInterpolator(con, android.R.anim.accelerate_interpolator);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // The view is hidden before the callback, so the listener already sees the final
                // visibility.
                view.setVisibility(View.GONE);
                if (mOnBackAnimListListener != null) {
                    mOnBackAnimListListener.onBack();
                }
            }
        });
        view.startAnimation(animationSet);
    }

    /**
     * Read only by the end handler of chatViewBottomToUpAnimHide.
     */
    public OnBackAnimListChat1Listener mOnBackAnimListChat1Listener;

    public interface OnBackAnimListChat1Listener {
        void onBack();
    }

    /**
     * 按给定的dp区间纵向平移，结束后回调
     */
    public void chatViewBottomToUpAnimHide(Context con, final View view, float fromYDelta, float toYDelta, OnBackAnimListChat1Listener listener) {
        mOnBackAnimListChat1Listener = listener;
        view.setVisibility(View.VISIBLE);
        // Both ends come from the caller's values passed through dip2px. For example, fromYDelta
        // 100 and toYDelta 0 slide the view up from 100 below to its layout position in 200 ms.
        final float yStart = DensityUtil.dip2px(con, fromYDelta);
        final float yEnd = DensityUtil.dip2px(con, toYDelta);
        // A plain TranslateAnimation with no fill after, so once it ends the view is drawn at its
        // layout position again; keeping it moved is left to the caller's onBack. Visibility is
        // not changed at the end.
        Animation anim = new TranslateAnimation(0, 0, yStart, yEnd);
        anim.setDuration(200);
        anim.setInterpolator(con,
                android.R.anim.accelerate_decelerate_interpolator);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                if (mOnBackAnimListChat1Listener != null) {
                    mOnBackAnimListChat1Listener.onBack();
                }
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Read only by the end handler of cahtViewUpToBottomAnimHide. It is kept apart from the chat1
     * field, so the two chat slides can notify different listeners at the same time.
     */
    public OnBackAnimListChat2Listener mOnBackAnimListChat2Listener;

    public interface OnBackAnimListChat2Listener {
        void onBack();
    }

    /**
     * 按给定的dp区间纵向平移，结束后回调
     */
    public void cahtViewUpToBottomAnimHide(Context con, final View view, float fromYDelta, float toYDelta, OnBackAnimListChat2Listener listener) {
        mOnBackAnimListChat2Listener = listener;
        view.setVisibility(View.VISIBLE);
        // Same mechanics as chatViewBottomToUpAnimHide: the caller's range goes through dip2px,
        // the move takes 200 ms, there is no fill after, and visibility is left untouched.
        final float yStart = DensityUtil.dip2px(con, fromYDelta);
        final float yEnd = DensityUtil.dip2px(con, toYDelta);
        Animation anim = new TranslateAnimation(0, 0, yStart, yEnd);
        anim.setDuration(200);
        anim.setInterpolator(con,
                android.R.anim.accelerate_decelerate_interpolator);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                if (mOnBackAnimListChat2Listener != null) {
                    mOnBackAnimListChat2Listener.onBack();
                }
            }
        });
        view.startAnimation(anim);
    }

    /**
     * 左右来回晃动，幅度逐次减小，结束后回调
     */
    public void viewChatListOpenRoom(final Context mContext, final View view, OnBackListListener listener) {
        // Stored in onBackListListener, which is read only after the sixth step; a new call before
        // then changes which listener fires.
        onBackListListener = listener;
        // Six chained horizontal moves: left by 55 and back, left by 30 and back, then left by 10
        // and back. They take 150, 150, 100, 100, 40 and 40 ms, 580 ms in all. Each step is
        // created and started inside the previous step's onAnimationEnd, so they run strictly in
        // order on the same view.
        Animation mAnim1 = new TranslateAnimation(0, -DensityUtil.dip2px(mContext, 55), 0, 0);
        mAnim1.setDuration(150);
        // fillAfter holds the view at the step's end offset until the next step starts, so it does
        // not flash back to zero between steps.
        mAnim1.setFillAfter(true);
        mAnim1.setInterpolator(mContext, android.R.anim.accelerate_interpolator);
        mAnim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Returns from 55 left to zero; its start equals mAnim1's end, which keeps the
                // motion continuous.
                Animation mAnim2 = new TranslateAnimation(-DensityUtil.dip2px(mContext, 55), 0, 0, 0);
                mAnim2.setDuration(150);
                mAnim2.setFillAfter(true);
                mAnim2.setInterpolator(mContext, android.R.anim.accelerate_interpolator);
                mAnim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(final Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        // Second, smaller swing of 30 left, with shorter 100 ms steps.
                        Animation mAnim3 = new TranslateAnimation(0, -DensityUtil.dip2px(mContext, 30), 0, 0);
                        mAnim3.setDuration(100);
                        mAnim3.setFillAfter(true);
                        mAnim3.setInterpolator(mContext, android.R.anim.accelerate_interpolator);
                        mAnim3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(final Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(final Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(final Animation animation) {
                                Animation mAnim4 = new TranslateAnimation(-DensityUtil.dip2px(mContext, 30), 0, 0, 0);
                                mAnim4.setDuration(100);
                                mAnim4.setFillAfter(true);
                                mAnim4.setInterpolator(mContext, android.R.anim.accelerate_interpolator);
                                mAnim4.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(final Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(final Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(final Animation animation) {
                                        // Third and smallest swing of 10 left, with 40 ms steps.
                                        Animation mAnim5 = new TranslateAnimation(0, -DensityUtil.dip2px(mContext, 10), 0, 0);
                                        mAnim5.setDuration(40);
                                        mAnim5.setFillAfter(true);
                                        mAnim5.setInterpolator(mContext, android.R.anim.accelerate_interpolator);
                                        mAnim5.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(final Animation animation) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(final Animation animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(final Animation animation) {
                                                Animation mAnim6 = new TranslateAnimation(-DensityUtil.dip2px(mContext, 10), 0, 0, 0);
                                                mAnim6.setDuration(40);
                                                mAnim6.setFillAfter(true);
                                                mAnim6.setInterpolator(mContext, android.R.anim.accelerate_interpolator);
                                                mAnim6.setAnimationListener(new Animation.AnimationListener() {
                                                    @Override
                                                    public void onAnimationStart(final Animation animation) {
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(final Animation animation) {
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(final Animation animation) {
                                                        // Reached only after mAnim6 ends with the view back
                                                        // at zero offset.
                                                        if (onBackListListener != null) {
                                                            onBackListListener.onBack();
                                                        }
                                                    }
                                                });
                                                view.startAnimation(mAnim6);
                                            }
                                        });
                                        view.startAnimation(mAnim5);
                                    }
                                });
                                view.startAnimation(mAnim4);
                            }
                        });
                        view.startAnimation(mAnim3);
                    }
                });
                view.startAnimation(mAnim2);

            }
        });
        view.startAnimation(mAnim1);
    }

    /**
     * Set by viewChatListOpenRoom and read only at the end of its sixth step.
     */
    public OnBackListListener onBackListListener;

    public interface OnBackListListener {
        void onBack();
    }

    /**
     * 从下方72dp处向上平移回原位，结束后回调
     */
    public void viewSendToBottomToUpAnimHide(Context con, final View view, OnBackAnimUpListListener listener) {
        // Uses its own field, so it does not replace the listener of either downward hide.
        mOnBackAnimUpListListener = listener;
        view.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // Starts 72 below, through dip2px, and rises to the layout position in 400 ms. The view
        // stays visible and the listener runs once the rise ends.
        final float yStart = DensityUtil.dip2px(con, 72);
        final float yEnd = 0;
        Animation anim = new TranslateAnimation(0, 0, yStart, yEnd);
        animationSet.addAnimation(anim);
        animationSet.setDuration(400);
        anim.setInterpolator(con,
                android.R.anim.accelerate_decelerate_interpolator);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                if (mOnBackAnimUpListListener != null) {
                    mOnBackAnimUpListListener.onBack();
                }
            }
        });
        view.startAnimation(animationSet);
    }

    public OnBackAnimUpListListener mOnBackAnimUpListListener;

    public interface OnBackAnimUpListListener {
        void onBack();
    }

    /**
     * 向下平移70dp后隐藏，结束后回调
     */
    public void viewUpToSendToBottomAnimHide(Context con, final View view, OnBackAnimListListener listener) {
        // Shares mOnBackAnimListListener with viewUpToBottomAnimHide; whichever of the two was
        // called last supplies the listener that both will notify.
        mOnBackAnimListListener = listener;
        view.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        final float yStart = 0;
        // Drops by dip2px of 70 in 200 ms, a shorter and quicker exit than the 190 drop in
        // viewUpToBottomAnimHide.
        final float yEnd = DensityUtil.dip2px(con, 70);
        Animation anim = new TranslateAnimation(0, 0, yStart, yEnd);
        animationSet.addAnimation(anim);
        animationSet.setDuration(200);
        anim.setInterpolator(con, android.R.anim.accelerate_interpolator);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Hidden before the callback so the listener already sees the view GONE; with no
                // fill after, this also keeps it from reappearing at its layout position.
                view.setVisibility(View.GONE);
                if (mOnBackAnimListListener != null) {
                    mOnBackAnimListListener.onBack();
                }
            }
        });
        view.startAnimation(animationSet);
    }
}
