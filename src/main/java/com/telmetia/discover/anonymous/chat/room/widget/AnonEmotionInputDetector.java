/*
 * A builder-style helper for the anonymous room's text input. with() wraps an activity and the
 * bind calls store views. build() sets the window's soft input mode. After that, showSoftInput,
 * hideSoftInput and isSoftInputShown drive and read the keyboard through the activity's
 * InputMethodManager. Show and hide do nothing until an edit text is bound.
 */
package com.telmetia.discover.anonymous.chat.room.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Keeps the anonymous room's input row and keyboard in step: built with the message list, the
 * edit text and the camera button, it shows or hides the soft keyboard for the edit text and
 * tells whether the keyboard is up.
 */
public class AnonEmotionInputDetector {

    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mContentView;
    private EditText mEditText;
    private View mCameraButton;

    /**
     * Private, so instances come only from with(activity).
     */
    private AnonEmotionInputDetector(Activity activity) {
        mActivity = activity;
        // Taken once from the activity and reused by the show and hide calls.
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static AnonEmotionInputDetector with(Activity activity) {
        return new AnonEmotionInputDetector(activity);
    }

    /**
     * The view above the input row, the message list.
     */
    public AnonEmotionInputDetector bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public AnonEmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        // A tap into the field brings the keyboard up.
        mEditText.requestFocus();
        return this;
    }

    public AnonEmotionInputDetector bindToCameraButton(View cameraButton) {
        mCameraButton = cameraButton;
        return this;
    }

    /**
     * Lets the window resize for the keyboard, so the input row stays above it.
     */
    public AnonEmotionInputDetector build() {
        // STATE_ALWAYS_HIDDEN keeps the keyboard down when the window gains focus, even though
        // bindToEditText has already focused the field.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return this;
    }

    public void showSoftInput() {
        // Returns quietly if bindToEditText was never called.
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        // Posting runs showSoftInput on a later pass of the main thread. By then the requestFocus
        // above has taken effect, and the request is not lost to a view that is not yet focused.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    public void hideSoftInput() {
        if (mEditText != null) {
            // Hides through the edit text's window token. Without a bound edit text there is
            // nothing to hide and the call is skipped.
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * True when the visible part of the window is shorter than the screen by more than a status
     * bar, which is the keyboard covering it.
     */
    public boolean isSoftInputShown() {
        View decorView = mActivity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        // The rows below the visible frame count as covered. Example: with a 1920 px root view and
        // rect.bottom at 1100, 820 px are covered. That is more than 1920 / 5 = 384, so the result
        // is true.
        int covered = screenHeight - rect.bottom;
        // With no keyboard, rect.bottom is near the root height, so covered stays under one fifth
        // of the screen and the result is false.
        return covered > screenHeight / 5;
    }
}
