/*
 * Connects NearByChatFragment's four view fields to the views under a given root. Unlike the
 * activity bindings, there is no constructor that finds a window, so the caller must supply the
 * root view. With no click handlers, unbind only nulls the fields.
 */
package com.telmetia.easechat.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.humrousz.sequence.AnimationImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telmetia.app.PullToRefreshHeader;
import com.telmetia.chat.R;

/**
 * Binds the annotated views of NearByChatFragment.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class NearByChatFragment_ViewBinding implements Unbinder {
  private NearByChatFragment target;

  @UiThread
  public NearByChatFragment_ViewBinding(final NearByChatFragment target, View source) {
    // Held only so unbind can reach the fields; every view here is required, so a missing id
    // throws before the later lines run.
    this.target = target;

    target.ipLogo = Utils.findRequiredViewAsType(source, R.id.ip_logo, "field 'ipLogo'", AnimationImageView.class);
    target.ip_logo_view = Utils.findRequiredViewAsType(source, R.id.ip_logo_view, "field 'ip_logo_view'", PullToRefreshHeader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ipLogoTv = Utils.findRequiredViewAsType(source, R.id.ip_logo_tv, "field 'ipLogoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.ipLogo = null;
    target.ip_logo_view = null;
    target.refreshLayout = null;
    target.ipLogoTv = null;
  }
}
