/*
 * Binds the camera fragment's layout views into its fields and clears them again. The constructor
 * looks up each required view by id in the source view and casts it to the field's type. unbind
 * nulls the same fields and drops the fragment reference. Binding must finish before the fragment
 * uses these fields, and unbind may run only once.
 */
package com.telmetia.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.widget.CaptureView;
import com.telmetia.camera.widget.DefaultCameraView;
import com.telmetia.camera.widget.GestureView;
import com.telmetia.camera.widget.InterceptConstraintLayout;
import com.telmetia.chat.R;

public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CameraFragment target;

  /**
   * Runs on the UI thread; a missing id or a view of the wrong type makes findRequiredViewAsType
   * throw with the quoted field name in its message.
   */
  @UiThread
  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    this.target = target;

    target.mDragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'mDragLayout'", InterceptConstraintLayout.class);
    target.defaultCameraView = Utils.findRequiredViewAsType(source, R.id.default_camera_view, "field 'defaultCameraView'", DefaultCameraView.class);
    target.cameraLens = Utils.findRequiredViewAsType(source, R.id.camera_lens, "field 'cameraLens'", FrameLayout.class);
    target.cameraEffect = Utils.findRequiredViewAsType(source, R.id.camera_effect, "field 'cameraEffect'", FrameLayout.class);
    target.ivSwitchCamera = Utils.findRequiredViewAsType(source, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
    target.ivSwitchFlash = Utils.findRequiredViewAsType(source, R.id.iv_switch_flash, "field 'ivSwitchFlash'", ImageView.class);
    target.ivSwitchBeatuy = Utils.findRequiredViewAsType(source, R.id.iv_switch_beauty, "field 'ivSwitchBeatuy'", ImageView.class);
    target.ivLens = Utils.findRequiredViewAsType(source, R.id.iv_lens, "field 'ivLens'", ImageView.class);
    target.clFunctionTop = Utils.findRequiredViewAsType(source, R.id.cl_function_top, "field 'clFunctionTop'", ConstraintLayout.class);
    target.ivFinishActivity = Utils.findRequiredViewAsType(source, R.id.iv_finish_activity, "field 'ivFinishActivity'", ImageView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.ivLensNew = Utils.findRequiredViewAsType(source, R.id.iv_lens_new, "field 'ivLensNew'", ImageView.class);
    target.cvRecorder = Utils.findRequiredViewAsType(source, R.id.cv_recorder, "field 'cvRecorder'", CaptureView.class);
    target.gvView = Utils.findRequiredViewAsType(source, R.id.gv_view, "field 'gvView'", GestureView.class);
    // The field iv_album comes from the id iv_upload and is typed RelativeLayout; iv_album1 comes
    // from iv_upload1 as an ImageView.
    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_album'", RelativeLayout.class);
    target.iv_uploadback = Utils.findRequiredViewAsType(source, R.id.iv_uploadback, "field 'iv_uploadback'", ImageView.class);
    target.iv_album1 = Utils.findRequiredViewAsType(source, R.id.iv_upload1, "field 'iv_album1'", ImageView.class);
    target.clCapture = Utils.findRequiredViewAsType(source, R.id.cl_capture, "field 'clCapture'", ConstraintLayout.class);
  }

  /**
   * CallSuper: a subclass overriding unbind must call this so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // A repeated call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so the fragment keeps no reference to
    // the old view tree after unbinding.
    target.mDragLayout = null;
    target.defaultCameraView = null;
    target.cameraLens = null;
    target.cameraEffect = null;
    target.ivSwitchCamera = null;
    target.ivSwitchFlash = null;
    target.ivSwitchBeatuy = null;
    target.ivLens = null;
    target.clFunctionTop = null;
    target.ivFinishActivity = null;
    target.ivFocus = null;
    target.ivLensNew = null;
    target.cvRecorder = null;
    target.gvView = null;
    target.iv_album = null;
    target.iv_uploadback = null;
    target.iv_album1 = null;
    target.clCapture = null;
  }
}
