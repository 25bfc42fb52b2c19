/*
 * Shows a bottom-anchored dialog where the user types a comment on a story and sends it to the
 * hosting StoryPlayActivity. Text can be sent with the send button or with a keyboard action. Both
 * paths hide the keyboard, pass the trimmed text to commentPost, clear the field and dismiss the
 * dialog. Cancelling the dialog calls the activity's cancel() instead. The dialog must be hosted
 * by a StoryPlayActivity, because every callback casts getActivity() to that type.
 */
package com.telmetia.discover.days.story.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.easechat.room.widget.ChatInputEditText;

public class CommentDialogFragment extends DialogFragment {
    @BindView(R.id.comment_edit)
    ChatInputEditText commentInputEdittextView;
    @BindView(R.id.send_btn)
    AppCompatImageView sendbtn;
    /**
     * Time in milliseconds of the last accepted send-button click, used to ignore repeat clicks
     * that come within 1000 ms.
     */
    private long mLastClickTime = 0;

    public static CommentDialogFragment newInstance() {

        Bundle args = new Bundle();

        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog window is styled in code: it has no title, a transparent background and no
        // padding, slides with the action-sheet animation, and is pinned to the bottom at full
        // width with a height that wraps its content.
        View view = inflater.inflate(R.layout.fragment_school_play_comment, container, false);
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
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Views must be bound before the requestFocus call below, because the annotated fields
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this, view);
        commentInputEdittextView.requestFocus();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input row stays visible
        // above the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);

        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: if a click is accepted at 5000 ms, a second click at 5600 ms is dropped
                // (600 < 1000) and one at 6100 ms goes through. This path does not check for blank
                // text; it relies on the text watcher below hiding the button while the field is
                // blank.
                if (System.currentTimeMillis() - mLastClickTime < 1000) {
                    return;
                }
                ((InputMethodManager) getActivity().getSystemService(Context
                        .INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager
                        .HIDE_NOT_ALWAYS, 0);
                // The timestamp is updated only after a click passes the check, so dropped clicks
                // do not extend the 1000 ms window.
                mLastClickTime = System.currentTimeMillis();
                StoryPlayActivity storyPlayActivity = (StoryPlayActivity) getActivity();
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                storyPlayActivity.commentPost(commentInputEdittextView.getText().toString().trim());
                commentInputEdittextView.setText("");
                dismiss();
            }
        });


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is cleared whenever the dialog pauses, so an unsent draft is not kept when the
        // dialog comes back.
        commentInputEdittextView.setText("");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentInputEdittextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME_FLAG_NO_ENTER_ACTION is compared against the action id in the same way as
                // the real action constants. The method returns true on every path, so the editor
                // consumes every action, including ones that don't match.
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_GO || i ==
                        EditorInfo.IME_FLAG_NO_ENTER_ACTION || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Blank or whitespace-only text is consumed and ignored. Unlike the button,
                    // this path has no 1000 ms click guard.
                    if (commentInputEdittextView.getText().toString().trim().length() == 0) {
                        return true;
                    }
                    ((InputMethodManager) getActivity().getSystemService(Context
                            .INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager
                            .HIDE_NOT_ALWAYS, 0);
                    StoryPlayActivity storyPlayActivity = (StoryPlayActivity) getActivity();
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    storyPlayActivity.commentPost(commentInputEdittextView.getText().toString() .trim());
                    commentInputEdittextView.setText("");
                    dismiss();
                }
                return true;

            }
        });
        commentInputEdittextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String changeText = s.toString();
                // The send button is shown only while the trimmed text is non-empty. For example,
                // typing "  " hides it and typing " a" shows it.
                if (changeText != null && changeText.trim().length() > 0) {
                    sendbtn.setVisibility(View.VISIBLE);
                } else {
                    sendbtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Cancelling (back press or touch outside) hides the keyboard first and then tells the
     * activity through cancel(), the same call the delete sheet uses when it is cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        ((InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager
                .HIDE_NOT_ALWAYS, 0);
        super.onCancel(dialog);
        StoryPlayActivity storyPlayActivity = (StoryPlayActivity) getActivity();
        storyPlayActivity.cancel();
    }
}
