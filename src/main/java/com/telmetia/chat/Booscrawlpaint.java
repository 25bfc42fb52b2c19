/*
 * Draws a doodle onto a transparent TextureView from a background thread, and can also render it
 * into an off-screen bitmap. The thread loops while running is true. When isstart is set, it
 * clears the surface and redraws every stroke in appcs.mScrawDataClass plus the live path mpath.
 * When isback is set, it does one clearing redraw of the stored strokes only and then drops the
 * flag. The surface callbacks start the thread when the texture becomes available, and stop and
 * join it when the texture is destroyed.
 */
package com.telmetia.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.norsavik.customfilter.appcs;

import java.util.List;

public class Booscrawlpaint extends TextureView implements Runnable, TextureView.SurfaceTextureListener {

    private Paint paint;
    private Paint paint1;
    /**
     * Volatile because the UI thread clears it in onSurfaceTextureDestroyed while the render
     * thread reads it in its loop condition.
     */
    private volatile boolean running = true;

    private Thread renderThread;

    private float StrokeWidth = 30;

    int screenw = 0, screenh = 0;

    float downX = 0;
    float downY = 0;
    float upX = 0;
    float upY = 0;
    Canvas canvas = null;
    Canvas canvas1 = null;
    private int colorint = 0xffff6000;

    Path mpath = null;

    Path mpathback = null;

    boolean isstart = false;
    boolean isstartdraw = false;

    int index = 0;

    /**
     * Minimum length in milliseconds of one render-loop iteration; start sets it to 45 and Reset
     * sets it to 200.
     */
    int SLEEP_TIME = 45;

    private boolean isback = false;

    private List<Path> arryPath = null;

    Bitmap bitmapsave;

    /**
     * Creates bitmapsave at w by h before any surface exists; the null background and
     * setOpaque(false) let content beneath the view show through cleared pixels.
     */
    public Booscrawlpaint(Context context, int w, int h) {
        super(context);
        screenw = w;
        screenh = h;
        bitmapsave = Bitmap.createBitmap(screenw, screenh, Bitmap.Config.ARGB_8888);
        this.setSurfaceTextureListener(this);
        this.setBackground(null);
        this.setOpaque(false);
    }

    /**
     * Builds two round-capped paints at StrokeWidth and colorint: paint draws the live path on
     * screen, and paint1 draws it into bitmapsave. The canvas lock and post in between pushes one
     * frame without drawing on it. init2 dereferences both paints, so it relies on this having run
     * first.
     */
    public void doraw() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(StrokeWidth);
        paint.setColor(colorint);

