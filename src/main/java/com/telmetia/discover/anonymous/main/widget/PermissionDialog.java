/*
 * A modal prompt that sends the user to this app's page in the system settings. onCreateView sets
 * up the window, and onOk dismisses and starts the settings screen for a result with REQUEST_CODE.
 * The host activity, not this fragment, gets that result, because the start goes through
 * activity.startActivityForResult; the fragment's own onActivityResult is not called.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;

/**
 * Asks for the contacts permission: OK opens the app's system settings for request code 400,
 * and the anonymous screen checks the permission again when it comes back.
 */
public class PermissionDialog extends DialogFragment {

    /**
     * AnonymousActivity checks the contacts permission again when this request comes back.
     */
    public static final int REQUEST_CODE = 400;

    public PermissionDialog() {
        // Required empty public constructor
    }

    public static PermissionDialog newInstance() {
        Bundle args = new Bundle();
        PermissionDialog fragment = new PermissionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_permission_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        // Dismiss first and read the host afterwards; the null check covers a fragment that is no
        // longer attached, in which case nothing opens.
        dismiss();
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package URI naming this app makes the settings page show this app's details rather
            // than a list.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // The settings screen does not report whether the permission was granted, so the host
            // has to check the permission itself when REQUEST_CODE comes back.
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
