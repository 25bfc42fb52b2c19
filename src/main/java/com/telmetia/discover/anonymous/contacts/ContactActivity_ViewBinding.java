/*
 * Links ContactActivity's view fields and click handlers to the views of its layout, and detaches
 * them again on unbind. The constructor looks up each required view by id under the source view,
 * which defaults to the window's decor view, and assigns it to the matching field. It also
 * attaches debouncing click listeners that forward to onBack, searchClose and onHide. The fields
 * view2131952198, view2131952050 and view2131952045 keep those clicked views so unbind can remove
 * their listeners.
 */
package com.telmetia.discover.anonymous.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.fenrevex.boom.wopview.controller.widget.FlowLayout;

import mytypeface.BooTextView;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  /**
   * Back-button view, kept so unbind can clear its listener.
   */
  private View view2131952198;

  /**
   * Search clear icon, kept so unbind can clear its listener.
   */
  private View view2131952050;

  /**
   * Root view, kept so unbind can clear its listener.
   */
  private View view2131952045;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Binds against the whole window, so the activity's layout must already be set for the ids to
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.contact_flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.nCenterName = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_middle, "field 'nCenterName'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_right, "field 'mRight'", ImageView.class);
    target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_right, "field 'mRightTextView'", TextView.class);
    // This view backs both a field and a click method, so it is found once, then cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_tool_bar_left, "field 'mBackImageView' and method 'onBack'");
    target.mBackImageView = Utils.castView(view, R.id.iv_tool_bar_left, "field 'mBackImageView'", AnonymousZooImageView.class);
    view2131952198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.mContactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_anony_contacts, "field 'mContactsRecyclerView'", RecyclerView.class);
    target.mSelectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_selected_contacts, "field 'mSelectedRecyclerView'", RecyclerView.class);
    target.mTvSelected = Utils.findRequiredViewAsType(source, R.id.tv_anony_selected, "field 'mTvSelected'", TextView.class);
    target.mSearchContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'mSearchContacts'", EditText.class);
    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.ll_contact_selected_layout, "field 'mSelectedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_txt_close, "field 'iv_search_txt_close' and method 'searchClose'");
    target.iv_search_txt_close = Utils.castView(view, R.id.iv_search_txt_close, "field 'iv_search_txt_close'", ImageView.class);
    view2131952050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClose(p0);
      }
    });
    target.meFriendsSearchNoResult = Utils.findRequiredViewAsType(source, R.id.meFriendsSearchNoResult, "field 'meFriendsSearchNoResult'", LinearLayout.class);
    target.meFriendsSearchNoResultText = Utils.findRequiredViewAsType(source, R.id.meFriendsSearchNoResultText, "field 'meFriendsSearchNoResultText'", BooTextView.class);
    // The root view has no field; only its reference is kept, for the listener.
    view = Utils.findRequiredView(source, R.id.root, "method 'onHide'");
    view2131952045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHide(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.nCenterName = null;
    target.mRight = null;
    target.mRightTextView = null;
    target.mBackImageView = null;
    target.mContactsRecyclerView = null;
    target.mSelectedRecyclerView = null;
    target.mTvSelected = null;
    target.mSearchContacts = null;
    target.mSelectedLayout = null;
    target.iv_search_txt_close = null;
    target.meFriendsSearchNoResult = null;
    target.meFriendsSearchNoResultText = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view2131952198.setOnClickListener(null);
    view2131952198 = null;
    view2131952050.setOnClickListener(null);
    view2131952050 = null;
    view2131952045.setOnClickListener(null);
    view2131952045 = null;
  }
}
