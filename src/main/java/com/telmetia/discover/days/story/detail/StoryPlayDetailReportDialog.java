/*
 * Asks the user to confirm reporting a story item, built on BaseDialog through its hooks:
 * getLayout supplies the layout, initView registers the two buttons with setOnClickViews, and
 * onViewClick handles them. newInstance keeps the item position in the arguments. OK dismisses and
 * asks StoryPlayActivity to report that position, while the cancel button, back or outside tap
 * tell the activity to cancel.
 */
package com.telmetia.discover.days.story.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.telmetia.app.base.BaseDialog;
import com.telmetia.chat.R;

public class StoryPlayDetailReportDialog extends BaseDialog {

    @BindView(R.id.btn_ok) AppCompatTextView okView;
    @BindView(R.id.btn_cancel) AppCompatTextView cancelView;

    public static StoryPlayDetailReportDialog newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        StoryPlayDetailReportDialog fragment = new StoryPlayDetailReportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_days_boos_report;
    }

    @Override
    protected void initView() {
        setOnClickViews(okView, cancelView);
    }

    @Override
    protected void onViewClick(View view) {
        // Views are matched by identity against the bound fields, so a click on any other
        // registered view does nothing.
        if(view == okView) {
            dismiss();
            // The host is cast directly, so it must be StoryPlayActivity or this throws
            // ClassCastException.
            StoryPlayActivity activity = (StoryPlayActivity) getActivity();
            activity.reportPost(getArguments().getInt("position"));
        }
        if(view == cancelView) {
            dismiss();
            StoryPlayActivity activity = (StoryPlayActivity) getActivity();
            activity.cancel();
        }
    }

    /**
     * Covers closing by back or outside tap, which never passes through onViewClick.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        StoryPlayActivity activity = (StoryPlayActivity) getActivity();
        activity.cancel();
    }
}
