/*
 * Interpolates two packed ARGB colours one channel at a time. The fraction is clamped first, so a
 * pager offset past either end still gives exactly one of the two colours.
 */
package com.telmetia.common.util;

import android.graphics.Color;

/**
 * Colour blending for the tab and title bars that fade from one colour to the next while a pager
 * scrolls.
 */
public class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Mixes fromColor into toColor: fraction 0 gives fromColor, 1 gives toColor, each ARGB channel
     * moving linearly in between. Fractions outside 0..1 are clamped.
     */
    public static int caculateColor(int fromColor, int toColor, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = mix(Color.alpha(fromColor), Color.alpha(toColor), f);
        int r = mix(Color.red(fromColor), Color.red(toColor), f);
        int g = mix(Color.green(fromColor), Color.green(toColor), f);
        int b = mix(Color.blue(fromColor), Color.blue(toColor), f);
        return Color.argb(a, r, g, b);
    }

    private static int mix(int from, int to, float f) {
        // Rounds to the nearest step. Mixing red 0 toward 255 at 0.5 gives 127.5, which rounds to
        // 128.
        return Math.round(from + (to - from) * f);
    }
}
