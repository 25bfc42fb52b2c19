/*
 * ButterKnife binder that fills and clears the two view fields of EditGroupInfoBioFragment.
 */
package com.telmetia.my.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class EditGroupInfoBioFragment_ViewBinding implements Unbinder {
    private EditGroupInfoBioFragment target;

    @UiThread
    public EditGroupInfoBioFragment_ViewBinding(EditGroupInfoBioFragment target, View source) {
        this.target = target;

        // Each lookup throws an error naming the field if the id is missing or the view has a
        // different type.
        target.mEditBio = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'mEditBio'", EditText.class);
        target.txtNicknameNum = Utils.findRequiredViewAsType(source, R.id.txt_nickname_num, "field 'txtNicknameNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditGroupInfoBioFragment target = this.target;
        // The first unbind sets target to null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditBio = null;
        target.txtNicknameNum = null;
    }
}
