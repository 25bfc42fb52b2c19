/*
 * Draws a one-letter avatar for a name. loadAvatar picks the initial: the pinyin head for Chinese,
 * '#' for names failing StringUtils.check, otherwise the first character. setAvatar puts that
 * initial on a colored MyShape background. Colors are chosen at random once per name and kept in a
 * static map shared by all instances, so a name keeps its color for the life of the process.
 */
package com.telmetia.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.telmetia.friendssdk.localalgorithm.util.MyShape;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;

import java.util.HashMap;
import java.util.Random;

public class AvatarTextView extends AppCompatTextView {

    private final int[] colors = {Color.rgb(0xff, 0xdb, 0x35), Color.rgb(0x9e, 0x56, 0xf8), Color.rgb(0xff, 0x86, 0x7e),
            Color.rgb(0xb4, 0x76, 0xf6), Color.rgb(0x45, 0x92, 0xea), Color.rgb(0xfa, 0x0d, 0x82),
            Color.rgb(0xfd, 0xb6, 0x3f), Color.rgb(0xf4, 0x9c, 0x0b), Color.rgb(0xd1, 0x96, 0xdd),
            Color.rgb(0x55, 0xd1, 0xd9), Color.rgb(0x72, 0xd1, 0xff), Color.rgb(0xff, 0x7f, 0xc3),
            Color.rgb(0xb8, 0xe9, 0x86), Color.rgb(0x7e, 0xb0, 0xea), Color.rgb(0x72, 0xe5, 0xe4),
            Color.rgb(0x00, 0xad, 0xdd)};

    private static HashMap<String, Integer> hashMap = new HashMap<>();

    public AvatarTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAvatar(String boo_name, int width) {
        // boo_name must be non-null, since it is upper-cased before any check.
        String upperName = boo_name.toUpperCase();
        String jian;
        if (StringUtils.isChineseChar(upperName)) {
            jian = StringUtils.getPinYinHeadChar(upperName).toUpperCase() + "";
            // Only the first pinyin letter is kept, so the text is a single character.
            jian = jian.charAt(0) + "";
        } else if (!StringUtils.check(upperName)) {
            jian = "#";
        } else {
            // Taken from the original name, then upper-cased by the call below.
            jian = "" + boo_name.charAt(0);
        }
        setAvatar(getContext(), jian.toUpperCase(), boo_name, this, width);
    }

    private void setAvatar(Context mContext, String str, String boo_name, TextView tv_sort, int width) {
        tv_sort.setVisibility(View.VISIBLE);
        String bs = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Both branches show only the first character and differ only in whether a second letter
        // index is read.
        if (str.length() > 1) {
            tv_sort.setText(str.charAt(0) + "");
            int firstLetterIndex = bs.indexOf(str.charAt(0));
            int secondLetterIndex = bs.indexOf(str.charAt(1));
            ShapeDrawable mDrawable = new ShapeDrawable();
            float size = (float) (firstLetterIndex / 26.0) + (float) (secondLetterIndex / 26.0 / 26.0);
            // nextInt(15) yields 0 to 14, so only the first fifteen of the sixteen colors can be
            // drawn.
            int i = new Random().nextInt(15);
            // A name seen before reuses its stored color, whichever view drew it first; the random
            // index is then ignored.
            if (hashMap.containsKey(boo_name)) {
                mDrawable.setShape(new MyShape(mContext, hashMap.get(boo_name), width));
            } else {
                mDrawable.setShape(new MyShape(mContext, colors[i], width));
                hashMap.put(boo_name, colors[i]);
            }
            tv_sort.setBackgroundDrawable(mDrawable);
        } else if (str.length() > 0) {
            tv_sort.setText(str.charAt(0) + "");
            int firstLetterIndex = bs.indexOf(str.charAt(0));
            int secondLetterIndex = 0;
            ShapeDrawable mDrawable = new ShapeDrawable();
            float size = (float) (firstLetterIndex / 26.0) + (float) (secondLetterIndex / 26.0 / 26.0);
            int i = new Random().nextInt(15);
            if (hashMap.containsKey(boo_name)) {
                mDrawable.setShape(new MyShape(mContext, hashMap.get(boo_name), width));
            } else {
                mDrawable.setShape(new MyShape(mContext, colors[i], width));
                hashMap.put(boo_name, colors[i]);
            }
            tv_sort.setBackgroundDrawable(mDrawable);
        }
    }
}
