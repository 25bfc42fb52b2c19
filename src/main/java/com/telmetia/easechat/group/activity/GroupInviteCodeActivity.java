/*
 * Lets the user type a group invite code, looks it up on the server, and when the reply carries a
 * group id opens that group's detail screen and closes itself with RESULT_OK. While a lookup runs,
 * the text field, the button, the back arrow, the system back key and swipe-back are all disabled.
 * Both the success callback and the error callback turn them back on. Repeated taps on the button
 * are blocked by the shared AppcationClass.isonclick flag, which onViewClick sets and the handler
 * clears one second later.
 */
package com.telmetia.easechat.group.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.telmetia.easechat.group.GroupCodeStatisticsHelper;
import com.telmetia.easechat.group.bean.CodeGroupDetailBean;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.user.Letter2Uppcase;
import com.telmetia.user.widget.LoadingButton;
import com.other.AppcationClass;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class GroupInviteCodeActivity extends BaseActivity {
    @BindView(R.id.back)
    ZoomImageView back;
    @BindView(R.id.loading_button)
    LoadingButton LoadingButton;
    @BindView(R.id.text_code_error)
    TextView textCodeError;
    @BindView(R.id.edit_invite_code)
    EditText editInviteCode;
    private String groupid;
    /**
     * Delay in milliseconds before the handler clears isonclick, so a second tap within one second
     * of the first is dropped.
     */
    private final int CLICK_TIME = 1000;
    /**
     * True when leaving is allowed; joinGroup sets it to false only for the duration of a lookup.
     */
    private boolean isBackPressed = true;
    // resets the repeated-click guard
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is sent only by onViewClick, delayed by CLICK_TIME.
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the window and the
        // inflated layout both use it.
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_invite_code);
        ButterKnife.bind(this);
        // Alpha 0x32 gives the same roughly 20% black status-bar tint used elsewhere.
        showStatusBar(Color.argb(0x32, 0x00, 0x00, 0x00));
        groupid = getIntent().getStringExtra("group_id");
        initView();
        initBcakSwiplayout();
    }

    private void initView() {
        back.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                // The arrow is ignored while a lookup is running. The keyboard is closed first so
                // it does not stay open after the screen goes away.
                if (isBackPressed){
                    KeyboardManagement.closeKeyboard(GroupInviteCodeActivity.this, editInviteCode);
                    closeActivity();
                }
            }
        });

        // joinGroup uppercases the text on its own, so the code sent does not depend on how this
        // transformation displays it.
        editInviteCode.setTransformationMethod(new Letter2Uppcase());
        editInviteCode.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String signin = editInviteCode.getText().toString();
                // Any edit hides an earlier "code error" message.
                textCodeError.setVisibility(View.GONE);
                if (signin != null) {
                    LoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_invite_code_bg));
                    // Registers the button through setOnClickViews; onViewClick below handles taps
                    // on it.
                    setOnClickViews(LoadingButton);
                } else {
                    LoadingButton.setOnClickListener(null);
                    LoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                }
            }

        });

        // Asks the input method to show the keyboard for the code field as the screen opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editInviteCode, InputMethodManager.RESULT_SHOWN);
        imm.toggleSoftInput(InputMethodManager.RESULT_SHOWN, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onViewClick(View view) {
        if (view == LoadingButton) {
            // This is a check and set on an app-wide flag. With taps at 0 ms, 400 ms and 1100 ms,
            // the first runs joinGroup, the second is dropped, and the third runs again after the
            // handler has cleared the flag at 1000 ms.
            if (!AppcationClass.isonclick) {
                AppcationClass.isonclick = true;
                handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                KeyboardManagement.closeKeyboard(this,editInviteCode);
                joinGroup();
            }
        }
    }

    private void joinGroup() {
        // Trimmed and uppercased before sending, so " ab12 " is sent as "AB12".
        final String codeName = editInviteCode.getText().toString().trim().toUpperCase();
        // Without a network only a toast is shown, and nothing was disabled, so nothing needs
        // restoring.
        if (isNetworkAvailable()) {
            LoadingButton.setRefresh(true);
            LoadingButton.setEnabled(false);
            editInviteCode.setFocusable(false);
            editInviteCode.setFocusableInTouchMode(false);
            editInviteCode.setEnabled(false);
            isBackPressed = false;
            setSwipeBackEnable(false);
            // The request runs on an IO thread, and results come back on the main thread because
            // both callbacks change views.
            GroupApiService.getInstance().getGroupApi().obtainGroupInfo(codeName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CodeGroupDetailBean>() {
                @Override
                public void accept(CodeGroupDetailBean codeGroupInfo) throws Exception {
                    editInviteCode.setFocusable(true);
                    editInviteCode.setFocusableInTouchMode(true);
                    editInviteCode.setEnabled(true);
                    setSwipeBackEnable(true);
                    // The input is re-enabled before initCode, so when the code is rejected the
                    // user can retype at once. On success initCode finishes the activity.
                    initCode(codeGroupInfo, codeName);
                    LoadingButton.setRefresh(false);
                    LoadingButton.setEnabled(true);
                    LoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_invite_code_bg));
                    isBackPressed = true;
                }
            }, new BooException() {
                @Override
                protected void handleException(Throwable e) {
                    ExceptionHandler.handException(e, GroupInviteCodeActivity.this);
                    setSwipeBackEnable(true);
                    editInviteCode.setFocusable(true);
                    editInviteCode.setFocusableInTouchMode(true);
                    editInviteCode.setEnabled(true);
                    LoadingButton.setRefresh(false);
                    LoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_invite_code_bg));
                    LoadingButton.setEnabled(true);
                    isBackPressed = true;
                }
            });
        } else {
                ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
                isBackPressed = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (isBackPressed)
            closeActivity();
    }

    private void initCode(CodeGroupDetailBean codeInfo, String InviteCode) {
        // A lookup counts as a match only when the group id is non-empty; TextUtils.isEmpty also
        // treats null as empty. Any other reply shows the error text.
        if ((codeInfo.getData().getGroup_info().getId() != null && !TextUtils.isEmpty(codeInfo.getData().getGroup_info().getId()))) {
            groupid = codeInfo.getData().getGroup_info().getId();
            PageJumpUtil.jumpGroupDetailInfoActivity(this, InviteCode, groupid);
            textCodeError.setVisibility(View.INVISIBLE);
            // The result is set before finish so the calling screen receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
            GroupCodeStatisticsHelper.eventGroupCodeTypeePage();
            CacheActivity.finishActivity();
        } else {
            textCodeError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 103 with RESULT_OK is passed back to this screen's caller, and
        // the screen then closes.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Closes the keyboard as soon as an edge swipe starts, so it does not stay open while the
     * screen slides away.
     */
    private void initBcakSwiplayout() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                KeyboardManagement.closeKeyboard(GroupInviteCodeActivity.this, editInviteCode);
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });

    }
}
