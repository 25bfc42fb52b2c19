/*
 * Pure alias subclass: all three constructors forward unchanged to ZoomImageView. Layout
 * inflation, which uses the two-argument form, and styled creation therefore behave exactly like
 * the parent, and nothing is added or overridden.
 */
package com.telmetia.discover.anonymous.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telmetia.common.widget.ZoomImageView;

/**
 * The press-to-shrink image button under the name the anonymous screens (and the screens that
 * copied them) use: it is ZoomImageView, with its setClickListener and ClickListener.
 */
public class AnonymousZooImageView extends ZoomImageView {

    public AnonymousZooImageView(Context context) {
        super(context);
    }

    public AnonymousZooImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnonymousZooImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
