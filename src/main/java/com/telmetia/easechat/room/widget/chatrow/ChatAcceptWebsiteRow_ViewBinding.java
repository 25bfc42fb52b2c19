/*
 * Connects ChatAcceptWebsiteRow's six fields to their views by id using ButterKnife. The
 * constructor looks up the root, the card container, both image views and both labels in the
 * source view; if any of them is absent or of another type, findRequiredViewAsType throws. unbind
 * clears all six fields and may run only once.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptWebsiteRow_ViewBinding implements Unbinder {
  private ChatAcceptWebsiteRow target;

  @UiThread
  public ChatAcceptWebsiteRow_ViewBinding(ChatAcceptWebsiteRow target) {
    // With one argument, the row itself is the view searched for its children.
    this(target, target);
  }

  @UiThread
  public ChatAcceptWebsiteRow_ViewBinding(ChatAcceptWebsiteRow target, View source) {
    this.target = target;

    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    // item_view is looked up as a LinearLayout, the type declared on the row's field.
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", LinearLayout.class);
    target.web_icon = Utils.findRequiredViewAsType(source, R.id.web_icon, "field 'web_icon'", SimpleDraweeView.class);
    target.card_name = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'card_name'", TextView.class);
    target.web_url = Utils.findRequiredViewAsType(source, R.id.web_url, "field 'web_url'", TextView.class);
    target.link_icon = Utils.findRequiredViewAsType(source, R.id.link_icon, "field 'link_icon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptWebsiteRow target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the binding from keeping the row's views reachable through the
    // target.
    target.root_view = null;
    target.item_view = null;
    target.web_icon = null;
    target.card_name = null;
    target.web_url = null;
    target.link_icon = null;
  }
}
