/*
 * Shows short messages in two ways: system toasts through ToastCompat, either default-positioned
 * or centred, and in-window banners built with Crouton from a shared layout coloured by a
 * ThemeStyle. Banners need an Activity; for any other context nothing is shown and null is
 * returned. The static crouton field holds the most recent banner, so each new banner first
 * cancels it and cancelToast can dismiss it from anywhere. The full-screen variant also calls
 * hideSaved on the host activity when the banner is tapped or its exit animation ends.
 */
package com.telmetia.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.chat.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import me.drakeet.support.toast.ToastCompat;

public final class ToastUtil {

    /**
     * Last banner shown by either banner method; shared by all callers and replaced on each show
     * in an Activity.
     */
    private static Crouton crouton;

    private Context context;

    /**
     * Selects background, text colour and icon for banners; showToast and showFullScreenToast
     * style NORMAL differently.
     */
    public enum ThemeStyle {
        FAIL, //失败提示
        SUCCESS, //成功提示
        NONETWORKS, //没有网络提示
        NORMAL//常规
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private ToastUtil() {
    }

    /**
     * 居中toast
     *
     * @param context 上下文
     * @param text    内容
     */
    @SuppressLint("NewApi")
    public static void showCenterShort(Context context, String text) {
        ToastCompat toast = ToastCompat.makeText(context, text, ToastCompat.LENGTH_SHORT);
        // Gravity CENTER with zero offsets puts the toast in the middle of the screen instead of
        // the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 居中toast
     *
     * @param context 上下文
     * @param text    内容
     */
    @SuppressLint("NewApi")
    public static void showCenterLong(Context context, String text) {
        ToastCompat toast = ToastCompat.makeText(context, text, ToastCompat.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 居中toast
     *
     * @param context  上下文
     * @param text     内容
     * @param duration 显示时长
     */
    @SuppressLint("NewApi")
    public static void showCenterDuration(Context context, String text, int duration) {
        // duration goes straight to makeText, so it should be LENGTH_SHORT or LENGTH_LONG rather
        // than a time in milliseconds.
        ToastCompat toast = ToastCompat.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @SuppressLint("NewApi")
    public static void showViewCenterDuration(View view, int duration) {
        // The empty text only satisfies makeText; setView then replaces the toast's content with
        // the caller's view.
        ToastCompat toast = ToastCompat.makeText(view.getContext(), "", duration);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @SuppressLint("NewApi")
    public static void showViewCenterLong(View view) {
        ToastCompat toast = ToastCompat.makeText(view.getContext(), "", ToastCompat.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @SuppressLint("NewApi")
    public static void showViewCenterShort(View view) {
        ToastCompat toast = ToastCompat.makeText(view.getContext(), "", ToastCompat.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 短时间显示
     *
     * @param context 上下文
     * @param text    内容
     */
    @SuppressLint("NewApi")
    public static void showShort(Context context, String text) {
        ToastCompat.makeText(context, text, ToastCompat.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示
     *
     * @param context 上下文
     * @param text    内容
     */
    @SuppressLint("NewApi")
    public static void showLong(Context context, String text) {
        ToastCompat.makeText(context, text, ToastCompat.LENGTH_LONG).show();
    }

    /**
     * 自定义时间显示
     *
     * @param context  上下文
     * @param text     内容
     * @param duration 显示时长
     */
    @SuppressLint("NewApi")
    public static void showDuration(Context context, String text, int duration) {
        ToastCompat.makeText(context, text, duration).show();
    }

    public static void showFailToast(Context context, String content) {
        // Failure and success banners last 2000 milliseconds, no-network ones 3000.
        showToast(context, content, ThemeStyle.FAIL, 2000);
    }

    public static void showOnePageFailToast(Context context, String content) {
        // The OnePage variants delegate to showToast unchanged, so they behave exactly like the
        // plain ones.
        showOnePageToast(context, content, ThemeStyle.FAIL, 2000);
    }

    public static void showSuccessToast(Context context, String content) {
        showToast(context, content, ThemeStyle.SUCCESS, 2000);
    }

    public static void showNoNetworkToast(Context context, String content) {
        showToast(context, content, ThemeStyle.NONETWORKS, 3000);
    }

    public static void showOnePageNoNetworkToast(Context context, String content) {
        showOnePageToast(context, content, ThemeStyle.NONETWORKS, 3000);
    }

    public static Crouton showToast(Context context, String content, ThemeStyle theme, int duration) {
        Crouton crouton = null;
        // Cancelled before the Activity check, so even a call with a non-Activity context removes
        // the current banner while showing nothing new.
        if (ToastUtil.crouton != null) {
            ToastUtil.crouton.cancel();
        }

        // A fresh view is inflated per call; the banner shows root_container, while
        // toast_container, the text and the icon carry the theme.
        View view = View.inflate(context, R.layout.toast_common_layout, null);
        final RelativeLayout root_container = (RelativeLayout) view.findViewById(R.id.root_container);
        RelativeLayout toast_container = (RelativeLayout) view.findViewById(R.id.toast_container);
        TextView toast_content = (TextView) view.findViewById(R.id.content);
        ImageView icon = (ImageView) view.findViewById(im.ene.toro.R.id.icon);

        toast_content.setText(content);//设置文字
        // A null theme matches no branch and leaves the layout's own colours and icon; NONETWORKS
        // and NORMAL look identical here.
        if (theme == ThemeStyle.FAIL) {
            toast_container.setBackgroundColor(context.getResources().getColor(R.color.mFE6C6C));
            toast_content.setTextColor(context.getResources().getColor(R.color.white));
            icon.setImageResource(R.drawable.toast_icon_fail);
        } else if (theme == ThemeStyle.SUCCESS) {
            toast_container.setBackgroundColor(context.getResources().getColor(R.color.white));
            toast_content.setTextColor(context.getResources().getColor(R.color.m4A4A4A));
            icon.setImageResource(R.drawable.toast_icon_successful);
        } else if (theme == ThemeStyle.NONETWORKS) {
            toast_container.setBackgroundColor(context.getResources().getColor(R.color.white));
            toast_content.setTextColor(context.getResources().getColor(R.color.m4A4A4A));
            icon.setImageResource(R.drawable.toast_icon_caution);
        } else if (theme == ThemeStyle.NORMAL) {
            toast_container.setBackgroundColor(context.getResources().getColor(R.color.white));
            toast_content.setTextColor(context.getResources().getColor(R.color.m4A4A4A));
            icon.setImageResource(R.drawable.toast_icon_caution);
        }
        // Crouton attaches to an Activity's window, so for an application or service context the
        // method returns null.
        if (context instanceof Activity) {
            // The configuration sets slide-in and slide-out from the top and the display duration
            // passed in.
            ToastUtil.crouton = Crouton.make((Activity) context, root_container, null).setConfiguration(new Configuration.Builder()
                    .setInAnimation(R.anim.abc_slide_in_top)
                    .setOutAnimation(R.anim.abc_slide_out_top)
                    .setDuration(duration)
                    .build());
            // Tapping the banner hides it before its duration ends.
            root_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.crouton.hide();
                }
            });
            // All callbacks here are empty; only the full-screen variant acts in onAnimationEnd.
            ToastUtil.crouton.getOutAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ToastUtil.crouton.show();   //弹出
            // The local copy is what the caller gets; it stays null on the non-Activity path.
            crouton = ToastUtil.crouton;
        }

        return crouton;
    }

    public static Crouton showFullScreenToast(final Context context, String content, ThemeStyle theme, int duration) {
        // Same cancel, inflate and Activity rules as showToast; only the NORMAL styling and the
        // hideSaved calls differ.
        Crouton crouton = null;
        if (ToastUtil.crouton != null) {
            ToastUtil.crouton.cancel();
        }

        View view = View.inflate(context, R.layout.toast_common_layout, null);
        final RelativeLayout root_container = (RelativeLayout) view.findViewById(R.id.root_container);
        RelativeLayout toast_container = (RelativeLayout) view.findViewById(R.id.toast_container);
        TextView toast_content = (TextView) view.findViewById(R.id.content);
        ImageView icon = (ImageView) view.findViewById(im.ene.toro.R.id.icon);

        toast_content.setText(content);//设置文字
        if (theme == ThemeStyle.FAIL) {
            toast_container.setBackgroundColor(context.getResources().getColor(R.color.mFE6C6C));
            toast_content.setTextColor(context.getResources().getColor(R.color.white));
            icon.setImageResource(R.drawable.toast_icon_fail);
        } else if (theme == ThemeStyle.SUCCESS) {
            toast_container.setBackgroundColor(context.getResources().getColor(R.color.white));
            toast_content.setTextColor(context.getResources().getColor(R.color.m4A4A4A));
            icon.setImageResource(R.drawable.toast_icon_successful);
        } else if (theme == ThemeStyle.NONETWORKS) {
            toast_container.setBackgroundColor(context.getResources().getColor(R.color.white));
            toast_content.setTextColor(context.getResources().getColor(R.color.m4A4A4A));
            icon.setImageResource(R.drawable.toast_icon_caution);
        } else if (theme == ThemeStyle.NORMAL) {
            // Unlike showToast, NORMAL here uses the same background, text colour and icon as
            // FAIL.
            toast_container.setBackgroundColor(context.getResources().getColor(R.color.mFE6C6C));
            toast_content.setTextColor(context.getResources().getColor(R.color.white));
            icon.setImageResource(R.drawable.toast_icon_fail);
        }
        if (context instanceof Activity) {
            ToastUtil.crouton = Crouton.make((Activity) context, root_container, null).setConfiguration(new Configuration.Builder()
                    .setInAnimation(R.anim.abc_slide_in_top)
                    .setOutAnimation(R.anim.abc_slide_out_top)
                    .setDuration(duration)
                    .build());
            root_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each cast is tried separately and the ClassCastException from a non-matching
                    // base class is caught and printed, so hideSaved runs on whichever of the two
                    // base classes the activity extends, and on neither otherwise.
                    ToastUtil.crouton.hide();
                    try {
                        ((BaseActivity)context).hideSaved();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ((BaseActivityV4)context).hideSaved();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ToastUtil.crouton.getOutAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                // The same hideSaved calls run when the exit animation ends, so the activity is
                // told when the banner leaves on its own too.
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        ((BaseActivity)context).hideSaved();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ((BaseActivityV4)context).hideSaved();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ToastUtil.crouton.show();   //弹出
            crouton = ToastUtil.crouton;
        }

        return crouton;
    }

    public static void cancelToast() {
        // Does nothing when no banner has been created yet; otherwise cancels the last one shown.
        if (crouton != null) {
            crouton.cancel();
        }
    }

    public static Crouton showOnePageToast(Context context, String content, ThemeStyle theme, int duration) {
        // Identical in behaviour to showToast, including the shared static banner.
        return showToast(context, content, theme, duration);
    }
}
