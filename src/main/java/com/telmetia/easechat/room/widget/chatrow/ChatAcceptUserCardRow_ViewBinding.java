/*
 * Sets the five view fields of ChatAcceptUserCardRow (avatar, card name, user name, card box and
 * root) from views found by id in the source. unbind sets all of them, and the target, back to
 * null.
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
import com.telmetia.app.AvatarImageView;

/**
 * Binds the views of ChatAcceptUserCardRow by id; every view is required.
 */
public class ChatAcceptUserCardRow_ViewBinding implements Unbinder {
  private ChatAcceptUserCardRow target;

  @UiThread
  public ChatAcceptUserCardRow_ViewBinding(ChatAcceptUserCardRow target) {
    // Passing the row as both target and source means the views are searched within the row
    // itself.
    this(target, target);
  }

  @UiThread
  public ChatAcceptUserCardRow_ViewBinding(ChatAcceptUserCardRow target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, with the field named in the message, so
    // layout and row stay in step.
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", AvatarImageView.class);
    target.card_name = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'card_name'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", RelativeLayout.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptUserCardRow target = this.target;
    // Guards against a double unbind: the first call clears target, and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the row's references to its views.
    target.user_avatar = null;
    target.card_name = null;
    target.user_name = null;
    target.item_view = null;
    target.root_view = null;
  }
}
