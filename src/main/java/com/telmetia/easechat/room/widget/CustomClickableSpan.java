/*
 * Styles a clickable text span. Its onClick does nothing. updateDrawState paints the text in the
 * m9B9B9B color with no underline or shadow, and logs the content string when one was set.
 */
package com.telmetia.easechat.room.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telmetia.chat.R;
import com.orhanobut.logger.Logger;

public class CustomClickableSpan extends ClickableSpan {
    private String TAG = CustomClickableSpan.class.getSimpleName();
    private Context context;
    private String content;

    public CustomClickableSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (!TextUtils.isEmpty(content)) Logger.d(TAG + " " + content + " updateDrawState");
        // Replaces ClickableSpan's default link color and underline each time the text is drawn.
        ds.setColor(context.getResources().getColor(R.color.m9B9B9B));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
