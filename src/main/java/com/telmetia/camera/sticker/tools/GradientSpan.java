/*
 * Span that fills text with a horizontal linear gradient of the given colors.
 */
package com.telmetia.camera.sticker.tools;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.ArrayRes;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class GradientSpan extends CharacterStyle implements UpdateAppearance {
    private int[] colors;

    public GradientSpan(int[] colors){
        this.colors = colors;
    }

    public GradientSpan(Context context, @ArrayRes int colorArrResId){
        colors = context.getResources().getIntArray(colorArrResId);
    }

    /**
     * The gradient is laid along y over the text size times the color count, then rotated 270° so
     * it runs horizontally; CLAMP holds the end colors beyond that, and LinearGradient needs at
     * least two colors.
     */
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStyle(Paint.Style.FILL);
        //设置着色器，LinearGradient 是线性渐变
        Shader mShader = new LinearGradient(0,0,0,tp.getTextSize() * colors.length, colors,null, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setRotate(270);
        mShader.setLocalMatrix(matrix);
        tp.setShader(mShader);
    }
}
