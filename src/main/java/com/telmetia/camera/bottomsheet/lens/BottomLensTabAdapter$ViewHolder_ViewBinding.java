/*
 * Binds the single tab image field of a BottomLensTabAdapter row holder by resource id and nulls
 * it on unbind. The lookup throws if sdv_tab is absent or is not a SimpleDraweeView, and unbinding
 * twice throws IllegalStateException because the stored holder is cleared the first time.
 */
package com.telmetia.camera.bottomsheet.lens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

@SuppressWarnings({ "unchecked", "deprecation" })
public class BottomLensTabAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BottomLensTabAdapter.ViewHolder target;

    @UiThread
    public BottomLensTabAdapter$ViewHolder_ViewBinding(BottomLensTabAdapter.ViewHolder target, View source) {
        this.target = target;

        target.sdvTab = Utils.findRequiredViewAsType(source, R.id.sdv_tab, "field 'sdvTab'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomLensTabAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvTab = null;
   }
}
