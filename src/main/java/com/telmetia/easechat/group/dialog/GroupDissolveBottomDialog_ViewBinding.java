/*
 * Four views are found in source and three of them go into the dialog's fields. Taps on tv_cancel
 * and dissolveView both reach target.onClick. unbind() nulls the fields, removes both listeners,
 * and may run only once.
 */
package com.telmetia.easechat.group.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of GroupDissolveBottomDialog.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class GroupDissolveBottomDialog_ViewBinding implements Unbinder {
  private GroupDissolveBottomDialog target;

  private View viewDissolveView;

  private View viewTvCancel;

  @UiThread
  public GroupDissolveBottomDialog_ViewBinding(final GroupDissolveBottomDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // dissolve is bound as a field only, with no listener. The click goes on dissolveView, which
    // the dialog never receives as a field.
    target.dissolve = Utils.findRequiredViewAsType(source, R.id.dissolve, "field 'dissolve'", TextView.class);
    target.text_title_group = Utils.findRequiredViewAsType(source, R.id.text_title_group, "field 'text_title_group'", TextView.class);
    // The message names only the method because no field takes this view; a missing id still
    // throws.
    view = Utils.findRequiredView(source, R.id.dissolveView, "method 'onClick'");
    viewDissolveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDissolveBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.dissolve = null;
    target.text_title_group = null;

    // Removing the listeners drops their hold on target before the view references are cleared.
    viewDissolveView.setOnClickListener(null);
    viewDissolveView = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
