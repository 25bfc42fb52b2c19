/*
 * Looks up the fragment's recycler view in the given root view when the binding is built, and
 * clears it again in unbind; one binding object serves one bind and one unbind.
 */
package com.telmetia.easechat.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the views of ChatConversationFragment by id; every view is required.
 */
public class ChatConversationFragment_ViewBinding implements Unbinder {
  private ChatConversationFragment target;

  @UiThread
  public ChatConversationFragment_ViewBinding(ChatConversationFragment target, View source) {
    this.target = target;

    // Butter Knife throws at bind time when the layout has no view with this id or it is not an
    // EasyRecyclerView; the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
