/*
 * Draws filled circles that grow from the centre of the view and fade out. start posts the frame
 * runnable, which on each tick advances the rings with step, invalidates, and posts itself again
 * about every 16 ms until isPlay turns false. onDraw then paints the current ring list. setVolume
 * only changes how far the rings may grow, and the colour setters swap the paint colour used for
 * every ring. clear stops the loop and empties the rings, so start must be called again to resume.
 */
package com.telmetia.easechat.voice.note;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telmetia.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ripples drawn around the record button while a voice note is recorded: rings grow out from the
 * centre and fade, and the louder the voice (setVolume) the wider the rings go. The colour is the
 * app green while the finger is on the button and red once it slides off (release cancels then).
 */
public class VoiceRippleView extends View {

    /**
     * About one frame at 60 Hz between ticks of the frame runnable.
     */
    private static final long FRAME_MS = 16;
    /**
     * A new ring starts every this many milliseconds.
     */
    private static final long RING_INTERVAL_MS = 400;
    /**
     * Pixels a ring grows per tick, which at 16 ms a tick is about 156 pixels a second.
     */
    private static final float RING_SPEED = 2.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ring radii in pixels. New rings are added at 0, and step removes a ring once it reaches
     * maxRadius.
     */
    private final List<Float> rings = new ArrayList<>();
    private boolean isPlay = false;
    private double volume = 0;
    /**
     * 0 after start makes the first tick add a ring at once, because now minus 0 is always past
     * the interval.
     */
    private long lastRingTime = 0;
    private int inColor;
    private int outColor;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without posting again once isPlay is false.
            if (!isPlay) {
                return;
            }
            step();
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public VoiceRippleView(Context context) {
        this(context, null);
    }

    public VoiceRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inColor = ContextCompat.getColor(context, R.color.m04C6BF);
        outColor = ContextCompat.getColor(context, R.color.mFF3B30);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inColor);
    }

    /**
     * Volume of the voice, about 0 to 1 (decibels divided by 100).
     */
    public void setVolume(double volume) {
        // Clamped so maxRadius stays between half and all of the half-size: 1.4 becomes 1 and -0.2
        // becomes 0.
        this.volume = Math.max(0, Math.min(1, volume));
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void start() {
        if (isPlay) {
            return;
        }
        isPlay = true;
        lastRingTime = 0;
        // Removing any queued tick first keeps a single loop running, so rings never advance twice
        // per frame.
        removeCallbacks(frame);
        post(frame);
    }

    /**
     * Stops the ripples, removes the rings and goes back to the "in" colour.
     */
    public void clear() {
        isPlay = false;
        removeCallbacks(frame);
        rings.clear();
        volume = 0;
        paint.setColor(inColor);
        invalidate();
    }

    public void setInPointColor() {
        paint.setColor(inColor);
        invalidate();
    }

    public void setOutPointColor() {
        paint.setColor(outColor);
        invalidate();
    }

    /**
     * Half the smaller side, scaled from 50% at volume 0 up to 100% at volume 1. For a 200 by 100
     * view, half is 50 and base is 25, so volume 0.5 gives 37.5 pixels.
     */
    private float maxRadius() {
        float half = Math.min(getWidth(), getHeight()) / 2f;
        float base = half * 0.5f;
        return base + (half - base) * (float) volume;
    }

    private void step() {
        long now = System.currentTimeMillis();
        if (now - lastRingTime >= RING_INTERVAL_MS) {
            lastRingTime = now;
            rings.add(0f);
        }
        float max = maxRadius();
        // Walks backwards so that remove(i) shifts only entries already visited. When the volume
        // drops, max drops too, and rings beyond it are removed on this tick.
        for (int i = rings.size() - 1; i >= 0; i--) {
            float r = rings.get(i) + RING_SPEED;
            if (r >= max) {
                rings.remove(i);
            } else {
                rings.set(i, r);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rings.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // At least 1, so the alpha division below never divides by zero before layout has sized
        // the view.
        float max = Math.max(1f, maxRadius());
        int color = paint.getColor();
        for (float r : rings) {
            // Opacity falls from 120 at the centre to 0 at max, so a ring at 30 of 60 pixels gets
            // 60. The clamp covers a ring beyond a max that shrank since the last step.
            int alpha = (int) (120 * (1f - r / max));
            // setColor also resets the alpha, so each ring starts from the full colour before its
            // own alpha is applied.
            paint.setColor(color);
            paint.setAlpha(Math.max(0, alpha));
            canvas.drawCircle(cx, cy, r, paint);
        }
        // Puts back the unmodified colour so the paint does not keep the last ring's alpha.
        paint.setColor(color);
    }
}
