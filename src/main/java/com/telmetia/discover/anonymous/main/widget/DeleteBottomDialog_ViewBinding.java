/*
 * Binds DeleteBottomDialog's close view to onCancel and its delete view to onDelete through
 * debounced click listeners, storing no dialog fields. unbind detaches both listeners, drops the
 * held views and throws if called again.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class DeleteBottomDialog_ViewBinding implements Unbinder {
  private DeleteBottomDialog target;

  private View view2131953336;

  private View view2131953423;

  @UiThread
  public DeleteBottomDialog_ViewBinding(final DeleteBottomDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onCancel'");
    view2131953336 = view;
    // Debouncing drops a rapid repeat tap, so a quick double tap on either view runs its handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_dialog_delete, "method 'onDelete'");
    view2131953423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131953336.setOnClickListener(null);
    view2131953336 = null;
    view2131953423.setOnClickListener(null);
    view2131953423 = null;
  }
}
