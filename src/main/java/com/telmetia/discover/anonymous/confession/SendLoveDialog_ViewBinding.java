/*
 * Connects the dialog's tv_ok view to SendLoveDialog.onOk through a debouncing click listener and
 * removes that listener on unbind.
 */
package com.telmetia.discover.anonymous.confession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class SendLoveDialog_ViewBinding implements Unbinder {
    private SendLoveDialog target;
    /**
     * Kept so unbind can clear the listener from the same view it was set on.
     */
    private View view2131953406;

    @UiThread
    public SendLoveDialog_ViewBinding(final SendLoveDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOk'");
        view2131953406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOk(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws, and subclasses that override unbind must call this one, as
        // CallSuper marks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131953406.setOnClickListener(null);
        view2131953406 = null;
    }
}
