/*
 * Turns avatars into round images and composes them into 480 by 600 share cards, saved as PNG or
 * animated GIF in a "photo" folder of the app's files. createPic and createGif both draw through
 * drawCard, which calls makeRoundCorner, so every card carries a circular avatar. photoDir picks
 * and creates the folder, and writePng encodes the stills. createGif builds the whole GIF in
 * memory first and only then opens the output file, so an avatar that cannot be read never creates
 * a file. The class keeps no state between calls.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.telmetia.friendssdk.localalgorithm.gifencoder.AnimatedGifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap work for avatars and the "Boo card" images that users share: round avatars, saving
 * pictures to the app's photo folder, and cards made of an avatar, the name and a short tip, as a
 * still picture or as a GIF that animates the avatar.
 */
public class BitmapManagement {

    /**
     * Card layout in pixels: the avatar is drawn AVATAR_SIZE square, centred across CARD_WIDTH,
     * starting AVATAR_TOP from the top. CARD_FRAME_DELAY is the frame delay given to the encoder
     * when a frame reports none.
     */
    private static final int CARD_WIDTH = 480;
    private static final int CARD_HEIGHT = 600;
    private static final int AVATAR_SIZE = 260;
    private static final int AVATAR_TOP = 70;
    private static final int CARD_FRAME_DELAY = 100;

    private BitmapManagement() {
    }

    /**
     * The bitmap cut to a circle (the centred square of the bitmap, outside of it transparent);
     * null for null.
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The circle's diameter is the shorter side, so for a 300x200 bitmap size is 200 and the
        // longer side is cropped.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so that the centred square lands on the output: for 300x200 the
        // translation is (-50, 0), which drops 50 pixels from each side. Without it the top-left
        // square would be used.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Only pixels inside the circle are painted; the rest of the ARGB_8888 output stays
        // transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * Saves the bitmap as a PNG in the app's photo folder and returns its path.
     */
    public static String saveToSDCard(Activity activity, Bitmap bitmap) throws IOException {
        // The file name is the current time in milliseconds. An IOException from writePng reaches
        // the caller here, whereas createPic turns it into "".
        File file = new File(photoDir(activity), System.currentTimeMillis() + ".png");
        writePng(bitmap, file);
        return file.getAbsolutePath();
    }

    /**
     * Makes a still card from a drawable avatar; returns the PNG's path, or "" when it cannot be
     * written.
     */
    public static String createPic(Context context, int avatarResId, String name, String tip) {
        // drawableBitmap may return null; drawCard then draws the card without an avatar rather
        // than failing.
        Bitmap avatar = drawableBitmap(context, avatarResId);
        Bitmap card = drawCard(avatar, name, tip);
        try {
            File file = new File(photoDir(context), System.currentTimeMillis() + "card.png");
            writePng(card, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Makes an animated card from an avatar file: one card frame per frame of a GIF avatar, or a
     * single frame for a still picture. Returns the GIF's path, or "" when the avatar cannot be
     * read or the file not written.
     */
    public static String createGif(Context context, String avatarPath, String name, String tip) {
        // A null, missing or non-regular path returns "" before any encoding work.
        if (avatarPath == null || !new File(avatarPath).isFile()) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        // The encoder writes into memory, and the bytes are copied to disk only after finish().
        encoder.start(bytes);
        encoder.setRepeat(0);
        int frames = 0;
        GifImageDecoder decoder = new GifImageDecoder();
        try {
            // A read failure is only printed. Whatever frame count the decoder then reports drives
            // the loop, and zero frames falls through to the still-picture path.
            decoder.read(new FileInputStream(avatarPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            int delay = decoder.getDelay(i);
            // A frame with no positive delay gets CARD_FRAME_DELAY, so a delay of 0 becomes 100.
            encoder.setDelay(delay > 0 ? delay : CARD_FRAME_DELAY);
            // Each source frame is drawn onto a fresh card, so the name and tip stay fixed while
            // only the avatar animates.
            encoder.addFrame(drawCard(decoder.getFrame(i), name, tip));
            frames++;
        }
        // With no frames, the file is decoded as an ordinary image and made into a one-frame GIF.
        // If that also fails, "" is returned and no file is created.
        if (frames == 0) {
            Bitmap still = BitmapFactory.decodeFile(avatarPath);
            if (still == null) {
                return "";
            }
            encoder.setDelay(CARD_FRAME_DELAY);
            encoder.addFrame(drawCard(still, name, tip));
        }
        // finish() runs before the bytes are copied, so the written file holds the encoder's
        // complete output.
        encoder.finish();
        File file = new File(photoDir(context), System.currentTimeMillis() + "card.gif");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bytes.writeTo(out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A white card with the round avatar on top, the name in bold and the tip below it.
     */
    private static Bitmap drawCard(Bitmap avatar, String name, String tip) {
        Bitmap card = Bitmap.createBitmap(CARD_WIDTH, CARD_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(Color.WHITE);
        // The corner radius is 24; the areas outside the rounded corners stay transparent.
        canvas.drawRoundRect(new RectF(0, 0, CARD_WIDTH, CARD_HEIGHT), 24, 24, background);
        if (avatar != null) {
            Bitmap round = makeRoundCorner(avatar);
            float left = (CARD_WIDTH - AVATAR_SIZE) / 2f;
            // A null source rect scales the whole round avatar into the 260 square at x 110 to
            // 370, y 70 to 330 (110 = (480 - 260) / 2). FILTER_BITMAP_FLAG smooths that scaling.
            canvas.drawBitmap(round, null, new RectF(left, AVATAR_TOP, left + AVATAR_SIZE, AVATAR_TOP + AVATAR_SIZE),
                    new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        Paint namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setColor(Color.BLACK);
        namePaint.setTextSize(36);
        namePaint.setTypeface(Typeface.DEFAULT_BOLD);
        namePaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is at y 410 (70 + 260 + 80), centred on x 240 by Align.CENTER. Null is
        // drawn as empty text, and long text is not wrapped.
        canvas.drawText(name == null ? "" : name, CARD_WIDTH / 2f, AVATAR_TOP + AVATAR_SIZE + 80, namePaint);
        Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(Color.GRAY);
        tipPaint.setTextSize(24);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        // The tip's baseline is at y 470, 60 pixels below the name, in smaller grey text.
        canvas.drawText(tip == null ? "" : tip, CARD_WIDTH / 2f, AVATAR_TOP + AVATAR_SIZE + 140, tipPaint);
        return card;
    }

    /**
     * Returns a bitmap for a drawable resource, or null when the resource cannot be loaded at all.
     */
    private static Bitmap drawableBitmap(Context context, int resId) {
        // decodeResource returns null when the resource is not a decodable image; such drawables
        // are then rendered by hand below.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable;
        try {
            // Any lookup failure, such as an unknown id, yields null, which drawCard accepts.
            drawable = context.getResources().getDrawable(resId);
        } catch (Exception e) {
            return null;
        }
        // Drawables with no intrinsic size (reported as -1 or 0) are rendered at 260 by 260.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : AVATAR_SIZE;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : AVATAR_SIZE;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Falls back to internal storage when getExternalFilesDir returns null (no external storage),
     * then creates the "photo" subfolder on demand.
     */
    private static File photoDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Turns a false result from compress into an IOException. The finally closes the stream even
     * when compress throws or fails.
     */
    private static void writePng(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("could not encode " + file);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
