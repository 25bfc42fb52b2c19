/*
 * Connects GroupMemberAtActivity's annotated fields and its onClick to the views of the content
 * layout, then clears them in unbind. The back button and the search-clear button both call the
 * same onClick, which tells them apart by id. Their views are held separately so unbind can take
 * the listeners off after the activity's fields are nulled.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of GroupMemberAtActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class GroupMemberAtActivity_ViewBinding implements Unbinder {
  private GroupMemberAtActivity target;

  /**
   * Held for unbind, because target.atMemberBack is nulled before its listener is removed.
   */
  private View viewAtMemberBack;

  private View viewIvSearchTxtClose;

  @UiThread
  public GroupMemberAtActivity_ViewBinding(GroupMemberAtActivity target) {
    // Looks under the decor view, so setContentView must already have run when this is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberAtActivity_ViewBinding(final GroupMemberAtActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.at_member_back, "field 'atMemberBack' and method 'onClick'");
    target.atMemberBack = Utils.castView(view, R.id.at_member_back, "field 'atMemberBack'", ImageView.class);
    viewAtMemberBack = view;
    // A click that follows the previous one too closely is dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.etSearchTxt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'etSearchTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_txt_close, "field 'ivSearchTxtClose' and method 'onClick'");
    target.ivSearchTxtClose = Utils.castView(view, R.id.iv_search_txt_close, "field 'ivSearchTxtClose'", ImageView.class);
    viewIvSearchTxtClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.atMemberList = Utils.findRequiredViewAsType(source, R.id.at_member_list, "field 'atMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberAtActivity target = this.target;
    // A second unbind throws; a non-null target marks a live binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.atMemberBack = null;
    target.etSearchTxt = null;
    target.ivSearchTxtClose = null;
    target.atMemberList = null;

    viewAtMemberBack.setOnClickListener(null);
    viewAtMemberBack = null;
    viewIvSearchTxtClose.setOnClickListener(null);
    viewIvSearchTxtClose = null;
  }
}
