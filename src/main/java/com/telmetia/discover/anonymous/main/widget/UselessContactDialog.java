/*
 * A modal dead-end notice. onCreateView inflates and binds the layout, removes the title and the
 * default background and blocks back and outside touches. onOk dismisses and asks the hosting
 * AnonymousActivity to close. There is no cancel button, so the only way forward is leaving.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.main.AnonymousActivity;

/**
 * Shown when too many contacts are family or other names polls cannot offer; OK leaves the
 * anonymous area.
 */
public class UselessContactDialog extends DialogFragment {

    public UselessContactDialog() {
        // Required empty public constructor
    }

    public static UselessContactDialog newInstance() {
        Bundle args = new Bundle();
        UselessContactDialog fragment = new UselessContactDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_anonymous_useless_contact_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Only the dialog's own buttons close it.
        setCancelable(false);
        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        dismiss();
        // The instanceof check also fails when getActivity returns null; then the dialog just
        // closes and the user stays on the screen behind it.
        if (getActivity() instanceof AnonymousActivity) {
            ((AnonymousActivity) getActivity()).closeActivity();
        }
    }
}
