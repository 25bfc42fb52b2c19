/*
 * Lets the user pick one of two gender rows on a profile edit screen and send the choice to the
 * server. initView reads the stored value from PreferenceManager, maps "1" and "2" to genderCount,
 * and keeps the same starting value in mGenderName. onClick changes genderCount and tells the host
 * ProfileInfoEditActivity whether the choice differs from that starting value. getUserGender
 * uploads genderCount; on success it writes the value back to preferences and closes the host a
 * second later through mHandler. isSave compares the stored value with genderCount to decide
 * between closing at once and asking first.
 */
package com.telmetia.my.profile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.my.profile.ProfileInfoEditActivity;

public class EditGenderFragment extends BaseFragment {
    @BindView(R.id.image_selected_boy)
    ImageView imageSelectedBoy;
    @BindView(R.id.image_selected_girl)
    ImageView imageSelectedGirl;

    private String sex;
    /**
     * The current selection: 1 for the boy row, 2 for the girl row, and 0 when neither is chosen.
     * It is the value getUserGender uploads and isSave compares.
     */
    private int genderCount = 0;
    private ProfileInfoEditActivity mProfileInfoEditActivity;
    /**
     * Set once in initView and not changed afterwards, so onClick can use it as the baseline for
     * telling the activity whether the selection has changed.
     */
    private int mGenderName = 0;
    /**
     * Bound to the main looper, so the delayed close posted from the success callback runs on the
     * UI thread. Message 0 is the only one that does anything.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mProfileInfoEditActivity.finishActivity();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_gender, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initView, which sets the visibility of imageSelectedBoy and
        // imageSelectedGirl.
        ButterKnife.bind(this, view);
        initView();
    }


    private void initView() {
        // This cast requires the host to be a ProfileInfoEditActivity. onClick and the handler
        // call methods on this reference.
        mProfileInfoEditActivity = (ProfileInfoEditActivity) getActivity();
        // getRegisterSEX must return a non-null string here. Any value other than "1" or "2" falls
        // to the last branch, which sets 0 and hides both check marks.
        sex = PreferenceManager.getInstance().getRegisterSEX();
        if (sex.equals("1")) {
            genderCount = 1;
            mGenderName = 1;
        } else if (sex.equals("2")) {
            genderCount = 2;
            mGenderName = 2;
        } else {
            genderCount = 0;
            mGenderName = 0;
        }
        if (genderCount == 1) {
            imageSelectedBoy.setVisibility(View.VISIBLE);
            imageSelectedGirl.setVisibility(View.GONE);
        } else if (genderCount == 2) {
            imageSelectedGirl.setVisibility(View.VISIBLE);
            imageSelectedBoy.setVisibility(View.GONE);
        } else {
            imageSelectedGirl.setVisibility(View.GONE);
            imageSelectedBoy.setVisibility(View.GONE);
        }

    }

    public void getUserGender() {
        if (!isNetworkAvailable()) {
            com.telmetia.app.util.ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.s_common_network_disconnected));
        } else {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            // The selection is sent as a decimal string, for example genderCount 2 becomes "2".
            // onStart and onFailure change nothing, so a failed call leaves preferences as they
            // were and keeps the screen open.
            mInterfaceManagement.SetProfile(getActivity(), 4, genderCount + "", new InterfaceManagement.OnSPBackListListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final String json) {
                    // Preferences are written only after the server accepts the change. After
                    // that, isSave finds no difference and closes without the dialog.
                    PreferenceManager.getInstance().setRegisterSEX(genderCount + "");
                    PreferenceManager.getInstance().getRegisterSEX();
                    LOGUtils.LOGE("genderCount=======" + genderCount);
                    com.telmetia.app.util.ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_common_succeeded));
                    // The delay keeps the success toast on screen for a second before message 0
                    // finishes the activity.
                    mHandler.sendEmptyMessageDelayed(0, 1000);

                }

                @Override
                public void onFailure(final String json) {
                }
            });
        }

    }


    public void isSave() {
        LOGUtils.LOGE("PreferenceManager.getInstance().getRegisterSEX(" + PreferenceManager.getInstance().getRegisterSEX());
        LOGUtils.LOGE("PreferenceManager.getInstance().getRegisterSEX(==genderCount" + genderCount);
        // The stored value is trimmed before comparing. For example, stored "1" with genderCount 2
        // shows the leave-or-cancel dialog, while equal values close the screen at once.
        if (!(PreferenceManager.getInstance().getRegisterSEX().trim()).equals(genderCount + "")) {
            DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(getActivity()
                    , false, -1, null, getResources().getString(R.string.s_leave_change_made)
                    , null, getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                    getResources().getString(R.string.s_common_leave), DialogTypeBase1.DialogType.RED,
                    true, new DialogTypeBase1.OnDialogBackListener() {
                @Override
                public void onButton1Back() {

                }

                // Only the second button, labelled with s_common_leave, closes the screen. The
                // first button and onClose leave it open.
                @Override
                public void onButton2Back() {
                    ProfileInfoEditActivity mProfileInfoEditActivity = (ProfileInfoEditActivity) getActivity();
                    mProfileInfoEditActivity.finishActivity();

                }

                @Override
                public void onClose() {

                }
            });
            mDialogTypeBase1_.show();
        } else {
            ProfileInfoEditActivity mProfileInfoEditActivity = (ProfileInfoEditActivity) getActivity();
            mProfileInfoEditActivity.finishActivity();
        }
    }

    @OnClick({R.id.rel_select_boy, R.id.rel_select_girl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_select_boy:
                imageSelectedBoy.setVisibility(View.VISIBLE);
                imageSelectedGirl.setVisibility(View.GONE);
                genderCount = 1;

                // Tapping the row that matches the stored value calls setAlphNoEnable, and tapping
                // the other row calls setAlph. Switching boy, then girl, then back to the starting
                // row ends with setAlphNoEnable again.
                if (mGenderName == 1) {
                    mProfileInfoEditActivity.setAlphNoEnable();
                } else {
                    mProfileInfoEditActivity.setAlph();
                }
                break;

            case R.id.rel_select_girl:
                imageSelectedGirl.setVisibility(View.VISIBLE);
                imageSelectedBoy.setVisibility(View.GONE);
                genderCount = 2;

                if (mGenderName == 2) {
                    mProfileInfoEditActivity.setAlphNoEnable();
                } else {
                    mProfileInfoEditActivity.setAlph();
                }
                break;
            default:
                break;
        }
    }


}
