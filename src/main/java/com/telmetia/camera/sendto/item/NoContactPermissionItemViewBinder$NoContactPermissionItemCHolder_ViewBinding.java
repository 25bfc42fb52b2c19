/*
 * Finds the permission row's RelativeLayout by id and stores it in the holder's field, then clears
 * that field on unbind. The constructor must run before unbind, and unbind works only once.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class NoContactPermissionItemViewBinder$NoContactPermissionItemCHolder_ViewBinding implements Unbinder {
  private NoContactPermissionItemViewBinder.NoContactPermissionItemCHolder target;

  @UiThread
  public NoContactPermissionItemViewBinder$NoContactPermissionItemCHolder_ViewBinding(NoContactPermissionItemViewBinder.NoContactPermissionItemCHolder target,
      View source) {
    this.target = target;

    target.sendtoNoContactPermissionLayout = Utils.findRequiredViewAsType(source, R.id.sendtoNoContactPermissionLayout, "field 'sendtoNoContactPermissionLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoContactPermissionItemViewBinder.NoContactPermissionItemCHolder target = this.target;
    // Nulling target below means a second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendtoNoContactPermissionLayout = null;
  }
}
