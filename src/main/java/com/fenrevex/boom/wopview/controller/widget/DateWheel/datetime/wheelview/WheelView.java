/*
 * Draws rows around currentItem shifted by scrollingOffset pixels. A drag feeds doScroll directly;
 * a fling or an animated setCurrentItem drives a Scroller stepped by flingStep on the view's
 * message queue. doScroll moves currentItem each time the offset passes a whole row and tells the
 * changing listeners. When the finger lifts or the Scroller ends, justify settles the nearest row
 * into the middle and finishScrolling ends the turn, so startScrolling and finishScrolling always
 * frame one turn for the scrolling listeners.
 */
package com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel of the adapter's items with the current item in the middle row, an optional
 * label after it, and a few rows above and below. Dragging or flinging turns the wheel; when it
 * stops it settles on the nearest item. Changing listeners hear every change of the current item
 * (old and new index), scrolling listeners the start and end of a turn. A cyclic wheel wraps
 * around past its ends.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int ITEMS_TEXT_COLOR = 0xFF999999;
    private static final int VALUE_TEXT_COLOR = 0xFF292929;
    private static final int SELECTOR_LINE_COLOR = 0xFFDDDDDD;
    /**
     * Pixels above and below the text in every row, so a row is the text size plus 30.
     */
    private static final int ADDITIONAL_ITEM_HEIGHT = 15;
    private static final int PADDING = 10;
    /**
     * A fling stops once it is within this many pixels of its end.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    /**
     * Text size of the items in pixels; 0 picks a size from the screen density.
     */
    public int TEXT_SIZE = 0;

    private WheelAdapter adapter = null;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private String label;
    private boolean isCyclic = false;

    private TextPaint itemsPaint;
    private TextPaint valuePaint;
    private Paint linePaint;

    /**
     * True from the first drag or fling step until finishScrolling, so the start and end of a turn
     * are each reported once.
     */
    private boolean isScrollingPerformed;
    /**
     * Pixels the rows are pushed from their resting place; positive moves them down and brings
     * earlier items into view.
     */
    private int scrollingOffset;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Last Scroller position seen by flingStep; each step scrolls by the difference from it.
     */
    private int lastScrollY;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // A held finger is then not reported as a long press.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * A new adapter keeps the current index where it still exists, else moves to the last item.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // With no items currentItem is left as it is, so it may point past the end until items
        // come back.
        if (count > 0 && currentItem >= count) {
            int old = currentItem;
            currentItem = count - 1;
            notifyChangingListeners(old, currentItem);
        }
        invalidateLayouts();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String newLabel) {
        // A change to null from a set label is also taken, since equals on null is false.
        if (label == null || !label.equals(newLabel)) {
            label = newLabel;
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Listeners run over a copy, so one may remove itself from inside its callback.
        for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item; the animated form turns the wheel there. An index outside the items is
     * ignored on a plain wheel and wrapped on a cyclic one.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // Example with 12 items: -1 becomes 11 and 13 becomes 1.
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            if (animated && getItemHeight() > 0) {
                // The animated path changes currentItem step by step in doScroll, so listeners
                // hear each row passed, not one jump.
                scroll(index - currentItem, 400);
            } else {
                int old = currentItem;
                currentItem = index;
                // A direct jump drops any part-row offset so the new item rests exactly in the
                // middle.
                scrollingOffset = 0;
                notifyChangingListeners(old, currentItem);
                invalidate();
            }
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void invalidateLayouts() {
        // Dropping the paints makes initResourcesIfNecessary build them again on the next measure
        // or draw.
        itemsPaint = null;
        valuePaint = null;
    }

    private int textSize() {
        if (TEXT_SIZE > 0) {
            return TEXT_SIZE;
        }
        // Default is 18 sp: at a scaled density of 2 that is 36 px, giving rows of 66 px.
        return (int) (18 * getResources().getDisplayMetrics().scaledDensity);
    }

    private void initResourcesIfNecessary() {
        // A paint is also rebuilt when TEXT_SIZE has changed since it was made.
        if (itemsPaint == null || itemsPaint.getTextSize() != textSize()) {
            itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            itemsPaint.setTextSize(textSize());
            itemsPaint.setColor(ITEMS_TEXT_COLOR);
            itemsPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (valuePaint == null || valuePaint.getTextSize() != textSize()) {
            valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            valuePaint.setTextSize(textSize());
            valuePaint.setColor(VALUE_TEXT_COLOR);
            valuePaint.setTextAlign(Paint.Align.CENTER);
        }
        if (linePaint == null) {
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(SELECTOR_LINE_COLOR);
            linePaint.setStrokeWidth(2);
        }
    }

    private int getItemHeight() {
        return textSize() + ADDITIONAL_ITEM_HEIGHT * 2;
    }

    /**
     * Text of the item at index, wrapped on a cyclic wheel; null where there is none.
     */
    private String getTextItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return null;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initResourcesIfNecessary();
        // Without an adapter the width is sized for two characters.
        int maxLength = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 1);
        float charWidth = itemsPaint.measureText("0");
        int labelWidth = label == null || label.length() == 0 ? 0 : (int) Math.ceil(valuePaint.measureText(label)) + PADDING;
        // Example: a "0" 20 px wide, two characters and no label give 40 + 20 = 60 px of padding
        // and text.
        int desiredWidth = (int) Math.ceil(charWidth * maxLength) + labelWidth + 2 * PADDING;
        // Example: 5 rows of 66 px ask for 330 px.
        int desiredHeight = getItemHeight() * visibleItems;
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        initResourcesIfNecessary();
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        // One row past the visible ones on each side is drawn, so rows sliding in during a turn
        // appear at once; 5 visible gives i from -3 to 3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics fm = itemsPaint.getFontMetrics();
        // Shifts the baseline so the text is centred on its row instead of resting on the centre
        // line.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            String text = getTextItem(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
            // The middle row takes the darker paint only while it is less than half a row from the
            // centre.
            boolean isCurrent = i == 0 && Math.abs(scrollingOffset) < itemHeight / 2;
            canvas.drawText(text, centerX, y, isCurrent ? valuePaint : itemsPaint);
            if (i == 0 && label != null && label.length() > 0) {
                float textWidth = valuePaint.measureText(text);
                Paint.Align align = valuePaint.getTextAlign();
                valuePaint.setTextAlign(Paint.Align.LEFT);
                // The label is drawn at the resting middle row, not moved by scrollingOffset, just
                // right of the current text.
                canvas.drawText(label, centerX + textWidth / 2 + PADDING, centerY + baselineShift, valuePaint);
                valuePaint.setTextAlign(align);
            }
        }
        // The two lines mark the top and bottom of the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getAdapter() == null) {
            return true;
        }
        // A lift the detector did not consume ends a drag here; a fling is consumed and flingStep
        // calls justify when it stops.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Turns the wheel by delta pixels, moving the current item as whole rows pass the middle.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        // Example with 66 px rows: currentItem 5, offset 0 and delta 140 give count 2, pos 3, and
        // the offset left is 140 - 132 = 8.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemsCount = getItemsCount();
        if (isCyclic && itemsCount > 0) {
            while (pos < 0) {
                pos += itemsCount;
            }
            pos %= itemsCount;
        } else if (isScrollingPerformed) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemsCount) {
                count = currentItem - itemsCount + 1;
                pos = itemsCount - 1;
            }
        } else {
            // Outside a turn, as when justify calls in after finishScrolling, pos is only clamped
            // to the item range.
            pos = Math.max(pos, 0);
            pos = Math.min(pos, itemsCount - 1);
        }
        // Saved before listeners run, so a change a listener makes to scrollingOffset is
        // overwritten right after the notification.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        // Only the part of a row not yet passed is kept; in the example 140 - 2 * 66 = 8.
        scrollingOffset = offset - count * itemHeight;
        if (!isCyclic) {
            // no turning past the first or last item
            if (currentItem == 0 && scrollingOffset > 0) {
                scrollingOffset = 0;
            } else if (currentItem == itemsCount - 1 && scrollingOffset < 0) {
                scrollingOffset = 0;
            }
        }
        invalidate();
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onDown(MotionEvent e) {
            // A touch during a fling or animated turn stops the Scroller so the finger takes over.
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                return true;
            }
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous position minus the current one, so negating it makes a
            // downward drag positive, moving rows down.
            doScroll((int) -distanceY);
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling runs on an absolute position, item index times row height plus the offset;
            // flingStep then uses only its differences.
            lastScrollY = currentItem * getItemHeight() + scrollingOffset;
            // A cyclic wheel gets the full int range to fling in; a plain one is bounded to the
            // height of all its items.
            int maxY = isCyclic ? 0x7FFFFFFF : getItemsCount() * getItemHeight();
            int minY = isCyclic ? -maxY : 0;
            // The velocity is halved and negated, so a downward flick lowers the Scroller position
            // and flingStep turns that into positive deltas.
            scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
            startScrolling();
            post(flingStep);
            return true;
        }
    };

    private final Runnable flingStep = new Runnable() {
        public void run() {
            // Advances the Scroller to the present time before its position is read.
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                post(this);
            } else {
                // When the Scroller has finished, the wheel is settled onto a row and the turn
                // ends.
                justify();
            }
        }
    };

    /**
     * Turns the wheel by a number of items.
     */
    public void scroll(int itemsToScroll, int time) {
        scroller.forceFinished(true);
        // Example: from item 2 to 5 with 66 px rows and no offset, the Scroller runs from 0 to
        // 198, the deltas sum to -198, and doScroll moves three rows forward.
        lastScrollY = scrollingOffset;
        int offset = itemsToScroll * getItemHeight();
        scroller.startScroll(0, lastScrollY, 0, offset - lastScrollY, time);
        startScrolling();
        post(flingStep);
    }

    /**
     * Settles on the nearest item and ends the turn.
     */
    private void justify() {
        if (adapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        // More than half a row off, the wheel turns on to the next row the offset points to:
        // offset -40 with 66 px rows scrolls by -26 and lands one item further on.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            doScroll(scrollingOffset < 0 ? -(itemHeight + scrollingOffset) : itemHeight - scrollingOffset);
        } else {
            scrollingOffset = 0;
        }
        // Zeroed in both cases, so the settled row always rests exactly in the middle.
        scrollingOffset = 0;
        invalidate();
        finishScrolling();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    void finishScrolling() {
        if (isScrollingPerformed) {
            notifyScrollingListenersAboutEnd();
            isScrollingPerformed = false;
        }
        // Paints are dropped at the end of every turn and rebuilt on the next draw.
        invalidateLayouts();
        invalidate();
    }
}
