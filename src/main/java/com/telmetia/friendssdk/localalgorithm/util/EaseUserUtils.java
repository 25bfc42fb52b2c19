/*
 * Puts user pictures into views. Image avatars are loaded with Glide into an ImageView, usually
 * circle-cropped, with a bundled drawable shown when there is no URL or the load fails. Letter
 * avatars show one character on a TextView over a MyShape background in a chosen colour. Both
 * letter methods share the static hashMap: the first call for a contact name picks a random colour
 * from colors, and every later call from either method reuses it while the class stays loaded. All
 * work is done through static methods, and onLowMemory forwards memory pressure to Glide.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Random;

public class EaseUserUtils {

    /**
     * Palette for letter avatars with sixteen colours; the letter methods index it with new
     * Random().nextInt(15), so the index is 0 to 14.
     */
    private static int[] colors = {Color.rgb(255, 219, 53), Color.rgb(158, 86, 248),
            Color.rgb(255, 134, 126), Color.rgb(180, 118, 246),
            Color.rgb(69, 146, 234), Color.rgb(250, 13, 130),
            Color.rgb(253, 182, 63), Color.rgb(244, 156, 11),
            Color.rgb(209, 150, 221), Color.rgb(85, 209, 217),
            Color.rgb(114, 209, 255), Color.rgb(255, 127, 195),
            Color.rgb(184, 233, 134), Color.rgb(126, 176, 234),
            Color.rgb(114, 229, 228), Color.rgb(0, 173, 221)};

    /**
     * Maps each contact name to its chosen colour and is shared by both letter methods; entries
     * are added the first time a name is seen and never removed here, and it is a plain HashMap
     * with no locking.
     */
    private static HashMap<String, Integer> hashMap = new HashMap<>();

    private static EaseUserUtils instance = null;

    private EaseUserUtils() {

    }

    /**
     * Lazily creates the single instance under the class lock; every other method is static and
     * works without it.
     */
    public static synchronized EaseUserUtils getInstance() {
        if (instance == null) {
            instance = new EaseUserUtils();
        }
        return instance;
    }

    /**
     * Loads a user avatar circle-cropped, falling back to the me_avatar drawable when the URL is
     * null or empty, the context is null, or building the request throws.
     */
    public static void setUserAvatar(Context mContext, String photo_url,
                                     ImageView myImageView) {
        myImageView.setVisibility(View.VISIBLE);
        if (myImageView == null || photo_url == null || photo_url.equals("") || mContext ==null) {
            Glide.with(mContext).load(R.drawable.me_avatar)
                    .into(myImageView);
        } else {
            try {
                // URLs carrying the default marker are not fetched directly: the model comes from
                // IconUtils.getStringIcong, and this request sets no placeholder or error
                // drawable.
                if (photo_url.contains("DEFAULT_AWS_USER_")) {
                    Glide.with(mContext)
                            .load(IconUtils.getStringIcong(photo_url))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                    .dontAnimate()).into(myImageView);
                } else {
                    // Any other URL is fetched as given; me_avatar shows while loading and
                    // replaces the image if the load fails.
                    Glide.with(mContext).load(photo_url)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .dontAnimate().error(R.drawable.me_avatar)
                            .placeholder(R.drawable.me_avatar)).into(myImageView);
                }
            } catch (Exception e) {
                // Fallback for an exception while the request is built; unlike the URL branches,
                // it is not circle-cropped.
                Glide.with(mContext).load(R.drawable.me_avatar)
                        .into(myImageView);
            }

        }
    }

    /**
     * Same flow as setUserAvatar, with avatar_default3x as the fallback, the placeholder and the
     * error drawable.
     */
    public static void setUserBummpAvatar(Context mContext, String photo_url,
                                     ImageView myImageView) {
        myImageView.setVisibility(View.VISIBLE);
        if (myImageView == null || photo_url == null || photo_url.equals("") || mContext ==null) {
            Glide.with(mContext).load(R.drawable.avatar_default3x)
                    .into(myImageView);
        } else {
            try {
                if (photo_url.contains("DEFAULT_AWS_USER_")) {
                    Glide.with(mContext)
                            .load(IconUtils.getStringIcong(photo_url))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                    .dontAnimate()).into(myImageView);
                } else {
                    Glide.with(mContext).load(photo_url)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                    .dontAnimate().error(R.drawable.avatar_default3x)
                                    .placeholder(R.drawable.avatar_default3x)).into(myImageView);
                }
            } catch (Exception e) {
                Glide.with(mContext).load(R.drawable.avatar_default3x)
                        .into(myImageView);
            }
        }
    }


    /**
     * Group avatar with no default-marker branch; group_user_defy is circle-cropped in every
     * fallback path as well as serving as placeholder and error drawable, and the context is not
     * checked before use.
     */
    public static void setUserAvatarGroup(Context mContext, String photo_url,
                                          ImageView myImageView) {
        myImageView.setVisibility(View.VISIBLE);
        if (myImageView == null || photo_url == null || photo_url.equals("")) {
            Glide.with(mContext).load(R.drawable.group_user_defy).apply(RequestOptions.bitmapTransform(new CircleCrop())
                    .dontAnimate()).into(myImageView);
        } else {
            try {
                Glide.with(mContext).load(photo_url)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .dontAnimate()
                        .error(R.drawable.group_user_defy)
                        .placeholder(R.drawable.group_user_defy)).into(myImageView);
            } catch (Exception e) {
                Glide.with(mContext).load(R.drawable.group_user_defy)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .dontAnimate()).into(myImageView);
            }
        }
    }

    /**
     * Loads the URL circle-cropped only when it is non-empty and sets no fallback, so for a null
     * or empty URL the view keeps whatever it already showed.
     */
    public static void setUserAvatar(Context mContext, String photo_url,
                                     ImageView myImageView, Boolean istrue) {
        myImageView.setVisibility(View.VISIBLE);
        if (myImageView != null && photo_url != null && !photo_url.equals("")) {
            Glide.with(mContext).load(photo_url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .dontAnimate()).into(myImageView);
        }
    }

    /**
     * Shows the first character of zimu with a MyShape background built from the contact's colour
     * and 42; an empty zimu only makes the view visible and leaves its text and background
     * unchanged.
     */
    public static void setUserZiMuAvatar(Context mContext, String zimu, String nameContact, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        String ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Both branches set the same text and background; they differ only in the second term of
        // fDegree, taken from the second character here or 0 below.
        if (zimu.length() > 1) {
            tv.setText(zimu.charAt(0) + "");
            int i_1 = ABC.indexOf(zimu.charAt(0));
            int i_2 = ABC.indexOf(zimu.charAt(1));
            float fDegree = 0;
            fDegree += i_1 / 26.0;
            fDegree += (i_2 / 26.0) / 26.0;
            ShapeDrawable mShapeDrawable = new ShapeDrawable();
            // A random index is drawn on every call but used only when the name has no stored
            // colour yet. Example: the first call for "Ann" draws 3 and stores colors[3]; a later
            // call draws 9 yet still uses colors[3].
            int n = new Random().nextInt(15);
            if (hashMap.containsKey(nameContact)) {
                mShapeDrawable.setShape(new MyShape(mContext, hashMap.get(nameContact), 42));
            } else {
                mShapeDrawable.setShape(new MyShape(mContext, colors[n], 42));
                // Storing the pick keeps this contact's colour the same on later calls.
                hashMap.put(nameContact, colors[n]);
            }
            tv.setBackgroundDrawable(mShapeDrawable);
        } else if (zimu.length() > 0) {
            tv.setText(zimu.charAt(0) + "");
            int i_1 = ABC.indexOf(zimu.charAt(0));
            int i_2 = 0;
            float fDegree = 0;
            fDegree += i_1 / 26.0;
            fDegree += (i_2 / 26.0) / 26.0;
            ShapeDrawable mShapeDrawable = new ShapeDrawable();
            int n = new Random().nextInt(15);
            if (hashMap.containsKey(nameContact)) {
                mShapeDrawable.setShape(new MyShape(mContext, hashMap.get(nameContact), 42));
            } else {
                mShapeDrawable.setShape(new MyShape(mContext, colors[n], 42));
                hashMap.put(nameContact, colors[n]);
            }
            tv.setBackgroundDrawable(mShapeDrawable);
        }
    }

    /**
     * Same as setUserZiMuAvatar but passes viewWidth to MyShape in place of 42; it shares hashMap,
     * so a contact gets the same colour here as there.
     */
    public static void setChatInviteUserZiMuAvatarList(Context mContext, String zimu, String nameContact, TextView tv, int viewWidth) {
        tv.setVisibility(View.VISIBLE);
        String ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        if (zimu.length() > 1) {
            tv.setText(zimu.charAt(0) + "");
            int i_1 = ABC.indexOf(zimu.charAt(0));
            int i_2 = ABC.indexOf(zimu.charAt(1));
            float fDegree = 0;
            fDegree += i_1 / 26.0;
            fDegree += (i_2 / 26.0) / 26.0;
            ShapeDrawable mShapeDrawable = new ShapeDrawable();
            int n = new Random().nextInt(15);
            if (hashMap.containsKey(nameContact)) {
                mShapeDrawable.setShape(new MyShape(mContext, hashMap.get(nameContact), viewWidth));
            } else {
                mShapeDrawable.setShape(new MyShape(mContext, colors[n], viewWidth));
                hashMap.put(nameContact, colors[n]);
            }
            tv.setBackgroundDrawable(mShapeDrawable);
        } else if (zimu.length() > 0) {
            tv.setText(zimu.charAt(0) + "");
            int i_1 = ABC.indexOf(zimu.charAt(0));
            int i_2 = 0;
            float fDegree = 0;
            fDegree += i_1 / 26.0;
            fDegree += (i_2 / 26.0) / 26.0;
            ShapeDrawable mShapeDrawable = new ShapeDrawable();
            int n = new Random().nextInt(15);
            if (hashMap.containsKey(nameContact)) {
                mShapeDrawable.setShape(new MyShape(mContext, hashMap.get(nameContact), viewWidth));
            } else {
                mShapeDrawable.setShape(new MyShape(mContext, colors[n], viewWidth));
                hashMap.put(nameContact, colors[n]);
            }
            tv.setBackgroundDrawable(mShapeDrawable);
        }
    }


    /**
     * Tells Glide to trim its memory caches; it uses FriendsSdkHelper.applicationContext rather
     * than the given context, and any exception is only printed.
     */
    public static void onLowMemory(Context mContext) {
        try {
            Glide.get(FriendsSdkHelper.applicationContext).onLowMemory();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
