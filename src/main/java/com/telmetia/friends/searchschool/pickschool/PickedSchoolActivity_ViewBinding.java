/*
 * Looks up each of the activity's view fields by id in a root view, casts it to the field's type
 * and stores it on the activity, then sets the same fields back to null in unbind. The
 * one-argument constructor uses the activity's window decor view as the root, and the two-argument
 * constructor does the real work. The methods are marked for the UI thread. After construction,
 * unbind may be called exactly once.
 */
package com.telmetia.friends.searchschool.pickschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;

public class PickedSchoolActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind checks for null here to tell whether
     * the bindings were already released.
     */
    private PickedSchoolActivity target;

    @UiThread
    public PickedSchoolActivity_ViewBinding(PickedSchoolActivity target) {
        // Searches from the decor view, so every id below must already exist somewhere in the
        // activity's window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickedSchoolActivity_ViewBinding(PickedSchoolActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under source and the view to be of the given class,
        // or ButterKnife throws; the quoted text names the field in that error message.
        target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", AnonymousZooImageView.class);
        target.schoolList = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'schoolList'", RecyclerView.class);
        target.ivSearchTxtIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_txt_icon, "field 'ivSearchTxtIcon'", ImageView.class);
        target.addfriendsSearch = Utils.findRequiredViewAsType(source, R.id.addfriends_search, "field 'addfriendsSearch'", RelativeLayout.class);
        target.llFriendsSchool = Utils.findRequiredViewAsType(source, R.id.ll_friends_school, "field 'llFriendsSchool'", LinearLayout.class);
        target.ll_go_settings = Utils.findRequiredViewAsType(source, R.id.ll_go_settings, "field 'll_go_settings'", LinearLayout.class);
        target.loading_button = Utils.findRequiredViewAsType(source, R.id.loading_button, "field 'loading_button'", TextView.class);
        target.textSuggestion = Utils.findRequiredViewAsType(source, R.id.text_suggestion, "field 'textSuggestion'", TextView.class);
        target.schoolFriendsList = Utils.findRequiredViewAsType(source, R.id.school_friends_list, "field 'schoolFriendsList'", RecyclerView.class);
        target.relSeeMoreFriend = Utils.findRequiredViewAsType(source, R.id.rel_see_more_friend, "field 'relSeeMoreFriend'", RelativeLayout.class);
        target.netScrollview = Utils.findRequiredViewAsType(source, R.id.net_scrollview, "field 'netScrollview'", NestedScrollView.class);
        target.text_nearby = Utils.findRequiredViewAsType(source, R.id.text_nearby, "field 'text_nearby'", TextView.class);
        target.textHomeSchool = Utils.findRequiredViewAsType(source, R.id.text_home_school, "field 'textHomeSchool'", TextView.class);
        target.textHomeSchoolName = Utils.findRequiredViewAsType(source, R.id.text_home_school_name, "field 'textHomeSchoolName'", TextView.class);
        target.relHomeSchool = Utils.findRequiredViewAsType(source, R.id.rel_home_school, "field 'relHomeSchool'", RelativeLayout.class);
        target.imageSchool = Utils.findRequiredViewAsType(source, R.id.image_school, "field 'imageSchool'", ImageView.class);
    }

    /**
     * A second call finds target null and throws, so the caller must call this only once.
     */
    @Override
    @CallSuper
    public void unbind() {
        PickedSchoolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind reaches the exception above instead
        // of nulling the fields again.
        this.target = null;

        // After this the activity's view fields are all null, so any code that touches them after
        // unbind gets a NullPointerException.
        target.btBack = null;
        target.schoolList = null;
        target.ivSearchTxtIcon = null;
        target.addfriendsSearch = null;
        target.llFriendsSchool = null;
        target.ll_go_settings = null;
        target.loading_button = null;
        target.textSuggestion = null;
        target.schoolFriendsList = null;
        target.relSeeMoreFriend = null;
        target.netScrollview = null;
        target.text_nearby = null;
        target.textHomeSchool = null;
        target.textHomeSchoolName = null;
        target.relHomeSchool = null;
        target.imageSchool = null;
    }
}
