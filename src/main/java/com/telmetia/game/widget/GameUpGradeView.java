/*
 * Shows a level-up celebration: a round avatar with the new grade icon, the grade name and the
 * unlock text. An animated sequence then moves and enlarges the avatar group, scales a copy of the
 * grade icon down into place and slides the name in. setAvatar fills the views and resets every
 * animated property, so it should run before each showAnim. showAnim reads view positions and
 * sizes, so it needs a finished layout. A click on tvBag hides the whole view, but that listener
 * is attached only once the name animation ends.
 */
package com.telmetia.game.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.game.utils.GameGradeIcon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class GameUpGradeView extends ConstraintLayout implements View.OnClickListener {
    private Context mContext;
    //头像
    private ImageView avatar;
    private ImageView gradeIcon;
    private LinearLayout clAnim;
    private TextView tvGradeName;
    private TextView tvCelebrate;
    private ImageView ivLevelChange;
    private TextView tvBag;

    public GameUpGradeView(@NonNull Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public GameUpGradeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public GameUpGradeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }


    /**
     * Inflates the layout as children of this ConstraintLayout and caches the views. Every other
     * method relies on these lookups.
     */
    private void init(Context context) {
        inflate(context, R.layout.game_upload_grade_layout, this);
        avatar = (ImageView) findViewById(R.id.avatar);
        gradeIcon = (ImageView) findViewById(R.id.iv_level_icon);
        clAnim = (LinearLayout) findViewById(R.id.cl_anim);
        tvGradeName = (TextView) findViewById(R.id.tv_grade_name);
        tvCelebrate = (TextView) findViewById(R.id.tv_celebrate);
        ivLevelChange = (ImageView) findViewById(R.id.iv_level_change);
        tvBag = (TextView) findViewById(R.id.tv);
    }


    /**
     * The grade number becomes a string key for every GameGradeIcon lookup. Color.parseColor
     * throws IllegalArgumentException if the returned color string cannot be parsed. Glide loads
     * the avatar as a circle-cropped bitmap and shows me_avatar while loading or on failure.
     */
    public void setAvatar(String url, int icon) {
        reset();
        RequestBuilder<Bitmap> builder = Glide.with(this)
                .asBitmap()
                .load(url);
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .dontAnimate()
                .error(R.drawable.me_avatar)
                .placeholder(R.drawable.me_avatar);
        builder.apply(options)
                .into(avatar);
        gradeIcon.setImageResource(GameGradeIcon.getGradeIcon(icon + ""));
        tvGradeName.setText(GameGradeIcon.getGreadName(icon + "", mContext));
        tvGradeName.setTextColor(Color.parseColor(GameGradeIcon.getGreadColor(icon + "")));
        tvCelebrate.setText(getResources().getString(R.string.s_new_badge_unlocked));
        ivLevelChange.setImageResource(GameGradeIcon.getGradeIcon(icon + ""));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    private boolean isEnabled = false;

    /**
     * Returns every property that showAnim animates to its start value, so a repeated run starts
     * from the same place. The name is pushed right by its own width (zero before the first
     * layout) and the unlock text is made transparent. The avatar group and change icon get no
     * offset and unit scale.
     */
    private void reset() {
        isEnabled = false;
        tvGradeName.setTranslationX(tvGradeName.getWidth());
        tvCelebrate.setAlpha(0);
        clAnim.setTranslationX(0);
        clAnim.setTranslationY(0);
        clAnim.setScaleX(1);
        clAnim.setScaleY(1);
        ivLevelChange.setTranslationX(0);
        ivLevelChange.setTranslationY(0);
        ivLevelChange.setScaleX(1);
        ivLevelChange.setScaleY(1);
    }

    public void showAnim() {
        // Clearing the click listener keeps the view from being dismissed while the sequence runs.
        tvBag.setOnClickListener(null);
        // This offset brings the avatar group's center to 0.8 of its height above half the screen
        // height, in parent coordinates. Example with a 1920 px screen, y = 200 and height 100:
        // 960 - 200 - 200 + 50 + 20 = 630. The center moves from 250 to 880, which is 960 - 80.
        int translationY = DisplayUtil.getScreenHeight(mContext) / 2 - (int) clAnim.getY() - clAnim.getHeight() * 2 + clAnim.getHeight() / 2 + clAnim.getHeight() / 5;
        // Example with x = 100, width 200 and a 1080 px screen: this is 100 - 540 + 100 = -340.
        // The animators use its negation, so the center moves from 200 to 540, half the screen
        // width.
        int translationX = (int) clAnim.getX() - DisplayUtil.getScreenWidth(mContext) / 2 + clAnim.getWidth() / 2;
        AnimatorSet bouncer = new AnimatorSet();
        //头像位移和放大
        ObjectAnimator avatarAnimX = ObjectAnimator.ofFloat(clAnim, "translationX", 0, -translationX).setDuration(300);
        ObjectAnimator avatarAnimY = ObjectAnimator.ofFloat(clAnim, "translationY", 0, translationY).setDuration(300);
        //变化图标位移和放大
        ObjectAnimator changeIconAnimX = ObjectAnimator.ofFloat(ivLevelChange, "translationX", 0, -translationX).setDuration(300);
        // The change icon follows the same path but ends 30 px lower than the avatar group.
        ObjectAnimator changeIconAnimY = ObjectAnimator.ofFloat(ivLevelChange, "translationY", 0, translationY + 30).setDuration(300);
        ObjectAnimator changeIconScaleX = ObjectAnimator.ofFloat(ivLevelChange, "scaleX", 1f, 1.3f).setDuration(300);
        ObjectAnimator changeIconScaleY = ObjectAnimator.ofFloat(ivLevelChange, "scaleY", 1f, 1.3f).setDuration(300);

        changeIconScaleY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivLevelChange.setVisibility(VISIBLE);
            }
        });

        ObjectAnimator avatarScaleX = ObjectAnimator.ofFloat(clAnim, "scaleX", 1f, 1.3f).setDuration(300);
        ObjectAnimator avatarScaleY = ObjectAnimator.ofFloat(clAnim, "scaleY", 1f, 1.3f).setDuration(300);

        // Starts from ten times the size, so when this stage runs the change icon jumps large and
        // shrinks back to 1.3. That is the same final scale as the avatar group, and the end
        // listener then hides the icon.
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(ivLevelChange, "scaleX", 10f, 1.3f).setDuration(300);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(ivLevelChange, "scaleY", 10f, 1.3f).setDuration(300);

        iconScaleY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivLevelChange.setVisibility(GONE);
            }
        });

        // Slides the name in from one name-width to the right, using the width read at call time.
        ObjectAnimator gradeNameAnim = ObjectAnimator.ofFloat(tvGradeName, "translationX", tvGradeName.getWidth(), 0).setDuration(300);
        gradeNameAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarts the name 50 px to the right and lets a low-bounce spring settle it at a
                // translation of 1. It then fades in the unlock text and turns dismissal back on.
                tvGradeName.setTranslationX(50);
                SpringForce springForce = new SpringForce(1f)
                        .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
                        .setStiffness(SpringForce.STIFFNESS_MEDIUM);
                SpringAnimation animScaleX = new SpringAnimation(tvGradeName, SpringAnimation.TRANSLATION_X).setSpring(springForce);
                animScaleX.start();
                ObjectAnimator.ofFloat(tvCelebrate, "alpha", 0, 1).setDuration(300).start();
                tvBag.setOnClickListener(GameUpGradeView.this);
            }
        });

        // Run order: the eight move and scale animators for the avatar group and change icon play
        // together, then both 10-to-1.3 icon scales, then the name slide. Each stage lasts 300 ms.
        bouncer.play(avatarAnimX)
                .with(avatarAnimY)
                .with(avatarScaleX)
                .with(avatarScaleY)
                .with(changeIconAnimX)
                .with(changeIconAnimY)
                .with(changeIconScaleX)
                .with(changeIconScaleY)
                .before(iconScaleX);

        bouncer.play(iconScaleX).with(iconScaleY);
        bouncer.play(iconScaleX).before(gradeNameAnim);
        bouncer.start();
    }



    /**
     * Hides the whole view. It is only registered on tvBag, at the end of showAnim.
     */
    @Override
    public void onClick(View v) {
        setVisibility(GONE);
    }
}
