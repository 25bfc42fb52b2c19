/*
 * Connects an AnonyNoInternetDialog to its inflated layout. The constructor looks up the three
 * views by id and fails if one is absent or of the wrong type. It stores the views in the dialog's
 * fields and routes close-button taps to onClose through a debouncing listener. The close view is
 * kept in view2131953336 so that unbind can detach its listener later.
 */
package com.telmetia.discover.anonymous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class AnonyNoInternetDialog_ViewBinding implements Unbinder {
    private AnonyNoInternetDialog target;

    private View view2131953336;

    @UiThread
    public AnonyNoInternetDialog_ViewBinding(final AnonyNoInternetDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_close, "field 'mDialogClose' and method 'onClose'");
        target.mDialogClose = Utils.castView(view, R.id.dialog_close, "field 'mDialogClose'", Button.class);
        view2131953336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose(p0);
            }
        });

        target.mDialogTryAgain = Utils.findRequiredViewAsType(source, R.id.txt_dialog_ok, "field 'mDialogTryAgain'", TextView.class);
        target.EmojiTextView = Utils.findRequiredViewAsType(source, R.id.tv_anony_wait, "field 'EmojiTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnonyNoInternetDialog target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDialogClose = null;
        target.mDialogTryAgain = null;
        target.EmojiTextView = null;

        // Removing the listener drops its reference to the dialog, so the view can no longer call
        // onClose on it.
        view2131953336.setOnClickListener(null);
        view2131953336 = null;
    }
}
