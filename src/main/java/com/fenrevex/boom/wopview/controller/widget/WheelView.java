/*
 * Turns a ScrollView into a snapping picker. setmItems pads the list with offset blank strings at
 * each end and adds one centred TextView per entry to a vertical LinearLayout, and onMeasure sizes
 * the view to exactly 2 * offset + 1 rows of itemHeight. Scrolling recolours the middle row
 * through refreshItemView, and onDraw strokes two lines around it. When a touch ends, a polling
 * Runnable watches getScrollY until it stops changing, then settle snaps to the nearest row,
 * stores selectedIndex and notifies the listener. At scroll position y the padded row y /
 * itemHeight + offset sits in the middle.
 */
package com.fenrevex.boom.wopview.controller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker of text items built on a ScrollView: offset rows show above and below the
 * selected row (so 2 * offset + 1 rows are visible), and after a drag or fling the list settles
 * with one item in the middle. The listener hears the settled item (index into the list given to
 * setmItems, and its text), onScroolView when the user starts turning the wheel and onScroolBottom
 * when it settles on the last item.
 */
public class WheelView extends ScrollView {

    public static final int OFF_SET_DEFAULT = 1;
    private static final int SELECTED_COLOR = Color.parseColor("#292929");
    private static final int UNSELECTED_COLOR = Color.parseColor("#BBBBBB");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");
    /**
     * Polling period in milliseconds for scrollerTask; a scroll counts as stopped when getScrollY
     * is unchanged across one period.
     */
    private static final int CHECK_INTERVAL = 50;

    private Context context;
    private LinearLayout views;
    private List<String> items = new ArrayList<String>();

    private int offset = OFF_SET_DEFAULT;
    /**
     * 2 * offset + 1, set by initData; it stays 0 until items are set, and until then onMeasure
     * leaves the height to the parent.
     */
    private int displayItemCount;
    /**
     * Index in the padded list (offset blank rows come first).
     */
    private int selectedIndex = OFF_SET_DEFAULT;
    /**
     * Position asked for through setSeletion before any items existed, or -1; initData applies it
     * and setSeletion clears it.
     */
    private int pendingSelection = -1;

    /**
     * Scroll position at the previous poll, which scrollerTask compares against to decide whether
     * motion has stopped.
     */
    private int initialY;
    /**
     * Height of one row in px, taken from the first TextView measured and then kept for all rows.
     * 0 means no row has been made yet, which turns off recolouring, the lines and settling.
     */
    private int itemHeight = 0;
    /**
     * Set on down so onScroolView fires once per gesture even if more down events arrive.
     */
    private boolean isTouching = false;
    private Runnable scrollerTask;
    private Paint linePaint;

    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // ScrollView skips onDraw by default; the selection lines need it.
        setWillNotDraw(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(dip2px(1));

        scrollerTask = new Runnable() {
            public void run() {
                int newY = getScrollY();
                // Two equal readings 50 ms apart mean a drag or fling has ended; otherwise polling
                // goes on from the new position.
                if (initialY - newY == 0) { // stopped
                    settle();
                } else {
                    initialY = getScrollY();
                    postDelayed(scrollerTask, CHECK_INTERVAL);
                }
            }
        };
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Rows shown above and below the selected one; set before setmItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        // selectedIndex follows, so the first real item is selected; items already set keep their
        // old padding until setmItems runs again.
        selectedIndex = offset;
    }

    public List<String> getItems() {
        // Strips the padding from each end: offset 1 and ["", a, b, ""] give subList(1, 3), that
        // is [a, b]. max keeps the range valid when the padded list is shorter than 2 * offset.
        return new ArrayList<String>(items.subList(offset, Math.max(offset, items.size() - offset)));
    }

    public void setmItems(List<String> list) {
        // A fresh list, so the padding never alters the caller's list.
        items = new ArrayList<String>();
        // Blank rows let the first and last real items scroll into the middle: with offset 1, [a,
        // b] becomes ["", a, b, ""].
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        initData();
    }

    private void initData() {
        displayItemCount = offset * 2 + 1;
        // Every row is rebuilt, so repeated setmItems calls don't stack views.
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // A selection requested earlier is applied now that rows exist; otherwise only the colours
        // follow the current scroll.
        if (pendingSelection >= 0) {
            setSeletion(pendingSelection);
        } else {
            refreshItemView(getScrollY());
        }
    }

