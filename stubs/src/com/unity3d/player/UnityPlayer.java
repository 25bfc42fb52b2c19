// Stand-in for the Unity player (engine: plain stand-in): a FrameLayout that keeps its lifecycle state and logs the messages sent to the engine; no engine runs.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    private boolean paused = true;
    private boolean focused;
    private boolean quit;

    public UnityPlayer(Context context) {
        super(context);
    }

    /** Delivers a message to a method of a game object; without an engine it is only logged. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (!quit) paused = false;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    /** Ends the player; then kill() ends the engine's process (here nothing is killed). */
    public void quit() {
        paused = true;
        quit = true;
        kill();
    }

    protected void kill() {
    }
}
