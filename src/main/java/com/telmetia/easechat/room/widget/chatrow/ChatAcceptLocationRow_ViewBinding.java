/*
 * Connects ChatAcceptLocationRow's annotated fields to the child views of a given view, and clears
 * them again. The constructor looks up each id in the source view and casts it to the field's
 * type. unbind nulls every field, drops the target and may run only once.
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

public class ChatAcceptLocationRow_ViewBinding implements Unbinder {
  private ChatAcceptLocationRow target;

  @UiThread
  public ChatAcceptLocationRow_ViewBinding(ChatAcceptLocationRow target) {
    // The row is its own container, so it serves both as the target and as the view searched for
    // children.
    this(target, target);
  }

  @UiThread
  public ChatAcceptLocationRow_ViewBinding(ChatAcceptLocationRow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or is not of the given class. A layout lacking any of these seven ids therefore
    // cannot be bound.
    target.chat_item_content_location_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_location_view, "field 'chat_item_content_location_view'", RelativeLayout.class);
    target.chat_item_content_location = Utils.findRequiredViewAsType(source, R.id.chat_item_content_location, "field 'chat_item_content_location'", LinearLayout.class);
    target.location_name_view = Utils.findRequiredViewAsType(source, R.id.location_name_view, "field 'location_name_view'", RelativeLayout.class);
    target.location_name_tv = Utils.findRequiredViewAsType(source, R.id.location_name_tv, "field 'location_name_tv'", TextView.class);
    target.location_detail_tv = Utils.findRequiredViewAsType(source, R.id.location_detail_tv, "field 'location_detail_tv'", TextView.class);
    target.chat_item_location_icon = Utils.findRequiredViewAsType(source, R.id.chat_item_location_icon, "field 'chat_item_location_icon'", SimpleDraweeView.class);
    target.press_view = Utils.findRequiredViewAsType(source, R.id.press_view, "field 'press_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptLocationRow target = this.target;
    // A second unbind call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_location_view = null;
    target.chat_item_content_location = null;
    target.location_name_view = null;
    target.location_name_tv = null;
    target.location_detail_tv = null;
    target.chat_item_location_icon = null;
    target.press_view = null;
  }
}
