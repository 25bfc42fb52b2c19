/*
 * Wires GroupMemberAdminActivity's @BindView fields and @OnClick method to views found under a
 * root view, and undoes that in unbind. The one-argument constructor uses the window's decor view
 * as the root, so the content layout must already be set. Both clickable views call the same
 * onClick, which tells them apart by id. They are also kept in fields of their own, so unbind can
 * remove their listeners after the activity's fields are nulled.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of GroupMemberAdminActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class GroupMemberAdminActivity_ViewBinding implements Unbinder {
  private GroupMemberAdminActivity target;

  /**
   * Kept so unbind can detach the listener after target.memberAdminBack is set to null.
   */
  private View viewMemberAdminBack;

  private View viewIvSearchTxtClose;

  @UiThread
  public GroupMemberAdminActivity_ViewBinding(GroupMemberAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberAdminActivity_ViewBinding(final GroupMemberAdminActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.member_admin_back, "field 'memberAdminBack' and method 'onClick'");
    target.memberAdminBack = Utils.castView(view, R.id.member_admin_back, "field 'memberAdminBack'", ImageView.class);
    viewMemberAdminBack = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap on
    // back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.memberAdminTitle = Utils.findRequiredViewAsType(source, R.id.member_admin_title, "field 'memberAdminTitle'", TextView.class);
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
    target.memberAdminList = Utils.findRequiredViewAsType(source, R.id.member_admin_list, "field 'memberAdminList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberAdminActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberAdminBack = null;
    target.memberAdminTitle = null;
    target.etSearchTxt = null;
    target.ivSearchTxtClose = null;
    target.memberAdminList = null;

    // Listeners are removed after the fields are cleared, through the views kept in this class.
    viewMemberAdminBack.setOnClickListener(null);
    viewMemberAdminBack = null;
    viewIvSearchTxtClose.setOnClickListener(null);
    viewIvSearchTxtClose = null;
  }
}
