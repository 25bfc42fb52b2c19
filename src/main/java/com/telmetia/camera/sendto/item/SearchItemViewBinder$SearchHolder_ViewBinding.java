/*
 * Looks up the five views of a search row by id and assigns them to the SearchHolder fields, then
 * nulls those fields on unbind. findRequiredViewAsType fails when an id is absent from the
 * inflated row or names a view of another type. So the row layout must hold all five views with
 * matching classes. unbind may be called once, because it drops the target reference before
 * clearing the fields.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class SearchItemViewBinder$SearchHolder_ViewBinding implements Unbinder {
  private SearchItemViewBinder.SearchHolder target;

  @UiThread
  public SearchItemViewBinder$SearchHolder_ViewBinding(SearchItemViewBinder.SearchHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    // userName and userMark are cast to BooTextView, while userHead2 only needs to be a TextView.
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userMark = Utils.findRequiredViewAsType(source, R.id.tv_user_mark, "field 'userMark'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", TextView.class);
    target.userSelect = Utils.findRequiredViewAsType(source, R.id.user_select, "field 'userSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchItemViewBinder.SearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userMark = null;
    target.userHead2 = null;
    target.userSelect = null;
  }
}
