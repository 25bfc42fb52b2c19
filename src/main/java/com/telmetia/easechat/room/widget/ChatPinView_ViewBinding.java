/*
 * Binds ChatPinView's three annotated fields. The constructor looks up each id inside the source
 * view and casts it to the field's type, and unbind sets the fields back to null. The one-argument
 * constructor searches the target view itself. A second unbind throws, because the first one
 * clears the target reference.
 */
package com.telmetia.easechat.room.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.easechat.pin.ChatPinContentView;
import com.telmetia.easechat.pin.ChatPinTopView;

public class ChatPinView_ViewBinding implements Unbinder {
  private ChatPinView target;

  @UiThread
  public ChatPinView_ViewBinding(ChatPinView target) {
    this(target, target);
  }

  @UiThread
  public ChatPinView_ViewBinding(ChatPinView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has a different type.
    target.pin_small_iv = Utils.findRequiredViewAsType(source, R.id.pin_small_iv, "field 'pin_small_iv'", ImageView.class);
    target.pin_top_view = Utils.findRequiredViewAsType(source, R.id.pin_top_view, "field 'pin_top_view'", ChatPinTopView.class);
    target.pinContentView = Utils.findRequiredViewAsType(source, R.id.pin_content_view, "field 'pinContentView'", ChatPinContentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPinView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pin_small_iv = null;
    target.pin_top_view = null;
    target.pinContentView = null;
  }
}
