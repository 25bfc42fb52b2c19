/*
 * Shows the final sign-up screen in one of two states, decided once in onCreate: with a school
 * already chosen it offers Continue, otherwise it offers Pick and Skip. The school name comes from
 * PreferenceManager, not from the intent; the intent's selectSchool extra only signals that the
 * screen should switch state. Every exit, whether Continue, Skip or Back, goes through goHome,
 * which marks the user as logged in and replaces the task with the home activity.
 */
package com.telmetia.user.school;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.searchschool.pickschool.PickedSchoolActivity;
import com.telmetia.user.UserStatisticsHelper;
import com.telmetia.user.widget.LoadingButton;

/**
 * Last step of signing up: the new user may name a school, to find classmates. "Pick" opens the
 * school search with the sign-up title ("00"); after a school and grade are chosen, the grade
 * screen opens this screen again with the "selectSchool" extra, which then shows the school and
 * continues to the home. "Skip" goes home without a school.
 */
public class ChooseSchoolActivity extends BaseActivity {

    public static final String EXTRA_SELECT_SCHOOL = "selectSchool";
    /**
     * The same key is read from the incoming intent and written into the intent for
     * PickedSchoolActivity, so the value is passed on to the school search.
     */
    private static final String INTENT_URL_CURRITEM = "package com.telmetia.user.phone.AccountCurritem";
    /**
     * The PickedSchoolActivity title that stands for the sign-up path.
     */
    private static final String TITLE_SIGN_UP = "00";

    private TextView mTitleView;
    private TextView mSchoolNameView;
    private TextView mSkipView;
    private LoadingButton mLoadingButton;
    /**
     * True only when the selectSchool extra was present and a saved school name exists. initView
     * resets it otherwise, and onViewClick branches on it.
     */
    private boolean mSchoolChosen = false;
    private String mNewCurritem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        showStatusBar(Color.argb(0, 0, 0, 0));
        setSwipeBackEnable(false);
        mTitleView = (TextView) findViewById(R.id.txt_choose_school_title);
        mSchoolNameView = (TextView) findViewById(R.id.txt_choose_school_name);
        mSkipView = (TextView) findViewById(R.id.txt_choose_school_skip);
        mLoadingButton = (LoadingButton) findViewById(R.id.bt_choose_school);
        mNewCurritem = getIntent().getStringExtra(INTENT_URL_CURRITEM);
        // Only whether the extra is present matters; its value is never read.
        mSchoolChosen = getIntent().getStringExtra(EXTRA_SELECT_SCHOOL) != null;
        initView();
        setOnClickViews(mLoadingButton, mSkipView);
    }

    private void initView() {
        mTitleView.setText(getResources().getString(R.string.s_choose_school_title));
        mSkipView.setText(getResources().getString(R.string.s_choose_school_skip));
        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
        // The extra alone is not enough. If the extra is present but no school name is stored, the
        // screen falls back to the Pick and Skip state and mSchoolChosen is cleared, so a click on
        // the button opens the search instead of going home.
        String schoolName = PreferenceManager.getInstance().getNewSchoolname();
        if (mSchoolChosen && !TextUtils.isEmpty(schoolName)) {
            mSchoolNameView.setVisibility(View.VISIBLE);
            mSchoolNameView.setText(schoolName);
            mLoadingButton.setLoadingText(getResources().getString(R.string.s_common_continue));
            mSkipView.setVisibility(View.GONE);
        } else {
            mSchoolChosen = false;
            mSchoolNameView.setVisibility(View.GONE);
            mLoadingButton.setLoadingText(getResources().getString(R.string.s_choose_school_pick));
            mSkipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewClick(View view) {
        if (view == mLoadingButton) {
            if (mSchoolChosen) {
                UserStatisticsHelper.eventSignUpSchoolContinue();
                goHome();
            } else {
                UserStatisticsHelper.eventSignUpSchool();
                Intent intent = new Intent(this, PickedSchoolActivity.class);
                intent.putExtra(PickedSchoolActivity.TITLE, TITLE_SIGN_UP);
                intent.putExtra(INTENT_URL_CURRITEM, "" + mNewCurritem);
                intentFromBottom(intent);
            }
        } else if (view == mSkipView) {
            UserStatisticsHelper.eventSignUpSchoolSkip();
            goHome();
        }
    }

    private void goHome() {
        // Set before the home activity starts, so that it sees the user as logged in.
        PreferenceManager.getInstance().setLoginState(true);
        Intent intent = new Intent(this, BooUnityActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the sign-up screens from the back stack, so
        // pressing Back on the home screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        closeTo(intent);
    }

    @Override
    public void onBackPressed() {
        // The account exists now; leaving this step means going on without a school.
        UserStatisticsHelper.eventSignUpSchoolSkip();
        goHome();
    }
}
