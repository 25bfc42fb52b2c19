/*
 * Turns WebView scroll changes into two callbacks on one listener: first the raw change and
 * position, then a decision to show or hide a bar. onScrollChanged works out whether the viewport
 * has reached the bottom of the content or moved further than the slop. report then checks that
 * decision against lastShow, so repeated scrolls in the same direction do not call showOrHide
 * again.
 */
package com.telmetia.easechat.websites;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling: every change to onScrolled, and to showOrHide whether a
 * bottom bar should show (scrolling back up, or reaching the end of the page) or hide (scrolling
 * down the page).
 */
public class ScrollWebView extends WebView {

    public interface OnScrollListener {
        /**
         * dx, dy: change since the last call; l, t: the new scroll position.
         */
        void onScrolled(int dx, int dy, int l, int t);

        /**
         * isShow true to show the bar; end true when the bottom of the page is reached.
         */
        void showOrHide(boolean isShow, boolean end);
    }

    /**
     * Movements smaller than this many pixels do not toggle the bar.
     */
    private static final int SCROLL_SLOP = 10;

    private OnScrollListener onScrollListener;
    /**
     * Last visibility reported. It is null until the first report, so the first decision is always
     * passed on.
     */
    private Boolean lastShow = null;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        int dy = t - oldt;
        onScrollListener.onScrolled(l - oldl, dy, l, t);
        // getContentHeight is not in view pixels, so it is multiplied by the scale to compare it
        // with the scroll position.
        float contentHeight = getContentHeight() * getScale();
        // Content of 1000 at scale 2 is 2000 pixels. With a height of 800, a t of 1200 reaches
        // 2000 and counts as the end. The 1-pixel margin absorbs rounding, and a page of height 0
        // never counts.
        boolean end = contentHeight > 0 && t + getHeight() >= contentHeight - 1;
        if (end) {
            report(true, true);
        } else if (dy > SCROLL_SLOP) {
            report(false, false);
        } else if (dy < -SCROLL_SLOP) {
            report(true, false);
        }
    }

    private void report(boolean show, boolean end) {
        // Reaching the end is reported on every scroll change that reaches it, not only the first.
        if (lastShow == null || lastShow != show || end) {
            lastShow = show;
            onScrollListener.showOrHide(show, end);
        }
    }
}
