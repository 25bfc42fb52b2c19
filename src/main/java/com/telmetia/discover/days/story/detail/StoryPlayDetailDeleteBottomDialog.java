/*
 * Shows a bottom action sheet for one story with four actions: delete, cancel, save to album and
 * forward. The story's list index is saved in the fragment arguments under "position". Each tap is
 * throttled, dismisses the sheet and then calls the matching method on the hosting
 * StoryPlayActivity with that index. Cancelling the sheet in any way calls the activity's
 * cancel(). This is a framework DialogFragment, not the support-library one used by the comment
 * dialog.
 */
package com.telmetia.discover.days.story.detail;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class StoryPlayDetailDeleteBottomDialog extends DialogFragment {
    @BindView(R.id.delete_comment)
    AppCompatTextView deleteCommentTextView;
    @BindView(R.id.cancel)
    AppCompatTextView cancelTextView;
    @BindView(R.id.save_to_album)
    AppCompatTextView saveToAlbumTextView;
    @BindView(R.id.forward)
    AppCompatTextView forwardTextView;

    /**
     * The index is kept in the arguments Bundle so it survives fragment re-creation. For example,
     * newInstance(3) makes the delete, save and forward taps call their methods with 3.
     */
    public static StoryPlayDetailDeleteBottomDialog newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("position", index);
        StoryPlayDetailDeleteBottomDialog fragment = new StoryPlayDetailDeleteBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_days_comment_delete_bottom, container,
                false);
        // The window is styled the same way as the comment dialog: no title, a transparent
        // background, no padding, the action-sheet animation and a full-width window at the
        // bottom. The height is not set here.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(0x00000000));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ButterKnife.bind(this, view);



        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst lets the first click through and drops any further clicks for one second.
        // For example, taps at 0 ms and 400 ms give one delete call, and a tap at 1200 ms gives
        // another.
        RxView.clicks(deleteCommentTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The sheet is dismissed before the activity is called, in each of the four
                // handlers.
                dismiss();
                StoryPlayActivity storyPlayActivity = (StoryPlayActivity) getActivity();
                storyPlayActivity.deletePost(getArguments().getInt("position"));
            }
        });

        RxView.clicks(cancelTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                StoryPlayActivity storyPlayActivity = (StoryPlayActivity) getActivity();
                storyPlayActivity.cancel();
            }
        });


        RxView.clicks(saveToAlbumTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                StoryPlayActivity storyPlayActivity = (StoryPlayActivity) getActivity();
                storyPlayActivity.saveToAlbum(getArguments().getInt("position"));
            }
        });

        RxView.clicks(forwardTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                StoryPlayActivity storyPlayActivity = (StoryPlayActivity) getActivity();
                storyPlayActivity.forwardToChatRoom(getArguments().getInt("position"));
            }
        });
    }

    /**
     * Back press or touch outside ends in the same activity cancel() call as the cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        StoryPlayActivity storyPlayActivity = (StoryPlayActivity) getActivity();
        storyPlayActivity.cancel();
    }
}
