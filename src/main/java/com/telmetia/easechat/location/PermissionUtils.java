/*
 * Holds a dialog fragment that reports a denied location permission and, if asked at creation,
 * finishes the host activity when the dialog is dismissed. The flag travels in the fragment
 * arguments, so it survives the fragment being recreated, and it is read back in onCreateDialog
 * before onDismiss needs it.
 */
package com.telmetia.easechat.location;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.telmetia.chat.R;

/**
 * Location permission dialogs of the map screens.
 */
public abstract class PermissionUtils {

    /**
     * Tells that the location permission is missing; with finishActivity the screen closes when
     * the dialog does.
     */
    public static class PermissionDeniedDialog extends DialogFragment {

        /**
         * Bundle key under which the finish flag is stored.
         */
        private static final String ARGUMENT_FINISH_ACTIVITY = "finish";

        /**
         * Copied from the arguments in onCreateDialog; false until then.
         */
        private boolean mFinishActivity = false;

        /**
         * Building through newInstance is what puts the flag into the arguments. A fragment made
         * with the plain constructor has no arguments, so getArguments() returns null in
         * onCreateDialog.
         */
        public static PermissionDeniedDialog newInstance(boolean finishActivity) {
            Bundle arguments = new Bundle();
            arguments.putBoolean(ARGUMENT_FINISH_ACTIVITY, finishActivity);
            PermissionDeniedDialog dialog = new PermissionDeniedDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            mFinishActivity = getArguments().getBoolean(ARGUMENT_FINISH_ACTIVITY);
            // The OK button has no listener: it only dismisses the dialog, and finishing is
            // handled in onDismiss.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.location_permission_denied)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity() is null once the fragment is detached, so finish is skipped then.
            if (mFinishActivity && getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
