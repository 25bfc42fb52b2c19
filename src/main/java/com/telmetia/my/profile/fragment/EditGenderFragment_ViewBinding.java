/*
 * Built with the fragment and its root view, it fills the two selection-mark image fields. Taps on
 * the two select rows go to the fragment's onClick(View), which receives the tapped row view
 * itself. The row views get no fragment fields; they are held here only so that unbind() can
 * detach their listeners. unbind() works once, then throws.
 */
package com.telmetia.my.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds EditGenderFragment's views by id from the given root view into its fields and routes the
 * clickable ones to their handlers through a debouncing listener; unbind() detaches the listeners
 * and clears the fields.
 */
public class EditGenderFragment_ViewBinding implements Unbinder {
  private EditGenderFragment target;

  private View viewRelSelectBoy;

  private View viewRelSelectGirl;

  @UiThread
  public EditGenderFragment_ViewBinding(final EditGenderFragment target, View source) {
    this.target = target;

    View view;
    target.imageSelectedBoy = Utils.findRequiredViewAsType(source, R.id.image_selected_boy, "field 'imageSelectedBoy'", ImageView.class);
    target.imageSelectedGirl = Utils.findRequiredViewAsType(source, R.id.image_selected_girl, "field 'imageSelectedGirl'", ImageView.class);
    // Only the method is bound for this id, so the description passed for the error message names
    // no field. Failure to find the row aborts the constructor after both image fields are already
    // set.
    view = Utils.findRequiredView(source, R.id.rel_select_boy, "method 'onClick'");
    viewRelSelectBoy = view;
    // Butter Knife's DebouncingOnClickListener ignores a tap that arrives while an earlier tap is
    // still being handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_select_girl, "method 'onClick'");
    viewRelSelectGirl = view;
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
    EditGenderFragment target = this.target;
    // The check comes before any field is touched, so a repeated unbind() fails immediately
    // instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSelectedBoy = null;
    target.imageSelectedGirl = null;

    viewRelSelectBoy.setOnClickListener(null);
    viewRelSelectBoy = null;
    viewRelSelectGirl.setOnClickListener(null);
    viewRelSelectGirl = null;
  }
}
