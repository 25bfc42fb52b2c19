/*
 * Hosts FriendsToolActivity inside a LinearLayout through a LocalActivityManager, so the
 * activity's window content appears as a child view. initFriendsTool must run first: it creates
 * the manager, dispatches create with the saved state, starts the activity and adds its decor
 * view. The host must then forward its pause, resume, stop and destroy calls. Each of those uses
 * the manager and throws NullPointerException if initFriendsTool has not run. Every resume also
 * posts a RushEvent on the default EventBus.
 */
package com.telmetia.friends.friendstool;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FriendsToolView extends LinearLayout {

    // 管理内嵌Activity
    private LocalActivityManager mLocalActivityManager = null;

    public FriendsToolView(Context context) {
        super(context);
    }

    public FriendsToolView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendsToolView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addFriendsToolView(Activity context, LinearLayout v,int page,ArrayList<Integer> titleList,int stype) {
        // Old children are removed first, so a repeated call replaces the embedded view instead of
        // stacking a second one.
        v.removeAllViews();
        Intent intent = new Intent(context, FriendsToolActivity.class);
        intent.putExtra("PAGE", page);
        intent.putExtra("SEARCH_TYPE", stype);
        intent.putIntegerArrayListExtra("TAB", titleList);
        // The page, search type and tab list reach the embedded activity only through these intent
        // extras.
        Window subActivity = mLocalActivityManager.startActivity("FriendsTool",intent);
        View view = subActivity.getDecorView();
        view.dispatchWindowFocusChanged(true);
        v.addView(view);
    }

    public void initFriendsTool(Bundle savedInstanceState, Activity mContext,int page,ArrayList<Integer> titleList,int stype) {
        // The second argument turns on single mode, where the manager keeps only one embedded
        // activity resumed at a time.
        mLocalActivityManager = new LocalActivityManager(mContext, true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        addFriendsToolView(mContext, this,page,titleList,stype);
    }

    public void onPause(boolean finishing) {
        mLocalActivityManager.dispatchPause(finishing);
    }

    public void onResume() {
        mLocalActivityManager.dispatchResume();
        // Posted only after the embedded activity has been resumed.
        EventBus.getDefault().post(new RushEvent());
    }

    public void onDestory(boolean finishing) {
        mLocalActivityManager.dispatchDestroy(finishing);
    }

    public void onStop(Activity mContext) {
        mLocalActivityManager.dispatchStop();
    }
}
