/*
 * Drives the app under Robolectric for tests. start fakes an active Wi-Fi network, clears tap
 * locks left by earlier runs and makes media playback load nothing. It then runs the splash and
 * checks that it moved on to the Unity host before building the home screen. next builds whatever
 * activity a screen started last, while shows and shown search a view tree for a text view by its
 * exact text, with shown also requiring it to be visible.
 */
package com.telmetia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.other.AppcationClass;
import com.telmetia.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app as a signed-in user meets it: on a Wi-Fi network, started from its launcher
 * (SplashActivity, the Unity host, then the home), and each screen that a click starts.
 */
public final class AppSession {

    private AppSession() {
    }

    /**
     * Starts the app from its launcher on Wi-Fi; the home screen it lands on. The splash opens the
     * Unity host, whose engine does not run on the JVM; the home it opens is started as it does.
     */
    public static HomeActivity start() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo built by the shadow, made the active network for the app's
        // connectivity checks.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name directly, so code that reads getTypeName sees WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Tap locks that an earlier run's screen left set (their release messages went with its looper).
        AppcationClass.isonclick = false;
        // enabled is one static flag shared by every debounced listener, so it is reset here too.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The me page and profiles loop a raw video; any data source plays as an empty clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's next started intent shows where it sent the user; any target but the Unity
        // host means the session is not signed in.
        Intent unity = shadowOf(splash).getNextStartedActivity();
        if (!unity.getComponent().getClassName().equals(BooUnityActivity.class.getName())) {
            throw new IllegalStateException("not signed in: " + unity);
        }
        // What the host does besides the engine: the IM (the user's channels, offline history).
        BooApplication.getInstance().startAppIm();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Runs the main looper's pending tasks first, so starts that were posted rather than made
        // at once are recorded.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The target class is loaded by name from the intent's component; a name that cannot
            // be loaded is rethrown unchecked.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the activity's window shows a text view with that text (a banner toast too). */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether the dialog shows a text view with that text. */
    public static boolean shows(android.app.Dialog dialog, String text) {
        return shows(dialog.getWindow().getDecorView(), text);
    }

    /** The shown text view with that text under that view, or null. */
    public static TextView shown(View view, String text) {
        // Searches depth-first and the first match wins; a hidden text view with the text is
        // passed over.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view is or holds a text view with that text. */
    public static boolean shows(View view, String text) {
        // Unlike shown, this does not check visibility, so a hidden text view still counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
