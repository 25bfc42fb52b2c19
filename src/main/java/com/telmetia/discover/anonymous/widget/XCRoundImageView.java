/*
 * Replaces ImageView drawing with a circular crop when the drawable is a bitmap. onDraw scales the
 * bitmap to cover the smaller view side, centres it, and paints a circle filled through a
 * BitmapShader. The paint and matrix are reused across draws, while the shader is rebuilt on each
 * one.
 */
package com.telmetia.discover.anonymous.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that draws its bitmap cropped to a circle (centre-crop into the smaller side). Other
 * drawables are drawn as a plain ImageView would.
 */
public class XCRoundImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public XCRoundImageView(Context context) {
        super(context);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null
                || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int size = Math.min(getWidth(), getHeight());
        // Taking the larger ratio makes the bitmap cover the circle. Example: a 400x300 bitmap in
        // a 200x100 view gives size 100 and scale max(0.25, 0.333) = 0.333, so the bitmap becomes
        // about 133x100.
        float scale = Math.max(size / (float) bitmap.getWidth(), size / (float) bitmap.getHeight());
        mMatrix.reset();
        mMatrix.setScale(scale, scale);
        // Centres the scaled bitmap on the view.
        mMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        // CLAMP edges never show here: each scaled side is at least size and is centred on the
        // circle, so the circle stays inside the bitmap. In the example above the offset is (33.3,
        // 0).
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, mPaint);
    }
}
