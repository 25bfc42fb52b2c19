/*
 * Fills the six view fields of a BottomLensMenuAdapter row holder from the row's layout and
 * releases them on unbind. Each lookup is by resource id under the source view, and a missing view
 * or one of the wrong class makes construction fail with an exception naming the field. The holder
 * is kept until unbind, which nulls the fields and the stored holder; a second unbind throws
 * IllegalStateException.
 */
package com.telmetia.camera.bottomsheet.lens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.bottomsheet.lens.lensview.LensLoadingControl;
import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

@SuppressWarnings({ "unchecked", "deprecation" })
public class BottomLensMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BottomLensMenuAdapter.ViewHolder target;

    @UiThread
    public BottomLensMenuAdapter$ViewHolder_ViewBinding(BottomLensMenuAdapter.ViewHolder target, View source) {
        this.target = target;

        target.sdvMenu = Utils.findRequiredViewAsType(source, R.id.sdv_menu, "field 'sdvMenu'", SimpleDraweeView.class);
        // The loading overlay is a LensLoadingControl rather than a plain image view, so the
        // layout entry for sdv_loading must be of that class.
        target.sdvloading = Utils.findRequiredViewAsType(source, R.id.sdv_loading, "field 'sdvloading'", LensLoadingControl.class);
        target.sdverror = Utils.findRequiredViewAsType(source, R.id.sdv_error, "field 'sdverror'", SimpleDraweeView.class);
        target.sdvnew = Utils.findRequiredViewAsType(source, R.id.sdv_new, "field 'sdvnew'", ImageView.class);
        target.sdvdownload = Utils.findRequiredViewAsType(source, R.id.sdv_download, "field 'sdvdownload'", ImageView.class);
        target.sdvsel= Utils.findRequiredViewAsType(source, R.id.sdv_sel, "field 'sdvsel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomLensMenuAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvMenu = null;
        target.sdvloading = null;
        target.sdverror = null;
        target.sdvnew = null;
        target.sdvdownload = null;
        target.sdvsel = null;
    }
}
