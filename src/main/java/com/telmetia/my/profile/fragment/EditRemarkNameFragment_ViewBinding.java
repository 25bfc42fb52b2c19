/*
 * Connects the fragment's three bound fields to views in the inflated layout and routes clicks on
 * the clear image to onClick through a debouncing listener. unbind clears those fields and
 * detaches the listener, and may run only once per binding.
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

public class EditRemarkNameFragment_ViewBinding implements Unbinder {
  private EditRemarkNameFragment target;
  /**
   * The clear-image view is kept so unbind can remove the click listener from the same view it was
   * set on.
   */
  private View view2131953592;

  @UiThread
  public EditRemarkNameFragment_ViewBinding(final EditRemarkNameFragment target, View source) {
    this.target = target;

    View view;
    target.editRemarkname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editRemarkname'", EditText.class);
    target.txtNicknameNum = Utils.findRequiredViewAsType(source, R.id.txt_nickname_num, "field 'txtNicknameNum'", TextView.class);
    // Throws if the id is missing from the layout; the message names both the field and the click
    // method bound to this view.
    view = Utils.findRequiredView(source, R.id.image_delete_close, "field 'imageDeleteClose' and method 'onClick'");
    target.imageDeleteClose = Utils.castView(view, R.id.image_delete_close, "field 'imageDeleteClose'", ImageView.class);
    view2131953592 = view;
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
    EditRemarkNameFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRemarkname = null;
    target.txtNicknameNum = null;
    target.imageDeleteClose = null;

    view2131953592.setOnClickListener(null);
    view2131953592 = null;
  }
}
