/*
 * Fills the GIF row's @BindView fields from a view tree and clears them on unbind. The
 * one-argument constructor, which ButterKnife.bind(row) reaches, searches the row itself. Every
 * lookup is required and type-checked, so a missing id or a wrong view class throws at bind time.
 * After unbind, the row's fields are null and a second unbind throws.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatSendGiphyRow_ViewBinding implements Unbinder {
    private ChatSendGiphyRow target;

    @UiThread
    public ChatSendGiphyRow_ViewBinding(ChatSendGiphyRow target) {
        // The row serves as the root that its own child ids are looked up in.
        this(target, target);
    }

    @UiThread
    public ChatSendGiphyRow_ViewBinding(ChatSendGiphyRow target, View view) {
        this.target = target;
        target.chatItemContentGiphyView = Utils.findRequiredViewAsType(view, R.id.chat_item_content_giphy_view, "field 'chatItemContentGiphyView'", RelativeLayout.class);
        target.chatItemContentGiphy = Utils.findRequiredViewAsType(view, R.id.chat_item_content_giphy, "field 'chatItemContentGiphy'", ImageView.class);
        target.chatItemGiphyFail = Utils.findRequiredViewAsType(view, R.id.chat_item_giphy_fail, "field 'chatItemGiphyFail'", ImageView.class);
        target.chat_item_content_sticker = Utils.findRequiredViewAsType(view, R.id.chat_item_content_sticker, "field 'chat_item_content_sticker'", SimpleDraweeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatSendGiphyRow target = this.target;
        if (target == null) {
            // Guards against a second unbind on the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears the binding's reference first, so any later unbind call fails the check above.
        this.target = null;

        target.chatItemContentGiphyView = null;
        target.chatItemContentGiphy = null;
        target.chatItemGiphyFail = null;
        target.chat_item_content_sticker = null;
    }
}
