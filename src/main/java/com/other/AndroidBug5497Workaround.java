/*
 * Keeps one static instance that watches the first child of an activity's content frame.
 * assistActivity attaches a global-layout listener to that child. On each layout pass, the
 * listener reads the visible window bottom. When that bottom has changed, it sets the child's
 * layout height either to that bottom or back to its saved height. close removes the listener and
 * restores the saved height, and assisting a different view closes the old instance first.
 */
package com.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around Android issue 5497: in a full-screen (or translucent status bar) window the soft
 * keyboard does not resize the content, so a text field at the bottom stays hidden under it.
 * While assisted, the content view's height follows the part of the window the keyboard leaves
 * free; close gives it its own height back. One activity is assisted at a time.
 */
public class AndroidBug5497Workaround {

    /**
     * The assisted instance, or null; only assistActivity and close change it.
     */
    private static AndroidBug5497Workaround sCurrent = null;

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final int originalHeight;
    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int usableHeightPrevious;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    public static void assistActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The cast assumes the content view is a FrameLayout; its first child is the view the
        // activity set as its content.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View child = content.getChildAt(0);
        if (sCurrent != null) {
            // Calling again for the same view keeps the existing listener instead of adding a
            // second one.
            if (sCurrent.mChildOfContent == child) {
                return;
            }
            close();
        }
        sCurrent = new AndroidBug5497Workaround(child);
    }

    /**
     * Stops following the keyboard and restores the content's height.
     */
    public static void close() {
        if (sCurrent == null) {
            return;
        }
        sCurrent.mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(sCurrent.listener);
        // Writes back the height saved at attach time, so the layout no longer keeps the last
        // keyboard-adjusted pixel height.
        sCurrent.frameLayoutParams.height = sCurrent.originalHeight;
        sCurrent.mChildOfContent.requestLayout();
        sCurrent = null;
    }

    private AndroidBug5497Workaround(View childOfContent) {
        mChildOfContent = childOfContent;
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        originalHeight = frameLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Acts only when the visible bottom moved, so the requestLayout below does not rework the
        // height on every layout pass it triggers.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink of more than a quarter of the root height is taken as the keyboard; e.g.
            // root 2000 and visible bottom 1200 give a difference of 800 > 500, so the height
            // becomes 1200, while a smaller shrink restores the saved height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // the keyboard is probably showing
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = originalHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge rather than the frame's height, so space above the visible frame's top
        // still counts and the child reaches down to the keyboard.
        return r.bottom;
    }
}
