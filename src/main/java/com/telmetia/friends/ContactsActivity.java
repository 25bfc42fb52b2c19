/*
 * Hosts a FriendsToolView for the contacts page and passes the activity lifecycle on to it.
 * onCreate sets the layout and wires the back button. It then sets up the view with the saved
 * state, this activity, the page type, the tab list and the search scope. onResume, onPause,
 * onStop and onDestroy call the matching methods of the view, passing isFinishing where the view
 * asks for it.
 */
package com.telmetia.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.friends.friendstool.FriendsToolActivity;
import com.telmetia.friends.friendstool.FriendsToolView;
import com.telmetia.friends.friendstool.PageType;
import com.telmetia.friends.friendstool.SearchType;

import java.util.ArrayList;

/**
 * "My contacts" from the me tab: the friends tool (recent chats, friends, groups and the search
 * over friends and groups) embedded through FriendsToolView, on the contacts page.
 */
public class ContactsActivity extends BaseActivity {

    private FriendsToolView friendsToolView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ImageView back = (ImageView) findViewById(R.id.iv_contacts_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The exit animation is set right after finish so that it applies to this close.
                overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_right);
            }
        });
        // Tabs are given in this order: contacts, groups, then recent.
        ArrayList<Integer> tabs = new ArrayList<>();
        tabs.add(FriendsToolActivity.TAB_CONTACTS);
        tabs.add(FriendsToolActivity.TAB_GROUPS);
        tabs.add(FriendsToolActivity.TAB_RECENT);
        friendsToolView = (FriendsToolView) findViewById(R.id.friends_tool_view);
        // initFriendsTool must run here, before the lifecycle callbacks below use friendsToolView.
        friendsToolView.initFriendsTool(savedInstanceState, this, PageType.ContactActivity, tabs, SearchType.SEARCH_ALL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        friendsToolView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        friendsToolView.onPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        friendsToolView.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        friendsToolView.onDestory(isFinishing());
    }
}
