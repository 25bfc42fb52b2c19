/*
 * Binds the five child views of a ChatPinTopView by looking them up under a source view and
 * storing them in the view's fields, then clears them on unbind. ChatPinTopView.init binds with
 * the view itself as the source, so these ids must be among its own children.
 */
package com.telmetia.easechat.pin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatPinTopView_ViewBinding implements Unbinder {
    /**
     * The constructor sets this and unbind clears it. Null marks a binding that has already been
     * released.
     */
    private ChatPinTopView target;

    @UiThread
    public ChatPinTopView_ViewBinding(ChatPinTopView target) {
        // The target serves as its own source, so every lookup searches the target's subtree.
        this(target, target);
    }

    @UiThread
    public ChatPinTopView_ViewBinding(ChatPinTopView target, View source) {
        this.target = target;

        target.pin_view = Utils.findRequiredViewAsType(source, R.id.pin_view, "field 'pin_view'", RelativeLayout.class);
        target.pinIv = Utils.findRequiredViewAsType(source, R.id.pin_iv, "field 'pinIv'", ImageView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", SimpleDraweeView.class);
        target.content_btn = Utils.findRequiredViewAsType(source, R.id.content_btn, "field 'content_btn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatPinTopView target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pin_view = null;
        target.pinIv = null;
        target.contentTv = null;
        target.contentIv = null;
        target.content_btn = null;
    }
}
