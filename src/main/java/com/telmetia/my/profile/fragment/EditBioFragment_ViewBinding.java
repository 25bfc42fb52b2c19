/*
 * Built with the fragment and its root view, it fills mEditBio and txtNicknameNum and sends taps
 * on the edit field to the fragment's no-argument onClick. unbind() may run only once: the first
 * call nulls target, so a second call throws.
 */
package com.telmetia.my.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds EditBioFragment's views by id from the given root view into its fields and routes the
 * clickable ones to their handlers through a debouncing listener; unbind() detaches the listeners
 * and clears the fields.
 */
public class EditBioFragment_ViewBinding implements Unbinder {
  private EditBioFragment target;

  private View viewEditNickname;

  @UiThread
  public EditBioFragment_ViewBinding(final EditBioFragment target, View source) {
    this.target = target;

    View view;
    // The EditText for mEditBio is looked up under the edit_nickname id. A missing view makes
    // Butter Knife throw, and the exception message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.edit_nickname, "field 'mEditBio' and method 'onClick'");
    target.mEditBio = Utils.castView(view, R.id.edit_nickname, "field 'mEditBio'", EditText.class);
    // Kept so that unbind() can still detach the click listener after the fragment's fields have
    // been nulled.
    viewEditNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.txtNicknameNum = Utils.findRequiredViewAsType(source, R.id.txt_nickname_num, "field 'txtNicknameNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditBio = null;
    target.txtNicknameNum = null;

    viewEditNickname.setOnClickListener(null);
    viewEditNickname = null;
  }
}
