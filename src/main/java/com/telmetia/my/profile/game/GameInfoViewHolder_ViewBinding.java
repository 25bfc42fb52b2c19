/*
 * Looks up the holder's single image view by id and assigns it. findRequiredViewAsType throws when
 * the view is missing or has another type. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.telmetia.my.profile.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GameInfoViewHolder_ViewBinding implements Unbinder {

    private GameInfoViewHolder target;

    @UiThread
    public GameInfoViewHolder_ViewBinding(GameInfoViewHolder target, View source) {
        this.target = target;


        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'",
                SimpleDraweeView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GameInfoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;

    }

}
