// Stand-in for KProgressHUD (com.kaopiz:kprogresshud), written from the project's calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

/**
 * A progress HUD: a small dark rounded box with a spinning arc, shown in a dialog over the dimmed
 * screen until dismissed. Built with create(...) and setters, shown with show().
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context mContext;
    private final ProgressDialog mProgressDialog;
    private float mDimAmount = 0f;
    private int mAnimateSpeed = 1;
    private boolean mCancellable = true;

    private KProgressHUD(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * The style argument is ignored in this stub, which always shows its single spinning ring,
     * unlike KProgressHUD, which builds a different indicator view for each Style value.
     */
    public KProgressHUD setStyle(Style style) {
        // SPIN_INDETERMINATE is the spinning arc that the dialog shows.
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        mCancellable = isCancellable;
        return this;
    }

    /** 1 is one turn a second; 2 is twice as fast. */
    public KProgressHUD setAnimationSpeed(int scale) {
        mAnimateSpeed = Math.max(1, scale);
        return this;
    }

    /** How dark the screen behind the HUD gets, 0 (not at all) to 1 (black). */
    public KProgressHUD setDimAmount(float dimAmount) {
        if (dimAmount >= 0 && dimAmount <= 1) {
            mDimAmount = dimAmount;
        }
        return this;
    }

    public KProgressHUD show() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setCancelable(mCancellable);
            mProgressDialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private final class ProgressDialog extends Dialog {
        ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = mContext.getResources().getDisplayMetrics().density;
            FrameLayout box = new FrameLayout(mContext);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#b0000000"));
            background.setCornerRadius(10 * density);
            box.setBackground(background);
            int padding = (int) (20 * density);
            box.setPadding(padding, padding, padding, padding);
            SpinView spin = new SpinView(mContext);
            int size = (int) (40 * density);
            box.addView(spin, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            setContentView(box);

            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = mDimAmount;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }

            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000 / mAnimateSpeed);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            spin.startAnimation(rotate);
        }
    }

    /** A white three-quarter ring. */
    private static final class SpinView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mOval = new RectF();

        SpinView(Context context) {
            super(context);
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = mPaint.getStrokeWidth();
            mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(mOval, 0, 270, false, mPaint);
        }
    }
}
