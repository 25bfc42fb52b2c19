/*
 * Looks up the four views of one sticker grid cell by resource ID and stores them in a
 * StickerGridViewAdapter.ViewHolder, then clears them again on unbind. The constructor runs from
 * ViewHolder's ButterKnife.bind call, and unbind may run only once per instance.
 */
package com.telmetia.easechat.sticker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class StickerGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StickerGridViewAdapter.ViewHolder target;

    @UiThread
    public StickerGridViewAdapter$ViewHolder_ViewBinding(StickerGridViewAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the inflated layout lacks the ID or the view has another type, so
        // the layout and the holder fields must stay in step.
        target.emotion_view = Utils.findRequiredViewAsType(source, R.id.emotion_view, "field 'emotion_view'", RelativeLayout.class);
        target.emotion_bg = Utils.findRequiredViewAsType(source, R.id.emotion_bg, "field 'emotion_bg'", RelativeLayout.class);
        target.iv_emotion = Utils.findRequiredViewAsType(source, R.id.iv_emotion, "field 'iv_emotion'", ImageView.class);
        target.tv_sticker_name = Utils.findRequiredViewAsType(source, R.id.tv_sticker_name, "field 'tv_sticker_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerGridViewAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emotion_view = null;
        target.emotion_bg = null;
        target.iv_emotion = null;
        target.tv_sticker_name = null;
    }
}
