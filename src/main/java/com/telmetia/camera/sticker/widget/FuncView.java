/*
 * Shows a left icon and right-hand text on a background drawable, configured from XML attributes
 * and chainable setters. The constructor reads the styled attributes first, then inflates the
 * layout, applies them and sets the default state. The setters return this so calls can be
 * chained. gradient replaces the text with one that carries a GradientSpan over its full length.
 * When autoSwitch is set, each click toggles the state field between default and gradient; the
 * toggle changes only that field, not the displayed text or colors.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.camera.sticker.tools.GradientSpan;
import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;

/**
 * 效果和文字的View
 */
public class FuncView extends ConstraintLayout {

    /**
     * 默认状态
     */
    private static final int STATE_DEFAULT = 0;
    /**
     * 渐变状态
     */
    private static final int STATE_GRADIENT = 1;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    /**
     * Converted once to pixels when the class loads, so a 12sp default is stored as a pixel size.
     */
    private static final int DEFAULT_TEXT_SIZE = DisplayUtil.sp2px(12);
    private int textColor;
    private String text;
    private int textSize;
    private float iconPadding;
    @DrawableRes
    private int iconRes;
    private ImageView ivIcon;
    private TextView tvContent;
    private int state;
    private boolean autoSwitch; //是否自动切换状态

    public FuncView(Context context) {
        this(context, null);
    }

    public FuncView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run before initView, which reads iconPadding, iconRes, text and
        // textColor.
        initAttrs(context, attrs);
        initView(context);
        showDefault();
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_sticker_func_view, this);
        ivIcon = findViewById(R.id.iv_left_icon);
        tvContent = findViewById(R.id.tv_right_text);
        // The icon is a direct child of this ConstraintLayout, so its params are
        // ConstraintLayout.LayoutParams. The float padding is truncated, so 4.5px becomes a 4px
        // margin.
        LayoutParams lp = (LayoutParams) ivIcon.getLayoutParams();
        lp.rightMargin = (int) iconPadding;
        ivIcon.setLayoutParams(lp);
        imageResource(iconRes);
        text(text);
        color(textColor);
        setBackgroundResource(R.drawable.shape_func_view_bg_black);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The numeric indices are positions in R.styleable.FuncView and must match its declared
        // attribute order. Missing attributes fall back to false, me_avatar, white, 12sp and 4dp.
        // getString gives null when text is absent. After recycle the TypedArray must not be read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FuncView);
        autoSwitch = ta.getBoolean(3, false);
        iconRes = ta.getResourceId(4, R.drawable.me_avatar);
        text = ta.getString(2);
        textColor = ta.getColor(1, DEFAULT_TEXT_COLOR);
        textSize = ta.getDimensionPixelSize(0, DEFAULT_TEXT_SIZE);
        iconPadding = ta.getDimension(5, DisplayUtil.dpToPx(4));
        ta.recycle();
    }

    public FuncView imageResource(@DrawableRes int resId) {
        ivIcon.setImageResource(resId);
        return this;
    }

    public FuncView text(@StringRes int resId) {
        tvContent.setText(resId);
        return this;
    }

    public FuncView text(String text) {
        tvContent.setText(text);
        return this;
    }

    public FuncView textSize(float textSize) {
        // TextView.setTextSize(float) treats the value as sp, not pixels.
        tvContent.setTextSize(textSize);
        return this;
    }

    public FuncView color(@ColorInt int color) {
        tvContent.setTextColor(color);
        return this;
    }

    public FuncView gradient(String text, @ArrayRes int colorArr) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The span covers the whole text from 0 to its length. With INCLUSIVE_EXCLUSIVE, text
        // inserted at the start joins the span and text appended at the end does not.
        ssb.setSpan(new GradientSpan(getContext(), colorArr), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(ssb);
        return this;
    }

    public FuncView gradient(@StringRes int text, @ArrayRes int colorArr) {
        // Resolves the string resource, then builds the same full-length span as the String
        // overload.
        String textStr = getContext().getString(text);
        SpannableStringBuilder ssb = new SpannableStringBuilder(textStr);
        ssb.setSpan(new GradientSpan(getContext(), colorArr), 0, textStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(ssb);
        return this;
    }

    public FuncView backgroundResource(int resid) {
        setBackgroundResource(resid);
        return this;
    }

    private void showDefault() {
        this.state = STATE_DEFAULT;
    }

    private void showGradient() {
        this.state = STATE_GRADIENT;
    }

    @Override
    public boolean performClick() {
        // With autoSwitch set, clicks toggle default → gradient → default. Without it the state
        // stays put. Either way, super.performClick still fires any click listener.
        if (autoSwitch) {
            if (state == STATE_DEFAULT) {
                showGradient();
            } else {
                showDefault();
            }
        }
        return super.performClick();
    }
}
