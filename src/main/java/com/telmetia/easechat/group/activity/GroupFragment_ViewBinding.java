/*
 * Attaches GroupFragment's view fields and its onClick method to the views under a root view
 * passed in by the caller, and clears them in unbind. The search-clear icon and the send text are
 * both a field and a click source, so each is found once, cast for its field and also kept here so
 * its listener can be removed later. Only the two-argument constructor exists, so the caller must
 * supply the fragment's own root view rather than a window.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.fenrevex.boom.wopview.controller.widget.SideBar;

import mytypeface.BooTextView;

public class GroupFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and a second unbind uses that to detect the cleared state.
   */
  private GroupFragment target;

  private View ivSearchTxtCloseView;

  private View sendtoView;

  @UiThread
  public GroupFragment_ViewBinding(final GroupFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentContainer1 = Utils.findRequiredViewAsType(source, R.id.fragment_container1, "field 'fragmentContainer1'", RelativeLayout.class);
    // Despite the field's name, the view with this id is looked up as a ListView, so the layout
    // must hold a ListView or a subclass there.
    target.friendRecyclerview = Utils.findRequiredViewAsType(source, R.id.newGroupList, "field 'friendRecyclerview'", ListView.class);
    target.searchRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_search_recycler_view, "field 'searchRecyclerview'", RecyclerView.class);
    target.noNewGroup = Utils.findRequiredViewAsType(source, R.id.noNewGroup, "field 'noNewGroup'", ImageView.class);
    target.newGroupHave = Utils.findRequiredViewAsType(source, R.id.newGroupHave, "field 'newGroupHave'", LinearLayout.class);
    target.newGroupNoFriends = Utils.findRequiredViewAsType(source, R.id.newGroupNoFriends, "field 'newGroupNoFriends'", BooTextView.class);
    target.etSearchTxt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'etSearchTxt'", EditText.class);
    // The view is found once and then cast with castView, which checks its type for the field. The
    // description names both the field and the method so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.iv_search_txt_close, "field 'ivSearchTxtClose' and method 'onClick'");
    target.ivSearchTxtClose = Utils.castView(view, R.id.iv_search_txt_close, "field 'ivSearchTxtClose'", ImageView.class);
    ivSearchTxtCloseView = view;
    // Taps pass through the debouncing listener to the fragment's onClick, which tells the two
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.newGroupSildBar, "field 'sideBar'", SideBar.class);
    // This one is found with no type check, so any view class is accepted under this id.
    target.bottomView = Utils.findRequiredView(source, R.id.rv_bottom_view, "field 'bottomView'");
    target.rvContactView = Utils.findRequiredViewAsType(source, R.id.rv_contact_view, "field 'rvContactView'", RelativeLayout.class);
    target.bottomRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_bottom_recycler_view, "field 'bottomRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sendto, "field 'sendto' and method 'onClick'");
    target.sendto = Utils.castView(view, R.id.sendto, "field 'sendto'", TextView.class);
    sendtoView = view;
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
    GroupFragment target = this.target;
    // The target is read into a local and the field is nulled first, so a second call throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields set in the constructor are cleared, so the fragment keeps no views after
    // unbind.
    target.fragmentContainer1 = null;
    target.friendRecyclerview = null;
    target.searchRecyclerview = null;
    target.noNewGroup = null;
    target.newGroupHave = null;
    target.newGroupNoFriends = null;
    target.etSearchTxt = null;
    target.ivSearchTxtClose = null;
    target.sideBar = null;
    target.bottomView = null;
    target.rvContactView = null;
    target.bottomRecyclerview = null;
    target.sendto = null;

    // These stored views let the listeners be removed even though the matching fragment fields
    // were cleared just above. The anonymous listeners capture the fragment, so leaving them
    // attached would keep it reachable.
    ivSearchTxtCloseView.setOnClickListener(null);
    ivSearchTxtCloseView = null;
    sendtoView.setOnClickListener(null);
    sendtoView = null;
  }
}
