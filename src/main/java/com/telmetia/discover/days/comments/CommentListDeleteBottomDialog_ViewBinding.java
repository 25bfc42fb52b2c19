/*
 * Binding for CommentListDeleteBottomDialog, whose two TextView fields come from
 * CommentDeleteBottomDialog. The constructor writes both fields from the given root, and unbind()
 * nulls them and drops the target. Each instance binds one dialog and can be unbound only once.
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
 * Fills the dialog's bound fields from the inflated view and clears them again on unbind.
 */
public class CommentListDeleteBottomDialog_ViewBinding implements Unbinder {
  private CommentListDeleteBottomDialog target;

  @UiThread
  public CommentListDeleteBottomDialog_ViewBinding(CommentListDeleteBottomDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type, naming the field in
    // the message.
    target.deleteCommentTextView = Utils.findRequiredViewAsType(source, R.id.delete_comment, "field 'deleteCommentTextView'", AppCompatTextView.class);
    // Uses the same id as the clear sheet's cancel view, but the lookup runs only within this
    // dialog's own root.
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListDeleteBottomDialog target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields lets the dialog's old view tree be released after unbind.
    target.deleteCommentTextView = null;
    target.cancelTextView = null;
  }
}
