/*
 * Binds the ten view fields of SearchSchoolActivity to views looked up by id, and clears them
 * again on unbind. The constructor finds each id under a root view and assigns the view to the
 * matching field. unbind nulls those same fields and drops the target. The constructor must
 * therefore run first, and unbind may be called only once.
 */
package com.telmetia.friends.searchschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class SearchSchoolActivity_ViewBinding implements Unbinder {
    /**
     * Holds the target only between construction and unbind; once this is null, the binding counts
     * as cleared.
     */
    private SearchSchoolActivity target;

    @UiThread
    public SearchSchoolActivity_ViewBinding(SearchSchoolActivity target) {
        // Searches from the window's decor view, so this form finds the views only after the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchSchoolActivity_ViewBinding(SearchSchoolActivity target, View source) {
        this.target = target;

        // Each lookup throws, quoting the field description, if the id is absent under source or
        // the view found is not of the given class. A layout missing any one of these ids
        // therefore stops the binding at that field.
        target.addfriendsCancel = Utils.findRequiredViewAsType(source, R.id.addfriends_cancel, "field 'addfriendsCancel'", BooTextView.class);
        target.ivSearchTxtIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_txt_icon, "field 'ivSearchTxtIcon'", ImageView.class);
        target.etSearchTxt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'etSearchTxt'", AutoCompleteTextView.class);
        target.ivSearchTxtClose = Utils.findRequiredViewAsType(source, R.id.iv_search_txt_close, "field 'ivSearchTxtClose'", ImageView.class);
        target.meSearchlist = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'meSearchlist'", RecyclerView.class);
        target.rel_rearch_school = Utils.findRequiredViewAsType(source, R.id.rel_rearch_school, "field 'rel_rearch_school'", RelativeLayout.class);
        target.netScrollview = Utils.findRequiredViewAsType(source, R.id.net_scrollview, "field 'netScrollview'", NestedScrollView.class);
        target.relSearchSchool = Utils.findRequiredViewAsType(source, R.id.rel_search_school, "field 'relSearchSchool'", RelativeLayout.class);
        target.school_location_list = Utils.findRequiredViewAsType(source, R.id.school_location_list, "field 'school_location_list'", RecyclerView.class);
        target.rearchSchoolName = Utils.findRequiredViewAsType(source, R.id.rearch_school_name, "field 'rearchSchoolName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSchoolActivity target = this.target;
        // A second unbind throws here before any field is touched, because the first call left
        // target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields assigned in the constructor, so the activity no longer holds
        // references to these views.
        target.addfriendsCancel = null;
        target.ivSearchTxtIcon = null;
        target.etSearchTxt = null;
        target.ivSearchTxtClose = null;
        target.meSearchlist = null;
        target.rel_rearch_school = null;
        target.netScrollview = null;
        target.relSearchSchool = null;
        target.school_location_list = null;
        target.rearchSchoolName = null;
    }
}
