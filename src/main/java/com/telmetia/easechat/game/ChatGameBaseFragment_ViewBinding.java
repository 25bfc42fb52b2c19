/*
 * Binds the three views of ChatGameBaseFragment by id and clears them again. The constructor fails
 * if any view is missing or has the wrong type, and unbind nulls the fields.
 */
package com.telmetia.easechat.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.easechat.sticker.widget.IndicatorView;

/**
 * ChatGameList mVBinder
 */

public class ChatGameBaseFragment_ViewBinding implements Unbinder {

    /**
     * Held until unbind and null afterwards, so a second unbind throws.
     */
    private ChatGameBaseFragment target;

    @UiThread
    public ChatGameBaseFragment_ViewBinding(ChatGameBaseFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field when the id is absent from source.
        target.fragmentGameVp = Utils.findRequiredViewAsType(source, R.id.fragment_game_vp, "field 'fragmentGameVp'", ViewPager.class);
        target.fragmentGameGroup = Utils.findRequiredViewAsType(source, R.id.fragment_game_group, "field 'fragmentGameGroup'", IndicatorView.class);
        target.gameGridView = Utils.findRequiredViewAsType(source, R.id.game_grid_view, "field 'gameGridView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing it, so the fields can still be nulled and
        // a repeated unbind is detected.
        ChatGameBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentGameVp = null;
        target.fragmentGameGroup = null;
        target.gameGridView = null;
    }
}
