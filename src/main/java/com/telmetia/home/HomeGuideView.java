/*
 * A full-screen overlay that inflates a guide layout and stretches its begin_guide frame to the
 * screen's width and height. It consumes every touch, and hides itself when a finger lifts.
 */
package com.telmetia.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;

public class HomeGuideView extends FrameLayout{

    public HomeGuideView(@NonNull Context context) {
        this(context, null);
    }

    public HomeGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All three constructors chain to this one, so init runs exactly once for each instance,
        // whichever constructor the view was created through.
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches the layout immediately, which is why
        // findViewById can find begin_guide on the next line.
        inflate(context, R.layout.layout_home_guide, this);
        FrameLayout begin_guide = (FrameLayout) findViewById(R.id.begin_guide);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) begin_guide.getLayoutParams();
        // This replaces the inflated size with the screen dimensions reported by DisplayUtil.
        params.width = DisplayUtil.getScreenWidth();
        params.height = DisplayUtil.getScreenHeight();
        begin_guide.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // The guide hides only on ACTION_UP, so a tap or drag must finish first; a
                // cancelled gesture falls to default and leaves it visible.
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Returning true for every action consumes the whole gesture, so views beneath the overlay
        // get no touches while it is visible.
        return true;
    }
}
