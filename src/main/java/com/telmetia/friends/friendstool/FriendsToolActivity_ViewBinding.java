/*
 * Binds six views of FriendsToolActivity from a view tree into the activity's fields, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * tree to search. The two-argument constructor looks up each id in that tree and casts it to the
 * field's type. Unbind may run only once: it nulls the stored target, so a second call throws
 * IllegalStateException.
 */
package com.telmetia.friends.friendstool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class FriendsToolActivity_ViewBinding implements Unbinder {
  private FriendsToolActivity target;

  @UiThread
  public FriendsToolActivity_ViewBinding(FriendsToolActivity target) {
    // The decor view is the root of the whole window, so any id anywhere in the activity layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsToolActivity_ViewBinding(FriendsToolActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception that names the field when the id is absent or
    // the view has another type, so a layout change shows up here when the screen is built.
    target.friendstoolSearchLayout = Utils.findRequiredViewAsType(source, R.id.friendstoolSearchLayout, "field 'friendstoolSearchLayout'", RelativeLayout.class);
    target.et_search_txt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'et_search_txt'", EditText.class);
    target.iv_search_txt_close = Utils.findRequiredViewAsType(source, R.id.iv_search_txt_close, "field 'iv_search_txt_close'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field name differs from the layout id (rv_friend_recycler_view), so renaming either one
    // needs care.
    target.friendRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_friend_recycler_view, "field 'friendRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsToolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields are cleared makes any repeated unbind stop at the guard
    // above.
    this.target = null;

    target.friendstoolSearchLayout = null;
    target.et_search_txt = null;
    target.iv_search_txt_close = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.friendRecyclerview = null;
  }
}
