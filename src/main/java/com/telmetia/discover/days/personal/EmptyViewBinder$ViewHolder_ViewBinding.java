/*
 * Connects an EmptyViewBinder.ViewHolder to its layout by looking up the empty_text view and
 * storing it in the holder. unbind clears that field again.
 */
package com.telmetia.discover.days.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class EmptyViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private EmptyViewBinder.ViewHolder target;

  @UiThread
  public EmptyViewBinder$ViewHolder_ViewBinding(EmptyViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyViewBinder.ViewHolder target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
