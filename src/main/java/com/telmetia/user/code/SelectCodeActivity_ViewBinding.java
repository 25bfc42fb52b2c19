/*
 * Assigns the activity's five view fields by looking up their ids in a root view, and clears them
 * again on unbind. findRequiredViewAsType fails when a view is missing or has the wrong type,
 * naming the quoted field in its message.
 */
package com.telmetia.user.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;

import mytypeface.BooEditText;

public class SelectCodeActivity_ViewBinding implements Unbinder {
  private SelectCodeActivity target;

  @UiThread
  public SelectCodeActivity_ViewBinding(SelectCodeActivity target) {
    // With no explicit root given, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCodeActivity_ViewBinding(SelectCodeActivity target, View source) {
    this.target = target;

    target.mccName = Utils.findRequiredViewAsType(source, R.id.mcc_name, "field 'mccName'", BooEditText.class);
    target.mccDelete = Utils.findRequiredViewAsType(source, R.id.mcc_iv_delete, "field 'mccDelete'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.iv_tool_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'iv_tool_bar_left'", ZoomImageView.class);
    target.meFriendsSearchNoResult = Utils.findRequiredViewAsType(source, R.id.meFriendsSearchNoResult, "field 'meFriendsSearchNoResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCodeActivity target = this.target;
    // A second unbind throws; target is cleared first so that this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds references to the views.
    target.mccName = null;
    target.mccDelete = null;
    target.listView = null;
    target.iv_tool_bar_left = null;
    target.meFriendsSearchNoResult = null;
  }
}
