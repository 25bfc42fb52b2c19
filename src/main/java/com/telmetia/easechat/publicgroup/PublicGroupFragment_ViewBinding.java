/*
 * ButterKnife binding that only wires clicks: the three group entry views of PublicGroupFragment
 * all send clicks to its single onClick, which has to tell them apart by view id. No view is
 * stored as a field on the fragment.
 */
package com.telmetia.easechat.publicgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of PublicGroupFragment.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class PublicGroupFragment_ViewBinding implements Unbinder {
  private PublicGroupFragment target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View viewPublicGroupView;

  private View viewSchoolGroupView;

  private View viewJoinGroupView;

  @UiThread
  public PublicGroupFragment_ViewBinding(final PublicGroupFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_group_view, "method 'onClick'");
    viewPublicGroupView = view;
    // Debounced, so a quick double tap on one entry reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_group_view, "method 'onClick'");
    viewSchoolGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_group_view, "method 'onClick'");
    viewJoinGroupView = view;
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
    PublicGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nothing is cleared on the fragment itself; only the three listeners are removed.
    this.target = null;


    viewPublicGroupView.setOnClickListener(null);
    viewPublicGroupView = null;
    viewSchoolGroupView.setOnClickListener(null);
    viewSchoolGroupView = null;
    viewJoinGroupView.setOnClickListener(null);
    viewJoinGroupView = null;
  }
}
