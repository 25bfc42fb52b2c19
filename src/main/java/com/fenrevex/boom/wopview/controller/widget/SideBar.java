/*
 * Draws an index strip and turns finger position into letter callbacks. onDraw splits the view
 * height into one equal slot per entry of b and draws each entry centred in its slot.
 * dispatchTouchEvent maps the touch y to a slot through letterIndexAt. Both share choose, the
 * highlighted slot. A new slot under the finger sets choose, calls the listener with that entry
 * and redraws; lifting or cancelling clears choose, and setB swaps the entries and clears it too.
 */
package com.fenrevex.boom.wopview.controller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Index bar of letters drawn top to bottom in equal slots; touching or sliding over it reports
 * the letter under the finger (each letter once while it stays under the finger). The letters
 * are A to Z and # until setB gives others.
 */
public class SideBar extends View {

    private String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Highlighted slot, or -1 for none; setB and the end of a touch reset it, so an old index
     * never points past a shorter array.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String[] getB() {
        return b;
    }

    public void setB(String[] letters) {
        // A null array becomes empty so onDraw and letterIndexAt can read length without a null
        // check; both then do nothing.
        b = letters == null ? new String[0] : letters;
        choose = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (b.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 270 px bar with 27 entries gives 10 px slots, and any leftover
        // pixels stay blank at the bottom.
        int singleHeight = height / b.length;
        // Text is 80% of the slot but capped at 12sp, so 10 px slots give 8 px text while tall
        // slots don't get oversized letters.
        float textSize = Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < b.length; i++) {
            paint.reset();
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#8A8A8A"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            float xPos = width / 2f - paint.measureText(b[i]) / 2f;
            // Baseline at the bottom of slot i: with 10 px slots entry 0 sits on y=10 and entry 2
            // on y=30.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
        }
    }

    /**
     * Index of the letter slot at height y of the bar, kept inside the letters.
     */
    int letterIndexAt(float y) {
        if (b.length == 0 || getHeight() <= 0) {
            return -1;
        }
        // Proportional over the full height: y=135 on a 270 px bar with 27 entries gives 13.5,
        // truncated to 13. A y above or below the view is clamped to the first or last entry, so
        // sliding past the ends keeps reporting an edge letter.
        int c = (int) (y / getHeight() * b.length);
        if (c < 0) {
            c = 0;
        } else if (c >= b.length) {
            c = b.length - 1;
        }
        return c;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Computed for every event but used only by actions other than up and cancel.
        final int c = letterIndexAt(event.getY());
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // Comparing with choose makes a slide report each letter once; the -1 from
                // letterIndexAt (no entries or no height) is ignored.
                if (c >= 0 && choose != c) {
                    choose = c;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
                    }
                    invalidate();
                }
                break;
        }
        // Always consumes the event, so the bar keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
