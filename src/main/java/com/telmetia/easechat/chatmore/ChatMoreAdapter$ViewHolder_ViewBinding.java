package com.telmetia.easechat.chatmore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds the three views of a more-panel cell by id; any missing id or wrong type fails at bind
 * time.
 */
public class ChatMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatMoreAdapter.ViewHolder target;

  @UiThread
  public ChatMoreAdapter$ViewHolder_ViewBinding(ChatMoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.more_item_view = Utils.findRequiredViewAsType(source, R.id.more_item_view, "field 'more_item_view'", LinearLayout.class);
    target.more_item_icon = Utils.findRequiredViewAsType(source, R.id.more_item_icon, "field 'more_item_icon'", ImageView.class);
    target.more_item_tv = Utils.findRequiredViewAsType(source, R.id.more_item_tv, "field 'more_item_tv'", TextView.class);
  }

  /**
   * Can run only once: a second call throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatMoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is detected even if nulling the fields fails.
    this.target = null;

    target.more_item_view = null;
    target.more_item_icon = null;
    target.more_item_tv = null;
  }
}
