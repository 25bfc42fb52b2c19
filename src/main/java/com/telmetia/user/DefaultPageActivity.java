/*
 * Hosts the permission page inside the app's base activity, handing layout, texts and result
 * handling to a DefaultPageContent built from this activity's intent.
 */
package com.telmetia.user;

import android.graphics.Color;
import android.os.Bundle;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PermissionBaseUtil;

/**
 * Permission detail page in the app's main process; see DefaultPageContent.
 */
public class DefaultPageActivity extends BaseActivity {

    private DefaultPageContent mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = new DefaultPageContent(this);
        mContent.bind();
        showStatusBar(Color.argb(50, 0, 0, 0));
        setSwipeBackEnable(false);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; finishWith sets the "Not now" result, carrying the permission
        // name, and finishes the activity itself.
        mContent.finishWith(PermissionBaseUtil.PremissionResultNot);
    }
}
