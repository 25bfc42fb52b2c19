/*
 * Shows a bottom action sheet with two choices: open friend comments, or cancel. onCreateView
 * inflates the layout, styles the dialog window as a transparent full-width sheet anchored at the
 * bottom, and binds the two text views. onViewCreated then attaches throttled click handlers. The
 * comments choice dismisses the sheet and calls gotoComments on the host activity, which must be a
 * PersonalDaysActivity.
 */
package com.telmetia.discover.days.personal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PersonalBottomDialog extends DialogFragment {

    @BindView(R.id.friend_comments)
    AppCompatTextView friendCommentsTextView;
    @BindView(R.id.cancel)
    AppCompatTextView cancelTextView;

    public static PersonalBottomDialog newInstance() {

        // The arguments bundle is empty, and nothing is read back from it.
        Bundle args = new Bundle();

        PersonalBottomDialog fragment = new PersonalBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_days_personal_bottom, container, false);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // getDialog() is used here, so the fragment must be shown as a dialog. Added as an
        // embedded fragment, it returns null and this line throws.
        Window window = getDialog().getWindow();
        // FEATURE_NO_TITLE must be requested before the window's content is set, which
        // DialogFragment does only after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // A transparent background and zero decor padding let the layout's own background reach
        // the screen edges.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity plus MATCH_PARENT width anchor the sheet full width along the bottom of
        // the screen.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Binding after inflation fills the two @BindView fields, which the click handlers in
        // onViewCreated rely on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // throttleFirst lets the first tap through and drops any taps in the following second, so
        // a double tap calls gotoComments only once.
        RxView.clicks(friendCommentsTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The sheet is dismissed first and the host is cast afterwards. Any host
                        // activity other than PersonalDaysActivity makes the cast throw
                        // ClassCastException.
                        PersonalBottomDialog.this.dismiss();
                        PersonalDaysActivity activity = (PersonalDaysActivity) getActivity();
                        activity.gotoComments();
                    }
                });

        RxView.clicks(cancelTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        PersonalBottomDialog.this.dismiss();
                    }
                });
    }
}
