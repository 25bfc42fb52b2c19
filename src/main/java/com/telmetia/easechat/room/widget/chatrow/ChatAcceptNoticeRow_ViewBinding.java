/*
 * Sets the row's root_view and chatItemContentText fields to views found by id. unbind clears
 * those fields and the target, so the row holds no views after release.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds the views of ChatAcceptNoticeRow by id; every view is required.
 */
public class ChatAcceptNoticeRow_ViewBinding implements Unbinder {
  private ChatAcceptNoticeRow target;

  @UiThread
  public ChatAcceptNoticeRow_ViewBinding(ChatAcceptNoticeRow target) {
    // The one-argument form searches the row itself for the views.
    this(target, target);
  }

  @UiThread
  public ChatAcceptNoticeRow_ViewBinding(ChatAcceptNoticeRow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.chatItemContentText = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chatItemContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptNoticeRow target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_view = null;
    target.chatItemContentText = null;
  }
}
