/*
 * Connects an EmptyCHolder to the views of its placeholder row. The constructor looks up the
 * picture, the message text and the action button by id in the inflated row and stores them in the
 * holder's fields; unbind sets the same three fields back to null. A missing view or one of the
 * wrong type fails when the binding is built.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class EmptyItemViewBinder$EmptyCHolder_ViewBinding implements Unbinder {
  private EmptyItemViewBinder.EmptyCHolder target;

  @UiThread
  public EmptyItemViewBinder$EmptyCHolder_ViewBinding(
      EmptyItemViewBinder.EmptyCHolder target,
      View source) {
    this.target = target;

    target.mAddContactIv = Utils.findRequiredViewAsType(source, R.id.add_contact_iv, "field 'mAddContactIv'", ImageView.class);
    target.mAddContactTv = Utils.findRequiredViewAsType(source, R.id.add_contact_tv, "field 'mAddContactTv'", BooTextView.class);
    target.mAddContactBt = Utils.findRequiredViewAsType(source, R.id.add_contact_btn, "field 'mAddContactBt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyItemViewBinder.EmptyCHolder target = this.target;
    // A binding can be cleared only once: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddContactIv = null;
    target.mAddContactTv = null;
    target.mAddContactBt = null;
  }
}
