/*
 * Hosts SuggestionActivity inside this LinearLayout through a LocalActivityManager and forwards
 * the host's lifecycle calls to it. initSuggestion must be called first because it creates the
 * manager, which onPause, onResume and onStop all use. onResume also sends a broadcast through the
 * application context once the embedded activity has resumed.
 */
package com.telmetia.friends.schooltool;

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

import com.telmetia.app.BooApplication;

public class SuggestionView extends LinearLayout {

    /**
     * Stays null until initSuggestion runs, so lifecycle calls before that point would hit a null
     * manager.
     */
    private LocalActivityManager mLocalActivityManager = null;

    public SuggestionView(Context context) {
        super(context);
    }

    public SuggestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the layout's children with the decor view of a newly started SuggestionActivity
     * that carries the title as an extra.
     */
    private void addSchoolToolView(Activity context, LinearLayout v,String title) {
        v.removeAllViews();
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra("com.telmetia.discover.anonymous.friends.BooSettingActivity", title);
        // Started under the id "Suggestion"; in single mode a new start with this id replaces the
        // activity already running.
        Window subActivity = mLocalActivityManager.startActivity("Suggestion", intent);
        View view = subActivity.getDecorView();
        // Marks the embedded decor view as focused, because it sits inside this layout rather than
        // in a window of its own.
        view.dispatchWindowFocusChanged(true);
        v.addView(view);
    }

    public void initSuggestion(Bundle savedInstanceState, Activity mContext, String title)
    {
        // True selects single-activity mode, and the saved state is passed in so the embedded
        // activity can restore itself.
        mLocalActivityManager = new LocalActivityManager(mContext, true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        addSchoolToolView(mContext, this,title);
    }

    public void onPause(boolean isPause)
    {
        // The flag is passed to the manager as its finishing argument, which controls whether the
        // embedded activity is finished as well as paused.
        mLocalActivityManager.dispatchPause(isPause);
    }

    public void onResume(Activity mContext) {

        mLocalActivityManager.dispatchResume();

        // Sent after the embedded activity has resumed, so receivers see it in the resumed state.
        BooApplication.applicationContext.sendBroadcast(new Intent("action_suggestions_uploaded_resume"));
    }

    public void onStop(Activity mContext)
    {
        mLocalActivityManager.dispatchStop();
    }
}
