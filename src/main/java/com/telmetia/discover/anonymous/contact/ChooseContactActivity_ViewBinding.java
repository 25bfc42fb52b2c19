/*
 * Connects ChooseContactActivity's fields and click handlers to the views of its layout. The
 * constructor looks up each view by id. It either assigns the view to an activity field or hooks a
 * debounced click listener that calls the matching activity method. unbind undoes all of it. The
 * views that carry listeners are kept in this object only so unbind can detach them. Construction
 * must come after the layout is set, because every lookup is required, and unbind works only once.
 */
package com.telmetia.discover.anonymous.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;

/**
 * Binds the views and click handlers of ChooseContactActivity, and releases them again in unbind.
 */
public class ChooseContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ChooseContactActivity target;

  /**
   * These fields hold the clickable views purely so unbind can remove their listeners.
   */
  private View view_rel_anony_edit_back;

  private View view_rel_anony_one;

  private View view_rel_anony_two;

  private View view_rel_anony_three;

  private View view_rel_anony_four;

  private View view_rel_anony_one_bg;

  private View view_rel_anony_two_bg;

  private View view_rel_anony_three_bg;

  private View view_rel_anony_four_bg;

  @UiThread
  public ChooseContactActivity_ViewBinding(ChooseContactActivity target) {
    // Searches the whole window, so it must be called after setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseContactActivity_ViewBinding(final ChooseContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field name appears in that error.
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'mBackImageView'", AnonymousZooImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_right, "field 'mRight'", ImageView.class);
    target.nCenterName = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_middle, "field 'nCenterName'", TextView.class);
    // Bound as a TextView and 1015 as an ImageView, so the layout's views under those ids must be
    // of those types.
    target.mRelPollCreate = Utils.findRequiredViewAsType(source, R.id.rel_anony_poll_create, "field 'mRelPollCreate'", TextView.class);
    target.mImageAnonyOne = Utils.findRequiredViewAsType(source, R.id.image_anony_one, "field 'mImageAnonyOne'", ImageView.class);
    target.mImageAnonyTwo = Utils.findRequiredViewAsType(source, R.id.image_anony_two, "field 'mImageAnonyTwo'", ImageView.class);
    target.mImageAnonyThree = Utils.findRequiredViewAsType(source, R.id.image_anony_three, "field 'mImageAnonyThree'", ImageView.class);
    target.mImageAnonyFour = Utils.findRequiredViewAsType(source, R.id.image_anony_four, "field 'mImageAnonyFour'", ImageView.class);
    target.mAddTwoContactName = Utils.findRequiredViewAsType(source, R.id.rel_anony_add_two_poll, "field 'mAddTwoContactName'", RelativeLayout.class);
    target.mAddThreeContactName = Utils.findRequiredViewAsType(source, R.id.rel_anony_add_three_poll, "field 'mAddThreeContactName'", RelativeLayout.class);
    target.mAddFourContactName = Utils.findRequiredViewAsType(source, R.id.rel_anony_add_four_poll, "field 'mAddFourContactName'", RelativeLayout.class);
    target.mAOptionName = Utils.findRequiredViewAsType(source, R.id.edt_send_message, "field 'mAOptionName'", TextView.class);
    target.mBOptionName = Utils.findRequiredViewAsType(source, R.id.edt_send_two_message, "field 'mBOptionName'", TextView.class);
    target.mCOptionName = Utils.findRequiredViewAsType(source, R.id.edt_send_three_message, "field 'mCOptionName'", TextView.class);
    target.mDOptionName = Utils.findRequiredViewAsType(source, R.id.edt_send_four_message, "field 'mDOptionName'", TextView.class);
    target.mRelAnonymousEdit = Utils.findRequiredViewAsType(source, R.id.rel_anonymous_edit, "field 'mRelAnonymousEdit'", ImageView.class);
    target.mViewThreeContactName = Utils.findRequiredViewAsType(source, R.id.image_anony_three_line, "field 'mViewThreeContactName'", View.class);
    target.mViewTwoContactName = Utils.findRequiredViewAsType(source, R.id.image_anony_two_line, "field 'mViewTwoContactName'", View.class);
    target.txt_anonymous_create = Utils.findRequiredViewAsType(source, R.id.txt_anonymous_create, "field 'txt_anonymous_create'", TextView.class);
    // findRequiredView throws when the id is absent. The method name in quotes goes into that
    // error text.
    view = Utils.findRequiredView(source, R.id.rel_anony_edit_back, "method 'onCancel'");
    view_rel_anony_edit_back = view;
    // A DebouncingOnClickListener ignores further clicks on any debounced view until the next
    // main-thread pass, so a double tap runs a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_anony_one, "method 'onPlay1'");
    view_rel_anony_one = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_anony_two, "method 'onPlay2'");
    view_rel_anony_two = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_anony_three, "method 'onPlay3'");
    view_rel_anony_three = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_anony_four, "method 'onPlay4'");
    view_rel_anony_four = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay4(p0);
      }
    });
    // This handler takes no argument, while the other handlers are passed the clicked view.
    view = Utils.findRequiredView(source, R.id.rel_anony_one_bg, "method 'onInputOkOne'");
    view_rel_anony_one_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputOkOne();
      }
    });
    // Same pattern as the play buttons: the two_bg, three_bg and four_bg views call dialog2,
    // dialog3 and dialog4.
    view = Utils.findRequiredView(source, R.id.rel_anony_two_bg, "method 'dialog2'");
    view_rel_anony_two_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialog2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_anony_three_bg, "method 'dialog3'");
    view_rel_anony_three_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialog3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_anony_four_bg, "method 'dialog4'");
    view_rel_anony_four_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialog4(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseContactActivity target = this.target;
    // A second unbind fails here instead of dereferencing the null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means later uses of them hit null rather than detached views.
    target.mBackImageView = null;
    target.mRight = null;
    target.nCenterName = null;
    target.mRelPollCreate = null;
    target.mImageAnonyOne = null;
    target.mImageAnonyTwo = null;
    target.mImageAnonyThree = null;
    target.mImageAnonyFour = null;
    target.mAddTwoContactName = null;
    target.mAddThreeContactName = null;
    target.mAddFourContactName = null;
    target.mAOptionName = null;
    target.mBOptionName = null;
    target.mCOptionName = null;
    target.mDOptionName = null;
    target.mRelAnonymousEdit = null;
    target.mViewThreeContactName = null;
    target.mViewTwoContactName = null;
    target.txt_anonymous_create = null;

    // Removing each listener drops the reference it holds to the activity, then the view reference
    // is cleared.
    view_rel_anony_edit_back.setOnClickListener(null);
    view_rel_anony_edit_back = null;
    view_rel_anony_one.setOnClickListener(null);
    view_rel_anony_one = null;
    view_rel_anony_two.setOnClickListener(null);
    view_rel_anony_two = null;
    view_rel_anony_three.setOnClickListener(null);
    view_rel_anony_three = null;
    view_rel_anony_four.setOnClickListener(null);
    view_rel_anony_four = null;
    view_rel_anony_one_bg.setOnClickListener(null);
    view_rel_anony_one_bg = null;
    view_rel_anony_two_bg.setOnClickListener(null);
    view_rel_anony_two_bg = null;
    view_rel_anony_three_bg.setOnClickListener(null);
    view_rel_anony_three_bg = null;
    view_rel_anony_four_bg.setOnClickListener(null);
    view_rel_anony_four_bg = null;
  }
}
