/*
 * init registers the single instance with the Application, after which the system calls
 * onActivityStarted and onActivityStopped for every activity. Those two callbacks keep a count of
 * started activities and a foreground flag, and they notify the listeners only when the flag
 * flips. registerListener throws IllegalStateException until init has run. Listeners are never
 * removed and are called on the thread that delivers the lifecycle callbacks.
 */
package com.telmetia.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners when the app as a whole enters the foreground (its first activity
 * is started) or the background (its last started activity is stopped). Counting started
 * activities keeps a switch between two of the app's own activities from looking like a trip to
 * the background.
 */
public class Foreback implements Application.ActivityLifecycleCallbacks {

    /**
     * Receives the app-wide foreground and background changes, with the activity that caused
     * them.
     */
    public interface Listener {
        void onApplicationEnterForeground(Activity activity);

        void onApplicationEnterBackground(Activity activity);
    }

    private static Foreback instance;

    /**
     * Copy-on-write, so the notify loops can keep iterating while another listener is registered.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The number of activities between onActivityStarted and onActivityStopped; it never drops
     * below 0.
     */
    private int startedCount = 0;
    private boolean foreground = false;

    private Foreback() {
    }

    /**
     * Hooks the tracker into the application's activity callbacks; calling it again is harmless.
     */
    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new Foreback();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    private static synchronized Foreback get() {
        if (instance == null) {
            throw new IllegalStateException("Foreback is not initialised, call init(Application) first");
        }
        return instance;
    }

    public static void registerListener(Listener listener) {
        Foreback foreback = get();
        // A null listener or one already registered is ignored, so no listener receives an event
        // twice.
        if (listener != null && !foreback.listeners.contains(listener)) {
            foreback.listeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the step from 0 to 1 is reported. For example, when B starts while A is still
        // started, the count rises to 2 with no event.
        if (!foreground && startedCount > 0) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onApplicationEnterForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps a stop without a matching start from pushing the count below 0.
        if (startedCount > 0) {
            startedCount--;
        }
        // A configuration change stops and restarts the same activity; that is no trip to the
        // background.
        if (foreground && startedCount == 0 && !activity.isChangingConfigurations()) {
            // When the last stop comes from a configuration change, foreground stays true. The
            // restarted activity's start then finds it true, so no enter-foreground event is sent
            // either.
            foreground = false;
            for (Listener listener : listeners) {
                listener.onApplicationEnterBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
