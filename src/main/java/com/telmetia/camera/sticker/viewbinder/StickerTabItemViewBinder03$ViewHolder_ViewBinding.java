/*
 * Binds the six FuncView fields of StickerTabItemViewBinder03's ViewHolder to their ids in the
 * item layout, and clears them on unbind. The constructor stores target first and then looks up
 * each view. It fails if any id is absent or if its view is not a FuncView.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.FuncView;
import com.telmetia.chat.R;

public class StickerTabItemViewBinder03$ViewHolder_ViewBinding implements Unbinder {
  private StickerTabItemViewBinder03.ViewHolder target;

  @UiThread
  public StickerTabItemViewBinder03$ViewHolder_ViewBinding(StickerTabItemViewBinder03.ViewHolder target,
      View source) {
    this.target = target;

    target.fvLocation = Utils.findRequiredViewAsType(source, R.id.fv_location, "field 'fvLocation'", FuncView.class);
    target.fvMention = Utils.findRequiredViewAsType(source, R.id.fv_mention, "field 'fvMention'", FuncView.class);
    target.fvTag = Utils.findRequiredViewAsType(source, R.id.fv_tag, "field 'fvTag'", FuncView.class);
    target.fvTime = Utils.findRequiredViewAsType(source, R.id.fv_time, "field 'fvTime'", FuncView.class);
    target.fvWeather = Utils.findRequiredViewAsType(source, R.id.fv_weather, "field 'fvWeather'", FuncView.class);
    target.fvQuiz = Utils.findRequiredViewAsType(source, R.id.fv_quiz, "field 'fvQuiz'", FuncView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerTabItemViewBinder03.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // running again.
    this.target = null;

    // All six references are dropped, so the holder no longer points at views from the released
    // layout.
    target.fvLocation = null;
    target.fvMention = null;
    target.fvTag = null;
    target.fvTime = null;
    target.fvWeather = null;
    target.fvQuiz = null;
  }
}
