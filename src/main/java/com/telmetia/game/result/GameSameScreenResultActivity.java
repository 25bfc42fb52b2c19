/*
 * Shows a split-screen result for a game played on one device, with the top half for the opponent
 * and the bottom half for the local player. onCreate reads the screen width and starts drifting
 * cloud animations that depend on it. It then reads the "isMyWin" extra, and initView dresses each
 * half as winner or loser. The winner's half gets a spinning sun and a shaking result badge.
 * Repeating animators are kept in loopAnimators and cancelled in onDestroy, while the sun rotation
 * is held separately and ended in onStop. Both buttons close the screen with RESULT_OK, and the
 * system back key does nothing.
 */
package com.telmetia.game.result;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;

public class GameSameScreenResultActivity extends BaseActivity{

    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_top_left)
    ImageView ivTopLeft;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.iv_top_sun)
    ImageView ivTopSun;
    @BindView(R.id.iv_top_cup)
    ImageView ivTopCup;
    @BindView(R.id.iv_top_dizuo)
    ImageView ivTopDizuo;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.iv_bottom_left)
    ImageView ivBottomLeft;
    @BindView(R.id.iv_bottom_right)
    ImageView ivBottomRight;
    @BindView(R.id.iv_bottom_sun)
    ImageView ivBottomSun;
    @BindView(R.id.iv_bottom_dizuo)
    ImageView ivBottomDizuo;
    @BindView(R.id.iv_bottom_cup)
    ImageView ivBottomCup;
    @BindView(R.id.iv_top_result)
    ImageView ivTopResult;
    @BindView(R.id.iv_bottom_result)
    ImageView ivBottomResult;
    @BindView(R.id.iv_cloud_top_1)
    ImageView ivCloudTop1;
    @BindView(R.id.iv_cloud_top_2)
    ImageView ivCloudTop2;
    @BindView(R.id.iv_cloud_top_3)
    ImageView ivCloudTop3;
    @BindView(R.id.iv_cloud_bottom_1)
    ImageView ivCloudBottom1;
    @BindView(R.id.iv_cloud_bottom_2)
    ImageView ivCloudBottom2;
    @BindView(R.id.iv_cloud_bottom_3)
    ImageView ivCloudBottom3;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_replay)
    ImageView tvReplay;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    /**
     * Used only to post the status-bar runnable from onResume.
     */
    private Handler handler = new Handler();
    /**
     * Collects every repeating cloud and badge animator so onDestroy can cancel them all; the sun
     * rotation is not added here.
     */
    private final List<ObjectAnimator> loopAnimators = new ArrayList<>();
    /**
     * Screen width in pixels, read in onCreate; cloud travel distances are derived from it.
     */
    int width;
    /**
     * Posted on each resume so hideStatusBar runs again whenever the screen comes back to the
     * foreground.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideStatusBar();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_game_same_screen_result);
        ButterKnife.bind(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Must be set before the startCloudAnimator calls below, because each animator captures
        // width when it is built; with width still 0 the clouds would travel only 300 px.
        width = metric.widthPixels;

        // Only the second and third cloud of each half move; their durations differ (11.5 to 14.3
        // s) and they run in opposite directions, so the clouds never move in step.
        startCloudAnimator(ivCloudTop2, false, 12000);
        startCloudAnimator(ivCloudTop3, true, 11500);
        startCloudAnimator(ivCloudBottom2, false, 14300);
        startCloudAnimator(ivCloudBottom3, true, 13800);
        // Defaults to false, so a missing extra shows the top (opponent) half as the winner.
        boolean isMyWin = getIntent().getBooleanExtra("isMyWin", false);
        initView(isMyWin);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Even with a zero delay, hideStatusBar runs on a later pass of the message loop, after
        // onResume has returned.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Each branch sets the cups, towers, backgrounds, result images and sun visibility for both
     * halves, so the outcome fully overrides the layout defaults; only the winner's result badge
     * shakes.
     */
    private void initView(boolean isMyWin) {
        if (isMyWin) {
            ivTopLeft.setVisibility(View.GONE);
            ivTopRight.setVisibility(View.GONE);
            ivTopSun.setVisibility(View.GONE);
            ivBackground.setBackground(getResources().getDrawable(R.drawable.split_top_bg_back));
            ivTopCup.setImageResource(R.drawable.split_loser_back);
            ivBottomCup.setImageResource(R.drawable.split_bottom_win);
            ivTopDizuo.setImageResource(R.drawable.split_win_tower_back);
            ivBottomDizuo.setImageResource(R.drawable.split_bottom_win_tower);
            ivTop.setBackground(getResources().getDrawable(R.drawable.split_you_end_defeat));
            ivBottom.setBackground(getResources().getDrawable(R.drawable.split_me_end_win));
            ivBottomLeft.setVisibility(View.VISIBLE);
            ivBottomRight.setVisibility(View.VISIBLE);
            ivBottomSun.setVisibility(View.VISIBLE);
            startRotation(ivBottomSun);
            ivTopResult.setImageResource(R.drawable.loser_back);
            ivBottomResult.setImageResource(R.drawable.bottom_win);
            ObjectAnimator nopeAnimator = nope(ivBottomResult);
            loopAnimators.add(nopeAnimator);
            // -1 is ObjectAnimator.INFINITE, so the 350 ms shake built by nope repeats until
            // onDestroy cancels it.
            nopeAnimator.setRepeatCount(-1);
            nopeAnimator.start();
        } else {
            ivTop.setBackground(getResources().getDrawable(R.drawable.split_you_end_win));
            ivBottom.setBackground(getResources().getDrawable(R.drawable.split_me_end_defeat));
            ivBackground.setBackground(getResources().getDrawable(R.drawable.split_bottom_bg));
            ivTopLeft.setVisibility(View.VISIBLE);
            ivTopRight.setVisibility(View.VISIBLE);
            ivTopSun.setVisibility(View.VISIBLE);
            startRotation(ivTopSun);
            ivTopCup.setImageResource(R.drawable.split_top_win_back);
            ivBottomCup.setImageResource(R.drawable.split_bottom_loser);
            ivTopDizuo.setImageResource(R.drawable.split_top_win_tower_back);
            ivBottomDizuo.setImageResource(R.drawable.split_bottom_loser_tower);
            ivBottomLeft.setVisibility(View.GONE);
            ivBottomRight.setVisibility(View.GONE);
            ivBottomSun.setVisibility(View.GONE);
            ivTopResult.setImageResource(R.drawable.top_winner);
            ObjectAnimator nopeAnimator = nope(ivTopResult);
            loopAnimators.add(nopeAnimator);
            nopeAnimator.setRepeatCount(-1);
            nopeAnimator.start();
            ivBottomResult.setImageResource(R.drawable.bottom_loser);
        }
    }


    /**
     * Holds the most recent rotation animator; each startRotation call replaces it, and
     * stopRotation acts only on this one.
     */
    ObjectAnimator animtorAlpha;

    /**
     * Turns the view two full turns every 10 s, which is 72 degrees per second; because 720 is a
     * multiple of 360, restarting at 0 causes no visible jump.
     */
    public void startRotation(View view){
        animtorAlpha= ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 720f);
        animtorAlpha.setInterpolator(new LinearInterpolator());//不停顿
        animtorAlpha.setRepeatCount(ObjectAnimator.INFINITE);//设置动画重复次数 这里-1代表无限
        animtorAlpha.setRepeatMode(ObjectAnimator.RESTART);//循环模式
        animtorAlpha.setDuration(10000);//时间
        animtorAlpha.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRotation();
    }

    @Override
    protected void onDestroy() {
        // cancel() stops each infinite animator where it is, instead of jumping it to its end
        // values.
        for (ObjectAnimator animator : loopAnimators) {
            animator.cancel();
        }
        super.onDestroy();
    }

    public void stopRotation() {
        // end() jumps the sun to its final 720 degree angle, which looks the same as 0.
        animtorAlpha.end();
    }

    /**
     * Left empty so the back key cannot dismiss the result; the user has to use one of the two
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Slides a cloud sideways by the screen width plus 300 px, so it fully leaves the screen
     * before it restarts at its layout position. For a width of 1080, isLeft true animates
     * translationX from 0 to 1380 and false from 0 to -1380.
     */
    private void startCloudAnimator(View view, boolean isLeft, int time) {
        ObjectAnimator ivGreenObjectAnimator;
        if (isLeft) {
            ivGreenObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, (float)(width + 300));
        } else {
            ivGreenObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, (float)(-width - 300));
        }
        ivGreenObjectAnimator.setDuration(time).setRepeatCount(ObjectAnimator.INFINITE);//无限循环
        ivGreenObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);//循环模式
        ivGreenObjectAnimator.start();
        loopAnimators.add(ivGreenObjectAnimator);
    }

    /**
     * Both buttons report RESULT_OK, so the calling screen cannot tell back from replay by the
     * result code.
     */
    @OnClick({R.id.iv_back, R.id.tv_replay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(RESULT_OK);
                closeActivity();
                break;
            case R.id.tv_replay:
                setResult(RESULT_OK);
                closeActivity();
                break;
        }
    }

    /**
     * Builds a 350 ms jitter that moves the view diagonally between -delta and +delta on both axes
     * at keyframes 0.1, 0.26 and so on up to 0.9. It starts and ends at 0, so repeats join
     * smoothly. The caller must set any repeat count and start it.
     */
    public static ObjectAnimator nope(View view) {
        // getDimensionPixelOffset truncates to whole pixels, so on low-density screens the offset
        // may round down.
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.dimen_2dp);

        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );
        PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                pvhTranslateX, pvhTranslateY)
                .setDuration(350);
        return animator;
    }
}
