/*
 * A non-cancelable notice built without ButterKnife. onCreateView finds the content and OK views
 * by id, sets the text, and wires OK to dismiss the dialog and close the host screen.
 */
package com.telmetia.discover.anonymous.discover;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;

/**
 * Shown when the phone contacts give fewer than two friends to offer in polls; OK leaves the
 * anonymous area.
 */
public class DiscoverContactDialog extends DialogFragment {

    /**
     * The framework recreates fragments through this constructor, so it must stay public and take
     * no arguments.
     */
    public DiscoverContactDialog() {
        // Required empty public constructor
    }

    public static DiscoverContactDialog newInstance() {
        Bundle args = new Bundle();
        DiscoverContactDialog fragment = new DiscoverContactDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_discover_contact_dialog, container, false);
        // Called before the dialog gets its content view, which DialogFragment sets only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps leave it open, so OK is the only way to close it.
        setCancelable(false);
        TextView contentTextView = (TextView) view.findViewById(R.id.tv_content);
        contentTextView.setText(getResources().getString(R.string.anony_discover_contact));
        TextView okTextView = (TextView) view.findViewById(R.id.tv_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only a BaseActivity host is closed. Any other host keeps its screen and only
                // loses the dialog, and so does a detached fragment, because instanceof is false
                // for null.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).closeActivity();
                }
            }
        });
        return view;
    }
}
