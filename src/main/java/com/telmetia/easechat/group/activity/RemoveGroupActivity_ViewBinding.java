/*
 * Finds the views of a RemoveGroupActivity's layout by resource id, stores them in the activity's
 * fields, and routes clicks on four of them to the activity's single onClick method. unbind
 * reverses all of this. The binder must be built after the layout is in place, because every
 * lookup is required and fails when an id is missing. The binder keeps its own references to the
 * clickable views so that unbind can still detach their listeners after the activity's fields are
 * cleared.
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
import com.telmetia.common.widget.ZoomImageView;
import com.fenrevex.boom.wopview.controller.widget.SideBar;

import mytypeface.BooTextView;

public class RemoveGroupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it both as the object to clear and as the
   * marker of whether clearing has already happened.
   */
  private RemoveGroupActivity target;

  /**
   * Each of these four fields holds a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View ivSearchTxtCloseView;

  private View sendtoView;

  private View rightBtnView;

  private View rightBtnCancelView;

  @UiThread
  public RemoveGroupActivity_ViewBinding(RemoveGroupActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveGroupActivity_ViewBinding(final RemoveGroupActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup both finds and casts the view. A missing id or a view of another type stops
    // construction with an exception instead of leaving a null field.
    target.newGroupBack = Utils.findRequiredViewAsType(source, R.id.newGroupBack, "field 'newGroupBack'", ZoomImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", BooTextView.class);
    target.fragment_container1 = Utils.findRequiredViewAsType(source, R.id.fragment_container1, "field 'fragment_container1'", RelativeLayout.class);
    // The newGroupList id is bound as a ListView, so the layout must declare that id on a ListView
    // or a subclass of it.
    target.friendRecyclerview = Utils.findRequiredViewAsType(source, R.id.newGroupList, "field 'friendRecyclerview'", ListView.class);
    target.searchRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_search_recycler_view, "field 'searchRecyclerview'", RecyclerView.class);
    target.noNewGroup = Utils.findRequiredViewAsType(source, R.id.noNewGroup, "field 'noNewGroup'", ImageView.class);
    target.newGroupHave = Utils.findRequiredViewAsType(source, R.id.newGroupHave, "field 'newGroupHave'", LinearLayout.class);
    target.newGroupNoFriends = Utils.findRequiredViewAsType(source, R.id.newGroupNoFriends, "field 'newGroupNoFriends'", BooTextView.class);
    target.etSearchTxt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'etSearchTxt'", EditText.class);
    // The view is found and cast in separate steps so the same view object can be kept in
    // ivSearchTxtCloseView for cleanup. The message names both the field and onClick, so a lookup
    // error reports both users of this id.
    view = Utils.findRequiredView(source, R.id.iv_search_txt_close, "field 'iv_search_txt_close' and method 'onClick'");
    target.iv_search_txt_close = Utils.castView(view, R.id.iv_search_txt_close, "field 'iv_search_txt_close'", ImageView.class);
    ivSearchTxtCloseView = view;
    // All four listeners call the same onClick, so the activity must tell the clicks apart by the
    // view it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.newGroupSildBar, "field 'sideBar'", SideBar.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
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
    view = Utils.findRequiredView(source, R.id.top_right_btn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.top_right_btn, "field 'rightBtn'", ImageView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_right_btn, "field 'rightBtnCancel' and method 'onClick'");
    target.rightBtnCancel = Utils.castView(view, R.id.cancel_right_btn, "field 'rightBtnCancel'", TextView.class);
    rightBtnCancelView = view;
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
    RemoveGroupActivity target = this.target;
    // A second call throws instead of doing nothing. Setting target to null right after the check
    // makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding on to views from a layout that is being
    // torn down.
    target.newGroupBack = null;
    target.titleTv = null;
    target.fragment_container1 = null;
    target.friendRecyclerview = null;
    target.searchRecyclerview = null;
    target.noNewGroup = null;
    target.newGroupHave = null;
    target.newGroupNoFriends = null;
    target.etSearchTxt = null;
    target.iv_search_txt_close = null;
    target.sideBar = null;
    target.bottomView = null;
    target.rvContactView = null;
    target.bottomRecyclerview = null;
    target.sendto = null;
    target.rightBtn = null;
    target.rightBtnCancel = null;

    // The binder's own copies are used here because the matching activity fields were set to null
    // above.
    ivSearchTxtCloseView.setOnClickListener(null);
    ivSearchTxtCloseView = null;
    sendtoView.setOnClickListener(null);
    sendtoView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    rightBtnCancelView.setOnClickListener(null);
    rightBtnCancelView = null;
  }
}
