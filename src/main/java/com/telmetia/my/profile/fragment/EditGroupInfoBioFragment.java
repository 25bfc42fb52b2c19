/*
 * Edits a group's description and saves it through the group API and then the local database.
 * getInstance puts the group id in the arguments. initView loads the GroupInfo row for that id and
 * fills the text box. It also installs a watcher that updates the remaining-character counter and
 * tells the host activity whether the text differs from the stored description. getUserBio cleans
 * the text and, when the network is up, passes it to setGroupBio; an "ok" reply leads to
 * savrGroupDes, which writes the local row, shows a toast and closes the host a second later.
 * isSave decides between closing directly and asking the user first.
 */
package com.telmetia.my.profile.fragment;

import android.app.Service;
import android.content.ContentValues;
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

import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.easechat.group.bean.GroupDesBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.my.profile.ProfileInfoEditActivity;

public class EditGroupInfoBioFragment extends BaseFragment {
    @BindView(R.id.edit_nickname)
    EditText mEditBio;
    @BindView(R.id.txt_nickname_num)
    TextView txtNicknameNum;
    private ProfileInfoEditActivity mProfileInfoEditActivity;
    private GroupInfo groupInfo;
    /**
     * The character budget for the counter. txtNicknameNum shows num minus the current length, for
     * example 1000 - 12 = 988 for a 12-character text.
     */
    private int num = 1000;
    private int number;
    /**
     * The key under which initData stores the starting text in SharedPreferencesUtil.
     */
    public static final String EDITBIO = "com.telmetia.my.profile.fragment.EditBioFragment";
    /**
     * Read from the arguments bundle, so each instance keeps its own id and it comes back after
     * the fragment is recreated.
     */
    private String booid;
    /**
     * Runs on the main looper. Message 0, posted a second after a successful save, finishes the
     * host activity.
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

    /**
     * Stores user_id under "booid" in the arguments. initView reads the id from there and expects
     * these arguments to be set.
     */
    public static EditGroupInfoBioFragment getInstance(String user_id) {
        EditGroupInfoBioFragment mEditGroupInfoBioFragment = new EditGroupInfoBioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("booid", user_id);
        LOGUtils.LOGE("booid======AAAA" + user_id);
        mEditGroupInfoBioFragment.setArguments(bundle);
        return mEditGroupInfoBioFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_group_bio, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        booid = getArguments().getString("booid");
        // groupInfo must be non-null, because the watcher and isSave both call getDescribe on it.
        groupInfo = BoomDBManager.getInstance(getActivity()).getGroupInfo(booid);
        mProfileInfoEditActivity = (ProfileInfoEditActivity) getActivity();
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
                // This runs on every edit, including the setText further down, so the counter and
                // the activity state are set correctly from the first display.
                number = num - editable.toString().length();
                txtNicknameNum.setText(number + "");
                // Both sides are trimmed, so adding only leading or trailing spaces counts as no
                // change.
                if (!groupInfo.getDescribe().trim().equals(mEditBio.getText().toString().trim())) {
                    mProfileInfoEditActivity.setAlph();
                } else {
                    mProfileInfoEditActivity.setAlphNoEnable();
                }
            }
        });
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        // showSoftInput and toggleSoftInput together raise the keyboard for the text box as the
        // screen opens. onPause closes it again.
        imm.showSoftInput(mEditBio, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // setText comes after addTextChangedListener, so it fires afterTextChanged once. With the
        // stored text in place the two sides match, and setAlphNoEnable is called.
        groupInfo = BoomDBManager.getInstance(getActivity()).getGroupInfo(booid);
        mEditBio.setText(groupInfo.getDescribe());
        CharSequence text = mEditBio.getText();
        // Moves the cursor to the end of the loaded text. Selection needs a Spannable, and an
        // EditText's Editable text is one.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        initData();
    }

    public void getUserBio() {
        String mEditBioName = mEditBio.getText().toString().trim();
        LOGUtils.LOGE("mEditBioName===" + mEditBioName);
        String datamEditBio = mEditBioName;
        // Each pass turns every pair of newlines into one, so runs of blank lines shrink by about
        // half per pass. For example, "a\n\n\n\nb" becomes "a\n\nb" and then "a\nb". The trim
        // above has already removed newlines at both ends.
        for (int i = 0; i < 100; i++) {
            datamEditBio = datamEditBio.replace("\n\n", "\n");
        }
        LOGUtils.LOGE("mEditBioName===" + datamEditBio);
        // The offline check comes after cleaning but before any request, so no call is made
        // without a connection.
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.s_common_network_disconnected));
        } else {
            setGroupBio(datamEditBio);
        }
    }

    private void setGroupBio(String mSetGroupBean) {
        GroupDesBean mGroupBean = new GroupDesBean();
        mGroupBean.setDescription(mSetGroupBean);
        // The request runs on an io thread and the result is handled on the main thread, because
        // the success path shows a toast and posts the close.
        GroupApiService.getInstance().getGroupApi().setGroupDes(booid, mGroupBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<RequestSuccessInfo>() {
                               @Override
                               public void accept(RequestSuccessInfo mRequestSuccessInfo) throws Exception {
                                   LOGUtils.LOGE("AAAAAAA+==" + mRequestSuccessInfo.getData().getMesssage());
                                   // Only a message of exactly "ok" saves locally and closes the
                                   // screen. Any other reply leaves the screen open and writes
                                   // nothing.
                                   if (mRequestSuccessInfo.getData().getMesssage().equals("ok")) {
                                       savrGroupDes(mSetGroupBean);
                                   }
                               }
                           }
                        , new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                ExceptionHandler.handException(throwable, getActivity());
                            }
                        });
    }

    private void savrGroupDes(String datamEditBio) {
        // Reads the row again instead of using the field, so the choice between insert and update
        // follows the database's current state.
        GroupInfo groupInfo = BoomDBManager.getInstance(getActivity()).getGroupInfo(booid);
        // If no row exists, a new GroupInfo is saved with only the description set. Otherwise only
        // the describe column of the row for booid is updated.
        if (groupInfo == null) {
            GroupInfo groupInfo1 = new GroupInfo();
            groupInfo1.setDescribe(datamEditBio);
            BoomDBManager.getInstance(getActivity()).saveGroupInfo(groupInfo1);
        } else {
            ContentValues values1 = new ContentValues();
            values1.put("describe", datamEditBio);
            BoomDBManager.getInstance(getActivity()).updateGroupInfo(booid, values1);
        }
        ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_common_succeeded));
        // The one-second delay lets the success toast show before message 0 closes the host.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard raised in initView whenever the fragment leaves the foreground.
        KeyboardManagement.closeKeyboard(getActivity(), mEditBio);
    }

    private void initData() {
        // Saves a snapshot of the text as loaded, taken once right after setText.
        SharedPreferencesUtil.share().save(EDITBIO, mEditBio.getText().toString().trim());
    }

    public void isSave() {
        // Compares the description held in groupInfo, loaded in initView, with the trimmed text. A
        // difference shows the leave-or-cancel dialog, where only the second button finishes the
        // activity.
        if (!groupInfo.getDescribe().equals(mEditBio.getText().toString().trim())) {
            DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(getActivity()
                    , false, -1, null, getResources().getString(R.string.s_leave_change_made)
                    , null, getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                    getResources().getString(R.string.s_common_leave), DialogTypeBase1.DialogType.RED,
                    true, new DialogTypeBase1.OnDialogBackListener() {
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
}
