/*
 * Shows a full-screen, non-cancelable dialog with a "No Internet" icon and label that wiggles the
 * icon and then closes itself. The constructors size the window to the display in setProperty,
 * then build the view tree in the private setContentView(Context); that order matters because the
 * view builder writes into the window field that setProperty assigns. show() starts a chain of
 * four rotation animations, each started from the previous one's end callback, and the last one
 * calls dismiss(). The isShow flag is set in show() and cleared in dismiss() and cancel(), so
 * callers can check whether the dialog is up.
 */
package com.telmetia.friendssdk.server;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.friendssdk.R;
import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;

public class NoNetworkDialog extends Dialog {
    private Context mContext;
    /**
     * Public and also returned by isShow(): true from show() until dismiss() or cancel() runs,
     * false before the first show.
     */
    public boolean isShow=false;
    /**
     * setProperty must run before setContentView(context), because the view builder calls methods
     * on the window field that setProperty assigns; reversing them would throw a
     * NullPointerException. setCancelable(false) means the back key does not close the dialog, so
     * it goes away only through dismiss(), cancel() or the end of the animation.
     */
    public NoNetworkDialog(Context context) {
        super(context, R.style.dialog_normal);
        mContext = context;
        isShow = false;
        setProperty();
        setContentView(context);
        setCancelable(false);
    }

    /**
     * Runs the same setup steps, in the same order, as the single-argument constructor.
     */
    public NoNetworkDialog(Context context,boolean isClickOutside) {
        super(context, R.style.dialog_normal);
        mContext = context;
        isShow = false;
        setProperty();
        setContentView(context);
        setCancelable(false);
    }

    /**
     * Kept as a field because show() animates it; it is assigned during construction, so it is
     * non-null once a constructor returns.
     */
    private ImageView icon;
    /**
     * Builds a full-size vertical root holding a fixed 137 x 112 dp box, with a 75 x 75 dp icon
     * above a white label; dp values are converted by DensityUtil.dip2px. The tree is installed on
     * the window directly, and the window background is then replaced with the rounded drawable.
     */
    private void setContentView(Context context){
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        innerLayout.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(context,137), DensityUtil.dip2px(context,112)));

        icon = new ImageView(context);
        icon.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(context,75),DensityUtil.dip2px(context,75)));
        icon.setImageResource(R.drawable.nointernet_icon);


        TextView no_internet = new TextView(context);
        no_internet.setTextSize(DensityUtil.dip2px(context,5));
        no_internet.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        no_internet.setText("No Internet");
        no_internet.setTextColor(Color.parseColor("#ffffff"));

        innerLayout.addView(icon);
        innerLayout.addView(no_internet);

        rootLayout.addView(innerLayout);

        // Depends on window having been set by setProperty.
        window.setContentView(rootLayout);

        window.setBackgroundDrawableResource(R.drawable.radiu_dialog_no_internet);
    }

    @Override
    public void show() {
        super.show();
        isShow = true;
        // The pivot is RELATIVE_TO_SELF 0.5/0.5, the icon's centre. The steps run 0 to -30, -30 to
        // 0, 0 to -30, then -30 to 0 degrees, 300 ms each, about 1200 ms in total.
        // setFillAfter(true) holds each end angle, so the next step starts where the last one
        // stopped without a jump.
        RotateAnimation rotateAnimation = new RotateAnimation(0,-30,RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        icon.setAnimation(rotateAnimation);
        rotateAnimation.startNow();
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Step two: swings back from -30 to 0 degrees after step one ends.
                RotateAnimation rotateAnimation = new RotateAnimation(-30,0,RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setFillAfter(true);
                icon.setAnimation(rotateAnimation);
                rotateAnimation.startNow();
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Step three: repeats the first swing, 0 to -30 degrees.
                        RotateAnimation rotateAnimation = new RotateAnimation(0,-30,RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(300);
                        rotateAnimation.setFillAfter(true);
                        icon.setAnimation(rotateAnimation);
                        rotateAnimation.startNow();
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Step four: returns the icon to 0 degrees. Its end callback
                                // closes the dialog.
                                RotateAnimation rotateAnimation = new RotateAnimation(-30,0,RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                rotateAnimation.setDuration(300);
                                rotateAnimation.setFillAfter(true);
                                icon.setAnimation(rotateAnimation);
                                rotateAnimation.startNow();

                                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Closes the dialog about 1.2 s after show(); the
                                        // overridden dismiss() also clears isShow.
                                        dismiss();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public boolean isShow(){
        return isShow;
    }

    @Override
    public void dismiss() {
        // The flag is cleared after the framework dismiss, so isShow() stays true until the dialog
        // has been dismissed.
        super.dismiss();
        isShow = false;
    }

    @Override
    public void cancel() {
        super.cancel();
        isShow = false;
    }

    /**
     * Assigned in setProperty and read by setContentView(Context), which is why the constructors
     * call them in that order.
     */
    private Window window;
    /**
     * Sets the window to the display's full pixel size. For example, a 1080 x 2340 display gives a
     * 1080 x 2340 window, and the root layout's MATCH_PARENT fills it.
     */
    private void setProperty(){
        window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        p.height = display.getHeight() * 1;
        p.width = display.getWidth() * 1;
        window.setAttributes(p);
    }

}
