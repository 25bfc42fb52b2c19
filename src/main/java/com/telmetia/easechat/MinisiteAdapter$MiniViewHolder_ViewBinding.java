/*
 * Fills and clears the five view fields of MinisiteAdapter.MiniViewHolder. The class name uses the
 * nested class's binary name, MinisiteAdapter$MiniViewHolder, which is the name ButterKnife.bind
 * looks up. The constructor finds each view by id in the item layout, and unbind nulls the fields
 * again.
 */
package com.telmetia.easechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class MinisiteAdapter$MiniViewHolder_ViewBinding implements Unbinder {
  private MinisiteAdapter.MiniViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is absent or the view has another type.
   */
  @UiThread
  public MinisiteAdapter$MiniViewHolder_ViewBinding(MinisiteAdapter.MiniViewHolder target,
                                                    View source) {
    this.target = target;

    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", LinearLayout.class);
    target.minisite_icon = Utils.findRequiredViewAsType(source, R.id.minisite_icon, "field 'minisite_icon'", ImageView.class);
    target.minisite_name = Utils.findRequiredViewAsType(source, R.id.minisite_name, "field 'minisite_name'", TextView.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", FrameLayout.class);
    target.header_point = Utils.findRequiredViewAsType(source, R.id.header_point, "field 'header_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a second unbind throw instead of clearing again.
    MinisiteAdapter.MiniViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_view = null;
    target.minisite_icon = null;
    target.minisite_name = null;
    target.header_view = null;
    target.header_point = null;
  }
}
