/*
 * onSizeChanged computes a square frame centred in the view, with a side of 70% of the shorter
 * view side, and puts the scan line at its top. onDraw paints four translucent bands around the
 * frame, eight bars that form L-shaped corners, and the scan line. It then moves the line down and
 * schedules the next draw of the frame area about every 16 ms while the view is visible, which
 * animates the line.
 */
package com.telmetia.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The scanner overlay: darkens everything outside a centred square, marks its corners and runs
 * a scan line from top to bottom inside it.
 */
public class QrCodeFinderView extends View {

    /**
     * Black with alpha 0x60 of 0xFF, about 38% opaque.
     */
    private static final int MASK_COLOR = Color.argb(0x60, 0, 0, 0);
    private static final int CORNER_COLOR = Color.WHITE;
    private static final int LINE_COLOR = Color.argb(0xC0, 0xFA, 0xCF, 0x02);
    private static final float FRAME_RATIO = 0.7f;
    private static final long FRAME_DELAY_MS = 16L;
    private static final int LINE_STEP_DP = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private final float mCornerLength;
    private final float mCornerWidth;
    private final float mLineStep;
    /**
     * Stays at -1 until the first layout; onDraw moves it back to the frame top whenever it leaves
     * the frame.
     */
    private float mLineTop = -1;

    public QrCodeFinderView(Context context) {
        this(context, null);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCornerLength = dp(18);
        mCornerWidth = dp(4);
        mLineStep = dp(LINE_STEP_DP);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 1080x1920 view gives a side of 756, left 162 and top 582.
        int side = (int) (Math.min(w, h) * FRAME_RATIO);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        mFrame.set(left, top, left + side, top + side);
        mLineTop = top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first layout, while the frame is still empty.
        if (mFrame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        // The top and bottom bands span the full width and the side bands only the frame height,
        // so no area is darkened twice.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        mPaint.setColor(CORNER_COLOR);
        float l = mFrame.left;
        float t = mFrame.top;
        float r = mFrame.right;
        float b = mFrame.bottom;
        // Each corner is a horizontal and a vertical bar of mCornerLength by mCornerWidth that
        // overlap at the corner.
        canvas.drawRect(l, t, l + mCornerLength, t + mCornerWidth, mPaint);
        canvas.drawRect(l, t, l + mCornerWidth, t + mCornerLength, mPaint);
        canvas.drawRect(r - mCornerLength, t, r, t + mCornerWidth, mPaint);
        canvas.drawRect(r - mCornerWidth, t, r, t + mCornerLength, mPaint);
        canvas.drawRect(l, b - mCornerWidth, l + mCornerLength, b, mPaint);
        canvas.drawRect(l, b - mCornerLength, l + mCornerWidth, b, mPaint);
        canvas.drawRect(r - mCornerLength, b - mCornerWidth, r, b, mPaint);
        canvas.drawRect(r - mCornerWidth, b - mCornerLength, r, b, mPaint);

        // Sends the line back to the top once it would pass below the bottom corner bars.
        if (mLineTop < t || mLineTop > b - mCornerWidth) {
            mLineTop = t;
        }
        mPaint.setColor(LINE_COLOR);
        // The line is 2 dp tall and stops short of the corner bars at both ends.
        canvas.drawRect(l + mCornerWidth, mLineTop, r - mCornerWidth, mLineTop + dp(2), mPaint);
        // The step is fixed per frame, about 3 dp every 16 ms, so the sweep speed follows the
        // actual frame rate.
        mLineTop += mLineStep;
        if (getVisibility() == VISIBLE) {
            // Only the frame area is redrawn, since the mask does not change. The loop stops while
            // the view is not visible and resumes only when something else invalidates the view.
            postInvalidateDelayed(FRAME_DELAY_MS, mFrame.left, mFrame.top, mFrame.right, mFrame.bottom);
        }
    }
}
