/*
 * Connects CommentDialogFragment's input field and send button to the views with ids comment_edit
 * and send_btn in the given view tree. unbind nulls both fields and can run only once per binding.
 */
package com.telmetia.discover.days.story.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.easechat.room.widget.ChatInputEditText;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  @UiThread
  public CommentDialogFragment_ViewBinding(CommentDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has a different
    // type, and the quoted field name is used in that error message.
    target.commentInputEdittextView = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentInputEdittextView'", ChatInputEditText.class);
    target.sendbtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendbtn'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialogFragment target = this.target;
    // A second unbind on the same binding throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentInputEdittextView = null;
    target.sendbtn = null;
  }
}
