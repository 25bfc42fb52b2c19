/*
 * Binds SensitiveWordsDialog's message view as an EmojiTextView from the emoji library and sends
 * clicks on tv_keep to onOk. unbind clears that field and the listener, and throws if called
 * twice.
 */
package com.telmetia.discover.anonymous.contact.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.vanniktech.emoji.EmojiTextView;

public class SensitiveWordsDialog_ViewBinding implements Unbinder {
  private SensitiveWordsDialog target;

  private View view2131953531;

  @UiThread
  public SensitiveWordsDialog_ViewBinding(final SensitiveWordsDialog target, View source) {
    this.target = target;

    View view;
    // Fails if tv_message is missing or is not an EmojiTextView.
    target.mEmojiTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mEmojiTextView'", EmojiTextView.class);
    // tv_keep is not stored on the dialog; it is held here only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_keep, "method 'onOk'");
    view2131953531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensitiveWordsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmojiTextView = null;

    // Removing the listener stops later clicks from reaching a dialog whose bindings were cleared.
    view2131953531.setOnClickListener(null);
    view2131953531 = null;
  }
}
