/*
 * Retry dialog for BoomojiBumpActivity, shown with no title, a transparent window background and
 * no way to cancel it. onCreateView inflates the layout, binds the views and relabels the OK
 * button, and onStart sizes the window. onClick either asks the host to fetch user info again and
 * dismisses, or finishes the host. The host must be a BoomojiBumpActivity, since onClick casts to
 * it.
 */
package com.telmetia.friends.bump.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.friends.bump.BoomojiBumpActivity;
import com.humrousz.sequence.AnimationImageView;

public class BumpRetryDialog extends DialogFragment {
    @BindView(R.id.image_guide_friend)
    AnimationImageView image_guide_friend;
    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.image_close)
    ImageView imageClose;

    public static BumpRetryDialog newInstance() {
        Bundle args = new Bundle();
        BumpRetryDialog fragment = new BumpRetryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public BumpRetryDialog() {
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window width is the screen width less 200 pixels, so 720 gives 520; the current
        // height attribute is kept.
        int width = dm.widthPixels - 200;
        int height = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(width, height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retry_dialog, container, false);
        // The title feature must be requested before the dialog's content is shown, so this runs
        // in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        setCancelable(false);
        // The text_ok view is relabelled in code, which overrides whatever text the layout gives
        // it.
        textOk.setText("Retry");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.text_ok, R.id.text_cancel})
    public void onClick(View view) {
        BoomojiBumpActivity mBumpActivity = (BoomojiBumpActivity) getActivity();
        switch (view.getId()) {
            case R.id.text_ok:
                // Retry calls getUserInfo on the host and closes, leaving the host running.
                mBumpActivity.getUserInfo();
                dismiss();
                break;
            case R.id.text_cancel:
                // Cancel finishes the host activity before dismissing the dialog.
                mBumpActivity.finish();
                dismiss();
                break;
        }
    }
}
