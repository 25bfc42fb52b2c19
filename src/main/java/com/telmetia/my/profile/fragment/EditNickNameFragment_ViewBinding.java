/*
 * Connects EditNickNameFragment to its inflated layout. The constructor finds the nickname field,
 * the counter and the clear icon by id, stores them in the fragment and routes taps on the icon to
 * onClick. unbind nulls those fields and removes the listener, and it throws if it is called a
 * second time.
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

public class EditNickNameFragment_ViewBinding implements Unbinder {
  private EditNickNameFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View imageDeleteCloseView;

  @UiThread
  public EditNickNameFragment_ViewBinding(final EditNickNameFragment target, View source) {
    this.target = target;

    // The required lookups throw, naming the field, if an id is missing or has another view type.
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickname'", EditText.class);
    target.txtNicknameNum = Utils.findRequiredViewAsType(source, R.id.txt_nickname_num, "field 'txtNicknameNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_delete_close, "field 'imageDeleteClose' and method 'onClick'");
    target.imageDeleteClose = Utils.castView(view, R.id.image_delete_close, "field 'imageDeleteClose'", ImageView.class);
    imageDeleteCloseView = view;
    // Debounced, so repeated taps that arrive before the listener re-enables itself run onClick
    // only once.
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
    EditNickNameFragment target = this.target;
    // target is nulled first, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNickname = null;
    target.txtNicknameNum = null;
    target.imageDeleteClose = null;

    imageDeleteCloseView.setOnClickListener(null);
    imageDeleteCloseView = null;
  }
}
