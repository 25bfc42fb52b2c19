/*
 * Binds the eight views of a mini-site row into the fields of a ChatConversationMiniViewHolder by
 * resource id, and clears them in unbind. All lookups happen at construction, so each id must
 * exist in the layout, and unbind is allowed only once.
 */
package com.telmetia.easechat.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class ChatConversationMiniViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ChatConversationMiniViewHolder target;

  @UiThread
  public ChatConversationMiniViewHolder_ViewBinding(ChatConversationMiniViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view is of another class; the quoted name
    // identifies the field in that error.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.itemHeader = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'itemHeader'", AvatarImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", BooTextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", BooTextView.class);
    target.item_at_tv = Utils.findRequiredViewAsType(source, R.id.item_at_tv, "field 'item_at_tv'", BooTextView.class);
    target.itemMsgContent = Utils.findRequiredViewAsType(source, R.id.item_msg_content, "field 'itemMsgContent'", BooTextView.class);
    target.sendStatusIv = Utils.findRequiredViewAsType(source, R.id.send_status_iv, "field 'sendStatusIv'", ImageView.class);
    target.unreadTv = Utils.findRequiredViewAsType(source, R.id.unread_tv, "field 'unreadTv'", BooTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationMiniViewHolder target = this.target;
    // A repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_view = null;
    target.itemHeader = null;
    target.itemName = null;
    target.itemDate = null;
    target.item_at_tv = null;
    target.itemMsgContent = null;
    target.sendStatusIv = null;
    target.unreadTv = null;
  }
}
