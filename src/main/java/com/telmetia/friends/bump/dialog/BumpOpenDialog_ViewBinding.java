/*
 * Binds the ten BumpOpenDialog view fields from an inflated layout and routes clicks on the close
 * icon and both step rows to its onClick. Each clickable view is bound both as a field and as a
 * click source. It is also kept in its own field here so that unbind can later clear its listener.
 * unbind nulls the dialog's fields and listeners and may run only once.
 */
package com.telmetia.friends.bump.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class BumpOpenDialog_ViewBinding implements Unbinder {
  private BumpOpenDialog target;

  private View view2131953475;

  private View view2131953477;

  private View view2131953480;

  @UiThread
  public BumpOpenDialog_ViewBinding(final BumpOpenDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain every bound id.
    target.image_guide_friend = Utils.findRequiredViewAsType(source, R.id.image_guide_friend, "field 'image_guide_friend'", ImageView.class);
    target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onClick'");
    target.imageClose = Utils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
    view2131953475 = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageGuide = Utils.findRequiredViewAsType(source, R.id.image_guide, "field 'imageGuide'", LinearLayout.class);
    target.textBlue = Utils.findRequiredViewAsType(source, R.id.text_blue, "field 'textBlue'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    target.imageBlue = Utils.findRequiredViewAsType(source, R.id.image_blue, "field 'imageBlue'", ImageView.class);
    // The bluetooth row is a RelativeLayout; castView throws if the layout gives it another type.
    view = Utils.findRequiredView(source, R.id.rel_message, "field 'relMessage' and method 'onClick'");
    target.relMessage = Utils.castView(view, R.id.rel_message, "field 'relMessage'", RelativeLayout.class);
    view2131953477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageLocation = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'imageLocation'", ImageView.class);
    // The location row is wired the same way as the bluetooth row.
    view = Utils.findRequiredView(source, R.id.rel_message_location, "field 'relMessageLocation' and method 'onClick'");
    target.relMessageLocation = Utils.castView(view, R.id.rel_message_location, "field 'relMessageLocation'", RelativeLayout.class);
    view2131953480 = view;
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
    BumpOpenDialog target = this.target;
    // A second call finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_guide_friend = null;
    target.guideMessage = null;
    target.imageClose = null;
    target.imageGuide = null;
    target.textBlue = null;
    target.textLocation = null;
    target.imageBlue = null;
    target.relMessage = null;
    target.imageLocation = null;
    target.relMessageLocation = null;

    // Clearing the listeners stops the kept views from calling back into a dialog whose fields are
    // now null.
    view2131953475.setOnClickListener(null);
    view2131953475 = null;
    view2131953477.setOnClickListener(null);
    view2131953477 = null;
    view2131953480.setOnClickListener(null);
    view2131953480 = null;
  }
}
