/*
 * Copies views out of a layout into the matching fields of CameraSendToActivity by resource id,
 * and unbind() later nulls those same fields. Each lookup goes through ButterKnife's Utils, which
 * throws with the quoted field name when a required id is absent or, for typed lookups, when the
 * view has another class. The two-argument constructor does the work; the one-argument form only
 * supplies the activity window's decor view as the root.
 */
package com.telmetia.camera.sendto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;

public class CameraSendToActivity_ViewBinding implements Unbinder {
    private CameraSendToActivity target;

    @UiThread
    public CameraSendToActivity_ViewBinding(CameraSendToActivity target) {
        // Searching from the decor view means the activity's content must already be set, or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraSendToActivity_ViewBinding(CameraSendToActivity target, View source) {
        this.target = target;

        target.fragment_container1 = Utils.findRequiredViewAsType(source, R.id.fragment_container1, "field 'fragment_container1'", LinearLayout.class);

        target.mBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'mBack'", AnonymousZooImageView.class);
        target.friendstoolSearchLayout = Utils.findRequiredViewAsType(source, R.id.friendstoolSearchLayout, "field 'friendstoolSearchLayout'", RelativeLayout.class);
        target.etSearchTxt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'etSearchTxt'", EditText.class);
        target.iv_search_txt_close = Utils.findRequiredViewAsType(source, R.id.iv_search_txt_close, "field 'iv_search_txt_close'", ImageView.class);

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        target.rvContactView= Utils.findRequiredViewAsType(source, R.id.rv_contact_view, "field 'rvContactView'", RelativeLayout.class);
        target.friendRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_friend_recycler_view ,"field 'friendRecyclerview'", RecyclerView.class);

        // Bound as a plain View, so no class check is made for this id.
        target.bottomView = Utils.findRequiredView(source, R.id.rv_bottom_view, "field 'bottomView'");
        target.bottomRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_bottom_recycler_view, "field 'bottomRecyclerview'", RecyclerView.class);

        target.sendto = Utils.findRequiredViewAsType(source, R.id.sendto, "field 'sendto'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraSendToActivity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above trips on any later call.
        this.target = null;


        // Each field set in the constructor is reset here, letting the activity's views be
        // collected after unbinding.
        target.fragment_container1 = null;

        target.mBack  = null;
            target.friendstoolSearchLayout = null;
        target.etSearchTxt = null;
        target.iv_search_txt_close = null;

        target.tabLayout = null;
        target.viewPager = null;

        target.rvContactView = null;
        target.friendRecyclerview = null;
        target.bottomView = null;
        target.bottomRecyclerview = null;

        target.sendto = null;


    }
}
