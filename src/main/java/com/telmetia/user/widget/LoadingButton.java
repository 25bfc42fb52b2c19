package com.telmetia.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmetia.chat.R;

/**
 * Button of the sign-up and sign-in screens: a label on a background, which turns into a spinner
 * while a request runs (setRefresh(true)). setOnClick records whether the screen means it to take
 * taps (the screens pair it with setEnabled or their click listener, which decide); setEnabled
 * also changes how it looks. The label is the layout's android:text, else
 * "Continue", until setLoadingText changes it.
 */
public class LoadingButton extends FrameLayout {

    private TextView mTextView;
    private ProgressBar mProgressBar;
    private boolean mRefresh = false;
    private boolean mOnClick = true;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        CharSequence text = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            text = a.getText(0);
            a.recycle();
        }
        if (text == null) {
            text = context.getString(R.string.s_common_continue);
        }
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTextView.setText(text);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(mProgressBar, new LayoutParams(size, size, Gravity.CENTER));
        setClickable(true);
    }

    public void setLoadingText(String text) {
        mTextView.setText(text);
    }

    public CharSequence getLoadingText() {
        return mTextView.getText();
    }

    public void setLoadingBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * true shows the spinner in place of the label, false the label again.
     */
    public void setRefresh(boolean refresh) {
        mRefresh = refresh;
        mProgressBar.setVisibility(refresh ? View.VISIBLE : View.GONE);
        mTextView.setVisibility(refresh ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean getRefresh() {
        return mRefresh;
    }

    /**
     * Whether the screen means the button to take taps.
     */
    public void setOnClick(boolean onClick) {
        mOnClick = onClick;
    }

    public boolean getOnClick() {
        return mOnClick;
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTextView.setEnabled(enabled);
    }
}
