/*
 * Routes the system Back key into onBackPressedSupport, so subclasses override one public method
 * that can also be called directly.
 */
package com.telmetia.app.base;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Swipe-back activity whose Back key goes through onBackPressedSupport: a fragment on the support
 * back stack is popped first, otherwise the activity finishes.
 */
public class SupportActivity extends SwipeBackActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back with no fragment left to pop finishes the activity (after its shared-element return,
     * where there is one).
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        // Popping is skipped once state is saved, because the fragment manager rejects back-stack
        // changes after that point. In that case the activity finishes instead.
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
