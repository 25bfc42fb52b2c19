/*
 * Connects StoryPlayDetailDeleteBottomDialog's four action labels to the views with ids
 * delete_comment, cancel, save_to_album and forward in the given view tree. unbind nulls all four
 * fields, and it can run only once per binding.
 */
package com.telmetia.discover.days.story.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class StoryPlayDetailDeleteBottomDialog_ViewBinding implements Unbinder {
  private StoryPlayDetailDeleteBottomDialog target;

  @UiThread
  public StoryPlayDetailDeleteBottomDialog_ViewBinding(StoryPlayDetailDeleteBottomDialog target,
      View source) {
    this.target = target;

    // All four lookups are required, so a layout without one of these ids, or with a view that
    // isn't an AppCompatTextView, stops binding at that lookup.
    target.deleteCommentTextView = Utils.findRequiredViewAsType(source, R.id.delete_comment, "field 'deleteCommentTextView'", AppCompatTextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelTextView'", AppCompatTextView.class);
    target.saveToAlbumTextView = Utils.findRequiredViewAsType(source, R.id.save_to_album, "field 'saveToAlbumTextView'", AppCompatTextView.class);
    target.forwardTextView = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forwardTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryPlayDetailDeleteBottomDialog target = this.target;
    // The stored target is cleared after the first unbind, so calling it again throws
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are nulled so it no longer holds views from the old layout. Any code
    // that reads them after this point gets null.
    target.deleteCommentTextView = null;
    target.cancelTextView = null;
    target.saveToAlbumTextView = null;
    target.forwardTextView = null;
  }
}
