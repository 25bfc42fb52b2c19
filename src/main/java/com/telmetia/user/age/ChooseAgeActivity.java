/*
 * Runs the sign-up age step: a wheel of age options sets the chosen age, restyles the continue
 * button and swaps the animations on a welcome image taken from whichever tab screen launched it.
 * onCreate calls initFind, which calls initData to read the launch extras and pick that tab image,
 * and only then does initView bind the annotated views and fill the wheel. Wheel callbacks
 * (onSelected, onScroolView, onScroolBottom) update the age label and the button, while
 * onViewClick and onBackPressed open the next screen or close this one. A static flag on
 * AppcationClass, cleared by the handler, blocks repeated taps, and static views of several other
 * activities are shown, hidden or recoloured from here.
 */
package com.telmetia.user.age;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.user.UserActivity;
import com.telmetia.user.UserStatisticsHelper;
import com.telmetia.user.acceptcode.PhoneCodeActivity;
import com.telmetia.user.account.AccountActivity;
import com.telmetia.user.booguide.GuideWelcomeActivity;
import com.telmetia.user.booguide.adapter.Tab1Activity;
import com.telmetia.user.booguide.adapter.Tab2Activity;
import com.telmetia.user.booguide.adapter.Tab3Activity;
import com.telmetia.user.booguide.adapter.Tab4Activity;
import com.telmetia.user.booguide.adapter.Tab5Activity;
import com.telmetia.user.booguide.adapter.Tab6Activity;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.terms.WebActivity;
import com.telmetia.user.widget.LoadingButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.other.AppcationClass;
import com.fenrevex.boom.wopview.controller.widget.WheelView;
import com.fenrevex.boom.wopview.usersystem.FacebookAccountKitClass;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import mytypeface.BooTextView;

/**
 * The RegisterContract.View methods (showRegisterResult, showRegisterError, hideLoading, showHome)
 * are the callbacks available to the RegisterPresenter built with this activity in initView.
 */
public class ChooseAgeActivity extends BaseActivity implements WheelView.OnWheelViewListener,RegisterContract.View {
    /**
     * CHOOSE_AGE is a preferences key for the age label shown before the latest wheel pick.
     * INTENT_URL_PATH is an extra key that tells PhoneRegisterActivity it was opened from here.
     */
    private static final String CHOOSE_AGE = "package com.telmetia.user.phone.ChooseAgeActivity";
    private static final String INTENT_URL_PATH = "package com.telmetia.user.phone.PhoneRegisterActivity";
    @BindView(R.id.wheel_age_view)
    WheelView mWheelView;
    @BindView(R.id.user_age)
    BooTextView mAgeTextView;
    @BindView(R.id.error_hint)
    BooTextView mErroHintTextView;
    @BindView(R.id.bt_terms)
    BooTextView mTermsTextView;
    @BindView(R.id.bt_priacy)
    BooTextView mPriacyTextView;
    @BindView(R.id.bt_continue)
    LoadingButton mLoadingButton;
    @BindView(R.id.rel_choose_age_name)
    RelativeLayout rel_choose_age_name; // boo 左标
    /**
     * Static, so other classes can reach it. Each new instance overwrites it in initFind.
     */
    public static ImageView mBackImageView;// 返回控件
    /**
     * This is a fixed-size list from Arrays.asList, so set works but add or remove would throw.
     * Slots 0 and 1 are replaced with localized text in initView, and because the list is static
     * the replacement carries over to later instances. Index 4 holds "15", which matches the
     * default mAge and setSeletion(4).
     */
    private static final List<String> AGE_LSIT = Arrays.asList("I'd like to keep it private.", "Less than 13",
            "13", "14", "15", "16","17","18","19","20","21","21+");
    public static SimpleDraweeView mImageWelcomeIcon ;//  用户注册 上熊
    private RegisterPresenter mRegisterPresenter;
    public static final String NEED_VERIFY_PHONE = "need_verify_phone";
    /**
     * onResume looks this text up in AGE_LSIT to restore the wheel position.
     */
    private String mAge = "15";
    private String mNeedPhoneVerify;
    /**
     * A non-null value means the screen was launched from login. It selects the close icon, turns
     * off swipe-back and routes the exit through initCause.
     */
    private String mNeedPhoneVerifyLogin = null;
    private String mNeedGuideMeaage;
    private String mNewCurritem;
    private int mCount=0;
    private Context mContext = this;

