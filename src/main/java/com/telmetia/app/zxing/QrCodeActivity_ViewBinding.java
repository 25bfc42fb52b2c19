/*
 * Holds the activity and the two clickable views from binding until unbinding. A second unbind
 * throws IllegalStateException. Every lookup fails with an exception when its id is missing or the
 * view has another type, and the description string names the field or method in that message.
 */
package com.telmetia.app.zxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.app.zxing.view.QrCodeFinderView;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;

/**
 * Binds QrCodeActivity's views by id from the given root view into its fields and routes the two
 * my-code views to onClick through a debouncing listener; unbind() detaches them and clears the
 * fields.
 */
public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  private View viewButtonCode;

  private View viewButtonMyCode;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    // Binds against the activity window's decor view, so the whole window tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mSurfaceViewStub = Utils.findRequiredViewAsType(source, R.id.qr_code_view_stub, "field 'mSurfaceViewStub'", ViewStub.class);
    target.mQrCodeFinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mQrCodeFinderView'", QrCodeFinderView.class);
    target.buttonVideo = Utils.findRequiredViewAsType(source, R.id.button_video, "field 'buttonVideo'", ZoomImageView.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ZoomImageView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // Both buttons go to the same onClick, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.button_code, "method 'onClick'");
    viewButtonCode = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_my_code, "method 'onClick'");
    viewButtonMyCode = view;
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
    QrCodeActivity target = this.target;
    // Clearing target first turns a repeated unbind into this exception instead of a null
    // dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceViewStub = null;
    target.mQrCodeFinderView = null;
    target.buttonVideo = null;
    target.buttonBack = null;
    target.ivCode = null;
    target.ivAvatar = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    viewButtonCode.setOnClickListener(null);
    viewButtonCode = null;
    viewButtonMyCode.setOnClickListener(null);
    viewButtonMyCode = null;
  }
}
