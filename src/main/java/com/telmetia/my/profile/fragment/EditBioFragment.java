/*
 * Lets the user edit their profile bio inside a ProfileInfoEditActivity and submit it to the
 * server. When the view is created, the bio stored in PreferenceManager is loaded into the field
 * and the soft keyboard is shown. A text watcher updates a remaining-character counter and turns
 * the host's save control on or off, depending on whether the text differs from the stored bio.
 * The host calls getUserBio to submit and isSave to leave. Both can finish the host; after a
 * successful submit, it finishes one second later.
 */
package com.telmetia.my.profile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.my.profile.ProfileInfoEditActivity;
import com.telmetia.pubnubsdk.util.JSONUtils;

import org.greenrobot.eventbus.EventBus;

public class EditBioFragment extends BaseFragment {

    @BindView(R.id.edit_nickname)
    EditText mEditBio;
    @BindView(R.id.txt_nickname_num)
    TextView txtNicknameNum;
    /**
     * Base for the remaining-character counter; the watcher subtracts the current text length from
     * it.
     */
    private int num = 160;
    private ProfileInfoEditActivity mProfileInfoEditActivity;
    public static final String EDITBIO = "com.telmetia.my.profile.fragment.EditBioFragment";
    /**
     * Last computed remaining count, e.g. 160 - 40 = 120 for a 40-character bio.
     */
    private int number;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_bio, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {

        // The host must be a ProfileInfoEditActivity, or this cast throws; the reference is kept
        // for the save-control and finish calls.
        mProfileInfoEditActivity = (ProfileInfoEditActivity) getActivity();
        // The watcher is attached before setText below, so loading the stored bio already runs
        // afterTextChanged once. That call fills the counter and, since the texts match, disables
        // the save control.
        mEditBio.addTextChangedListener(new TextWatcher() {
            private CharSequence changedText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                changedText = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                number = num - editable.toString().length();
                txtNicknameNum.setText(number + "");

                // Both sides are trimmed, so adding only leading or trailing spaces leaves the
                // save control disabled.
                if (!PreferenceManager.getInstance().getUserBio().trim().equals(mEditBio.getText().toString().trim())) {
                    mProfileInfoEditActivity.setAlph();
                } else {
                    mProfileInfoEditActivity.setAlphNoEnable();
                }

            }
        });
        // Asks for the soft keyboard for the bio field as soon as the screen opens.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditBio, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
        String mUserBio = PreferenceManager.getInstance().getUserBio();
        mEditBio.setText(mUserBio);
        CharSequence text = mEditBio.getText();
        // Moves the cursor to the end of the loaded bio; this must follow setText, which replaces
        // the text and its selection.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        initData();
    }

    @OnClick(R.id.edit_nickname)
    public void onClick() {

    }

    // 提交修改后的简介
    public void getUserBio() {
        // The bio is trimmed before sending, and the nickname is taken from the registration data
        // so both fields go in one request.
        String mEditBioName = mEditBio.getText().toString().trim();
        LOGUtils.LOGE("mEditBioName===" + mEditBioName);
        EditBioBean mEditBioBean = new EditBioBean();
        mEditBioBean.setBio(mEditBioName);
        mEditBioBean.setNickname(PreferenceManager.getInstance().getRegisterNickname());
        String datamEditBioUser = GsonUtil.get().toJson(mEditBioBean);
        LOGUtils.LOGE("mEditBioBean===" + mEditBioBean.getBio());
        LOGUtils.LOGE("datamEditBioUser===" + datamEditBioUser);
        String datamEditBio = datamEditBioUser;
        // 合并 JSON 中连续的换行
        for (int i = 0; i < 100; i++) {
            // Each pass replaces non-overlapping pairs of the escaped newline sequence, so a run
            // of four becomes two after one pass and one after the next.
            datamEditBio = datamEditBio.replace("\\n\\n", "\\n");
        }
        LOGUtils.LOGE("datamEditBio===" + datamEditBio);
        // Parses the collapsed JSON back into a bean so the bio stored on success is exactly the
        // text that was sent.
        final EditBioBean mEditBioBeanInfo = JSONUtils.fromJson(datamEditBio, EditBioBean.class);
        LOGUtils.LOGE("datamEditBio=mEditBioBeanInfo==" + mEditBioBeanInfo.getBio());
        // Without a network, only a toast is shown and nothing is sent or stored.
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.s_common_network_disconnected));
        } else {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            mInterfaceManagement.SetProfile(getActivity(), 7, datamEditBio, new InterfaceManagement.OnSPBackListListener() {
                @Override
                public void onFailure(String msg) {
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String msg) {

                    // The stored bio is updated only after the server reports success, which is
                    // what the watcher and isSave later compare against.
                    PreferenceManager.getInstance().setUserBio(mEditBioBeanInfo.getBio());
                    EventBus.getDefault().post(new IMChatListEvent());

                    KeyboardManagement.closeKeyboard(getActivity(), mEditBio);
                    ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_common_succeeded));

                    // Message 0 makes mHandler finish the host one second after the success toast.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            });
        }
    }

    /**
     * Bound to the main looper so finishActivity runs on the UI thread; only message 0 is handled.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    mProfileInfoEditActivity.finishActivity();
                    break;
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard whenever the fragment leaves the foreground, including when the host
        // finishes.
        KeyboardManagement.closeKeyboard(getActivity(), mEditBio);

    }

    private void initData() {
        // Saves the trimmed bio, as loaded at startup, under the EDITBIO key.
        SharedPreferencesUtil.share().save(EditBioFragment.EDITBIO, mEditBio.getText().toString().trim());
    }

    // 有未保存的修改时确认离开，否则直接关闭
    public void isSave() {
        // Here the stored bio is compared untrimmed against the trimmed field text, so a stored
        // bio with surrounding spaces counts as changed and shows the dialog.
        if (!PreferenceManager.getInstance().getUserBio().equals(mEditBio.getText().toString().trim())) {
            DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(getActivity(), false, -1, null,
                    getResources().getString(R.string.s_leave_change_made), null, getResources().getString(R.string.s_cancel),
                    DialogTypeBase1.DialogType.RED, getResources().getString(R.string.s_common_leave),
                    DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
                @Override
                public void onButton1Back() {

                }

                // Only the second button leaves without saving; the first button and closing the
                // dialog keep the user on this screen.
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

            // With no changes, the host is finished directly without a dialog.
            ProfileInfoEditActivity mProfileInfoEditActivity = (ProfileInfoEditActivity) getActivity();
            mProfileInfoEditActivity.finishActivity();

        }

    }
}
