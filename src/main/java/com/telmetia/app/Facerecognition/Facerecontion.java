/*
 * Loads three native libraries when the class is initialised and exposes a native TrackerInit
 * entry point. The entry point is run once per process on a background thread, after tracker data
 * has been copied. Instances are shared through a lazily created static field. The Context held by
 * that instance is used for the data paths and for building a warning dialog.
 */
package com.telmetia.app.Facerecognition;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.telmetia.chat.Lensdata.LensCoypData;
import com.norsavik.customfilter.appcs;

public class Facerecontion {
    private static Facerecontion SELF = null;


    private Context mContext = null;

    public Facerecontion(Context mContext){
        this.mContext = mContext;

    }

    /**
     * Creates the shared instance on the first call. Later calls return it and ignore pMContext,
     * so the Context from the first call is kept.
     */
    public static Facerecontion getDBInstence(Context pMContext) {
        if (SELF == null) {
            SELF = new Facerecontion(pMContext);
        }
        return SELF;
    }

    static {
        //load shared libraries
        System.loadLibrary("VisageWrapper");
        System.loadLibrary("VisageVision");
        System.loadLibrary("VisageAnalyser");
    }

    /**
     * This method is implemented natively. The static block above loads the libraries when the
     * class is initialised, which happens before any instance can call it.
     */
    public native void TrackerInit(String filename , String filename2);




    /**
     * Returns at once. The copy and the native init run on a new thread, and appcs.initface makes
     * later calls skip both once a run has succeeded.
     */
    public  void initVisTrack() {

        Thread thread = new Thread() {
            public void run() {
                try {
                    if (!appcs.initface) {
                        new LensCoypData(mContext).copyFileOrDir("trackerdata");
                        TrackerInit(mContext.getFilesDir().getAbsolutePath() + "/Facial Features Tracker - Low.cfg",
                                mContext.getFilesDir().getAbsolutePath() + "/bdtsdata/LBF/vfadata");

                        // This flag is set only after TrackerInit returns without throwing, so a
                        // failed attempt is tried again on the next call.
                        appcs.initface=true;
                    }
                } catch (Exception e) {
                    Log.e("tag", "I/O Exception", e);
                }

            }
        };
        thread.start();
    }


    /**
     * Shows the given text under a fixed title, with the title at 30sp and the message at 20sp.
     * The single positive button has a null listener, so it only dismisses the dialog. mContext
     * must be able to host a dialog window.
     */
    public void AlertDialogFunction(String string) {
        TextView title = new TextView(mContext);
        title.setText("License warning");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

        TextView msg = new TextView(mContext);
        msg.setText(string);
        msg.setGravity(Gravity.CENTER);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        new AlertDialog.Builder(mContext)
                .setCustomTitle(title)
                .setView(msg)
                .setPositiveButton(android.R.string.yes, null)
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
