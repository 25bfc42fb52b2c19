/*
 * Lets the user type a description for a group and send it to the server for the group id passed
 * in the intent. onCreate reads group_id and room_id, then wires four handlers: the back button, a
 * touch on the background that hides the keyboard, a text watcher that updates the counter and
 * dims or enables newGroupInfoDes, and a click on newGroupDesNextLayout that submits the text. The
 * request runs on an io thread, and its result comes back on the main thread. On an "ok" reply,
 * the local group row is updated and the success page opens. When the static
 * ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE equals 2, which PublicGroupFragment sets on its
 * school path, back navigation is locked.
 */
package com.telmetia.easechat.publicgroup;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.ChatConstant;
import com.telmetia.easechat.group.bean.GroupDesBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PublicGroupEditDescriptionActivity  extends BaseActivity {
    @BindView(R.id.backdesLayout)
    RelativeLayout backdesLayout;
    @BindView(R.id.back)
    ZoomImageView back;
    @BindView(R.id.edit_nickname)
    EditText mEditBio;
    @BindView(R.id.txt_nickname_num)
    TextView txtNicknameNum;
    @BindView(R.id.newGroupDesNextLayout)
    FrameLayout newGroupDesNextLayout;

    @BindView(R.id.newGroupInfoDes)
    TextView newGroupInfoDes;

    /**
     * Set on every text change in afterTextChanged and shown in txtNicknameNum; it is not read
     * anywhere else.
     */
    private int remainingChars;
    /**
     * Character budget shown in the counter; the counter reads maxChars minus the current length,
     * so it goes negative if the text runs past 1000.
     */
    private int maxChars = 1000;
    /**
     * Both ids are replaced in onCreate by getStringExtra, which gives null when the intent lacks
     * that extra, so the empty default does not survive.
     */
    private String groupid = "";
    private String roomid = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showStatusBar(Color.argb(50,0,0,0));

        setContentView(R.layout.activity_public_group_edit_description);
        ButterKnife.bind(this);

        // The contains check keeps this instance from entering CacheActivity's list twice.
        if (!CacheActivity.activityList.contains(this)){
            CacheActivity.addActivity(this);
        }

        Intent intent = getIntent();
        groupid = intent.getStringExtra("group_id");
        roomid = intent.getStringExtra("room_id");

        back.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                // The click acts only when isAppClick() returns true; startClick() runs first, and
                // then the keyboard is hidden before the activity closes.
                if (isAppClick()) {
                    startClick();
                    //收回输入法
                    KeyboardManagement.closeKeyboard(PublicGroupEditDescriptionActivity.this, mEditBio);
                    closeActivity();
                }
            }
        });


        // Value 2 hides the back button, turns off swipe-back and, through onBackPressed, ignores
        // the system back key, so in that flow the page is left by submitting; any other value
        // keeps all three.
        if(ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE  == 2){
            back.setVisibility(View.INVISIBLE);
            setSwipeBackEnable(false);
        }else{
            back.setVisibility(View.VISIBLE);
            setSwipeBackEnable(true);
        }

        // Returning false leaves the touch unconsumed, so the layout's normal touch handling still
        // runs after the keyboard is hidden and the cursor is turned off.
        backdesLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //收回输入法
                KeyboardManagement.closeKeyboard(PublicGroupEditDescriptionActivity.this, mEditBio);
                mEditBio.setCursorVisible(false);
                return false;
            }
        });

        mEditBio.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            int size = 0;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the raw length, spaces included, while submission trims; for
                // example, 12 typed characters show 1000 - 12 = 988.
                remainingChars = maxChars - editable.toString().length();
                txtNicknameNum.setText(""+remainingChars);
                size = editable.toString().length();
                // Any character, even a space, brings newGroupInfoDes to full opacity and enables
                // it; clearing the field dims it back to 0.2 and disables it.
                if(size > 0) {
                    newGroupInfoDes.setAlpha(1.0f);
                    newGroupInfoDes.setEnabled(true);
                }else{
                    newGroupInfoDes.setAlpha(0.2f);
                    newGroupInfoDes.setEnabled(false);
                }
            }

        });

        newGroupDesNextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();
                // Trimming means text made only of whitespace becomes "", and that case falls into
                // the empty branch below.
                String des = mEditBio.getText().toString().trim();
                //收回输入法
                KeyboardManagement.closeKeyboard(PublicGroupEditDescriptionActivity.this, mEditBio);

                // When the text is empty after trimming, only the keyboard is hidden: no request
                // is sent and no message is shown.
                if(des == null || des.equals("")){
                }else{
                    // The loading indicator appears only once the network check passes; otherwise
                    // a no-network toast is shown and nothing is sent.
                    if (isNetworkAvailable()) {
                        showKPLoading();
                        final GroupDesBean mGroupBean = new GroupDesBean();
                        mGroupBean.setDescription(des);

                        // The upload runs on the io scheduler and is observed on the main thread,
                        // so hideKPLoading, the database update and the page jump all run on the
                        // UI thread.
                        GroupApiService.getInstance().getGroupApi().setGroupDes
                                (groupid,
                                        mGroupBean)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<RequestSuccessInfo>() {
                                    @Override
                                    public void accept(RequestSuccessInfo mRequestSuccessInfo) throws Exception {
                                        hideKPLoading();
                                        LOGUtils.LOGE("createPublicGroup==== 设置des 成功//////// " + "  ");
                                        // Only the message "ok" writes the same trimmed text into
                                        // the local row's describe column and opens the success
                                        // page with roomid and groupid; any other reply just hides
                                        // the loading indicator and stays on this page.
                                        if(mRequestSuccessInfo.getData().getMesssage().equals("ok")){
                                            ContentValues values1 = new ContentValues();
                                            values1.put("describe", des);
                                            BoomDBManager.getInstance(PublicGroupEditDescriptionActivity.this).updateGroupInfo(groupid,values1);

                                            PageJumpUtil.jumpPublicGroupSuccessActivity(PublicGroupEditDescriptionActivity.this,roomid,groupid);
                                        }


                                    }
                                }, new BooException() {
                                    // Errors also clear the loading indicator before
                                    // ExceptionHandler handles them, so a failed upload never
                                    // leaves the spinner showing.
                                    @Override
                                    protected void handleException(Throwable throwable) {
                                        LOGUtils.LOGE("createPublicGroup==== 设置des error//////// " + "  ");
                                        hideKPLoading();
                                        ExceptionHandler.handException(throwable, PublicGroupEditDescriptionActivity.this);

                                    }
                                });
                    } else {
                        ToastUtil.showNoNetworkToast(
                                PublicGroupEditDescriptionActivity.this,
                                getResources().getString(R.string.s_common_network_disconnected));
                    }




                }
                }
            }
        });

        // The watcher has not fired yet for the empty field, so the initial dimmed and disabled
        // state is set here.
        newGroupInfoDes.setAlpha(0.2f);
        newGroupInfoDes.setEnabled(false);



        autoOpenKeyboard(mEditBio);




    }

    /**
     * After a 200 ms timer, on the main thread, makes the field focusable, focuses it and opens
     * the keyboard; errors and completion are ignored.
     */
    private void autoOpenKeyboard(final EditText editText) {
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        KeyboardManagement.OpenKeyboard(PublicGroupEditDescriptionActivity.this, editText);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the code is 2, the back key is swallowed and does nothing; otherwise the default
        // back behaviour runs.
        if(ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE  == 2){

        }else{
            super.onBackPressed();
        }
    }
}
