/*
 * mMaxTextSize holds the largest allowed size, and refit recomputes the shown size whenever the
 * text, the width or the requested size changes. refit measures with its own paint copied from the
 * view's paint, then sets the result in pixels through the superclass, with mAdjusting raised so
 * that change is not taken as a new maximum.
 */
package com.telmetia.app;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line text view that shrinks its text size until the text fits the available width,
 * never going below a minimum of 8sp. The size set in the layout (or by setTextSize) is the
 * largest size used.
 */
public class AutofitTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;
    /**
     * refit's binary search stops once the size range is this narrow, in pixels.
     */
    private static final float PRECISION_PX = 0.5f;

    /**
     * Largest size in pixels; it stays 0 until the constructor reads it, and refit does nothing
     * while it is 0.
     */
    private float mMaxTextSize;
    private float mMinTextSize;
    private boolean mAdjusting;
    private final TextPaint mMeasurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The size from the layout attributes becomes the maximum.
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        setSingleLine(true);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Outside refit, a size request becomes the new maximum and the text is refit to the
        // current width.
        if (!mAdjusting) {
            mMaxTextSize = getTextSize();
            refit(getWidth());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a change of width triggers a refit.
        if (w != oldw) {
            refit(w);
        }
    }

    /**
     * Binary search between the minimum and the maximum size for the largest size at which the
     * whole text fits in one line of the view's content width.
     */
    private void refit(int viewWidth) {
        // mMaxTextSize is still 0 while the superclass constructor runs, so calls made then return
        // here; the mAdjusting check stops refit from re-entering itself.
        if (mAdjusting || mMaxTextSize <= 0) {
            return;
        }
        // Width left for text after padding and compound drawables; it is 0 or less before layout.
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        CharSequence text = getText();
        if (available <= 0 || text == null || text.length() == 0) {
            return;
        }
        mMeasurePaint.set(getPaint());
        float target = mMaxTextSize;
        mMeasurePaint.setTextSize(target);
        if (mMeasurePaint.measureText(text, 0, text.length()) > available) {
            // Searches only when the text overflows even at the maximum. low starts at the
            // minimum, or at the maximum if that is smaller, and always holds a fitting size or
            // the minimum; high holds an overflowing one.
            float low = Math.min(mMinTextSize, mMaxTextSize);
            float high = mMaxTextSize;
            // Example: with a maximum of 48px and a minimum of 24px the range halves to 12, 6, 3,
            // 1.5, 0.75 and 0.375, so six measurements. If the text overflows even at the minimum,
            // low stays there and the text still overflows.
            while (high - low > PRECISION_PX) {
                float mid = (low + high) / 2f;
                mMeasurePaint.setTextSize(mid);
                if (mMeasurePaint.measureText(text, 0, text.length()) > available) {
                    high = mid;
                } else {
                    low = mid;
                }
            }
            target = low;
        }
        // A size within 0.01px of the current one is not set again.
        if (Math.abs(getTextSize() - target) >= 0.01f) {
            mAdjusting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, target);
            mAdjusting = false;
        }
    }
}
