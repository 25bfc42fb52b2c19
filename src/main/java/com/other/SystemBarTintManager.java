/*
 * Bar sizes and the navigation bar's position are read once in the constructor from the platform's
 * android dimen and bool resources. The two tint views are created there, sized from those values,
 * and added to the decor view hidden. Later calls only change the views' visibility, background
 * and alpha; the final size fields and the layout parameters are never updated afterwards.
 */
package com.other;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Tints the status bar and the navigation bar of an activity whose window draws under
 * translucent system bars: a view of each bar's size is laid into the decor view behind the bar
 * and given the tint colour, drawable and alpha. Tinting a bar is off until enabled; the tint
 * views show only while enabled.
 */
public class SystemBarTintManager {

    /**
     * Default tint colour of the system bars (semi-transparent black).
     */
    public static final int DEFAULT_TINT_COLOR = 0x99000000;

    /**
     * Pixel sizes from the platform resources, 0 when a resource is missing.
     */
    private final int mStatusBarHeight;
    private final int mNavigationBarHeight;
    private final int mNavigationBarWidth;
    private final boolean mNavigationAtBottom;
    private boolean mStatusBarTintEnabled;
    private boolean mNavBarTintEnabled;
    private View mStatusBarTintView;
    private View mNavBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        Resources res = activity.getResources();
        mStatusBarHeight = dimension(res, "status_bar_height");
        boolean landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Reads the landscape height resource in landscape; with no navigation bar both height and
        // width are 0.
        mNavigationBarHeight = hasNavigationBar(activity) ? dimension(res, landscape ? "navigation_bar_height_landscape" : "navigation_bar_height") : 0;
        mNavigationBarWidth = hasNavigationBar(activity) ? dimension(res, "navigation_bar_width") : 0;
        mNavigationAtBottom = isNavigationAtBottom(activity);

        // Must follow the size fields, since the views are sized from them; both views always
        // exist afterwards, so the setters never meet a null view.
        setupStatusBarView(activity, decorViewGroup);
        setupNavBarView(activity, decorViewGroup);
    }

    private static int dimension(Resources res, String key) {
        // getIdentifier returns 0 for an unknown name, which gives 0 pixels.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    private static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing resource counts as no navigation bar.
        return resourceId != 0 && res.getBoolean(resourceId);
    }

    /**
     * On a phone the navigation bar sits at the bottom; in landscape on a narrow screen it moves
     * to the right side.
     */
    private static boolean isNavigationAtBottom(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Example: 1080 x 1920 pixels at density 3 is 360dp; in landscape the width of 1920
        // exceeds the height, so the bar is taken to be on the right. A 1600 x 2560 screen at
        // density 2 is 800dp, so its bar always counts as at the bottom.
        float smallestWidthDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        return smallestWidthDp >= 600 || dm.widthPixels < dm.heightPixels;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        // Only the tint view's visibility changes; the window's own flags are not touched.
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        mNavBarTintEnabled = enabled;
        // With a zero navigation bar height the view stays hidden even when enabled, though the
        // flag still records it; the height is checked even when the bar is on the right.
        mNavBarTintView.setVisibility(enabled && mNavigationBarHeight > 0 ? View.VISIBLE : View.GONE);
    }

    public boolean isStatusBarTintEnabled() {
        return mStatusBarTintEnabled;
    }

    public boolean isNavBarTintEnabled() {
        return mNavBarTintEnabled;
    }

    /**
     * Colour of both bars.
     */
    public void setTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
        mNavBarTintView.setBackgroundColor(color);
    }

    /**
     * res is a drawable resource id, applied to both views.
     */
    public void setTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
        mNavBarTintView.setBackgroundResource(res);
    }

    /**
     * Drawable of both bars; each gets its own copy of its state.
     */
    public void setTintDrawable(Drawable drawable) {
        if (drawable == null) {
            mStatusBarTintView.setBackground(null);
            mNavBarTintView.setBackground(null);
            return;
        }
        mStatusBarTintView.setBackground(drawable);
        Drawable.ConstantState state = drawable.getConstantState();
        // The nav view gets a fresh mutable drawable from the constant state, so changes to one
        // view's drawable do not show on the other; without a constant state both views share the
        // same instance.
        mNavBarTintView.setBackground(state != null ? state.newDrawable().mutate() : drawable);
    }

    /**
     * Opacity of both bars' tint, 0 (clear) to 1.
     */
    public void setTintAlpha(float alpha) {
        mStatusBarTintView.setAlpha(alpha);
        mNavBarTintView.setAlpha(alpha);
    }

    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }

    private void setupStatusBarView(Context context, ViewGroup decorViewGroup) {
        mStatusBarTintView = new View(context);
        // Full width and status bar height, pinned to the top of the decor view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        // Hidden until setStatusBarTintEnabled(true).
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);
    }

    private void setupNavBarView(Context context, ViewGroup decorViewGroup) {
        mNavBarTintView = new View(context);
        FrameLayout.LayoutParams params;
        // At the bottom the view is full width and as tall as the bar; on the side it is as wide
        // as the bar, full height and pinned right.
        if (mNavigationAtBottom) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mNavigationBarHeight);
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(mNavigationBarWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        mNavBarTintView.setLayoutParams(params);
        mNavBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        mNavBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mNavBarTintView);
    }
}
