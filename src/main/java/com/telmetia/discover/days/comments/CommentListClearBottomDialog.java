/*
 * Shows a full-width action sheet at the bottom of the screen with a clear-all button and a cancel
 * button. Each button's clicks are throttled to one per second. Clear-all closes the sheet and
 * then calls clearAllComments on the hosting CommentListActivity. Cancel only closes it.
 */
package com.telmetia.discover.days.comments;

import android.app.ActionBar;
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

public class CommentListClearBottomDialog extends DialogFragment {

    @BindView(R.id.clear_all)
    AppCompatTextView clearAllTextView;
    @BindView(R.id.cancel)
    AppCompatTextView cancelTextView;

    /**
     * No arguments are stored; clear-all applies to the whole list and needs no selected comment.
     */
    public static CommentListClearBottomDialog newInstance() {
        Bundle args = new Bundle();
        CommentListClearBottomDialog fragment = new CommentListClearBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_days_comment_bottom, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // Window changes happen before the returned view becomes the dialog's content, because
        // requestFeature fails once the window has content.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decroView = getDialog().getWindow().getDecorView();
        // The transparent decor and zero padding leave only the layout's own background visible,
        // from edge to edge.
        decroView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decroView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams mParams = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes the sheet span the bottom of the screen.
        mParams.gravity = Gravity.BOTTOM;
        mParams.width = ActionBar.LayoutParams.MATCH_PARENT;
        window.setAttributes(mParams);

        // Fields are bound here so they exist when onViewCreated subscribes to their clicks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Within each one-second window only the first tap gets through, so repeated taps send a
        // single clear request.
        RxView.clicks(clearAllTextView) // 1 second throttle
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        // The sheet is closed first, so it is gone even if the host reports no
                        // network.
                        dismiss();
                        // The host must be a CommentListActivity; any other host makes this cast
                        // throw ClassCastException.
                        CommentListActivity commentsActivity = (CommentListActivity) getActivity();
                        commentsActivity.clearAllComments();
                    }
                });
        RxView.clicks(cancelTextView) // 1 second throttle
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        // Cancel only dismisses the sheet and sends no request.
                        dismiss();
                    }
                });
    }
}
