/*
 * Replaces LinkMovementMethod's touch handling with its own gesture tracking for clickable spans,
 * and never calls the superclass handling. ACTION_DOWN remembers the span under the finger and
 * posts a long-press runnable on the main looper. Moving off that span or ACTION_CANCEL drops the
 * press, and ACTION_UP on the same span reports a tap. pressedSpan, longPressed and
 * longPressRunnable carry one gesture from down to up, so an instance follows one touch stream at
 * a time. findSpan maps a touch point to a span, and urlOf turns that span into the string given
 * to the listeners.
 */
package com.telmetia.easechat.websites;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * LinkMovementMethod for chat text rows: links found by Linkify are reported to an
 * OnLinkClickListener (a tap) or an OnLinkLongClickListener (a press held past the long-press
 * timeout) with the link text, instead of being opened by the system. Phone links are reported
 * without their "tel:" scheme. When a listener returns false, or there is none, a tap falls back to
 * the span's own onClick.
 */
public class LinkMovementHelper extends LinkMovementMethod {

    /**
     * Runs of more digits than a phone number can have (E.164 allows 15). Linkify would cut such
     * runs into false phone links, so rows whose text has one are left without links.
     */
    public static final Pattern FILTER_PHONE = Pattern.compile("\\d{16,}");

    /**
     * Web addresses, with or without a scheme.
     */
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    public interface OnLinkClickListener {
        /**
         * @return true when the click was handled
         */
        boolean onClick(TextView textView, String url);
    }

    public interface OnLinkLongClickListener {
        /**
         * @return true when the long click was handled
         */
        boolean onLongClick(TextView textView, String url);
    }

    private OnLinkClickListener onLinkClickListener;
    private OnLinkLongClickListener onLinkLongClickListener;

    /**
     * Bound to the main looper, so the long-press callback runs on the UI thread like the touch
     * events do.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Span under the finger at ACTION_DOWN. A tap is reported only when ACTION_UP lands on this
     * same span.
     */
    private ClickableSpan pressedSpan;
    /**
     * Set when the long-press runnable fires, so the ACTION_UP that follows does not also report a
     * tap.
     */
    private boolean longPressed;
    private Runnable longPressRunnable;

    public static LinkMovementHelper newInstance() {
        return new LinkMovementHelper();
    }

    /**
     * Adds links of the given Linkify mask to the text view and makes a new helper its movement
     * method.
     */
    public static LinkMovementHelper linkify(int linkifyMask, TextView textView) {
        LinkMovementHelper helper = newInstance();
        Linkify.addLinks(textView, linkifyMask);
        textView.setMovementMethod(helper);
        return helper;
    }

    public LinkMovementHelper setOnLinkClickListener(OnLinkClickListener listener) {
        this.onLinkClickListener = listener;
        return this;
    }

    public LinkMovementHelper setOnLinkLongClickListener(OnLinkLongClickListener listener) {
        this.onLinkLongClickListener = listener;
        return this;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            final ClickableSpan span = findSpan(widget, buffer, event);
            // Drops any long press still pending from an earlier gesture before this one is
            // recorded.
            cancelLongPress();
            pressedSpan = span;
            longPressed = false;
            if (span == null) {
                // With no link under the finger, returning false leaves the gesture to other
                // handlers, and its later events find pressedSpan null and return false.
                return false;
            }
            longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    longPressed = true;
                    if (onLinkLongClickListener != null) {
                        onLinkLongClickListener.onLongClick(widget, urlOf(span, widget, buffer));
                    }
                }
            };
            // Fires after the system long-press timeout unless an up, a cancel or a move off the
            // span removes it first. The long-press listener's return value is not used.
            handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = findSpan(widget, buffer, event);
            cancelLongPress();
            boolean handled = false;
            // A down and then an up on the same link before the timeout gives a tap. An up on
            // another link, or after the long press has fired, gives nothing.
            if (!longPressed && span != null && span == pressedSpan) {
                String url = urlOf(span, widget, buffer);
                // The span's own onClick runs when there is no listener or when the listener
                // returns false.
                if (onLinkClickListener == null || !onLinkClickListener.onClick(widget, url)) {
                    span.onClick(widget);
                }
                handled = true;
            }
            pressedSpan = null;
            return handled;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Sliding off the span cancels both the tap and the long press, and sliding back onto
            // it does not restore them.
            if (pressedSpan != null && findSpan(widget, buffer, event) != pressedSpan) {
                cancelLongPress();
                pressedSpan = null;
            }
            // Returns true while the finger stays on the pressed link, so the gesture stays with
            // this method.
            return pressedSpan != null;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            cancelLongPress();
            pressedSpan = null;
            return false;
        }
        return false;
    }

    private void cancelLongPress() {
        if (longPressRunnable != null) {
            handler.removeCallbacks(longPressRunnable);
            longPressRunnable = null;
        }
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll offset, so scrolled text still maps to the right character.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Before the text view has a layout, nothing can be hit.
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal would clamp a point beyond the text to the last character of the
        // line. This check stops a tap in the empty space after a short line from hitting a link
        // at its end: with the line ending at x 120, a touch at x 200 returns null.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // Where clickable spans overlap, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }

    /**
     * The link text: a URLSpan's address ("tel:" dropped for phone numbers), else the spanned
     * text itself.
     */
    private static String urlOf(ClickableSpan span, TextView widget, Spannable buffer) {
        if (span instanceof URLSpan) {
            String url = ((URLSpan) span).getURL();
            if (url != null && url.startsWith("tel:")) {
                // For example, tel:12345 gives 12345.
                return url.substring(4);
            }
            return url;
        }
        int start = buffer.getSpanStart(span);
        int end = buffer.getSpanEnd(span);
        // Other spans report the text they cover.
        return buffer.subSequence(start, end).toString();
    }
}
