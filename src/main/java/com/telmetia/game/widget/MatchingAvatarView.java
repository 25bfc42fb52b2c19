/*
 * Shows a matching animation over eight fixed avatar slots, each an image stacked on a Lottie
 * background. play() picks a random slot, loads a random robot avatar into it, and fades both the
 * image and its background out over 1500 ms. 1500 ms later it does the same for a second slot that
 * differs from the first. The slot index is the only link between an image and its background,
 * because getRandomAvatar and getRandomAvatarBg map the same index to the same pair. The views are
 * looked up once in init, so the slot fields are set before play runs.
 */
package com.telmetia.game.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.game.utils.RobotHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.Random;

/**
 * 匹配的View
 */
public class MatchingAvatarView extends ConstraintLayout {

    /**
     * Slots 01 to 08 each pair a LottieAnimationView background with an ImageView, and index 0 in
     * the getters means slot 01.
     */
    @BindView(R.id.lav_avatar_bg_01)
    LottieAnimationView lavAvatarBg01;
    @BindView(R.id.iv_avatar_01)
    ImageView ivAvatar01;
    @BindView(R.id.lav_avatar_bg_02)
    LottieAnimationView lavAvatarBg02;
    @BindView(R.id.iv_avatar_02)
    ImageView ivAvatar02;
    @BindView(R.id.lav_avatar_bg_03)
    LottieAnimationView lavAvatarBg03;
    @BindView(R.id.iv_avatar_03)
    ImageView ivAvatar03;
    @BindView(R.id.lav_avatar_bg_04)
    LottieAnimationView lavAvatarBg04;
    @BindView(R.id.iv_avatar_04)
    ImageView ivAvatar04;
    @BindView(R.id.lav_avatar_bg_05)
    LottieAnimationView lavAvatarBg05;
    @BindView(R.id.iv_avatar_05)
    ImageView ivAvatar05;
    @BindView(R.id.lav_avatar_bg_06)
    LottieAnimationView lavAvatarBg06;
    @BindView(R.id.iv_avatar_06)
    ImageView ivAvatar06;
    @BindView(R.id.lav_avatar_bg_07)
    LottieAnimationView lavAvatarBg07;
    @BindView(R.id.iv_avatar_07)
    ImageView ivAvatar07;
    @BindView(R.id.lav_avatar_bg_08)
    LottieAnimationView lavAvatarBg08;
    @BindView(R.id.iv_avatar_08)
    ImageView ivAvatar08;

    public MatchingAvatarView(Context context) {
        super(context);
        init(context);

    }

    public MatchingAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

   /**
    * Inflates the layout with this view as its parent and then fills each slot field by id; the
    * lookups only work after inflation, because the children do not exist before it.
    */
   private void init(Context context) {
        inflate(context, R.layout.layout_matching_avatar, this);

       lavAvatarBg01 = findView(R.id.lav_avatar_bg_01);
       ivAvatar01 = findView(R.id.iv_avatar_01);
       lavAvatarBg02 = findView(R.id.lav_avatar_bg_02);
       ivAvatar02 = findView(R.id.iv_avatar_02);
       lavAvatarBg03 = findView(R.id.lav_avatar_bg_03);
       ivAvatar03 = findView(R.id.iv_avatar_03);
       lavAvatarBg04 = findView(R.id.lav_avatar_bg_04);
       ivAvatar04 = findView(R.id.iv_avatar_04);
       lavAvatarBg05 = findView(R.id.lav_avatar_bg_05);
       ivAvatar05 = findView(R.id.iv_avatar_05);
       lavAvatarBg06 = findView(R.id.lav_avatar_bg_06);
       ivAvatar06 = findView(R.id.iv_avatar_06);
       lavAvatarBg07 = findView(R.id.lav_avatar_bg_07);
       ivAvatar07 = findView(R.id.iv_avatar_07);
       lavAvatarBg08 = findView(R.id.lav_avatar_bg_08);
       ivAvatar08 = findView(R.id.iv_avatar_08);
    }


    public int getRandomInt() {
        // nextInt(8) gives 0 to 7 inclusive, one value per slot.
        Random random = new Random();
        return random.nextInt(8);
    }

    /**
     * Draws again until the index differs from removeI, so the second avatar never lands on the
     * first slot; each draw ends the loop with a 7 in 8 chance, and a removeI outside 0 to 7 never
     * matches, so the first draw is returned.
     */
    public int getRandomInt(int removeI) {
        int num = 0;
        while (true) {
            num = getRandomInt();
            if (num != removeI) {
                break;
            }
        }
         return num;
    }

