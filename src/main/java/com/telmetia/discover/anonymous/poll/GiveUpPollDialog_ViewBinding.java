/*
 * Binds GiveUpPollDialog's four view fields from a given root view. It attaches debounced click
 * listeners that forward close and keep taps to onClose and onOk. The two clickable views are
 * stored so that unbind can detach their listeners. target is set to null on the first unbind, so
 * a second call throws.
 */
package com.telmetia.discover.anonymous.poll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class GiveUpPollDialog_ViewBinding implements Unbinder {
  private GiveUpPollDialog target;

  private View view2131953336;

  private View view2131953531;

  /**
   * This is the only constructor, so callers must pass the inflated root, as
   * GiveUpPollDialog.onCreateView does through ButterKnife.bind(this, view).
   */
  @UiThread
  public GiveUpPollDialog_ViewBinding(final GiveUpPollDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'dialogClose' and method 'onClose'");
    target.dialogClose = Utils.castView(view, R.id.dialog_close, "field 'dialogClose'", Button.class);
    view2131953336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    target.tvAnonyCongrats = Utils.findRequiredViewAsType(source, R.id.tv_anony_congrats, "field 'tvAnonyCongrats'", TextView.class);
    // The keep view is fetched once and used for both the tvKeep field and the onOk listener.
    view = Utils.findRequiredView(source, R.id.tv_keep, "field 'tvKeep' and method 'onOk'");
    target.tvKeep = Utils.castView(view, R.id.tv_keep, "field 'tvKeep'", TextView.class);
    view2131953531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialogLayout, "field 'dialogLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveUpPollDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogClose = null;
    target.tvAnonyCongrats = null;
    target.tvKeep = null;
    target.dialogLayout = null;

    // Both listeners are removed, so a tap after unbinding cannot reach a dialog whose fields are
    // already null.
    view2131953336.setOnClickListener(null);
    view2131953336 = null;
    view2131953531.setOnClickListener(null);
    view2131953531 = null;
  }
}
