/*
 * Binds the single avatar view of a ChatPinLikeAdapter.ViewHolder from its item view and clears it
 * again on unbind. A second unbind throws IllegalStateException.
 */
package com.telmetia.easechat.pin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

public class ChatPinLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChatPinLikeAdapter.ViewHolder target;

    @UiThread
    public ChatPinLikeAdapter$ViewHolder_ViewBinding(ChatPinLikeAdapter.ViewHolder target, View source) {
        this.target = target;

        // The item layout must contain this id as an AvatarImageView, or the lookup throws while
        // the holder is being built.
        target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", AvatarImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatPinLikeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar_iv = null;
    }
}
