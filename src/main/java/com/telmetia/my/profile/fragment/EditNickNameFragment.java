/*
 * Lets the user edit their own nickname, starting from the value kept in PreferenceManager. A
 * watcher keeps a countdown from 20 and tells ProfileInfoEditActivity whether save should be
 * enabled. getNickName sends the trimmed text through InterfaceManagement.SetProfile; on success
 * it stores the text in preferences, posts IMChatListEvent on EventBus, shows a toast and finishes
 * the activity one second later through mHandler. isSave asks before leaving when the text differs
 * from the stored nickname. initView runs after ButterKnife.bind in onViewCreated.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.my.profile.ProfileInfoEditActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile/nickname页面
 */

public class EditNickNameFragment extends BaseFragment {
    @BindView(R.id.edit_nickname)
    EditText editNickname;
    @BindView(R.id.txt_nickname_num)
    TextView txtNicknameNum;
    @BindView(R.id.image_delete_close)
    ImageView imageDeleteClose;
    /**
     * Host activity, cast in initView; the watcher, mHandler and isSave call into it, so the cast
     * throws outside ProfileInfoEditActivity.
     */
    private ProfileInfoEditActivity mProfileInfoEditActivity;

    public boolean isSelected = false;
    private int number;
    /**
     * Base for the countdown; for "Alex" the counter reads 20 - 4 = 16, and nothing in this class
     * keeps it from going negative.
     */
    private int num=20;

    /**
     * Message 0 arrives one second after a successful save and closes the host activity on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mProfileInfoEditActivity.finishActivity();
                    break;
            }
        }
    };

    public static EditNickNameFragment newInstance() {
        return new EditNickNameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_nickname, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initView uses them.
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        mProfileInfoEditActivity = (ProfileInfoEditActivity) getActivity();
        // The listener is attached before setText below, so loading the stored nickname also sets
        // the counter and the save state.
        editNickname.addTextChangedListener(new TextWatcher() {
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
                // The clear icon shows only for text with at least one non-blank character.
                if (editable.toString().trim().length() > 0) {
                    imageDeleteClose.setVisibility(View.VISIBLE);
                } else {
                    imageDeleteClose.setVisibility(View.GONE);
                }
                 number=num- editable.toString().length();
                txtNicknameNum.setText(""+number);
                // Save is enabled whenever the trimmed text differs from the stored nickname.
                // There is no blank check here, so clearing the field also enables it.
                if (!PreferenceManager.getInstance().getRegisterNickname().trim().equals(editNickname.getText().toString().trim())) {
                    mProfileInfoEditActivity.setAlph();
                } else {
                    mProfileInfoEditActivity.setAlphNoEnable();
                }
            }
        });
        //打开软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both calls ask the input method to show the soft keyboard right away.
        imm.showSoftInput(editNickname, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        String nickname =PreferenceManager.getInstance().getRegisterNickname();
        // Filling in the stored nickname fires the watcher above.
        editNickname.setText(nickname);
        CharSequence text = editNickname.getText();
        //光标移到文字末尾
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Puts the cursor after the last character.
            Selection.setSelection(spanText, text.length());
        }
        initData();
    }
    private void initData() {
        editNickname.setImeOptions(EditorInfo.IME_ACTION_DONE);//设置回车键为完成
        editNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // These actions only close the keyboard; saving happens only through getNickName.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION || actionId == EditorInfo.IME_NULL) {
                    KeyboardManagement.closeKeyboard(getActivity(), editNickname);
                }
                // Returning true consumes every editor action, so the default key handling never
                // runs.
                return true;
            }
        });
    }
    @OnClick(R.id.image_delete_close)
    public void onClick() {
        // Clearing runs the watcher, which sets the counter to 20.
        editNickname.setText("");
        imageDeleteClose.setVisibility(View.GONE);
    }

    //保存NickName
    public void getNickName() {
        // Without a connection nothing is sent and only a toast is shown.
        if (isNetworkAvailable()) {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            // The trimmed text is sent with the fixed argument 1; onSuccess reads the field again
            // instead of reusing this value.
            mInterfaceManagement.SetProfile(getActivity(), 1, "" + editNickname.getText().toString().trim(), new InterfaceManagement.OnSPBackListListener() {
                @Override
                public void onStart() {

                }
                @Override
                public void onSuccess(String s) {
                    // Preferences change only after the server confirms, and from then on the new
                    // name is the baseline for the watcher and isSave.
                    PreferenceManager.getInstance().setRegisterNickname(editNickname.getText().toString().trim());
                    LOGUtils.LOGE("genderCount======="+ editNickname.getText().toString().trim());
                    // Posts an IMChatListEvent on the default EventBus once the new name is
                    // stored.
                    EventBus.getDefault().post(new IMChatListEvent());
                    KeyboardManagement.closeKeyboard(getActivity(), editNickname);
                    ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_common_succeeded));
                    // Message 0 after 1000 ms leaves the toast up for that second before the
                    // activity closes.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
                // Failures are ignored: no toast appears, and the page stays open with the edit
                // kept.
                @Override
                public void onFailure(String s) {

                }
            });
        } else {
            ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.s_common_network_disconnected));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses.
        KeyboardManagement.closeKeyboard(getActivity(), editNickname);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called when leaving. A nickname that differs from the stored one after trimming the field
     * gets a confirmation dialog; otherwise the activity finishes at once.
     */
    public void isSave() {
        //判断是否有进行编辑
        if (!PreferenceManager.getInstance().getRegisterNickname().equals(editNickname.getText().toString().trim())) {
            // Only the second button's callback acts, finishing the activity without saving; the
            // others keep the page open.
            DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(getActivity(),
                    false, -1, null, getResources().getString(R.string.s_leave_change_made), null,
                    getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                    getResources().getString(R.string.s_common_leave), DialogTypeBase1.DialogType.RED, true,
                    new DialogTypeBase1.OnDialogBackListener() {
                        @Override
                        public void onButton1Back() {
                        }

                        @Override
                        public void onButton2Back() {
                            ProfileInfoEditActivity mProfileInfoEditActivity_ = (ProfileInfoEditActivity) getActivity();
                            mProfileInfoEditActivity_.finishActivity();
                        }

                        @Override
                        public void onClose() {
                        }
                    });
            mDialogTypeBase1_.show();
        } else {
            ProfileInfoEditActivity mProfileInfoEditActivity_ = (ProfileInfoEditActivity) getActivity();
            mProfileInfoEditActivity_.finishActivity();
        }
    }

}