    public void play() {
        final int firstIndex = getRandomInt();
        final ImageView avatar = getRandomAvatar(firstIndex);
        String avatarUrl = RobotHelper.getRobotAvatarUrlRandom();
        loadAvatar(avatar, avatarUrl);
        showAnim(avatar);
        LottieAnimationView avatarBg = getRandomAvatarBg(firstIndex);
        showAnim(avatarBg);

        // The Handler binds to the calling thread's Looper, so play must run on a thread that has
        // one, such as the main thread; the second slot starts just as the first 1500 ms fade
        // ends.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        int secondIndex = getRandomInt(firstIndex);
                        final ImageView secondAvatar = getRandomAvatar(secondIndex);
                        String avatarUrl = RobotHelper.getRobotAvatarUrlRandom();
                        loadAvatar(secondAvatar, avatarUrl);
                        showAnim(secondAvatar);

                        LottieAnimationView secondAvatarBg = getRandomAvatarBg(secondIndex);

                        showAnim(secondAvatarBg);

                    }
                },
                1500);
    }

    private void showAnim(final View view) {
        // Fades the view to transparent over 1500 ms; the start action shows it at alpha 0.8, and
        // the end action hides it with GONE and resets alpha to 0.8, so a slot picked again starts
        // from the same state.
        view.animate().alpha(0f).setDuration(1500).withStartAction(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(0.8f);
                view.setVisibility(View.VISIBLE);
            }
        }).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(0.8f);
            }
        }).start();
    }

    public ImageView getRandomAvatar(int index) {
        ImageView avatar = null;
        // Indexes 0 to 7 pick slots 01 to 08, and any other value falls back to slot 01, so no
        // index leaves avatar at null.
        switch (index) {
            case 0:
                avatar = ivAvatar01;
                break;
            case 1:
                avatar = ivAvatar02;
                break;
            case 2:
                avatar = ivAvatar03;
                break;
            case 3:
                avatar = ivAvatar04;
                break;
            case 4:
                avatar = ivAvatar05;
                break;
            case 5:
                avatar = ivAvatar06;
                break;
            case 6:
                avatar = ivAvatar07;
                break;
            case 7:
                avatar = ivAvatar08;
                break;
             default:
                avatar = ivAvatar01;
                 break;
        }
        return avatar;
    }

    public LottieAnimationView getRandomAvatarBg(int index) {
        LottieAnimationView avatarBg = null;
        // Uses the same index mapping as getRandomAvatar, so one index gives an image and its own
        // background.
        switch (index) {
            case 0:
                avatarBg = lavAvatarBg01;
                break;
            case 1:
                avatarBg = lavAvatarBg02;
                break;
            case 2:
                avatarBg = lavAvatarBg03;
                break;
            case 3:
                avatarBg = lavAvatarBg04;
                break;
            case 4:
                avatarBg = lavAvatarBg05;
                break;
            case 5:
                avatarBg = lavAvatarBg06;
                break;
            case 6:
                avatarBg = lavAvatarBg07;
                break;
            case 7:
                avatarBg = lavAvatarBg08;
                break;
            default:
                avatarBg = lavAvatarBg01;
                break;
        }
        return avatarBg;
    }

    /**
     * The result type is inferred from the assignment target, so a view of a different class fails
     * with a ClassCastException at that assignment.
     */
    private <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }

    private void loadAvatar(ImageView avatar, String avatarUrl) {
        // A null or empty URL shows the default drawable and skips Glide.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatar.setImageResource(R.drawable.me_avatar);
            return;
        }
        // The suffix check is case-sensitive, so a URL ending in .GIF takes the static branch;
        // GIFs load animated with no disk cache, and both branches circle-crop and show the
        // default drawable while loading and on error.
        if (avatarUrl.endsWith(".gif")) {
            Glide.with(BooApplication.applicationContext)
                    .asGif()
                    .load(avatarUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.me_avatar)
                            .error(R.drawable.me_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new CircleCrop()))
                    .into(avatar);
        } else {
            // RESOURCE caches the decoded, circle-cropped result on disk, so a repeated URL skips
            // decoding again; the application context ties the request to the app's lifecycle
            // rather than to this view's.
            Glide.with(BooApplication.applicationContext)
                    .load(avatarUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.me_avatar)
                            .error(R.drawable.me_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .transform(new CircleCrop()))
                    .into(avatar);
        }

    }


}
