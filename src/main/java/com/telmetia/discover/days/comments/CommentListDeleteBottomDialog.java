/*
 * Subclass of CommentDeleteBottomDialog that reuses its views and swaps only the button wiring.
 * onViewCreated subscribes throttled click streams on the inherited delete and cancel views.
 * Delete dismisses the sheet and calls the host's deleteComment; cancel only dismisses. The target
 * notice never passes through this class.
 */
package com.telmetia.discover.days.comments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Bottom action sheet with "delete" and "cancel" for one notice of the notices list: the comment
 * sheet of CommentDeleteBottomDialog (same layout and window), but delete is handed to the hosting
 * activity, so it must be shown from a CommentListActivity.
 */
public class CommentListDeleteBottomDialog extends CommentDeleteBottomDialog {

    /**
     * Arguments are an empty Bundle; the notice to delete is the one the host remembered on the
     * long press.
     */
    public static CommentListDeleteBottomDialog newInstance() {
        // Empty arguments are still set, so a fragment rebuilt by the system carries the same
        // arguments.
        Bundle args = new Bundle();
        CommentListDeleteBottomDialog fragment = new CommentListDeleteBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires the two buttons in place of the comment sheet's, whose delete goes to a DetailActivity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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
                        // The host performs the actual delete; this sheet holds no data and
                        // reports nothing else back.
                        commentListActivity.deleteComment();
                    }
                });
        RxView.clicks(cancelTextView) // 1 second throttle
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        // A second tap within the same second is dropped, so dismiss is not called
                        // twice.
                        dismiss();
                    }
                });
    }
}
