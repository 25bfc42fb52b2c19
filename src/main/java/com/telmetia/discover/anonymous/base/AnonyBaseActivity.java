/*
 * Sets the lifecycle pattern for the anonymous screens. onCreate stops early when the activity is
 * already finishing; otherwise it sets the layout and calls the three init hooks in a fixed order,
 * each able to rely on the ones before it. EventBus registration is decided at runtime by scanning
 * the subclass chain for @Subscribe methods. Registration happens in onStart and is undone only in
 * onDestroy, so a registered screen keeps receiving events while it is stopped in the background.
 */
package com.telmetia.discover.anonymous.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telmetia.app.base.BaseActivity;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the anonymous screens: sets the layout that getLayout names, then runs init, initView
 * and initData in that order. Screens that declare @Subscribe methods are registered on EventBus
 * while started (unless they registered themselves) and unregistered when destroyed.
 */
public abstract class AnonyBaseActivity extends BaseActivity {

    /**
     * The layout resource id given to setContentView before any hook runs.
     */
    protected abstract int getLayout();

    /**
     * Runs first after the layout is set; for work that needs no bound views.
     */
    protected void init() {
    }

    /**
     * Binds and prepares the views.
     */
    protected void initView() {
    }

    /**
     * Loads what the screen shows, after initView.
     */
    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity finishes and restarts the app when it is being restored; nothing to set up
        // then.
        if (isFinishing()) {
            return;
        }
        setContentView(getLayout());
        init();
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and the isRegistered check keeps
        // EventBus from being asked to register the same object twice, which it rejects.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Also covers screens that registered themselves, since the check looks only at the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus throws when a class without @Subscribe methods registers, so only those that have
     * one are registered here.
     */
    private boolean hasSubscriber() {
        // Walks from the concrete class up to, but not including, this class. getDeclaredMethods
        // sees private methods but not inherited ones, which is why the walk is needed. Methods
        // declared in BaseActivity and above are not checked.
        for (Class<?> c = getClass(); c != null && c != AnonyBaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
