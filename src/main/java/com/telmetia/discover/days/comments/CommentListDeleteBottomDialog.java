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

/**
 * Bottom action sheet with "delete" and "cancel" for one notice of the notices list; delete is
 * handed to the hosting activity, so it must be shown from a CommentListActivity.
 */
public class CommentListDeleteBottomDialog extends DialogFragment {

    @BindView(R.id.delete_comment)
    AppCompatTextView deleteCommentTextView;
    @BindView(R.id.cancel)
    AppCompatTextView cancelTextView;

    /**
     * Arguments are an empty Bundle; the notice to delete is the one the host remembered on the
     * long press.
     */
    public static CommentListDeleteBottomDialog newInstance() {
        Bundle args = new Bundle();
        CommentListDeleteBottomDialog fragment = new CommentListDeleteBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_days_detail_comment_delete_bottom, container, false);
        // setStyle here runs after the dialog already exists, so the window tweaks below are what
        // actually shape it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        Window window = getDialog().getWindow();
        // requestFeature must happen before the dialog's content is set, which is why it sits in
        // onCreateView rather than later.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decroView = getDialog().getWindow().getDecorView();
        // Transparent decor plus zero padding lets the layout's own background reach the screen
        // edges.
        decroView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decroView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams mParams = window.getAttributes();
        // Anchored to the bottom at full width so it reads as an action sheet.
        mParams.gravity = Gravity.BOTTOM;
        mParams.width = ActionBar.LayoutParams.MATCH_PARENT;
        window.setAttributes(mParams);

        // Binds the two text views; they stay null until this runs, so click wiring waits for
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst keeps only the first tap in each second, so a double tap cannot fire two
        // deletes.
        RxView.clicks(deleteCommentTextView) // 1 second throttle
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        // Dismiss first; getActivity() is still valid right after dismiss since
                        // the fragment is only removed afterwards.
                        dismiss();
                        // Cast fails with ClassCastException if the host is any other activity.
                        CommentListActivity commentListActivity = (CommentListActivity) getActivity();
                        commentListActivity.deleteComment();
                    }
                });
        RxView.clicks(cancelTextView) // 1 second throttle
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        dismiss();
                    }
                });
    }
}
