/*
 * Connects PhotoProfileBottomDialog's four rows (boomoji, take photo, choose photo, cancel) to its
 * fields and to its shared onClick. It holds its own references to the views so that unbind can
 * undo the binding once.
 */
package com.telmetia.my.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds PhotoProfileBottomDialog's views by id from the given root view into its fields and routes
 * the clickable ones to their handlers through a debouncing listener; unbind() detaches the
 * listeners and clears the fields.
 */
public class PhotoProfileBottomDialog_ViewBinding implements Unbinder {
  private PhotoProfileBottomDialog target;

  /**
   * Kept apart from the dialog's fields because unbind clears those first and still needs the
   * views to remove their listeners.
   */
  private View viewTextTakePhoto;

  private View viewTextChoosePhoto;

  private View viewTextChooseBoomoji;

  private View viewTvCancel;

  @UiThread
  public PhotoProfileBottomDialog_ViewBinding(final PhotoProfileBottomDialog target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the inflated layout, findRequiredView throws with the quoted field
    // and method names, so a mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.text_choose_boomoji, "field 'textChooseBoomoji' and method 'onClick'");
    target.textChooseBoomoji = Utils.castView(view, R.id.text_choose_boomoji, "field 'textChooseBoomoji'", TextView.class);
    viewTextChooseBoomoji = view;
    // Every row forwards to the same onClick, which tells them apart by the view passed in; the
    // debouncing listener stops a fast double tap from calling it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_take_photo, "field 'textTakePhoto' and method 'onClick'");
    target.textTakePhoto = Utils.castView(view, R.id.text_take_photo, "field 'textTakePhoto'", TextView.class);
    viewTextTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_choose_photo, "field 'textChoosePhoto' and method 'onClick'");
    target.textChoosePhoto = Utils.castView(view, R.id.text_choose_photo, "field 'textChoosePhoto'", TextView.class);
    viewTextChoosePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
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
    PhotoProfileBottomDialog target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled before the listeners are removed; the order does not matter, because
    // the views are reached through this object's own references.
    target.textChooseBoomoji = null;
    target.textTakePhoto = null;
    target.textChoosePhoto = null;
    target.tvCancel = null;

    // Each listener captures the dialog, so detaching it lets the dialog be freed even while the
    // views live on.
    viewTextTakePhoto.setOnClickListener(null);
    viewTextTakePhoto = null;
    viewTextChoosePhoto.setOnClickListener(null);
    viewTextChoosePhoto = null;
    viewTextChooseBoomoji.setOnClickListener(null);
    viewTextChooseBoomoji = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
