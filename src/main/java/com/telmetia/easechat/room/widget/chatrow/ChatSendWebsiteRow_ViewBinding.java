/*
 * Connects the website row's eight view fields to the child views with matching ids, and later
 * sets them back to null. All lookups happen in the constructor, and unbind may run only once per
 * binding.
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

public class ChatSendWebsiteRow_ViewBinding implements Unbinder {
  private ChatSendWebsiteRow target;

  @UiThread
  public ChatSendWebsiteRow_ViewBinding(ChatSendWebsiteRow target) {
    // Passing the row as both target and source searches the row's own children.
    this(target, target);
  }

  @UiThread
  public ChatSendWebsiteRow_ViewBinding(ChatSendWebsiteRow target, View source) {
    this.target = target;

    // Every lookup fails with an error naming the field if the id is absent or the view has
    // another type, so the layout must hold all eight views.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", LinearLayout.class);
    target.web_icon = Utils.findRequiredViewAsType(source, R.id.web_icon, "field 'web_icon'", SimpleDraweeView.class);
    target.card_name = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'card_name'", TextView.class);
    target.web_url = Utils.findRequiredViewAsType(source, R.id.web_url, "field 'web_url'", TextView.class);
    target.link_icon = Utils.findRequiredViewAsType(source, R.id.link_icon, "field 'link_icon'", SimpleDraweeView.class);
    target.chat_item_website_progress = Utils.findRequiredViewAsType(source, R.id.chat_item_website_progress, "field 'chat_item_website_progress'", SimpleDraweeView.class);
    target.chat_item_website_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_website_fail, "field 'chat_item_website_fail'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChatSendWebsiteRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeat unbind hit the check above and
    // throw.
    this.target = null;

    target.root_view = null;
    target.item_view = null;
    target.web_icon = null;
    target.card_name = null;
    target.web_url = null;
    target.link_icon = null;
    target.chat_item_website_progress = null;
    target.chat_item_website_fail = null;
  }
}