    private TextView createView(String item) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = dip2px(15);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured, with unspecified specs, and every row then shares that
        // height, which the snapping arithmetic relies on. A measurement of 0 falls back to 50dp.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            if (itemHeight <= 0) {
                itemHeight = dip2px(50);
            }
        }
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0 && displayItemCount > 0) {
            // Forces the height to whole rows so the middle row lines up with the lines from
            // onDraw: itemHeight 120 and offset 1 give 360 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    /**
     * Colours the row under the middle of the wheel as selected and the rest as unselected.
     */
    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        // Rounds y to the nearest row: with itemHeight 100 and offset 1, y=140 has remainder 40,
        // not over 50, so padded row 2 is coloured; y=160 has remainder 60 and gives row 3.
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        int divided = y / itemHeight;
        if (remainder != 0 && remainder > itemHeight / 2) {
            position = divided + offset + 1;
        }
        int childSize = views.getChildCount();
        for (int i = 0; i < childSize; i++) {
            TextView itemView = (TextView) views.getChildAt(i);
            if (itemView == null) {
                return;
            }
            itemView.setTextColor(position == i ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        // The canvas is in scrolled content coordinates, so getScrollY is added: with scrollY 0,
        // itemHeight 100 and offset 1 the lines fall at 100 and 200.
        int top = getScrollY() + itemHeight * offset;
        int bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    /**
     * Selects the item at position (index into the list given to setmItems). Before the items are
     * set it is kept and applied once they are.
     */
    public void setSeletion(int position) {
        final int p = position;
        // Up to 2 * offset padded entries means no real items yet; the position is stored
        // unclamped for initData.
        if (items.size() <= offset * 2) {
            pendingSelection = position;
            selectedIndex = p + offset;
            return;
        }
        pendingSelection = -1;
        // Largest scroll row: 5 real items with offset 1 make a padded list of 7, so max is 4; a
        // position of 9 becomes 4 and -2 becomes 0.
        int max = items.size() - offset * 2 - 1;
        final int target = Math.max(0, Math.min(p, max));
        selectedIndex = target + offset;
        // Jumps at once and recolours, then scrolls again in a posted smoothScrollTo. By then
        // layout has run, and a scrollTo made before the rows are laid out may be cut short.
        scrollTo(0, target * itemHeight);
        refreshItemView(target * itemHeight);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, target * itemHeight);
            }
        });
    }

    public String getSeletedItem() {
        // An empty string comes back when the index falls outside the list, for example after
        // setOffset or while a selection is still pending.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return "";
        }
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        // Subtracting offset turns the padded index back into the caller's numbering, so the first
        // real item is 0.
        return selectedIndex - offset;
    }

    @Override
    public void fling(int velocityY) {
        // A third of the velocity makes a fling travel fewer rows.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isTouching) {
                    isTouching = true;
                    if (onWheelViewListener != null) {
                        onWheelViewListener.onScroolView();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                startScrollerTask();
                break;
        }
        // ScrollView still performs the drag itself; this method only tracks the start and end of
        // the gesture.
        return super.onTouchEvent(ev);
    }

    private void startScrollerTask() {
        initialY = getScrollY();
        // Removing the pending poll first keeps a single poll chain running when touches end in
        // quick succession.
        removeCallbacks(scrollerTask);
        postDelayed(scrollerTask, CHECK_INTERVAL);
    }

    /**
     * Snaps to the nearest row once the scroll has stopped and reports the item there.
     */
    private void settle() {
        // Nothing to snap without a row height or any real items.
        if (itemHeight == 0 || items.size() <= offset * 2) {
            return;
        }
        final int y = getScrollY();
        final int remainder = y % itemHeight;
        final int divided = y / itemHeight;
        // Nearest row: with itemHeight 100, y=250 has remainder 50, not over half, so row 2; y=251
        // gives row 3.
        int row = remainder > itemHeight / 2 ? divided + 1 : divided;
        int max = items.size() - offset * 2 - 1;
        row = Math.max(0, Math.min(row, max));
        selectedIndex = row + offset;
        final int targetY = row * itemHeight;
        // On an exact row boundary no scroll is posted.
        if (targetY != y) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0, targetY);
                }
            });
        }
        // The listener hears the item now, before the posted snap has finished; selectedIndex
        // already holds the final row.
        onSeletedCallBack();
    }

    private void onSeletedCallBack() {
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex));
            // The last real item comes just before the trailing blanks: a padded size of 7 with
            // offset 1 gives index 5.
            if (selectedIndex == items.size() - offset - 1) {
                onWheelViewListener.onScroolBottom();
            }
        }
    }

    private int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15dp at density 2.75 is 41.25, plus 0.5 truncates to 41.
        return (int) (dpValue * scale + 0.5f);
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public interface OnWheelViewListener {
        /**
         * selectedIndex counts from 0 in the list given to setmItems.
         */
        void onSelected(int selectedIndex, String item);

        void onScroolView();

        void onScroolBottom();
    }
}
