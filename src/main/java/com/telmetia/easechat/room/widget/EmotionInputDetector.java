/*
 * with(activity) creates the helper, bindToContent and bindToEditText attach views, and build sets
 * the window's soft input mode. The show and hide methods then drive the InputMethodManager for
 * the bound edit text, and do nothing until one is bound. isSoftInputShown does not ask the input
 * method; it infers whether the keyboard is up from the window's visible area.
 */
package com.telmetia.easechat.room.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Keeps the chat room's input row and the soft keyboard in step: built with the message list and
 * the edit text, it shows or hides the keyboard for the edit text and tells whether it is up.
 */
public class EmotionInputDetector {

    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mContentView;
    private EditText mEditText;

    /**
     * Private, so instances come only from with().
     */
    private EmotionInputDetector(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionInputDetector with(Activity activity) {
        return new EmotionInputDetector(activity);
    }

    /**
     * The view above the input row, the message list.
     */
    public EmotionInputDetector bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        return this;
    }

    /**
     * Lets the window resize for the keyboard, so the input row stays above it.
     */
    public EmotionInputDetector build() {
        // ALWAYS_HIDDEN keeps the keyboard down when the window opens, and ADJUST_RESIZE shrinks
        // the layout above the keyboard instead of panning it.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return this;
    }

    public void showSoftInput() {
        showSoftInput(0);
    }

    /**
     * Focuses the edit text and brings the keyboard up after delayMillis (time for a closing
     * bottom panel to go first).
     */
    public void showSoftInput(long delayMillis) {
        if (mEditText == null) {
            return;
        }
        // Focus moves at once, but the keyboard request is posted, so even with a delay of 0 it
        // runs after the current work on the edit text's message queue.
        mEditText.requestFocus();
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mEditText is read when the runnable runs, not when it is posted.
                mInputManager.showSoftInput(mEditText, 0);
            }
        }, delayMillis);
    }

    public void hideSoftInput() {
        if (mEditText != null) {
            // Uses the edit text's window token, and does nothing when no edit text is bound.
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * True when the visible part of the window is shorter than the screen by more than a fifth,
     * which is the keyboard covering it.
     */
    public boolean isSoftInputShown() {
        View decorView = mActivity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        // For example, a screen height of 1920 with a visible bottom of 1100 leaves 820 covered,
        // which is more than 384, so the keyboard counts as shown. A bottom bar of about 126
        // pixels stays below the threshold.
        int covered = screenHeight - rect.bottom;
        return covered > screenHeight / 5;
    }
}
