/*
 * Binding object for one CommentListClearBottomDialog. The constructor looks up the clear-all and
 * cancel views in the given root and writes them into the target's fields. unbind() nulls those
 * fields and forgets the target so the views can be released, and it can be called only once.
 */
package com.telmetia.discover.days.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds CommentListClearBottomDialog's views by id from the given root view into its fields;
 * unbind() releases them.
 */
public class CommentListClearBottomDialog_ViewBinding implements Unbinder {
  private CommentListClearBottomDialog target;

  @UiThread
  public CommentListClearBottomDialog_ViewBinding(CommentListClearBottomDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view has another
    // type.
    target.clearAllTextView = Utils.findRequiredViewAsType(source, R.id.clear_all, "field 'clearAllTextView'", AppCompatTextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListClearBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearAllTextView = null;
    target.cancelTextView = null;
  }
}
