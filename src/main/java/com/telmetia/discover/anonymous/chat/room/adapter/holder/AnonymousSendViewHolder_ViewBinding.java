/*
 * Connects the sent-message holder's six view fields to views in the inflated row and clears them
 * on unbind. Each lookup checks the id and view type and throws naming the field on mismatch.
 * unbind nulls every field and the target, and a second call throws IllegalStateException.
 */
package com.telmetia.discover.anonymous.chat.room.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.vanniktech.emoji.EmojiTextView;

public class AnonymousSendViewHolder_ViewBinding implements Unbinder {
  private AnonymousSendViewHolder target;

  @UiThread
  public AnonymousSendViewHolder_ViewBinding(AnonymousSendViewHolder target, View source) {
    this.target = target;

    target.chatItemDate = Utils.findRequiredViewAsType(source, R.id.chat_item_date, "field 'chatItemDate'", TextView.class);
    target.fl_avater = Utils.findRequiredViewAsType(source, R.id.fl_avater, "field 'fl_avater'", RelativeLayout.class);
    target.etv_emoji = Utils.findRequiredViewAsType(source, R.id.etv_emoji, "field 'etv_emoji'", EmojiTextView.class);
    // Here the content container is cast to RelativeLayout, while the received row binds the same
    // id as a LinearLayout. The two layouts must keep their own container types.
    target.chatItemLayoutContent = Utils.findRequiredViewAsType(source, R.id.chat_item_layout_content, "field 'chatItemLayoutContent'", RelativeLayout.class);
    target.chat_item_content_text = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chat_item_content_text'", EmojiTextView.class);
    target.chat_item_text_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_text_fail, "field 'chat_item_text_fail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousSendViewHolder target = this.target;
    // Guards against unbinding twice, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemDate = null;
    target.fl_avater = null;
    target.etv_emoji = null;
    target.chatItemLayoutContent = null;
    target.chat_item_content_text = null;
    target.chat_item_text_fail = null;
  }
}
