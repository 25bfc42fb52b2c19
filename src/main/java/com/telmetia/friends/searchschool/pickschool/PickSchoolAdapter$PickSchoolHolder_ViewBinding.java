/*
 * Binds the three TextView fields of PickSchoolAdapter.PickSchoolHolder to views inside one row,
 * and nulls them again on unbind. The constructor must run before unbind, and unbind may run only
 * once.
 */
package com.telmetia.friends.searchschool.pickschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class PickSchoolAdapter$PickSchoolHolder_ViewBinding implements Unbinder {
    private PickSchoolAdapter.PickSchoolHolder target;

    @UiThread
    public PickSchoolAdapter$PickSchoolHolder_ViewBinding(PickSchoolAdapter.PickSchoolHolder target, View source) {
        this.target = target;

        // Looks up under the row view given as source; an absent id, or a view of another class,
        // throws naming the field.
        target.mTxtSchoolName = Utils.findRequiredViewAsType(source, R.id.txt_school_name, "field 'mTxtSchoolName'", TextView.class);
        target.mTxtSchoolDistance = Utils.findRequiredViewAsType(source, R.id.txt_school_distance, "field 'mTxtSchoolDistance'", TextView.class);
        target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickSchoolAdapter.PickSchoolHolder target = this.target;
        // Calling unbind again throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtSchoolName = null;
        target.mTxtSchoolDistance = null;
        target.text_address = null;
    }
}
