/*
 * Butter Knife binding for DaysFragment. The constructor looks up the refresh layout, the main
 * vertical list and the refresh image in the fragment's view and assigns them to the fragment's
 * fields. unbind later sets those fields back to null. The binding stays attached to one fragment
 * until it is unbound.
 */
package com.telmetia.discover.days.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.days.widget.VerticalRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DaysFragment_ViewBinding implements Unbinder {
  private DaysFragment target;

  @UiThread
  public DaysFragment_ViewBinding(DaysFragment target, View source) {
    this.target = target;

    // Each lookup is required and cast to the field type, so a layout missing one of these ids
    // fails here rather than later when the field is used.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mainRecyclerview, "field 'recyclerView'", VerticalRecyclerView.class);
    target.refreshImageView = Utils.findRequiredViewAsType(source, R.id.days_refresh_image, "field 'refreshImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysFragment target = this.target;
    // A second unbind on the same binding throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding holds no fragment
    // after this point.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.refreshImageView = null;
  }
}
