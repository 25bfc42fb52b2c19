/*
 * Shows a full-width sheet at the bottom of the screen and reports the chosen row through
 * OnMenuClickListener. Each row first calls answer, which marks the sheet answered and dismisses
 * it, and only then calls the listener. onDismiss sends a cancel for closes that no row caused,
 * but only when the cancelOnDismiss argument was set.
 */
package com.telmetia.my.photo;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmetia.chat.R;

/**
 * Bottom sheet offering "take photo", "choose photo" and "cancel"; the host gets the choice
 * through OnMenuClickListener. Made with newInstance(true), any other way of closing the sheet
 * (back, a tap outside) counts as cancel too, for hosts that must always get an answer.
 */
public class PhotoDialogFragment extends DialogFragment {

    /**
     * Kept in the arguments bundle rather than a field, and read back from getArguments in
     * onDismiss.
     */
    private static final String ARG_CANCEL_ON_DISMISS = "cancel_on_dismiss";

    private OnMenuClickListener onMenuClickListener;

    /**
     * Set once a menu row has answered, so the dismiss that follows is not taken for a cancel.
     */
    private boolean answered = false;

    public static PhotoDialogFragment newInstance() {
        return newInstance(false);
    }

    /**
     * newInstance() passes false, so by default a back press or a tap outside gives the host no
     * callback at all.
     */
    public static PhotoDialogFragment newInstance(boolean cancelOnDismiss) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CANCEL_ON_DISMISS, cancelOnDismiss);
        PhotoDialogFragment fragment = new PhotoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoDialogFragment setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_dialog, container, false);
        Window window = getDialog().getWindow();
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns; requestFeature throws once content exists.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = window.getDecorView();
        // A transparent decor with no padding, bottom gravity and MATCH_PARENT width let the
        // layout sit flush against the bottom and both sides.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        TextView takePhoto = view.findViewById(R.id.text_take_photo);
        TextView choosePhoto = view.findViewById(R.id.text_choose_photo);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answer comes before the listener, so answered is already set and the sheet is
                // already closing when the host reacts.
                answer();
                if (onMenuClickListener != null) {
                    onMenuClickListener.onTakePhotoClick();
                }
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
                if (onMenuClickListener != null) {
                    onMenuClickListener.onChosePhotoClick();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
                if (onMenuClickListener != null) {
                    onMenuClickListener.onCancelClick();
                }
            }
        });
        return view;
    }

    private void answer() {
        answered = true;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        boolean cancelOnDismiss = getArguments() != null && getArguments().getBoolean(ARG_CANCEL_ON_DISMISS);
        // answered is set again before calling the host so that a later dismiss cannot send a
        // second cancel; when a row has already set the flag, nothing is sent here.
        if (!answered && cancelOnDismiss && onMenuClickListener != null) {
            answered = true;
            onMenuClickListener.onCancelClick();
        }
    }

    /**
     * With cancelOnDismiss true, each shown sheet calls exactly one of these; with false, a close
     * by back press or outside tap calls none.
     */
    public interface OnMenuClickListener {

        void onTakePhotoClick();

        void onChosePhotoClick();

        void onCancelClick();
    }
}