    /**
     * Set by initAgeName: ageErrorCount describes the new age and ageSucessCount the previous one,
     * with 1 for ineligible ("21+" or under 13) and 0 otherwise.
     */
    private int ageErrorCount = 0;// 判断提示错误的第一次进入
    private int ageSucessCount = 1;// 由错误到正确的第一次进入
    /**
     * Debounce delay in milliseconds before handler message 0 clears the tap flag.
     */
    private final int CLICK_TIME = 1000;
    @BindView(R.id.hide_keyboard)
    EditText hide_keyboard; // 隐藏 键盘
    private int count_i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is built with it.
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_age);
        showStatusBar(Color.argb(0, 0, 0, 0));
        setTheme(R.style.DialogStyle);
        UserStatisticsHelper.eventSignUpAge();
        // initFind runs initData before initView calls ButterKnife.bind. Because of this order,
        // initData may only use views found by hand (mBackImageView), not the @BindView fields.
        initFind();
        initView();

    }

    private void initFind(){
        mBackImageView = (ImageView) findViewById(R.id.iv_tool_bar_left);
        mImageWelcomeIcon = (SimpleDraweeView) findViewById(R.id.image_welcome_icon); // 页面一 Boo 端口图
        // These static layouts belong to other activities and are null when those activities have
        // not set them, so each use is guarded.
        if (GuideWelcomeActivity.rel_tab1!=null){
            GuideWelcomeActivity.rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
        }
        mBackImageView.setVisibility(View.VISIBLE); //分页的第一页
        if (Tab1Activity.rel_tab1!=null) {
            Tab1Activity.rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one)); // 页面背景修改
        }
        if (Tab2Activity.rel_tab2!=null){
            Tab2Activity.rel_tab2.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one)); // 页面背景修改
        }
        initData();
    }
    private void initView() {
        ButterKnife.bind(this);
        String lessThan = getResources().getString(R.string.s_less_than_13);
        String lessThanPrivate = getResources().getString(R.string.s_keep_private);
        // Swaps the localized texts into the shared list, so comparisons elsewhere must use the
        // same resource strings.
        AGE_LSIT.set(0, lessThanPrivate);// 保持隐私
        AGE_LSIT.set(1, lessThan);// 年龄13
        mRegisterPresenter = new RegisterPresenter(this);
        // An offset of 2 rows around the centre, with index 4 ("15") preselected to match mAge.
        mWheelView.setOffset(2);// 设置每页的数据的显示的Item的行数
        mWheelView.setSeletion(4);// 设置默认值
        mWheelView.setmItems(AGE_LSIT);
        mWheelView.setOnWheelViewListener(this);// 选中的年龄
        setOnClickViews(mLoadingButton, mTermsTextView, mPriacyTextView,mBackImageView);// 注册点击事件
        SharedPreferencesUtil.share().save("ChooseActivity",null);
        // Returning false leaves the event unconsumed, so the wheel's own scrolling still handles
        // it.
        mWheelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        // Debounce: the flag is set here and message 0 clears it after CLICK_TIME. While it is
        // set, continue taps and onBackPressed are ignored app-wide, since the flag is static.
        if (v == mLoadingButton && !AppcationClass.isonclick) { //点击下一步
            AppcationClass.isonclick =true;
            handler.sendEmptyMessageDelayed(0,CLICK_TIME);
            // With no verify-phone extra the user goes to phone registration. Otherwise they go
            // straight to the account screen. The age and tab index are passed on in both cases.
            if (mNeedPhoneVerify == null) {
                Intent intent = new Intent(this, PhoneRegisterActivity.class);
                intent.putExtra(INTENT_URL_PATH, "ChooseActivity");
                // String concatenation turns a missing tab index into the text "null".
                intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + mNewCurritem);
                intent.putExtra("com.telmetia.user.account.AGE", mAge);
                intentTo(intent);
            }else {
                Intent intent = new Intent(this, com.telmetia.user.account.AccountActivity.class);
                intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + mNewCurritem);
                intent.putExtra("com.telmetia.user.account.AGE", mAge);
                intentTo(intent);
            }
        }

        if (v == mTermsTextView && isAppClick()) {
            startClick();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
            intentTo(intent);
        }

        if (v == mPriacyTextView && isAppClick()) {
            startClick();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
            intentTo(intent);
        }
        // Unlike onBackPressed, the back icon does not check the debounce flag.
        if (v == mBackImageView) {

            // From login, the tab start images are hidden before finishing with a slide-out and
            // RESULT_OK. Otherwise the base class closes the screen.
            if (mNeedPhoneVerifyLogin == null) {
                closeActivity();
            } else {
                initCause();
                finish();
                overridePendingTransition(0, R.anim.slide_out_from_top);
                setResult(RESULT_OK);
            }
        }

    }

    private void initLanstart() {

    }

    private void initData() {
        // Reads all launch extras. Any of them may be null.
        mNeedPhoneVerify = getIntent().getStringExtra(NEED_VERIFY_PHONE); // 登录的类型
        mNeedPhoneVerifyLogin = getIntent().getStringExtra("package com.telmetia.user.phone.UserActivity");
        mNeedGuideMeaage = getIntent().getStringExtra("package com.telmetia.user.phone.Account");
        mNewCurritem = getIntent().getStringExtra("package com.telmetia.user.phone.AccountCurritem");
        // Values "0" to "5" map to Tab1Activity through Tab6Activity, making that tab's start
        // image visible and reusing it here. Any other value, or null, leaves image_welcome_start
        // unset.
        if (mNewCurritem != null){
            if (mNewCurritem.equals("0")) {
                Tab1Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_start = Tab1Activity.image_welcome_icon_start;
            } else if (mNewCurritem.equals("1")){
                Tab2Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_start = Tab2Activity.image_welcome_icon_start;
            } else if (mNewCurritem.equals("2")){
                Tab3Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_start = Tab3Activity.image_welcome_icon_start;
            }else if (mNewCurritem.equals("3")){
                Tab4Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_start = Tab4Activity.image_welcome_icon_start;
            }else if (mNewCurritem.equals("4")){
                Tab5Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_start = Tab5Activity.image_welcome_icon_start;
            }else if (mNewCurritem.equals("5")){
                Tab6Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_start = Tab6Activity.image_welcome_icon_start;
            }
        }
        LOGUtils.LOGE("mNeedPhoneVerify========" + mNeedPhoneVerify);
        // From login, the bubble intro plays first and its finish listener chains into the normal
        // loop. Otherwise the normal loop is set directly.
        if (mNeedPhoneVerifyLogin != null) {
            setSwipeBackEnable(false);// 关闭滑动
            mBackImageView.setImageResource(R.drawable.general_icon_close_login2x);// 更换叉的图标
            landWelcomeStart(image_welcome_start);
        } else {
            setSwipeBackEnable(true);// 打开滑动
            landWelcomeSucess(image_welcome_start);
            mBackImageView.setImageResource(R.drawable.general_icon_back_w2x);// 返回图标
        }
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        // Stores the raw item text, including the localized strings in slots 0 and 1.
        mAge = item;
        String lessThan = getResources().getString(R.string.s_less_than_13);
        if (!item.equals("")) {
            // Eligibility rule: "21+" and the under-13 text block the step. The keep-private
            // option and 13 through 21 are allowed. Removing the listener makes taps do nothing,
            // and setOnClickViews restores it.
            if (item.equals("21+") || item.equals(lessThan)) {
                mErroHintTextView.setVisibility(View.VISIBLE);
                mErroHintTextView.setText(getResources().getString(R.string.s_common_not_eligible));
                mAgeTextView.setTextColor(Color.parseColor("#AEB6BD"));
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                mLoadingButton.setOnClickListener(null);
                landWelcomeError(image_welcome_start);
            } else {
                mErroHintTextView.setVisibility(View.INVISIBLE);
                mAgeTextView.setTextColor(Color.parseColor("#292929"));
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            }
            // The old label is saved before setText, so the key holds the previous age for
            // initAgeName to compare. Example: the label shows "Less than 13" and the user picks
            // "14", so "Less than 13" is stored and the label becomes "14".
            SharedPreferencesUtil.share().save(CHOOSE_AGE,mAgeTextView.getText().toString());
            mAgeTextView.setText(item);
            initAgeName(mAgeTextView.getText().toString()); // 滑动到的年龄显示，动画执行
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity. Message 0
     * ends the debounce and re-enables the button. Message 1001 forwards to initLanstart.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    mLoadingButton.setEnabled(true);
                    break;
                case 1001:
                    initLanstart();
                    break;
            }
        }
    };

    @Override
    public void onScroolView() {
        mLoadingButton.setEnabled(false);
        AppcationClass.isonclick =true;
        handler.sendEmptyMessageDelayed(0, 2000);

    }

    @Override
    public void onScroolBottom() {
        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        mLoadingButton.setOnClickListener(null);
        mAgeTextView.setText("21+");
    }

    /**
     * Compares the new label with the previous one saved by onSelected and changes the animation
     * only when eligibility flips. Example: previous "21+", new "18" gives 1 and 0, so the normal
     * loop plays. Previous "17", new "21+" gives 0 and 1, so the warning plays.
     */
    private void initAgeName(String mAgeName) {// 监听  修改年龄的显示状态
        LOGUtils.LOGE("AAAAAAA" + mAgeName);
        String notAge = getResources().getString(R.string.s_less_than_13);// 年龄不对 的
        String agePerson = SharedPreferencesUtil.share().getString(CHOOSE_AGE);
        LOGUtils.LOGE("AAAAAAA==BBBBB" + agePerson);
        if (!mAgeName.equals("")) { // 年龄不为空
            if (mAgeName.equals("21+") || mAgeName.equals(notAge)) {
                ageErrorCount = 1; // 第一次是错误
            }else {
                ageErrorCount = 0;// 第一次是正确的年龄
            }
            // With an empty stored label nothing changes. When both ages are equally eligible, the
            // animation is left as onSelected set it.
            if (!agePerson.equals("")) {
                if (agePerson.equals("21+") || agePerson.equals(notAge)) {
                    ageSucessCount = 1;// 错误
                }else {
                    ageSucessCount = 0;// 正确
                }
                if (ageSucessCount==1&&ageErrorCount==1){
                }
                if (ageSucessCount==1&&ageErrorCount==0){
                    landWelcomeSucess(image_welcome_start);
                }
                if (ageSucessCount==0&&ageErrorCount==0) {

                }
                if (ageSucessCount==0&&ageErrorCount==1){
                    landWelcomeError(image_welcome_start);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the keyboard through the hidden EditText.
        KeyboardManagement.closeKeyboard(this, hide_keyboard);
        int point = -1;
        // The loop keeps the last match, for example "15" gives point 4. With no match the wheel
        // is left where it is.
        for (int i = 0; i < AGE_LSIT.size(); i++) {
            if (mAge.equals(AGE_LSIT.get(i))) {
                point = i;
            }
        }

        if (point >= 0) {
            mWheelView.setSeletion(point);
        }
        // Hides the back icons of the phone screens, when they exist.
        if (PhoneCodeActivity.iv_tool_bar_left != null) {
            PhoneCodeActivity.iv_tool_bar_left.setVisibility(View.GONE);
        }
        if (PhoneRegisterActivity.iv_tool_bar_left != null) {
            PhoneRegisterActivity.iv_tool_bar_left.setVisibility(View.GONE);
        }
        // Repeats onSelected's styling for the kept age, without animations. Note the eligible
        // colour here is #4A4A4A, while onSelected uses #292929.
        if (!mAge.equals("")) {
            // Compares with the localized resource text held in slot 1, the same string that
            // onSelected uses for the under-13 choice.
            if (mAge.equals("21+") || mAge.equals(getResources().getString(R.string.s_less_than_13))) {
                mErroHintTextView.setVisibility(View.VISIBLE);
                mErroHintTextView.setText(getResources().getString(R.string.s_common_not_eligible));
                mAgeTextView.setTextColor(Color.parseColor("#AEB6BD"));
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                mLoadingButton.setOnClickListener(null);
            } else {
                mErroHintTextView.setVisibility(View.INVISIBLE);
                mAgeTextView.setTextColor(Color.parseColor("#4A4A4A"));
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            }
            mAgeTextView.setText(mAge);

            // The trailing and leading spaces let the two labels read as one sentence ending with
            // a full stop.
            mTermsTextView.setText(getResources().getString(R.string.s_term_service) + " ");

            mPriacyTextView.setText(" " + getResources().getString(R.string.s_privacy_policy) + ".");
            mBackImageView.setVisibility(View.VISIBLE);

            // Hides the BOO name on each tab and shows the name images. Each static view is
            // guarded because its activity may not have set it.
            if (Tab1Activity.mOnePageBooName != null) {
                Tab1Activity.mOnePageBooName.setVisibility(View.GONE);// 隐藏 BOO
            }

            if (Tab2Activity.mOnePageBooName != null) {

                Tab2Activity.mOnePageBooName.setVisibility(View.GONE);// 隐藏 BOO

            }
            if (Tab3Activity.mOnePageBooName != null){
                Tab3Activity.mOnePageBooName.setVisibility(View.GONE);// 隐藏 BOO
            }
            if (Tab3Activity.image_welcome_icon_name != null) {
                Tab3Activity.image_welcome_icon_name.setVisibility(View.VISIBLE);// BOO 图片
            }
            if (Tab4Activity.mOnePageBooName != null){
                Tab4Activity.mOnePageBooName.setVisibility(View.GONE);// 隐藏 BOO
            }
            if (Tab4Activity.image_welcome_icon_name != null) {
                Tab4Activity.image_welcome_icon_name.setVisibility(View.VISIBLE);// BOO 图片
            }
            if (Tab5Activity.mOnePageBooName != null){
                Tab5Activity.mOnePageBooName.setVisibility(View.GONE);// 隐藏 BOO
            }
            if (Tab5Activity.image_welcome_icon_name != null) {
                Tab5Activity.image_welcome_icon_name.setVisibility(View.VISIBLE);// BOO 图片
            }
            if (Tab6Activity.mOnePageBooName != null){
                Tab6Activity.mOnePageBooName.setVisibility(View.GONE);// 隐藏 BOO
            }
            if (Tab6Activity.image_welcome_icon_name != null) {
                Tab6Activity.image_welcome_icon_name.setVisibility(View.VISIBLE);// BOO 图片
            }
            if (UserActivity.txtLifeBooName!=null){
                UserActivity.txtLifeBooName.setVisibility(View.GONE);
            }
            if (Tab1Activity.mImageWelcomeIcon != null){
                Tab1Activity.mImageWelcomeIcon.setVisibility(View.VISIBLE);// 显示 boo 小标
            }

        }

    }

    @Override
    public void showRegisterResult() {
        // Only the age is passed here, not the tab index that onViewClick adds.
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("com.telmetia.user.account.AGE", mAge);
        intentTo(intent);
    }

    @Override
    public void showRegisterError(Throwable throwable) {
        // Restores the enabled look and the click listener so the user can retry after a failure.
        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
        setOnClickViews(mLoadingButton);
        hideLoading();
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    public void hideLoading() {
        hideKPLoading();
    }

    @Override
    public void showHome() {
        Intent intent = new Intent(this, BooUnityActivity.class);
        // CLEAR_TASK together with NEW_TASK replaces the current task, so back cannot return to
        // the sign-up screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        closeTo(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the Account Kit request code is passed to
        // FacebookAccountKitClass.
        if (requestCode == FacebookAccountKitClass.APP_REQUEST_CODE && resultCode == RESULT_OK) {
            FacebookAccountKitClass.getInstance(this).PhoneAccountState(data);// 现在的状态
        }
    }

    @Override
    public void onBackPressed() {
        // Shares the continue button's debounce flag and CLICK_TIME reset, then exits the same way
        // as the back icon.
        if (!AppcationClass.isonclick) {
            AppcationClass.isonclick =true;
            handler.sendEmptyMessageDelayed(0,CLICK_TIME);
            if (mNeedPhoneVerifyLogin == null) {
                closeActivity();
            } else {
                initCause();
                finish();
                overridePendingTransition(0, R.anim.slide_out_from_top);
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * Hides the start image chosen in initData and the start image of each of the six tabs.
     */
    private void initCause() {

        if (image_welcome_start != null) { // 关闭点童工的logo
            image_welcome_start.setVisibility(View.GONE);
        }

        if (Tab1Activity.image_welcome_icon_start != null) { // 关闭点童工的logo
            Tab1Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab2Activity.image_welcome_icon_start != null) { // 关闭点童工的logo
            Tab2Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab3Activity.image_welcome_icon_start != null) {
            Tab3Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab4Activity.image_welcome_icon_start != null) {
            Tab4Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab5Activity.image_welcome_icon_start != null) {
            Tab5Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab6Activity.image_welcome_icon_start != null) {
            Tab6Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the start and warning animations. landWelcomeSucess uses its own local instead.
     */
    private AnimationSequenceDrawable drawable;
    private AnimationImageView image_welcome_start;

    /**
     * Opens the raw resource on each call, and its finish listener hands the same view to
     * landWelcomeSucess.
     */
    private void landWelcomeStart(final AnimationImageView animationImageView) {// 开始登录的动画
        InputStream in = getResources().openRawResource(R.raw.sign_up_action_show_bubble);
        BaseSequenceFactory base = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(base.createSequence(in));
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                landWelcomeSucess(animationImageView);// 开始登录的动画完成之后，进入等待的动画
            }
        });
        animationImageView.setImageDrawable(drawable);
        drawable.start();
        getResources().getDisplayMetrics();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Makes the image fill its parent.
        animationImageView.setLayoutParams(lp);
    }

    private void landWelcomeSucess(AnimationImageView animationImageView) { // 等待的动画
        InputStream in = getResources().openRawResource(R.raw.sign_up_action_normal);
        BaseSequenceFactory base = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(base.createSequence(in));
        // Sets a loop count of 10000. Unlike the other two methods, this one does not call
        // start().
        drawable.setLoopCount(10000);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });
        animationImageView.setImageDrawable(drawable);
    }

    /**
     * Plays the warning sequence. Its finish listener does nothing, so no other animation follows
     * it.
     */
    private void landWelcomeError(AnimationImageView animationImageView) {// 警告的动画
        InputStream in = getResources().openRawResource(R.raw.sign_up_action_show_warning);
        BaseSequenceFactory base = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(base.createSequence(in));
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {

            }
        });
        animationImageView.setImageDrawable(drawable);
        drawable.start();
        getResources().getDisplayMetrics();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animationImageView.setLayoutParams(lp);
    }

}
