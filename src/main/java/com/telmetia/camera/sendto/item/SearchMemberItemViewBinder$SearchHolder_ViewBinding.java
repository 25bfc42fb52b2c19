/*
 * Looks up the four views of a member search row by id and stores them in the SearchHolder fields,
 * then clears them on unbind. Each lookup fails if the id is absent or the view is not of the
 * requested class, and here userHead2 must be a BooTextView. unbind drops the target first, so a
 * second call throws.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class SearchMemberItemViewBinder$SearchHolder_ViewBinding implements Unbinder {
  private SearchMemberItemViewBinder.SearchHolder target;

  @UiThread
  public SearchMemberItemViewBinder$SearchHolder_ViewBinding(SearchMemberItemViewBinder.SearchHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userMark = Utils.findRequiredViewAsType(source, R.id.tv_user_mark, "field 'userMark'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", BooTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMemberItemViewBinder.SearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userMark = null;
    target.userHead2 = null;
  }
}
