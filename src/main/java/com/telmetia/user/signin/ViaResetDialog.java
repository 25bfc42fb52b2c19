/*
 * Shows a non-cancelable dialog offering password reset by email or phone, forwarding the choice
 * to the hosting SignInActivity. The dialog is sized at onStart to the screen width less 200
 * pixels.
 */
package com.telmetia.user.signin;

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

public class ViaResetDialog extends DialogFragment {


    @BindView(R.id.view_email)
    TextView viewEmail;
    @BindView(R.id.view_phone)
    TextView viewPhone;
    @BindView(R.id.view_cancle)
    TextView viewCancle;
    @BindView(R.id.tv_report_content)
    TextView tvReportContent;
    private SignInActivity mSignInActivity;


    /**
     * Arguments are attached as an empty Bundle; nothing is read from them.
     */
    public static ViaResetDialog newInstance() {
        Bundle args = new Bundle();
        ViaResetDialog fragment = new ViaResetDialog();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//设置dialog在屏幕中的大小
        // Width is the screen width minus 200 px (for example 1080 gives 880) and the height is
        // unchanged.
        getDialog().getWindow().setLayout(dm.widthPixels - 200, getDialog().getWindow().getAttributes().height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_via_reset_dialog, container, false);
        ButterKnife.bind(this, view);
        // The title feature is requested before the dialog's content is attached, which Android
        // requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // A transparent window background lets the inflated layout's own background show.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));

        // The back key and touches outside the dialog are both ignored, so only the three buttons
        // close it.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // The host must be a SignInActivity, or this cast throws.
        mSignInActivity = (SignInActivity)getActivity();
        return view;
    }

    @OnClick({R.id.view_email, R.id.view_phone, R.id.view_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_email:
                // The dialog is dismissed before the activity starts the chosen reset flow.
                dismiss();
                mSignInActivity.forGotPasswordEmail();
                break;
            case R.id.view_phone:
                dismiss();
                mSignInActivity.forGotPassword();
                break;
            case R.id.view_cancle:
                dismiss();
                break;
        }
    }

    

}
