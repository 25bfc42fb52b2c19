/*
 * Copies the seven views of EditUserGradeActivity from its layout into its fields by id and clears
 * them again, in the Unbinder form that ButterKnife.bind(this) in initView looks up and runs.
 */
package com.telmetia.friends.searchschool.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.user.widget.LoadingButton;
import com.fenrevex.boom.wopview.controller.widget.WheelView;

import mytypeface.BooTextView;

public class EditUserGradeActivity_ViewBinding implements Unbinder {
    private EditUserGradeActivity target;

    @UiThread
    public EditUserGradeActivity_ViewBinding(EditUserGradeActivity target) {
        // The one-argument form searches the window's decor view, so the content view must already
        // be set, as onCreate does before calling initView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserGradeActivity_ViewBinding(EditUserGradeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or has another view
        // type, and names the field in the message.
        target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'mBackImageView'", ImageView.class);
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_age_view, "field 'mWheelView'", WheelView.class);
        target.mAgeTextView = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'mAgeTextView'", BooTextView.class);
        target.mErroHintTextView = Utils.findRequiredViewAsType(source, R.id.error_hint, "field 'mErroHintTextView'", BooTextView.class);
        target.mTermsTextView = Utils.findRequiredViewAsType(source, R.id.bt_terms, "field 'mTermsTextView'", BooTextView.class);
        target.mPriacyTextView = Utils.findRequiredViewAsType(source, R.id.bt_priacy, "field 'mPriacyTextView'", BooTextView.class);
        target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.bt_continue, "field 'mLoadingButton'", LoadingButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserGradeActivity target = this.target;
        // Setting target to null first makes a second unbind fail with IllegalStateException
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImageView = null;
        target.mWheelView = null;
        target.mAgeTextView = null;
        target.mErroHintTextView = null;
        target.mTermsTextView = null;
        target.mPriacyTextView = null;
        target.mLoadingButton = null;
    }
}
