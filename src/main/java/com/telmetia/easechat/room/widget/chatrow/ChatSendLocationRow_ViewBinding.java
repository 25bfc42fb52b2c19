/*
 * Assigns the nine child views of a ChatSendLocationRow to its fields by id, and nulls them on
 * unbind. Each lookup uses findRequiredViewAsType, which throws with the quoted field name if the
 * id is absent from the source or the view is of another class. The layout and the field types
 * must therefore match.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatSendLocationRow_ViewBinding implements Unbinder {
  private ChatSendLocationRow target;

  @UiThread
  public ChatSendLocationRow_ViewBinding(ChatSendLocationRow target) {
    // The single-argument form searches the row's own children for each id.
    this(target, target);
  }

  @UiThread
  public ChatSendLocationRow_ViewBinding(ChatSendLocationRow target, View source) {
    // The target is kept only so unbind can clear its fields later.
    this.target = target;

    target.chat_item_content_location_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_location_view, "field 'chat_item_content_location_view'", RelativeLayout.class);
    target.chat_item_content_location = Utils.findRequiredViewAsType(source, R.id.chat_item_content_location, "field 'chat_item_content_location'", LinearLayout.class);
    target.location_name_view = Utils.findRequiredViewAsType(source, R.id.location_name_view, "field 'location_name_view'", RelativeLayout.class);
    target.location_name_tv = Utils.findRequiredViewAsType(source, R.id.location_name_tv, "field 'location_name_tv'", TextView.class);
    target.location_detail_tv = Utils.findRequiredViewAsType(source, R.id.location_detail_tv, "field 'location_detail_tv'", TextView.class);
    target.chat_item_location_icon = Utils.findRequiredViewAsType(source, R.id.chat_item_location_icon, "field 'chat_item_location_icon'", SimpleDraweeView.class);
    target.chat_item_location_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_location_fail, "field 'chat_item_location_fail'", ImageView.class);
    target.chat_item_location_progress = Utils.findRequiredViewAsType(source, R.id.chat_item_location_progress, "field 'chat_item_location_progress'", SimpleDraweeView.class);
    target.press_view = Utils.findRequiredViewAsType(source, R.id.press_view, "field 'press_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendLocationRow target = this.target;
    // The target is nulled before its fields, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field set in the constructor, one for one.
    target.chat_item_content_location_view = null;
    target.chat_item_content_location = null;
    target.location_name_view = null;
    target.location_name_tv = null;
    target.location_detail_tv = null;
    target.chat_item_location_icon = null;
    target.chat_item_location_fail = null;
    target.chat_item_location_progress = null;
    target.press_view = null;
  }
}
