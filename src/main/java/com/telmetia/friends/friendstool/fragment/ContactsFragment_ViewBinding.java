/*
 * Fills ContactsFragment's list, side bar and search box fields from the inflated root view,
 * looking each up by id and expected type. findRequiredViewAsType fails when an id is missing or
 * the view has another type, and names the field in its message. unbind nulls the fields and drops
 * the target, so the fragment holds no views once its view is gone. A second unbind throws instead
 * of clearing twice.
 */
package com.telmetia.friends.friendstool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.fenrevex.boom.wopview.controller.widget.SideBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds ContactsFragment's views by id from the given root view into its fields; unbind() clears them.
 */
public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    target.friendRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_friend_recycler_view, "field 'friendRecyclerview'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sild_bar, "field 'sideBar'", SideBar.class);
    target.et_search_txt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'et_search_txt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendRecyclerview = null;
    target.sideBar = null;
    target.et_search_txt = null;
  }
}
