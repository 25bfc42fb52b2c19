/*
 * Binds the three TextView fields of PickFriendSchoolAdapter.PickSchoolHolder to views inside one
 * row, and nulls them again on unbind. The constructor must run before unbind, and unbind may run
 * only once.
 */
package com.telmetia.friends.searchschool.pickschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class PickFriendSchoolAdapter$PickSchoolHolder_ViewBinding implements Unbinder {
    private PickFriendSchoolAdapter.PickSchoolHolder target;

    @UiThread
    public PickFriendSchoolAdapter$PickSchoolHolder_ViewBinding(PickFriendSchoolAdapter.PickSchoolHolder target, View source) {
        this.target = target;

        // Looks up under the row view passed as source; a missing id, or a view there that is not
        // a TextView, throws with the field name in the message.
        target.mTxtSchoolName = Utils.findRequiredViewAsType(source, R.id.txt_school_name, "field 'mTxtSchoolName'", TextView.class);
        target.mTxtSchoolDistance = Utils.findRequiredViewAsType(source, R.id.txt_school_distance, "field 'mTxtSchoolDistance'", TextView.class);
        target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickFriendSchoolAdapter.PickSchoolHolder target = this.target;
        // Repeat calls throw, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtSchoolName = null;
        target.mTxtSchoolDistance = null;
        target.text_address = null;
    }
}
