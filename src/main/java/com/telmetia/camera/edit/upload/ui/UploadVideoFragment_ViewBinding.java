/*
 * Connects five views of an UploadVideoFragment to its fields: the texture view, the rating bar
 * and its layout, the RecyclerView and the next button. The constructor runs on the UI thread with
 * the inflated layout as source, and each lookup throws if its id is missing or has a different
 * view type. unbind clears the stored target before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package com.telmetia.camera.edit.upload.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.edit.upload.TwoWayRattingBar;
import com.telmetia.camera.edit.upload.ZoomableTextureView;
import com.telmetia.chat.R;

public class UploadVideoFragment_ViewBinding implements Unbinder {
  private UploadVideoFragment target;

  @UiThread
  public UploadVideoFragment_ViewBinding(UploadVideoFragment target, View source) {
    this.target = target;

    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", ZoomableTextureView.class);
    target.twowayrattingbar = Utils.findRequiredViewAsType(source, R.id.twowayrattingbar, "field 'twowayrattingbar'", TwoWayRattingBar.class);
    // mRecyclerView is filled from the id id_rv_id, the one binding here whose id and field name
    // differ.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_rv_id, "field 'mRecyclerView'", RecyclerView.class);
    target.twowayrattingbarlay = Utils.findRequiredViewAsType(source, R.id.twowayrattingbarlay, "field 'twowayrattingbarlay'", RelativeLayout.class);
    target.videonext = Utils.findRequiredViewAsType(source, R.id.videonext, "field 'videonext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the five fields set in the constructor, so adding a binding means adding it in
    // both places.
    target.textureView = null;
    target.twowayrattingbar = null;
    target.mRecyclerView = null;
    target.twowayrattingbarlay = null;
    target.videonext = null;
  }
}
