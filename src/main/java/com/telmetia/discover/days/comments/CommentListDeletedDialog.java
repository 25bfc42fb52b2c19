/*
 * Self-closing dialog from the support library. onCreateView builds the untitled, frameless view
 * with the deleted text and a tap listener. onStart schedules dismissRunnable on a main-thread
 * Handler, and onStop cancels it. The timer is tied to that start/stop pair, so it only counts
 * while the dialog is started.
 */
package com.telmetia.discover.days.comments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telmetia.chat.R;

/**
 * Short "deleted" notice shown after a notice was removed from the list; it closes itself after
 * SHOW_MILLIS, or at a tap.
 */
public class CommentListDeletedDialog extends DialogFragment {

    /**
     * Measured in milliseconds: a dialog started at time t closes at t + 1000 unless it is tapped
     * first.
     */
    static final long SHOW_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks isAdded before closing, and uses the state-loss variant, which does not throw
            // when the activity's state has already been saved.
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    };

    public static CommentListDeletedDialog newInstance() {
        Bundle args = new Bundle();
        CommentListDeletedDialog fragment = new CommentListDeletedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_days_comment_deleted, container, false);
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        TextView textView = view.findViewById(R.id.deleted_text);
        textView.setText(R.string.s_comment_deleted);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the dialog is stopped and started again, the full delay restarts here, because onStop
        // removed the pending post.
        handler.postDelayed(dismissRunnable, SHOW_MILLIS);
    }

    @Override
    public void onStop() {
        // Removing the callback here keeps the runnable from firing on a stopped fragment.
        handler.removeCallbacks(dismissRunnable);
        super.onStop();
    }
}