        canvas = lockCanvas();
        this.unlockCanvasAndPost(canvas);
        paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeCap(Paint.Cap.ROUND);
        paint1.setStrokeWidth(StrokeWidth);
        paint1.setColor(colorint);
    }

    /**
     * Before doraw has built the paints, only colorint changes, and doraw picks it up later; after
     * that, both paints are recoloured at once.
     */
    public void setColor(int pencolor) {
        colorint = pencolor;
        if (paint != null && paint1 != null) {
            paint.setColor(pencolor);
            paint1.setColor(pencolor);
        }

    }

    /**
     * Resets both paints to a width of 30 and makes p the live path that draw renders on every
     * frame.
     */
    public void init2(Path p, float width) {
        StrokeWidth = 30;
        paint.setStrokeWidth(StrokeWidth);
        paint1.setStrokeWidth(StrokeWidth);
        mpath = p;

    }

    public void clearmpath() {
        mpath = null;
    }

    /**
     * Adds the live path to whatever bitmapsave already holds, using paint1; with no live path it
     * does nothing.
     */
    public void saveBitmap() {
        if (mpath != null) {
            Canvas canvasbit = new Canvas(bitmapsave);
            canvasbit.drawPath(mpath, paint1);
        }
    }

    /**
     * Restores the 45 ms pacing, cancels a pending one-shot redraw from Reset, and turns on
     * continuous redrawing.
     */
    public void start() {
        SLEEP_TIME = 45;
        isback = false;
        isstart = true;
    }

    public void setpath(Path p) {
        mpath = p;
    }

    public void stop() {
        isstart = false;
        drawend();
    }

    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();
            // The isstartdraw flag stops a new frame from starting while draw or back is still
            // marked as running.
            if (isstart && !isstartdraw) {
                canvas = lockCanvas();
                if (canvas == null) {

                } else {
                    isstartdraw = true;
                    draw();
                    index++;
                    isstartdraw = false;
                }
                unlockCanvasAndPost(canvas);
            } else if (isback && !isstartdraw) {
                // Reached only while continuous drawing is off; the stored strokes are redrawn
                // once, then isback is cleared so this does not repeat.
                canvas = lockCanvas();
                if (canvas != null) {
                    isstartdraw = true;
                    back();
                    canvas.save();
                    canvas.restore();
                    unlockCanvasAndPost(canvas);
                    isback = false;
                    index++;
                    isstartdraw = false;
                }
            }
            long endTime = System.currentTimeMillis();
            // Example: if drawing took 10 ms with SLEEP_TIME at 45, the loop below spins until 46
            // ms have passed since startTime, so frames land about 46 ms apart.
            int diffTime = (int) (endTime - startTime);
            // busy-wait until the frame interval has elapsed
            while (diffTime <= SLEEP_TIME) {
                diffTime = (int) (System.currentTimeMillis() - startTime);
                Thread.yield();
            }
        }
    }

    /**
     * Clears isstart and sets isback so that the loop does one redraw of the stored strokes
     * without the live path, paced at 200 ms.
     */
    public void Reset() {

        SLEEP_TIME = 200;
        isstart = false;
        isback = true;

    }

    /**
     * Clears the surface to transparent and redraws each stored stroke with a fresh paint built
     * from that stroke's width and mColor.
     */
    private void back() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < appcs.mScrawDataClass.size(); i++) {
            Paint paintnew = new Paint();
            paintnew.setAntiAlias(true);
            paintnew.setStyle(Paint.Style.STROKE);
            paintnew.setStrokeCap(Paint.Cap.ROUND);
            paintnew.setStrokeWidth(appcs.mScrawDataClass.get(i).width);
            paintnew.setColor(appcs.mScrawDataClass.get(i).mColor);
            canvas.drawPath(appcs.mScrawDataClass.get(i).mPath, paintnew);

        }

    }

    public void drawend() {

    }

    /**
     * Clears the surface, draws each stored stroke whose mPath is set, then draws a non-empty live
     * path last, so the newest stroke sits on top.
     */
    private synchronized void draw() {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        for (int i = 0; i < appcs.mScrawDataClass.size(); i++) {
            Paint paintnew = new Paint();
            paintnew.setAntiAlias(true);
            paintnew.setStyle(Paint.Style.STROKE);
            paintnew.setStrokeCap(Paint.Cap.ROUND);
            paintnew.setStrokeWidth(appcs.mScrawDataClass.get(i).width);
            paintnew.setColor(appcs.mScrawDataClass.get(i).mColor);
            if (appcs.mScrawDataClass.get(i).mPath != null && canvas != null) {
                if (canvas != null) {
                    canvas.drawPath(appcs.mScrawDataClass.get(i).mPath, paintnew);
                }
            }
        }
        if (mpath != null && !mpath.isEmpty() && canvas != null) {
            canvas.drawPath(mpath, paint);
        }
    }

    /**
     * Recreates bitmapsave at the construction size if ondestroy recycled or nulled it. It then
     * draws every stored stroke onto it without clearing, so paths from saveBitmap stay
     * underneath, and returns that same instance.
     */
    public Bitmap getBitMap() {
        if (bitmapsave == null || bitmapsave.isRecycled()) {
            bitmapsave = Bitmap.createBitmap(screenw, screenh, Bitmap.Config.ARGB_8888);
        }
        Canvas canvasbit = new Canvas(bitmapsave);
        for (int i = 0; i < appcs.mScrawDataClass.size(); i++) {
            Paint paintnew = new Paint();
            paintnew.setAntiAlias(true);
            paintnew.setStyle(Paint.Style.STROKE);
            paintnew.setStrokeCap(Paint.Cap.ROUND);
            paintnew.setStrokeWidth(appcs.mScrawDataClass.get(i).width);
            paintnew.setColor(appcs.mScrawDataClass.get(i).mColor);
            canvasbit.drawPath(appcs.mScrawDataClass.get(i).mPath, paintnew);
        }

        return bitmapsave;
    }

    public void ondestroy() {
        if (bitmapsave != null && !bitmapsave.isRecycled()) {
            bitmapsave.recycle();
            bitmapsave = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        running = true;
        doraw();
        // When strokes are already stored, continuous redrawing starts at once so that they
        // reappear on the new surface.
        if (appcs.mScrawDataClass != null && appcs.mScrawDataClass.size() > 0) {
            isstart = true;
        }
        // Each time the surface becomes available, a new render thread is started. The previous
        // thread has already ended, since onSurfaceTextureDestroyed waits for it.
        renderThread = new Thread(this);
        renderThread.start();

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Ends the render loop and waits for the thread to finish. Returning false means the
        // SurfaceTexture is not released here.
        running = false;
        if (renderThread != null) {
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            renderThread = null;
        }

        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
