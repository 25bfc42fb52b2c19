/*
 * Bottom sheet with five fixed report reasons and a cancel row. Tapping a reason dismisses the
 * sheet and passes that reason's index, 0 to 4, to the host activity's onRepoIndex. The window is
 * styled the same way as the other bottom sheets, and binding here only wires clicks, since the
 * class has no view fields.
 */
package com.telmetia.easechat.group.dialog;

import android.app.DialogFragment;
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.easechat.websites.WebsiteBaseActivity;

public class WebsiteReportBottomDialog extends DialogFragment {
    public static WebsiteReportBottomDialog newInstance() {
        Bundle args = new Bundle();
        WebsiteReportBottomDialog fragment = new WebsiteReportBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_website_report_dialog, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);

        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        // With no @BindView fields, this call only attaches the @OnClick handler to the six ids.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The index passed is fixed per view: tSpam 0, tExcessive 1, tMisleading 2, tNudity 3, tOther
     * 4. For example, a tap on tNudity sends 3. onRepoIndex depends on this order, so reordering
     * the cases changes which reason gets reported.
     */
    @OnClick({R.id.tSpam, R.id.tExcessive, R.id.tMisleading, R.id.tNudity, R.id.tOther, R.id.tCancel})
    public void onClick(View view) {
        // The host activity must be a WebsiteBaseActivity, or the cast throws ClassCastException
        // on any tap.
        WebsiteBaseActivity activity = (WebsiteBaseActivity) getActivity();
        switch (view.getId()) {
            case R.id.tSpam:
                dismiss();
                activity.onRepoIndex(0);
                break;
            case R.id.tExcessive:
                dismiss();
                activity.onRepoIndex(1);
                break;
            case R.id.tMisleading:
                dismiss();
                activity.onRepoIndex(2);
                break;
            case R.id.tNudity:
                dismiss();
                activity.onRepoIndex(3);
                break;
            case R.id.tOther:
                dismiss();
                activity.onRepoIndex(4);
                break;
            // Cancel closes the sheet without calling onRepoIndex, so nothing is reported.
            case R.id.tCancel:
                dismiss();
                break;
        }
    }
}
