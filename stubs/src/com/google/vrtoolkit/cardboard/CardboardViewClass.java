// Stand-in for the Cardboard head tracker (device: plain stand-in): no headset here, so the head view stays the identity (looking straight ahead).
package com.google.vrtoolkit.cardboard;

import android.content.Context;

public final class CardboardViewClass {
    private static CardboardViewClass instance;

    private final float[] headView = new float[16];

    private CardboardViewClass(Context context) {
        headView[0] = headView[5] = headView[10] = headView[15] = 1f;
    }

    public static synchronized CardboardViewClass getInstance(Context context) {
        if (instance == null) instance = new CardboardViewClass(context);
        return instance;
    }

    /** The 4x4 head-view matrix, column-major. */
    public float[] getdata() {
        return headView.clone();
    }
}
