/*
 * Finds the single image view of ChatGiphyViewHolder in the given row view and stores it in the
 * holder's iv field; unbind clears it once.
 */
package com.telmetia.easechat.giphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds the views of ChatGiphyViewHolder by id; every view is required.
 */
public class ChatGiphyViewHolder_ViewBinding implements Unbinder {
  private ChatGiphyViewHolder target;

  @UiThread
  public ChatGiphyViewHolder_ViewBinding(ChatGiphyViewHolder target, View source) {
    this.target = target;

    // Throws at bind time when the row layout lacks R.id.iv or that view is not an ImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGiphyViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
