/*
 * Connects a ChatAcceptViewHolder's view fields to the views in its row layout, and later releases
 * them. The constructor looks up each id under source and casts it to the field's type, and it
 * throws if a required view is missing. unbind clears those same six fields. It works only once,
 * because the first call nulls target and any later call throws IllegalStateException.
 */
package com.telmetia.easechat.room.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

public class ChatAcceptViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled. It stays non-null from construction until unbind,
   * so null means the bindings are already cleared.
   */
  private ChatAcceptViewHolder target;

  @UiThread
  public ChatAcceptViewHolder_ViewBinding(ChatAcceptViewHolder target, View source) {
    this.target = target;

    // Each string names the field, and it appears in the exception message if the id is absent
    // from source.
    target.chatItemDate = Utils.findRequiredViewAsType(source, R.id.chat_item_date, "field 'chatItemDate'", TextView.class);
    target.chat_item_header_view = Utils.findRequiredViewAsType(source, R.id.chat_item_header_view, "field 'chat_item_header_view'", RelativeLayout.class);
    target.chatItemHeader = Utils.findRequiredViewAsType(source, R.id.chat_item_header, "field 'chatItemHeader'", AvatarImageView.class);
    target.chat_item_name = Utils.findRequiredViewAsType(source, R.id.chat_item_name, "field 'chat_item_name'", TextView.class);
    target.add_friend_tag = Utils.findRequiredViewAsType(source, R.id.add_friend_tag, "field 'add_friend_tag'", ImageView.class);
    target.child_row_container = Utils.findRequiredViewAsType(source, R.id.child_row_container, "field 'child_row_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated unbind fails at the null check and
    // never touches a holder a second time.
    this.target = null;

    target.chatItemDate = null;
    target.chat_item_header_view = null;
    target.chatItemHeader = null;
    target.chat_item_name = null;
    target.add_friend_tag = null;
    target.child_row_container = null;
  }
}
