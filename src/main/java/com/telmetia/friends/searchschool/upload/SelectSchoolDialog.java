/*
 * Shows a fixed thank-you message in a dialog without a title that cannot be cancelled; its only
 * button closes it and then runs EditUserGradeActivity's deleteFinish routing.
 */
package com.telmetia.friends.searchschool.upload;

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

public class SelectSchoolDialog extends DialogFragment {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.txt_message_school)
    TextView txtMessageSchool;

    public static SelectSchoolDialog newInstance() {
        // The arguments bundle starts empty, and nothing in the fragment reads it.
        Bundle args = new Bundle();
        SelectSchoolDialog fragment = new SelectSchoolDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width becomes the screen width minus 200 pixels, and the height keeps the window's
        // current layout value. This is done in onStart, once the dialog window exists.
        getDialog().getWindow().setLayout(dm.widthPixels - 200, getDialog().getWindow().getAttributes().height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sendlove_dialog, container, false);

        ButterKnife.bind(this, view);

        // Dropping the title and clearing the decor background leaves only the inflated layout
        // visible, and setCancelable(false) leaves the OK button as the only way to close it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(false);
        txtTitle.setText(getResources().getString(R.string.s_thankyou));
        txtMessageSchool.setText(getResources().getString(R.string.s_know_find_school));


        return view;
    }

    @OnClick(R.id.tv_ok)
    public void onOk(View view) {
        dismiss();
        // The host must be an EditUserGradeActivity, or this cast throws ClassCastException.
        EditUserGradeActivity newFriendsActivity = (EditUserGradeActivity) getActivity();
        newFriendsActivity.deleteFinish();
    }

}
