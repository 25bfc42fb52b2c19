/*
 * A view that shows a numeric level as a row: an optional "LV n" badge, then icons from a greedy
 * breakdown of the level into sun (16), moon (4) and star (1) units, with up to three icons of
 * each. For example, level 21 gives one sun (5 left), one moon (1 left) and one star. Level 70
 * gives three of each and 7 left over that is not drawn, so the largest level shown in full is 63.
 */
package com.telmetia.my.core.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.chat.R;

import java.util.ArrayList;
import java.util.List;

public class LeaveIconView extends FrameLayout {
    private Context mContext;
    private int level;
    private List<Integer> lecels;

    /**
     * The whole layout is built here; levelStr must parse as an int or NumberFormatException is
     * thrown.
     */
    public LeaveIconView(@NonNull Context context, String levelStr, boolean isShowIcon) {
        super(context);
        mContext = context;
        addView(levelStr, isShowIcon);
    }

    private void addView(String levelStr, Boolean isShowIcon) {
        // This must run before the loop below, because it fills lecels.
        getLeaveIcon(levelStr);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setGravity(Gravity.CENTER);
        this.addView(linearLayout);
        if (isShowIcon) {
            TextView tvLeavel = new TextView(mContext);
            tvLeavel.setBackgroundResource(R.drawable.level_bg);
            tvLeavel.setText("LV " + levelStr);
            tvLeavel.getPaint().setFakeBoldText(true);
            // Literal padding, margins and icon sizes are raw pixels, not dp.
            tvLeavel.setPadding(20, 0, 20, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 20, 0);
            tvLeavel.setLayoutParams(params);
            tvLeavel.setGravity(Gravity.CENTER);
            linearLayout.addView(tvLeavel);
        }

        for (int i = 0; i < lecels.size(); i ++) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(50, 50);
            iv.setLayoutParams(linearParams);
            iv.setBackgroundResource(lecels.get(i));
            linearLayout.addView(iv);
        }
    }

    /**
     * Each call resets level and lecels, so the returned list is also the one the view keeps.
     */
    public List<Integer> getLeaveIcon(String levelStr) {
        level = Integer.parseInt(levelStr);
        lecels = new ArrayList<>();
        geIcon(16, R.drawable.level_icon_sun);
        geIcon(4, R.drawable.level_icon_moon);
        geIcon(1, R.drawable.level_icon_star);
        return lecels;
    }

    /**
     * The callers go from the largest step to the smallest, which makes the breakdown greedy; a
     * level of zero or below adds nothing.
     */
    private  void geIcon(int step, int icon) {
        if (level == 0) {
        } else if (level >= step * 3) {
            lecels.add(icon);
            lecels.add(icon);
            lecels.add(icon);

            level = level - step * 3;

        } else if (level >= step * 2) {
            lecels.add(icon);
            lecels.add(icon);
            level = level - step * 2;
        } else if (level >= step) {
            lecels.add(icon);
            level = level - step;
        }
    }

}
