/*
 * Binds a ContactsFragment's recycler view and side bar through ButterKnife. The constructor fills
 * the fragment's fields from the inflated view, and unbind clears them when that view is torn
 * down. Each binding can be unbound only once.
 */
package com.telmetia.camera.sendto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.fenrevex.boom.wopview.controller.widget.SideBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Finds each bound view by id and casts it to the field's type. A layout that lacks one of these
 * ids fails here.
 */
public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    target.friendRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_friend_recycler_view, "field 'friendRecyclerview'", RecyclerView.class);
    // The id is used exactly as spelled, so the layout must declare sild_bar under that name.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sild_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind finds null and throws instead of
    // clearing twice.
    this.target = null;

    // Dropping these references lets the old view tree be garbage-collected while the fragment
    // object lives on.
    target.friendRecyclerview = null;
    target.sideBar = null;
  }
}
