/*
 * Connects the bottom sheet's four text fields to their views in the inflated layout and clears
 * them again. The constructor looks up each id in source and throws if a view is missing or of the
 * wrong type; unbind drops the target first and then nulls each field.
 */
package com.telmetia.discover.days.story.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class StoryPlayDetailReportBottomDialog_ViewBinding implements Unbinder {
  private StoryPlayDetailReportBottomDialog target;

  @UiThread
  public StoryPlayDetailReportBottomDialog_ViewBinding(StoryPlayDetailReportBottomDialog target,
      View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is absent from source.
    target.reportTextView = Utils.findRequiredViewAsType(source, R.id.report, "field 'reportTextView'", AppCompatTextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelTextView'", AppCompatTextView.class);
    target.saveToAlbumTextView = Utils.findRequiredViewAsType(source, R.id.save_to_album, "field 'saveToAlbumTextView'", AppCompatTextView.class);
    target.forwardTextView = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forwardTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryPlayDetailReportBottomDialog target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind call fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTextView = null;
    target.cancelTextView = null;
    target.saveToAlbumTextView = null;
    target.forwardTextView = null;
  }
}
