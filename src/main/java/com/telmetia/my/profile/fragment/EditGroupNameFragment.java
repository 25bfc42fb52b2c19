/*
 * Lets the user rename a group: the current name is loaded from the local database by the id in
 * the arguments, and while it is edited a live counter and the save-button state are reported to
 * ProfileInfoEditActivity. getGroupName sends the name to the server. Only a reply whose message
 * is "ok" leads to savrGroupName, which writes the name and its sort letter to the local group row
 * and to the contact row with the same id, shows a toast and finishes the activity one second
 * later through mHandler. isSave decides whether leaving needs a confirmation dialog. initView
 * needs the bound views, so it runs after ButterKnife.bind in onViewCreated.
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
import android.text.TextUtils;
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
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.bean.GroupNameBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.my.profile.ProfileInfoEditActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Profile/群名称
 */

public class EditGroupNameFragment extends BaseFragment {
    @BindView(R.id.edit_group_name)
    EditText editGroupName;
    @BindView(R.id.txt_nickname_num)
    TextView txtNicknameNum;
    @BindView(R.id.image_delete_close)
    ImageView imageDeleteClose;
    /**
     * Host activity, cast once in initView; the watcher, mHandler and isSave all call into it, so
     * the cast throws unless the fragment sits in a ProfileInfoEditActivity.
     */
    private ProfileInfoEditActivity mProfileInfoEditActivity;

    public boolean isSelected = false;
    private int number;
    /**
     * Base for the remaining-characters counter, which shows num minus the current text length;
     * nothing in this class clamps it, so it goes negative past 50 characters.
     */
    private int num=50;

    /**
     * Runs on the main thread. Message 0 is posted with a one-second delay after a successful
     * save, so the success toast stays up for that second before the host activity closes.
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

    public static EditGroupNameFragment newInstance() {
        return new EditGroupNameFragment();
    }
    /**
     * Group id read from the arguments in initView and used for the local lookups, the server
     * request and both database updates.
     */
    private String booid;
    /**
     * The group id goes into the arguments bundle, so each instance keeps its own id and it comes
     * back after the fragment is recreated.
     */
    public static EditGroupNameFragment getInstance(String user_id) {
        EditGroupNameFragment mEditGroupInfoBioFragment = new EditGroupNameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("booid", user_id);
        LOGUtils.LOGE("booid======AAAA"+user_id);
        mEditGroupInfoBioFragment.setArguments(bundle);
        return mEditGroupInfoBioFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_groupname, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initView, which touches them right away.
        ButterKnife.bind(this, view);
        initView();
    }

