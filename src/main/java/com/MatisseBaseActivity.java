/*
 * Base activity that logs its resume, pause and stop steps and forwards resume and pause to one
 * static listener, so outside code can react whenever any subclass screen gains or loses the
 * foreground.
 */
package com;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class MatisseBaseActivity extends AppCompatActivity {
    /**
     * Static, so a single listener serves every instance until replaced; null means no callbacks
     * are made.
     */
    private static MatisseVoiceCallListener listener = null;
    public interface MatisseVoiceCallListener {
        void onResumeMatisse(MatisseBaseActivity activity);
        void onStopMatisse(MatisseBaseActivity activity);
    }

    public static void setVoiceCallLister(MatisseVoiceCallListener callLister) {
        listener = callLister;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(getClass().getName(), "Matisse onResume()");
        if(listener != null){
            listener.onResumeMatisse(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(getClass().getName(), "Matisse onPause()");
        // The stop callback fires on pause, not on stop.
        if(listener != null){
            listener.onStopMatisse(this);
        }
    }

    @Override
    protected void onStop() {
        Log.d(getClass().getName(), "Matisse onStop");
        super.onStop();
    }
}
