/*
 * Connects seven views in a fragment's layout to fields of GameLeftFragment, and later clears
 * those fields. The constructor looks up each view by id with Utils.findRequiredViewAsType, which
 * fails when a view is missing or has another type. unbind reverses this, and the binding can be
 * cleared only once.
 */
package com.telmetia.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.PullToRefreshHeader;
import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.humrousz.sequence.AnimationImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameLeftFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; a null value means the bindings are already cleared.
   */
  private GameLeftFragment target;

  @UiThread
  public GameLeftFragment_ViewBinding(GameLeftFragment target, View source) {
    this.target = target;

    target.ip_logo_view = Utils.findRequiredViewAsType(source, R.id.ip_logo_view, "field 'ip_logo_view'", PullToRefreshHeader.class);
    target.ipLogo = Utils.findRequiredViewAsType(source, R.id.ip_logo, "field 'ipLogo'", AnimationImageView.class);
    target.ipLogoTv = Utils.findRequiredViewAsType(source, R.id.ip_logo_tv, "field 'ipLogoTv'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'ivGiftIcon'", SimpleDraweeView.class);
    target.xingxing = Utils.findRequiredViewAsType(source, R.id.xingxing, "field 'xingxing'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLeftFragment target = this.target;
    // A second unbind throws instead of doing nothing, so a repeated teardown shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The instance lets go of the fragment before the fragment's fields are cleared, so the next
    // call fails at the guard above.
    this.target = null;

    // Nulling each bound field means the fragment no longer holds any part of the destroyed view
    // tree.
    target.ip_logo_view = null;
    target.ipLogo = null;
    target.ipLogoTv = null;
    target.llParent = null;
    target.refreshLayout = null;
    target.ivGiftIcon = null;
    target.xingxing = null;
  }
}
