/*
 * Connects EditGroupNameFragment to its inflated layout. The constructor finds the three views by
 * id, stores them in the fragment's fields and routes taps on the clear icon to onClick. unbind
 * reverses this by nulling the fields and removing the click listener; a second unbind throws
 * because target is already null.
 */
package com.telmetia.my.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class EditGroupNameFragment_ViewBinding implements Unbinder {
  private EditGroupNameFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View imageDeleteCloseView;

  @UiThread
  public EditGroupNameFragment_ViewBinding(final EditGroupNameFragment target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing or has another view type, and the message
    // names the field.
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.edit_group_name, "field 'editGroupName'", EditText.class);
    target.txtNicknameNum = Utils.findRequiredViewAsType(source, R.id.txt_nickname_num, "field 'txtNicknameNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_delete_close, "field 'imageDeleteClose' and method 'onClick'");
    target.imageDeleteClose = Utils.castView(view, R.id.image_delete_close, "field 'imageDeleteClose'", ImageView.class);
    imageDeleteCloseView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editGroupName = null;
    target.txtNicknameNum = null;
    target.imageDeleteClose = null;

    imageDeleteCloseView.setOnClickListener(null);
    imageDeleteCloseView = null;
  }
}
