/*
 * Edits the remark name shown for another user and saves it to the server and the local database.
 * initView reads the user id from the arguments and looks up that user's username, nickname and
 * remark name through UserManager. It pre-fills the field and keeps a countdown counter and a
 * clear button in sync while the user types. getRemaksName uploads the trimmed text; on success it
 * writes preferences and contact and group-member rows, shows a toast and closes the host one
 * second later through mHandler. isSave asks for confirmation before leaving with unsaved changes.
 * The host must be a ProfileInfoEditActivity, because getActivity() is cast to it.
 */
package com.telmetia.my.profile.fragment;

import android.content.ContentValues;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.my.profile.ProfileInfoEditActivity;
import com.telmetia.user.UserManager;

public class EditRemarkNameFragment extends BaseFragment {


    /**
     * The counter counts down from this value: number is num minus the trimmed text length, so
     * "Anna " shows 20 - 4 = 16.
     */
    private int num = 20;
    public boolean isSelected = false;
    private int number;
    /**
     * Read from the arguments bundle, so each instance keeps its own id and it comes back after
     * the fragment is recreated.
     */
    private String booid;
    @BindView(R.id.edit_nickname)
    EditText editRemarkname;
    @BindView(R.id.txt_nickname_num)
    TextView txtNicknameNum;
    @BindView(R.id.image_delete_close)
    ImageView imageDeleteClose;
    /**
     * Set in initView and used later by the text watcher and mHandler, so those need initView to
     * have run.
     */
    private ProfileInfoEditActivity mProfileInfoEditActivity;
    /**
     * The target user's names default to "", so the equals checks below get a non-null receiver
     * when the lookup is skipped; userbooName is also the key for the server call and both
     * database updates.
     */
    private String userbooName = "";
    private String userNickName = "";
    private String userRemarkName = "";
    private String booRemarkName = "";
    /**
     * Stores user_id in the arguments bundle.
     */
    public static EditRemarkNameFragment getInstance(String user_id) {
        EditRemarkNameFragment mEditRemarkNameFragment = new EditRemarkNameFragment();
        Bundle bundle = new Bundle();
        // initView reads the id back under this same "booid" key, with "" as the default.
        bundle.putString("booid", user_id);
        LOGUtils.LOGE("booid======AAAA" + user_id);
        mEditRemarkNameFragment.setArguments(bundle);
        return mEditRemarkNameFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed here, so the layout root's layout_* attributes are not resolved
        // against container.
        return inflater.inflate(R.layout.fragment_edit_nickname, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initView, which reads and writes the bound views.
        ButterKnife.bind(this, view);
        initView();
    }
    /**
     * Snapshot of the remark name at load time, or "" if there was none. The text watcher and
     * isSave compare the current trimmed text with it to detect an edit.
     */
    private String booName;
    private void initView() {
        mProfileInfoEditActivity = (ProfileInfoEditActivity) getActivity();
        booid = getArguments().getString("booid", "");
        // An empty booid skips the lookup and leaves all three names as
        // "".
        if (!booid.equals("")) {
            userbooName = UserManager.getInstance().getUserName(booid);
            userNickName = UserManager.getInstance().getNickName(booid);
            userRemarkName = UserManager.getInstance().getRemarkName(booid);
        }
        // Only an existing remark fills the field and the counter; in the else branch the counter
        // keeps whatever text the layout gives it, because the watcher is not attached yet.
        if (!userRemarkName.equals("")) {
            booName=userRemarkName;
            editRemarkname.setText(userRemarkName);
            number = num - userRemarkName.trim().length();
            txtNicknameNum.setText(number + "");
        } else {
            booName="";
            editRemarkname.setText("");
        }

        // Puts the cursor after the pre-filled text; the cast is guarded, so non-spannable text
        // leaves the cursor alone.
        CharSequence text = editRemarkname.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        // The watcher is added after the initial setText, so pre-filling neither updates the
        // counter through it nor calls setAlph.
        editRemarkname.addTextChangedListener(new TextWatcher() {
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
                // Whitespace-only text counts as empty, so it hides the clear button.
                if(editable.toString().trim().length()>0){
                    imageDeleteClose.setVisibility(View.VISIBLE);
                }else{
                    imageDeleteClose.setVisibility(View.GONE);
                }
                number = num - editable.toString().trim().length();
                txtNicknameNum.setText(number +"");
                // setAlph is called on any change that makes the trimmed text differ from booName;
                // nothing here reverses it when the text returns to the original.
                if (!booName.equals(editRemarkname.getText().toString().trim())) {
                    mProfileInfoEditActivity.setAlph();
                }

            }
        });
        // Both calls ask the input method to show the keyboard for the remark field as the screen
        // opens.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editRemarkname, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        PreferenceManager.getInstance().getRegisterNickname();

    }
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment leaves the foreground.
        KeyboardManagement.closeKeyboard(getActivity(), editRemarkname);
    }
    /**
     * The upload goes ahead only when the network is available.
     */
    public void getRemaksName() {
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.s_common_network_disconnected));
        } else {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            // The target is passed as userbooName, not booid. An empty trimmed text is sent as
            // well.
            mInterfaceManagement.relationshipRemark(getActivity(), userbooName, editRemarkname.getText().toString().trim(), new InterfaceManagement.OnRRBackListListener() {
                @Override
                public void onSuccess(String json) {
                    LOGUtils.LOGE("onSUcess");

                    // The text is read again when the callback runs, so it reflects the field at
                    // that moment rather than at request time.
                    String newName = editRemarkname.getText().toString().trim();
                    PreferenceManager.getInstance().setUserRemarksName(editRemarkname.getText().toString().trim());
                    KeyboardManagement.closeKeyboard(getActivity(), editRemarkname);
                    String booname = "";

                    String username = userbooName;
                    String nickname = userNickName;
                    // The display name falls back from the new remark to the nickname, then the
                    // username, else "". For example, remark "" and nickname "Kim" give "Kim".
                    if (newName != null && !newName.equals("")) {
                        booname = newName;
                    } else if (nickname != null && !nickname.equals("")) {
                        booname = nickname;
                    } else if (username != null && !username.equals("")) {
                        booname = username;
                    }

                            /*更新data列表**/


                    ContentValues values = new ContentValues();
                    values.put("remarkName", newName);
                    values.put("my_booname", booname);
                    // The index letter is the first character of the upper-cased display name. If
                    // StringUtils.check rejects it, a Chinese character is replaced by its
                    // upper-cased pinyin initial and anything else becomes "#". An empty display
                    // name also gives "#". For "anna" the candidate is "A".
                    String fristZimu;
                    if (booname != null && !booname.equals("")) {
                        fristZimu = "" + booname.toUpperCase().charAt(0);

                        if (!StringUtils.check(fristZimu)) {
                            if (StringUtils.isChineseChar(fristZimu)) {

                                fristZimu = "" + StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0);
                            } else {
                                fristZimu = "#";
                            }

                        }
                    } else {

                        fristZimu = "#";
                    }
                    values.put("initialLetter", fristZimu);

                    // The contact row is matched by username. Group-member rows, matched by
                    // username and booid, get only remarkName.
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateContact(username, values);
                    ContentValues values2 = new ContentValues();
                    values2.put("remarkName", newName);


                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutFriends(userbooName, booid, values2);

                    ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_common_succeeded));
                    // Message 0 reaches mHandler 1000 ms after the success toast and finishes the
                    // host activity.
                    mHandler.sendEmptyMessageDelayed(0, 1000);

                }

                @Override
                public void onStart() {
                    LOGUtils.LOGE("onStart");
                }

                @Override
                public void onFailure(String json) {
                    // On failure the result is only logged, and the field and activity stay as
                    // they are.
                    LOGUtils.LOGE("onFailure");
                }
            });
        }
    }
    /**
     * Runs on the main looper, so finishActivity is called on the UI thread. Only what == 0 has an
     * effect.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    mProfileInfoEditActivity.finishActivity();
                    break;
                default:

                    break;
            }
        }
    };
    /**
     * Called when leaving. If the text is unchanged, it finishes at once. Otherwise a dialog
     * opens: button 1 (cancel) does nothing, and button 2 (leave) finishes without saving.
     */
    public void isSave() {
        if (!booName.equals(editRemarkname.getText().toString().trim())) {
            final DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(getActivity(), false, -1, null, getResources().getString(R.string.s_leave_change_made), null, getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED, getResources().getString(R.string.s_common_leave), DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
                @Override
                public void onButton1Back() {

                }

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

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.image_delete_close)
    public void onClick() {
        // setText("") also fires the watcher, which resets the counter to 20 and hides the button.
        editRemarkname.setText("");
        imageDeleteClose.setVisibility(View.GONE);
    }
}
