/*
 * Binds the confirm dialog's OK and cancel text fields to the views with ids btn_ok and
 * btn_cancel, failing at once if either is absent or not an AppCompatTextView, and nulls them
 * again on unbind.
 */
package com.telmetia.discover.days.story.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class StoryPlayDetailReportDialog_ViewBinding implements Unbinder {
  private StoryPlayDetailReportDialog target;

  @UiThread
  public StoryPlayDetailReportDialog_ViewBinding(StoryPlayDetailReportDialog target, View source) {
    this.target = target;

    target.okView = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'okView'", AppCompatTextView.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryPlayDetailReportDialog target = this.target;
    // Target is nulled before the fields, so a repeated unbind throws here rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okView = null;
    target.cancelView = null;
  }
}
