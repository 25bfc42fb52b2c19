/*
 * Fills and clears the view fields of ChatConversationPublicGroupViewHolder for ButterKnife.
 * ButterKnife.bind in the holder's constructor finds this class by name. The constructor looks up
 * the eight views by id inside the inflated row and assigns them straight to the holder's
 * package-visible fields. unbind then nulls those fields so the holder no longer references the
 * views.
 */
package com.telmetia.easechat;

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

public class ChatConversationPublicGroupViewHolder_ViewBinding implements Unbinder {
  private ChatConversationPublicGroupViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has another
   * type. The quoted field name is used in that error message.
   */
  @UiThread
  public ChatConversationPublicGroupViewHolder_ViewBinding(ChatConversationPublicGroupViewHolder target,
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

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields, so a second unbind call fails with
    // IllegalStateException instead of clearing twice.
    ChatConversationPublicGroupViewHolder target = this.target;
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