    /**
     * Group row as loaded when the view was created. The watcher and isSave compare the edited
     * text with its name, and savrGroupName does not update this field, so it stays the baseline
     * after a save.
     */
    private GroupInfo groupInfo;
    private void initView() {
        booid = getArguments().getString("booid");
        groupInfo= BoomDBManager.getInstance(getActivity()).getGroupInfo(booid);
        mProfileInfoEditActivity = (ProfileInfoEditActivity) getActivity();
        // The listener is attached before setText below, so the initial name also runs
        // afterTextChanged and gives the counter and the save button their starting state.
        editGroupName.addTextChangedListener(new TextWatcher() {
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
                // The clear icon shows only when the text has at least one non-blank character.
                if (editable.toString().trim().length() > 0) {
                    imageDeleteClose.setVisibility(View.VISIBLE);
                } else {
                    imageDeleteClose.setVisibility(View.GONE);
                }
                // Counts the untrimmed text: for "Team A " (7 characters) the counter reads 50 - 7
                // = 43.
                number=num- editable.toString().length();
                txtNicknameNum.setText(""+number);
                // Save is enabled only when the trimmed text differs from the stored name and is
                // not blank, so typing the original name back, or only spaces, disables it again.
                if (!groupInfo.getName().trim().equals(editGroupName.getText().toString().trim())&&!TextUtils.isEmpty(editGroupName.getText().toString().trim())) {
                    mProfileInfoEditActivity.setAlph();
                } else {
                    mProfileInfoEditActivity.setAlphNoEnable();
                }
            }
        });
        //打开软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both calls ask the input method to show the soft keyboard as soon as the view is ready.
        imm.showSoftInput(editGroupName, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // Filling in the current name fires the watcher above.
        editGroupName.setText(groupInfo.getName());
        CharSequence text = editGroupName.getText();
        //光标移到文字末尾
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Puts the cursor after the last character, so typing appends to the name.
            Selection.setSelection(spanText, text.length());
        }
        initData();
    }

    private void initData() {
        editGroupName.setImeOptions(EditorInfo.IME_ACTION_DONE);//设置回车键为完成
        editGroupName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // These actions only close the keyboard; the done key does not save, which happens
                // only through getGroupName.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION || actionId == EditorInfo.IME_NULL) {
                    KeyboardManagement.closeKeyboard(getActivity(), editGroupName);
                }

                // Returning true for every action consumes it, so the editor's default handling of
                // the key never runs.
                return true;
            }
        });
    }


    @OnClick(R.id.image_delete_close)
    public void onClick() {
        // Clearing also runs the watcher, which sets the counter to 50 and disables save because
        // the text is now blank.
        editGroupName.setText("");
        imageDeleteClose.setVisibility(View.GONE);
    }

    //保存群名称
    public void getGroupName() {
        //保存群名称
        GroupNameBean mGroupBean = new GroupNameBean();
        // savrGroupName reads the field again instead of reusing this value, so it stores the text
        // as it is when the reply arrives.
        mGroupBean.setName(editGroupName.getText().toString().trim());
        if (isNetworkAvailable()) {
            // The request runs on the io scheduler, and its result is handled on the main thread,
            // where the views are touched and the database is written.
            GroupApiService.getInstance().getGroupApi().setGroupInformation(booid,mGroupBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RequestSuccessInfo>() {
                @Override
                public void accept(RequestSuccessInfo mRequestSuccessInfo) throws Exception {
                    LOGUtils.LOGE("AAAAAAA+=="+mRequestSuccessInfo.getData().getMesssage());
                    //修改成功
                    if (mRequestSuccessInfo.getData().getMesssage().equals("ok")) {
                        savrGroupName();
                    }
                }
            }, new BooException() {
                @Override
                protected void handleException(Throwable throwable) {
                    // Request errors go to the shared handler with the activity as context, and no
                    // local state changes.
                    ExceptionHandler.handException(throwable, getActivity());
                }
            });
        } else {
            // Without a connection nothing is sent and only a toast is shown.
            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    private void  savrGroupName(){
        String groupName=editGroupName.getText().toString().trim();
        // A fresh lookup into a local variable that hides the field, so the group row is updated
        // only if it still exists locally.
        GroupInfo groupInfo= BoomDBManager.getInstance(getActivity()).getGroupInfo(booid);
        String fristZimu;
        if (groupInfo!=null){
            ContentValues values=new ContentValues();
            values.put("name",groupName);
            // Sort-letter rule: the upper-cased first character is kept when StringUtils.check
            // accepts it. Otherwise a Chinese first character is replaced by the upper-cased first
            // letter of getPinYinHeadChar for the whole name, and any other character becomes "#".
            // An empty name also gets "#".
            if (groupName!=null&&!groupName.equals("")){
                fristZimu=""+groupName.toUpperCase().charAt(0);
                if (!StringUtils.check(fristZimu)){//判断是否是数字跟英文
                    if (StringUtils.isChineseChar(fristZimu)){//判断第一个首字母是否是中文
                        String firstZiMu1=StringUtils.getPinYinHeadChar(groupName);
                        fristZimu=""+firstZiMu1.toUpperCase().charAt(0);
                    }else {
                        fristZimu="#";
                    }
                }
            }else {
                fristZimu="#";
            }
            // The group row gets the new name and its sort letter in a single update.
            values.put("sortLetters",fristZimu);
            BoomDBManager.getInstance(getActivity()).updateGroupInfo(booid,values);
        }
        //更新用于列表
        EaseUser mEaseUser= BoomDBManager.getInstance(getActivity()).getUserInfo(booid);
        // The same id may also exist as a contact. That row gets the name in both nickname and
        // my_booname, plus an initialLetter computed with the same rule as above.
        if (mEaseUser!=null){
            ContentValues values=new ContentValues();
            if (groupName!=null&&!groupName.equals("")){
                fristZimu=""+groupName.toUpperCase().charAt(0);
                if (!StringUtils.check(fristZimu)){//判断是否是数字跟英文
                    if (StringUtils.isChineseChar(fristZimu)){//判断第一个首字母是否是中文
                        String firstZiMu1=StringUtils.getPinYinHeadChar(groupName);
                        fristZimu=""+firstZiMu1.toUpperCase().charAt(0);
                    }else {
                        fristZimu="#";
                    }
                }
            }else {
                fristZimu="#";
            }
            values.put("nickname",groupName);//nickname
            values.put("my_booname",groupName);
            values.put("initialLetter",fristZimu);
            BoomDBManager.getInstance(getActivity()).updateContact(booid,values);
        }
        ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_common_succeeded));
        // The toast comes first; message 0 follows after 1000 ms and finishes the host activity
        // through mHandler.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses, which includes the activity
        // finishing.
        KeyboardManagement.closeKeyboard(getActivity(), editGroupName);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called when leaving. If the trimmed text differs from the stored name, a dialog asks before
     * the edit is dropped; otherwise the activity finishes at once. Here the stored name is
     * compared without trimming, so a stored name with surrounding spaces always counts as
     * changed.
     */
    public void isSave() {
        //判断是否有进行编辑
        if (!groupInfo.getName().equals(editGroupName.getText().toString().trim())) {
            // Only the second button's callback does anything: it finishes the activity without
            // saving. The other callbacks leave the page open.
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
