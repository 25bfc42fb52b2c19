/*
 * Plays a short versus intro. Two colored strips slide in from opposite sides, two images follow,
 * and the VS icon springs up from 60% scale; 1.5 seconds after showView the view hides and moves
 * the pieces back off screen. The isNextLayout flag tells onLayout whether to park the red pieces
 * left of their slots and the blue pieces right of them. It is set when the slide-in reaches its
 * second stage and cleared by reset. updatePlayerInfo fills avatars, gender icons and names from a
 * RoomModel, and one optional listener hears onShow and onHide.
 */
package com.telmetia.game.widget;

import android.content.Context;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.game.model.RoomModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class GameVSView extends ConstraintLayout {

    private ImageView ivVsRed;
    private ImageView ivVsBlue;
    private ImageView vVsRed;
    private ImageView vVsBlue;
    private ImageView ivVsIcon;
    private ImageView ivAvatarRed;
    private ImageView ivGenderRed;
    private ImageView ivAvatarBlue;
    private ImageView ivGenderBlue;
    private TextView myName;
    private TextView otherName;
    /**
     * False while the sliding pieces should sit off screen on each layout. True once the strips
     * have arrived, so a relayout does not snap them back during the show.
     */
    private boolean isNextLayout = false;

    public GameVSView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GameVSView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameVSView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_game_vs_view, this);
        ivVsRed = findView(R.id.iv_vs_red);
        ivVsBlue = findView(R.id.iv_vs_blue);
        vVsRed = findView(R.id.game_vs_red);
        vVsBlue = findView(R.id.game_vs_green);
        ivVsIcon = findView(R.id.iv_vs_icon);
        ivAvatarRed = findView(R.id.iv_avatar_red);
        ivGenderRed = findView(R.id.iv_gender_red);
        ivAvatarBlue = findView(R.id.iv_avatar_blue);
        ivGenderBlue = findView(R.id.iv_gender_blue);
        myName = findView(R.id.tv_other_name);
        otherName = findView(R.id.tv_my_name);
    }

    /**
     * rightImage goes to the red image, leftImage to the blue image, and ip to the center VS icon.
     */
    public void setAnimImage(int leftImage, int rightImage, int ip) {
        ivVsRed.setImageResource(rightImage);
        ivVsBlue.setImageResource(leftImage);
        ivVsIcon.setImageResource(ip);
    }

    /**
     * The listener hears onShow before the slide starts. The delayed hide runs 1500 ms later
     * whatever state the animation is in, and each call posts a new one.
     */
    public void showView() {
        setVisibility(VISIBLE);
        if (EmptyUtil.isNotEmpty(mOnVisibleListener)) {
            mOnVisibleListener.onShow();
        }
        startAnim();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideView();
                reset();
            }
        }, 1500);
    }

    public void hideView() {
        // The visibility check keeps onHide from firing again when the view is already hidden.
        if (isVisible()) {
            if (EmptyUtil.isNotEmpty(mOnVisibleListener)) {
                mOnVisibleListener.onHide();
            }
            setVisibility(INVISIBLE);
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Chained end actions set the order. Both strips slide to zero offset over 300 ms; when the
     * blue strip ends, the images slide in over another 300 ms. When the blue image ends, the icon
     * is set to 0.6 scale and two low-bounce springs bring each axis to 1.
     */
    private void startAnim() {
        vVsRed.animate().translationX(0).setDuration(300).start();
        vVsBlue.animate().translationX(0).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                isNextLayout = true;
                ivVsRed.animate().translationX(0).setDuration(300).start();
                ivVsBlue.animate().translationX(0).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ivVsIcon.setScaleX(0.6f);
                        ivVsIcon.setScaleY(0.6f);
                        SpringForce springForceX = new SpringForce(1f)
                                .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
                                .setStiffness(SpringForce.STIFFNESS_MEDIUM);
                        SpringAnimation animScaleX = new SpringAnimation(ivVsIcon, SpringAnimation.SCALE_X).setSpring(springForceX);

                        SpringForce springForceY = new SpringForce(1f)
                                .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
                                .setStiffness(SpringForce.STIFFNESS_MEDIUM);
                        SpringAnimation animScaleY = new SpringAnimation(ivVsIcon, SpringAnimation.SCALE_Y).setSpring(springForceY);

                        animScaleX.start();
                        animScaleY.start();
                    }
                }).start();
            }
        }).start();
    }

    private void reset() {
        // Before the children are laid out their widths are zero, so nothing changes here and
        // isNextLayout keeps its value.
        if (ivVsRed.getWidth() > 0 && ivVsBlue.getWidth() > 0) {
            ivVsRed.setTranslationX(-ivVsRed.getWidth());
            vVsRed.setTranslationX(-vVsRed.getWidth());
            ivVsBlue.setTranslationX(ivVsBlue.getWidth());
            vVsBlue.setTranslationX(vVsBlue.getWidth());
            isNextLayout = false;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isNextLayout) {
            ivVsRed.setTranslationX(-ivVsRed.getWidth());
            vVsRed.setTranslationX(-vVsRed.getWidth());
            ivVsBlue.setTranslationX(ivVsBlue.getWidth());
            vVsBlue.setTranslationX(vVsBlue.getWidth());
        }
    }

    public void setGenderRed(String color){
        // "1" gives the male icon, "2" the female icon, and any other value, null included, hides
        // the icon but keeps its space. Calling equals on the literal keeps null from throwing.
        if ("1".equals(color)) {
            ivGenderRed.setImageResource(R.drawable.game_ic_male);
            ivGenderRed.setVisibility(VISIBLE);
        }else if ("2".equals(color)) {
            ivGenderRed.setImageResource(R.drawable.game_ic_female);
            ivGenderRed.setVisibility(VISIBLE);
        }else{
            ivGenderRed.setVisibility(INVISIBLE);
        }
    }

    public void setGenderBlue(String color){
        // The blue side also takes word values: "male" goes with "1" and gets the male icon.
        if ("1".equals(color) || "male".equals(color)) {
            ivGenderBlue.setImageResource(R.drawable.game_ic_male);
            ivGenderBlue.setVisibility(VISIBLE);
        }else if ("2".equals(color)  || "female".equals(color)) {
            ivGenderBlue.setImageResource(R.drawable.game_ic_female);
            ivGenderBlue.setVisibility(VISIBLE);
        }else{
            ivGenderBlue.setVisibility(INVISIBLE);
        }
    }

    /**
     * PlayerER supplies the blue avatar, the blue gender and myName; PlayerEE supplies the red
     * side and otherName. Each name shows the nickname unless it is null or empty, and otherwise
     * falls back to the user name.
     */
    public void updatePlayerInfo(RoomModel roomModel) {
        if (EmptyUtil.isNotEmpty(roomModel)) {
            loadAvatar(ivAvatarBlue,roomModel.getPlayerER().getAvatarUrl());
            loadAvatar(ivAvatarRed,roomModel.getPlayerEE().getAvatarUrl());

            setGenderBlue(roomModel.getPlayerER().getGender());
            setGenderRed(roomModel.getPlayerEE().getGender());

            if (roomModel.getPlayerER().getNickName() != null && !"".equals(roomModel.getPlayerER().getNickName())) {
                myName.setText(roomModel.getPlayerER().getNickName());
            }else {
                myName.setText(roomModel.getPlayerER().getUserName());
            }
            if (roomModel.getPlayerEE().getNickName() != null && !"".equals(roomModel.getPlayerEE().getNickName())) {
                otherName.setText(roomModel.getPlayerEE().getNickName());
            }else {
                otherName.setText(roomModel.getPlayerEE().getUserName());
            }

        }
    }

    private void loadAvatar(ImageView avatar, String url) {
        // An empty url sets the default image directly. The Glide request below still runs and
        // shows the same default as placeholder and error image.
        if (TextUtils.isEmpty(url)) {
            avatar.setImageResource(R.drawable.me_avatar);
        }
        // Loading through the application context ties the request to the application lifecycle
        // rather than to the hosting screen's.
        Glide.with(BooApplication.applicationContext)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.me_avatar)
                        .error(R.drawable.me_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(new CircleCrop())
                )
                .into(avatar);
    }

    /**
     * The return type is inferred from the assignment target, so a wrong field type fails with
     * ClassCastException where the result is assigned.
     */
    private <T> T findView(@IdRes int resId) {
        return (T) findViewById(resId);
    }

    private OnVisibleListener mOnVisibleListener;

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addOnVisibleListener(OnVisibleListener l) {
        mOnVisibleListener = l;
    }

    public interface OnVisibleListener {
        void onShow();

        void onHide();
    }
}
