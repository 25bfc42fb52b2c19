/*
 * Finds the fragment's sticker container and tab bar in the inflated view and assigns them to its
 * fields; ButterKnife.bind locates this class by the fragment's name. findRequiredViewAsType
 * throws if either id is missing or has a different view type. unbind clears the fields.
 */
package com.telmetia.easechat.sticker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.easechat.sticker.widget.ChatStickerTab;

public class ChatStickerNewFragment_ViewBinding implements Unbinder {
  private ChatStickerNewFragment target;

  @UiThread
  public ChatStickerNewFragment_ViewBinding(ChatStickerNewFragment target, View source) {
    this.target = target;

    target.sticker_container = Utils.findRequiredViewAsType(source, R.id.sticker_container, "field 'sticker_container'", FrameLayout.class);
    target.cstTopTab = Utils.findRequiredViewAsType(source, R.id.cst_top_tab, "field 'cstTopTab'", ChatStickerTab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatStickerNewFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sticker_container = null;
    target.cstTopTab = null;
  }
}
