/*
 * Shows a non-cancelable confirmation dialog. Its OK button asks the hosting
 * AnonyMsgMentionedActivity to open the anonymous chat through initViewChat, and its cancel button
 * dismisses it. onStart sizes the window to the screen width less 200 pixels. onCreateView binds
 * the views before it sets the text and the OK listener.
 */
package com.telmetia.discover.anonymous.mention;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;

public class AnonyMsgConfirmDialog extends DialogFragment {

  private static final String  IMAGE_CONFIRM = "com.anonymous.ConfirmDialog";
  @BindView(R.id.tv_report_content) TextView mContentTextView;
  @BindView(R.id.tv_ok) TextView          mOK;

  public static AnonyMsgConfirmDialog newInstance() {
    Bundle args = new Bundle();
    AnonyMsgConfirmDialog fragment = new AnonyMsgConfirmDialog();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onStart() {
    super.onStart();
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Example: on a 1080-pixel-wide display the window becomes 880 pixels wide, and the height
    // keeps the window's current layout value.
    getDialog().getWindow()
        .setLayout(dm.widthPixels - 200, getDialog().getWindow().getAttributes().height);
  }


  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragement_confirm_dialog, container, false);
    ButterKnife.bind(this, view);
    this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view1 = this.getDialog().getWindow().getDecorView();
    view1.setBackground(new ColorDrawable(Color.TRANSPARENT));
    // With setCancelable(false) and the next line, back presses and outside taps leave the dialog
    // open, so only the two buttons respond.
    this.setCancelable(false);
    this.getDialog().setCanceledOnTouchOutside(false);
    mContentTextView.setText(getResources().getString(R.string.s_if_keep_know_you));
    mOK.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The cast requires the host to be AnonyMsgMentionedActivity; any other host throws
        // ClassCastException here.
        AnonyMsgMentionedActivity mentionedPollActivity = (AnonyMsgMentionedActivity) getActivity();
        mentionedPollActivity.initViewChat();
      }
    });
    return view;
  }



  @OnClick(R.id.tv_cancle) public void onCancle(View view) {
    dismiss();
  }
}
