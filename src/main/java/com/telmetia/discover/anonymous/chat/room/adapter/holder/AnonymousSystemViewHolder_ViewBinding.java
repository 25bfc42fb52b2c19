/*
 * Connects an AnonymousSystemViewHolder to its layout views and later releases them. The
 * constructor finds the four views by id under the source view and writes them into the holder's
 * package-visible fields. unbind clears those fields and the stored target.
 */
package com.telmetia.discover.anonymous.chat.room.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class AnonymousSystemViewHolder_ViewBinding implements Unbinder {
  private AnonymousSystemViewHolder target;

  @UiThread
  public AnonymousSystemViewHolder_ViewBinding(AnonymousSystemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.chatItemDate = Utils.findRequiredViewAsType(source, R.id.chat_item_date, "field 'chatItemDate'", TextView.class);
    target.chat_msg_view = Utils.findRequiredViewAsType(source, R.id.chat_msg_view, "field 'chat_msg_view'", RelativeLayout.class);
    target.system_content = Utils.findRequiredViewAsType(source, R.id.system_content, "field 'system_content'", TextView.class);
    target.system_content_02 = Utils.findRequiredViewAsType(source, R.id.system_content_02, "field 'system_content_02'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousSystemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind call fail the check above instead of running twice.
    this.target = null;

    target.chatItemDate = null;
    target.chat_msg_view = null;
    target.system_content = null;
    target.system_content_02 = null;
  }
}
