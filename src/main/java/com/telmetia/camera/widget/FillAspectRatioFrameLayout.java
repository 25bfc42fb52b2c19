/*
 * Lays out the first child shifted by the offsets kept by AspectRatioFrameLayout, so the child
 * keeps this layout's size while part of it is pushed past one edge. The constructor reads one
 * boolean styled attribute and, when it is true, hands the ArithUtil.div(9, 16) default ratio to
 * the parent.
 */
package com.telmetia.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.telmetia.chat.R;
import com.telmetia.common.util.ArithUtil;

/**
 * 填充布局(填充一边，剪裁另一边)
 */

public class FillAspectRatioFrameLayout extends AspectRatioFrameLayout {

    public static final float DEFAULT_ASPECT_RADIO = ArithUtil.div(9, 16);
    private boolean useDefaultRatio;

    public FillAspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public FillAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null){
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FillAspectRatioFrameLayout, 0, 0);
            try {
                // Index 0 of the styleable array; an absent attribute, or a null attrs set, leaves
                // the flag false and no default ratio is applied.
                useDefaultRatio = typedArray.getBoolean(0, false);
            }finally {
                typedArray.recycle();
            }
        }
        if (useDefaultRatio){
            setDefaultAspectRadio(DEFAULT_ASPECT_RADIO);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("FillFrameLayout", "right: " + right + ", bottom: " + bottom + ", width: " + getMeasuredWidth()
                + ", height: " + getMeasuredHeight() + "， width offset: " + widthOffset);
        View child = getChildAt(0);
        if (child != null){
            switch (getResizeMode()){
                case 1:
                    // The parent's own size is used in local coordinates, so the child keeps the
                    // parent's size and only moves.
                    child.layout(0, -heightOffset, right - left, bottom - top - heightOffset);
                    break;
                case 2:
                case 4:
                    // Shifts left by widthOffset while keeping the full width: with a 1080-wide
                    // layout and widthOffset 60 the child spans -60 to 1020.
                    child.layout(-widthOffset, 0, right - left - widthOffset, bottom - top);
                    break;
            }
        }

    }
}
