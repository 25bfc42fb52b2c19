/*
 * Hosts the same permission page on a plain Activity, leaving layout, texts and results to
 * DefaultPageContent.
 */
package com.telmetia.user;

import android.app.Activity;
import android.os.Bundle;

import com.telmetia.app.util.PermissionBaseUtil;

/**
 * Permission detail page for screens that run outside the app's main process, where the app's
 * base activity (with its sign-in checks) is not used; see DefaultPageContent.
 */
public class DefaultPageBaseActivity extends Activity {

    private DefaultPageContent mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = new DefaultPageContent(this);
        mContent.bind();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWith instead of super, so the caller still receives the "Not
        // now" result and the permission name.
        mContent.finishWith(PermissionBaseUtil.PremissionResultNot);
    }
}
