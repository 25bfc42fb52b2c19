/*
 * On every global layout of the window, measures how much of the window the keyboard hides and
 * shifts the content view by translation only, so no layout parameters change. Listening starts in
 * the constructor; disable removes the listener and resets the translation, and enable adds the
 * listener back. getKeyboardHeight fills the shared visible-frame rectangle that adjust then
 * reads, so within adjust it must run first.
 */
package com.telmetia.user;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps the focused field of a screen above the soft keyboard: while the keyboard covers part of
 * the window, the given content view is moved up just far enough for the focused view to show;
 * when the keyboard goes, the view moves back. disable stops this and puts the view back.
 */
public class KeyBoardUtil {

    private final Activity mActivity;
    private final View mContentView;
    private final View mDecorView;
    private boolean mEnabled = true;
    /**
     * Reused on every layout pass to avoid allocating; it is valid only right after
     * getKeyboardHeight has filled it.
     */
    private final Rect mVisible = new Rect();
    private final int[] mLocation = new int[2];

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            adjust();
        }
    };

    public KeyBoardUtil(Activity activity, View contentView) {
        mActivity = activity;
        mContentView = contentView;
        mDecorView = activity.getWindow().getDecorView();
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * Height in pixels that the keyboard hides at the bottom of the window, 0 when it is closed.
     */
    public int getKeyboardHeight() {
        mDecorView.getWindowVisibleDisplayFrame(mVisible);
        int screenHeight = mDecorView.getRootView().getHeight();
        // For a 2000 px root view whose visible frame ends at 1200, 800 px are hidden; that is
        // above 2000 / 4 = 500, so 800 is returned.
        int hidden = screenHeight - mVisible.bottom;
        // Less than a quarter of the screen is a navigation or status bar, not a keyboard.
        return hidden > screenHeight / 4 ? hidden : 0;
    }

    void adjust() {
        if (!mEnabled || mContentView == null) {
            return;
        }
        int keyboardHeight = getKeyboardHeight();
        // This also covers the pass after the keyboard closes, putting the view back in place
        // before any focus check.
        if (keyboardHeight == 0) {
            mContentView.setTranslationY(0);
            return;
        }
        View focused = mActivity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        focused.getLocationInWindow(mLocation);
        // Subtracting the current translation gives the position the focused view would have
        // unshifted, when it lies inside the content view, so repeated passes settle on one value.
        // Example: visible bottom 1200 and an unshifted bottom of 1500 give a translation of -300.
        // On the next pass the location bottom is 1200, and 1200 - (-300) = 1500 again, so the
        // overlap stays 300.
        int focusedBottom = mLocation[1] + focused.getHeight() - (int) mContentView.getTranslationY();
        int overlap = focusedBottom - mVisible.bottom;
        mContentView.setTranslationY(overlap > 0 ? -overlap : 0);
    }

    public void enable() {
        if (!mEnabled) {
            mEnabled = true;
            // Adding the listener only when disabled keeps it from being registered twice.
            mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    public void disable() {
        if (mEnabled) {
            mEnabled = false;
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        if (mContentView != null) {
            mContentView.setTranslationY(0);
        }
    }
}
