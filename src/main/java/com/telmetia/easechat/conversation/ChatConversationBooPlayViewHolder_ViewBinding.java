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

/**
 * Binds the eight views of a BooPlay conversation row from item_chatlist_friends. Each lookup uses
 * findRequiredViewAsType, so a missing id or a view of the wrong class fails at construction and
 * never leaves a null field behind.
 */
public class ChatConversationBooPlayViewHolder_ViewBinding implements Unbinder {
  private ChatConversationBooPlayViewHolder target;

  @UiThread
  public ChatConversationBooPlayViewHolder_ViewBinding(ChatConversationBooPlayViewHolder target,
      View source) {
    this.target = target;

    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.itemHeader = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'itemHeader'", AvatarImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", BooTextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", BooTextView.class);
    target.item_at_tv = Utils.findRequiredViewAsType(source, R.id.item_at_tv, "field 'item_at_tv'", BooTextView.class);
    target.itemMsgContent = Utils.findRequiredViewAsType(source, R.id.item_msg_content, "field 'itemMsgContent'", BooTextView.class);
    target.sendStatusIv = Utils.findRequiredViewAsType(source, R.id.send_status_iv, "field 'sendStatusIv'", ImageView.class);
    target.unreadTv = Utils.findRequiredViewAsType(source, R.id.unread_tv, "field 'unreadTv'", BooTextView.class);
  }

  /**
   * Can run only once: a second call throws IllegalStateException because target has already been
   * set to null. Callers must not unbind the same holder twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatConversationBooPlayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the view fields are cleared, so a repeated unbind is caught at the
    // check above.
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
