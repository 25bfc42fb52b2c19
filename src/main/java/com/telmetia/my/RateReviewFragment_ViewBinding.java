/*
 * Fills RateReviewFragment's seven view fields from the inflated layout, and unbind clears them
 * again. No listeners are set here, since the fragment wires its own in initView.
 */
package com.telmetia.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.humrousz.sequence.AnimationImageView;

public class RateReviewFragment_ViewBinding implements Unbinder {
  private RateReviewFragment target;

  /**
   * Each lookup is required and typed, so a missing id or a view of another class throws
   * IllegalStateException naming the field.
   */
  @UiThread
  public RateReviewFragment_ViewBinding(RateReviewFragment target, View source) {
    this.target = target;

    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", RelativeLayout.class);
    target.close_btn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'close_btn'", ImageView.class);
    target.ip_logo = Utils.findRequiredViewAsType(source, R.id.ip_logo, "field 'ip_logo'", AnimationImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.bottomTv01 = Utils.findRequiredViewAsType(source, R.id.bottom_tv_01, "field 'bottomTv01'", TextView.class);
    target.bottomTv02 = Utils.findRequiredViewAsType(source, R.id.bottom_tv_02, "field 'bottomTv02'", TextView.class);
  }

  /**
   * Nulls target before clearing the fields, so a second call throws instead of running twice.
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    RateReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_view = null;
    target.content_view = null;
    target.close_btn = null;
    target.ip_logo = null;
    target.ratingBar = null;
    target.bottomTv01 = null;
    target.bottomTv02 = null;
  }
}
