/*
 * Lets the user type a school name by hand and passes it on to EditUserGradeActivity. Every edit
 * updates the stored name and the commit button's background. A commit tap re-checks the trimmed
 * text, builds a PickedBean from the name and a code picked from the TITLE extra, and starts the
 * next screen with request 106. When that screen reports RESULT_OK, this activity passes the
 * result back and finishes. Back and commit taps share one app-wide flag,
 * AppcationClass.isonclick, which a Handler message clears 1000 ms later.
 */
package com.telmetia.friends.searchschool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.friends.ContactsStatisticsHelper;
import com.telmetia.friends.searchschool.pickschool.PickedBean;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.friends.searchschool.upload.EditUserGradeActivity;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.user.widget.LoadingButton;
import com.other.AppcationClass;

/**
 * Description : 补充信息之手动输入学校
 */
public class EnterSchoolActivity extends BaseActivity {

    /**
     * Bundle key under which the PickedBean is sent to EditUserGradeActivity.
     */
    private static final String SELECT_SCHOOL = "com.telmetia.discover.anonymous.mention.SELECT_SCHOOL";
    /**
     * Intent extra key; its string value picks the code that startSchool passes to setIsAssress.
     */
    public static final String TITLE = "com.telmetia.discover.anonymous.friends.BooSettingActivity";
    /**
     * Milliseconds the shared click flag stays set after an accepted tap.
     */
    private final int CLICK_TIME = 1000;
    @BindView(R.id.me_school_back)
    ZoomImageView meSchoolBack;
    @BindView(R.id.et_schoolName)
    EditText etSchoolName;
    @BindView(R.id.tv_school_commit)
    LoadingButton tvSchoolCommit;
    private String mTitle;
    private String mSchoolName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_school);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        // Null when the extra is absent, and startSchool then uses code 0.
        mTitle = getIntent().getStringExtra(TITLE);
        // The contains check keeps the activity from being added to CacheActivity twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initView();
    }

    protected void initView() {
        ContactsStatisticsHelper.eventInputEntreSchool();
        meSchoolBack.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                // If any tap in the last second already set the flag, this back tap is ignored.
                // Otherwise the flag is set, its reset is queued and the screen closes.
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    closeActivity();
                }
            }
        });
        setOnClickViews(tvSchoolCommit);
        etSchoolName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim() never yields null, so mSchoolName is empty for blank input. Only the
                // background changes here and the button stays clickable, which is why onViewClick
                // checks the text again.
                mSchoolName = s.toString().trim();
                if (mSchoolName != null && mSchoolName.length() > 0) {
                    tvSchoolCommit.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                } else {
                    tvSchoolCommit.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                }
            }

        });
        etSchoolName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etSchoolName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these three action ids closes the keyboard. Returning true consumes every
                // editor action, so none falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                        KeyboardManagement.closeKeyboard(EnterSchoolActivity.this, etSchoolName);
                }
                return true;
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        // The flag is set and its reset queued for every view click, even when nothing else
        // follows.
        if (!AppcationClass.isonclick) {
            AppcationClass.isonclick = true;
            handler.sendEmptyMessageDelayed(0, CLICK_TIME);
            // startSchool runs only for the commit button with non-blank text, and it reads
            // mSchoolName, which afterTextChanged has already trimmed.
            if (view == tvSchoolCommit && etSchoolName != null && etSchoolName.getText().toString().trim().length() > 0) {
                startSchool();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOGUtils.LOGI("resultCode==" + resultCode + "requestCode==" + requestCode);
        // 106 is the request code used by startSchool, so only that screen's success reports
        // RESULT_OK to this activity's caller and closes it.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            LOGUtils.LOGI("resultCode=RESULT_OK=" + resultCode + "RESULT_OK==" + RESULT_OK);
            finish();
        }
    }

    private void startSchool() {
        Intent intent2 = new Intent(this, EditUserGradeActivity.class);
        Bundle bundle = new Bundle();
        PickedBean mPickedBean = new PickedBean();
        mPickedBean.setSchoolName(mSchoolName);
        // Maps the title code to the value given to setIsAssress; for example "02" gives 3 and
        // "05" gives 1. A null title gives 0, and an unmatched string leaves the bean's value
        // unset.
        if (mTitle != null) {
            if (mTitle.equals("05")) {
                mPickedBean.setIsAssress(1);
            } else if (mTitle.equals("00")) {
                mPickedBean.setIsAssress(2);
            } else if (mTitle.equals("01")) {
                mPickedBean.setIsAssress(0);
            } else if (mTitle.equals("02")) {
                mPickedBean.setIsAssress(3);
            } else if (mTitle.equals("03")) {
                mPickedBean.setIsAssress(4);
            } else if (mTitle.equals("04")) {
                mPickedBean.setIsAssress(5);
            } else if (mTitle.equals("06")) {
                mPickedBean.setIsAssress(6);
            } else if (mTitle.equals("07")) {
                mPickedBean.setIsAssress(7);
            }

        } else {
            mPickedBean.setIsAssress(0);
        }
        bundle.putSerializable(SELECT_SCHOOL, mPickedBean);
        intent2.putExtras(bundle);
        // The request code must match the one checked in onActivityResult for the result to close
        // this screen.
        startActivityForResult(intent2, 106);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that builds the
     * activity, the main thread. Message 0 clears the shared click flag, and any other message is
     * ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
                default:
                    break;
            }
        }
    };
}
