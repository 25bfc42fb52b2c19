/*
 * Connects the text view of one report-type row to its holder's field and later releases it. The
 * constructor finds the required view by id and casts it to TextView, and unbind clears the field.
 */
package com.telmetia.easechat.group.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ReportTypeListDialog$ReportTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportTypeListDialog.ReportTypeAdapter.ViewHolder target;

  @UiThread
  public ReportTypeListDialog$ReportTypeAdapter$ViewHolder_ViewBinding(ReportTypeListDialog.ReportTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.group_report_type_actv = Utils.findRequiredViewAsType(source, R.id.group_report_type_actv, "field 'group_report_type_actv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTypeListDialog.ReportTypeAdapter.ViewHolder target = this.target;
    // A second unbind call throws here because the first one already nulled target, so the binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_report_type_actv = null;
  }
}
