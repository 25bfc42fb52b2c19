/*
 * Connects six child views of a BottomLensFragment to its fields by resource id and clears them
 * again on unbind. The two-argument constructor looks up each view under the given source view,
 * and the one-argument form uses the target itself as that source. Unbind may run once; a second
 * call throws IllegalStateException because the stored target has already been set to null.
 */
package com.telmetia.camera.bottomsheet.lens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.other.ImageButtonDefind;

@SuppressWarnings({ "unchecked", "deprecation" })
public class BottomLensFragment_ViewBinding implements Unbinder {
    private BottomLensFragment target;

    @UiThread
    public BottomLensFragment_ViewBinding(BottomLensFragment target) {
        this(target, target);
    }

    @UiThread
    public BottomLensFragment_ViewBinding(BottomLensFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the named class, and the quoted field name appears in that error.
        target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", MyRecyclerView.class);
        target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", MyRecyclerView.class);
        target.rv_lay = Utils.findRequiredViewAsType(source, R.id.rv_lay, "field 'rv_lay'", RelativeLayout.class);
        target.rv_bomlay = Utils.findRequiredViewAsType(source, R.id.rv_bomlay, "field 'rv_bomlay'", RelativeLayout.class);
        target.rvmusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvmusic'", ImageButtonDefind.class);
        target.mboochat_actionts = Utils.findRequiredViewAsType(source, R.id.rv_actionts, "field 'mboochat_actionts'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomLensFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMenu = null;
        target.rvTab = null;
        target.rv_lay = null;
        target.rv_bomlay = null;
        target.rvmusic = null;
        target.mboochat_actionts = null;
    }
}
