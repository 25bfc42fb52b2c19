/*
 * Wires a dialog's views to its fields and click handlers. The constructor finds the required OK
 * and cancel views inside the source view, stores the OK view on the target as a TextView, and
 * attaches listeners that call onOk or onCancel. unbind undoes this by clearing the target's field
 * and both listeners. It can run only once, because it nulls the target reference and a second
 * call throws.
 */
package com.telmetia.discover.anonymous.profile.entity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class AnonymousRegisterRetryDialog_ViewBinding implements Unbinder {
    private AnonymousRegisterRetryDialog target;

    private View okView;
    private View cancelView;

    @UiThread
    public AnonymousRegisterRetryDialog_ViewBinding(final AnonymousRegisterRetryDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkTextView' and method 'onOk'");
        target.mOkTextView = Utils.castView(view, R.id.tv_ok, "field 'mOkTextView'", TextView.class);
        okView = view;
        // DebouncingOnClickListener ignores a second tap that arrives in quick succession, so a
        // double tap does not call onOk twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOk(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnonymousRegisterRetryDialog target = this.target;
        // A second unbind finds target already null and throws, so the owner must call unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOkTextView = null;

        // Removing the listeners stops the views from keeping the dialog reachable through the
        // anonymous listener classes.
        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
