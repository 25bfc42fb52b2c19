/*
 * Binding for a category cell holder: it finds the icon ImageView and the name TextView in the
 * cell's view and assigns them to the holder. unbind clears both fields and throws if called
 * twice.
 */
package com.telmetia.easechat.publicgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class PublicGroupHeaderView$PublicGroupsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PublicGroupHeaderView.PublicGroupsAdapter.ItemViewHolder target;

  @UiThread
  public PublicGroupHeaderView$PublicGroupsAdapter$ItemViewHolder_ViewBinding(PublicGroupHeaderView.PublicGroupsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the type is wrong, and the field name
    // appears in the error.
    target.iv_category = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'iv_category'", ImageView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupHeaderView.PublicGroupsAdapter.ItemViewHolder target = this.target;
    // target is set to null after the first unbind, so a second call fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_category = null;
    target.tv_category_name = null;
  }
}
