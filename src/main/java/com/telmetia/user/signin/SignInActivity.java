/*
 * Runs the username/password sign-in screen, which has two text fields, a loading button, a
 * forgot-password link and an animated mascot image. Text watchers make the button clickable only
 * when both fields hold at least six characters. A click builds a LoginReq, locks the form, hands
 * the request to SignInPresenter and queues a one-minute timeout on mHandler. The presenter
 * answers through the SignInContract.View callbacks, which either launch BooUnityActivity in a
 * fresh task or unlock the form again. The isRequested flag tells the back arrow, onResume and the
 * timeout whether a request is in flight, while focus and animation helpers swap which field is
 * editable and which sequence plays.
 */
package com.telmetia.user.signin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneInfo;
import com.telmetia.friendssdk.server.network.request.LoginReq;
import com.telmetia.user.Letter2Uppcase;
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.booguide.adapter.Tab1Activity;
import com.telmetia.user.reset.EmailActivity;
import com.telmetia.user.reset.ForgotPasswordActivity;
import com.telmetia.user.widget.LoadingButton;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.other.AppcationClass;

import java.io.InputStream;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import mytypeface.BooEditText;
import mytypeface.BooTextView;

/**
 * Sign in screen
 */
public class SignInActivity extends BaseActivity implements SignInContract.View {

    @BindView(R.id.ll_user_name_layout)
    LinearLayout llUserNameLayout;

    @BindView(R.id.ll_password_layout)
    LinearLayout llPasswordLayout;

    @BindView(R.id.rel_login_sinin_first)
    RelativeLayout rel_login_sinin_first;

    @BindView(R.id.layout)
    LinearLayout mMainLayout;


    @BindView(R.id.age_hint)
    BooTextView mAgeTextView;

    @BindView(R.id.forget_password)
    BooTextView mForgotPasswordTextView;

    @BindView(R.id.login_error)
    BooTextView mErrorTextView;

    @BindView(R.id.loading_button)
    LoadingButton mLoadingButton;

    @BindView(R.id.user_name)
    BooEditText mUserNameEditText;

    @BindView(R.id.user_password)
    BooEditText mPasswordEditText;

    /**
     * True from the moment signIn() locks the form until a result callback, hideLoading,
     * hideReset, the offline branch or the 9999 timeout clears it. While it is true the back arrow
     * is ignored and onResume keeps the loading button inert.
     */
    private boolean isRequested = false;

    private String mNewCurritem;

    private final int CLICK_TIME = 1000;
    /**
     * sign in presenter
     */
    private SignInPresenter mSignInPresenter;

    /*device verify*/
    private String mNeedPhoneVerify = null;


    private int count_i = 0;

    /**
     * Account name from the "initGoLogin" intent extra. When present, initData writes it into the
     * username field, replacing any saved registration name, and gives the cursor to the password
     * field.
     */
    private String initGoLoginEmail;

    private boolean isErrorPush = true;

    /*back*/
    public static ImageView mBackImageView;

    /**
     * Guards the username watcher so the typing animation is loaded once when typing starts rather
     * than on every keystroke. landWelcomeUser clears it, and landWelcomePassword,
     * landWelcomeNormal and landWelcomeError set it again.
     */
    private boolean isEditUser = true;

    /**
     * Same guard for the password watcher. landWelcomePassword clears it, and landWelcomeUser,
     * landWelcomeNormal and landWelcomeError set it again.
     */
    private boolean isPassword = true;

    @BindView(R.id.image_welcome_icon_start)
    AnimationImageView image_welcome_icon_start;

    /**
     * Holds the sequence started by landWelcomePassword, landWelcomeError or landWelcomeStart.
     * landWelcomeUser and landWelcomeNormal build a local drawable instead and leave this field
     * untouched.
     */
    private AnimationSequenceDrawable drawable;

    /**
     * Kept so the Cancel callback can dismiss the reset chooser; showDialog replaces it with a new
     * dialog on every click.
     */
    private DialogTypeBase2 mDialogTypeBase2;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_sign_in);

        // Binding must follow setContentView so the @BindView fields resolve. initfind must run
        // before initView and initData, because both dereference the static back arrow it fills.
        ButterKnife.bind(this);
        initfind();
        showStatusBar(Color.argb(0, 0, 0, 0));

        initView();
        initData();
        setTheme(R.style.DialogStyle);

        // Publishes the live screen through the static instance field, assigned only after every
        // view is bound and configured.
        instance = this;
        initFoucsView();

    }


    private void initfind() {
        mBackImageView = (ImageView) findViewById(R.id.iv_tool_bar_left);

    }

    /**
     * Gaining focus picks the mascot animation: focus on the username field plays landWelcomeUser,
     * and focus on the password field plays landWelcomePassword.
     */
    private void initFoucsView() {
        mUserNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    landWelcomeUser(image_welcome_icon_start);
                }
            }
        });

        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    landWelcomePassword(image_welcome_icon_start);
                }
            }
        });
    }

    /**
     * Creates the presenter, reads the intent extras and attaches both watchers. Letter2Uppcase is
     * set as a transformation method, so it changes only how the username is displayed; signIn()
     * upper-cases the value it actually sends.
     */
    private void initView() {
        mSignInPresenter = new SignInPresenter(this);
        ButterKnife.bind(this);
        setOnClickViews(mBackImageView, mForgotPasswordTextView);
        initGoLoginEmail = getIntent().getStringExtra("initGoLogin");
        mNewCurritem = getIntent().getStringExtra("package com.telmetia.user.phone.AccountCurritem");
        // Long-press is disabled on both fields, so the selection and paste menu is not offered.
        mPasswordEditText.setLongClickable(false);
        mUserNameEditText.setLongClickable(false);
        mUserNameEditText.setFocusable(true);
        mPasswordEditText.setFocusable(true);
        mUserNameEditText.setTransformationMethod(new Letter2Uppcase());
        // These two watcher instances are the same ones onDestroy removes.
        mPasswordEditText.addTextChangedListener(passwordTextWatcher);
        mUserNameEditText.addTextChangedListener(userNameTextWatcher);

        initEnter();


    }

    /**
     * Handles clicks registered through setOnClickViews. The back arrow acts only while no request
     * is pending, the loading button sends the request, and the forgot-password link opens the
     * reset chooser.
     */
    @Override
    protected void onViewClick(View view) {

        if (view == mBackImageView && !isRequested) {

            // A null mNeedPhoneVerify means the screen was opened normally, so it closes through
            // closeActivity. Otherwise it came from the verification flow and slides out toward
            // the top with no enter animation.
            if (mNeedPhoneVerify == null) {
                closeActivity();
                landWelcomeNormal(image_welcome_icon_start);
            } else {

                finish();
                initCause();

                overridePendingTransition(0, R.anim.slide_out_from_top);

            }
            // Both keyboards are closed because either field may have held focus.
            KeyboardManagement.closeKeyboard(this, mUserNameEditText);
            KeyboardManagement.closeKeyboard(this, mPasswordEditText);
        }
        if (view == mLoadingButton) {

            // The request is sent only when isNetworkAvailable() returns true. The else branch
            // shows the no-network toast and restores every input to editable.
            if (isNetworkAvailable()) {
                KeyboardManagement.closeKeyboard(getApplicationContext(), mUserNameEditText);
                signIn();
                // Message 9999 fires after 60000 ms, one minute. If the button is still spinning
                // then, the handler unlocks the form as if the request had failed.
                mHandler.sendEmptyMessageDelayed(9999, 60000);
            } else {
                ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
                mLoadingButton.setRefresh(false);
                mLoadingButton.setOnClick(true);
                mLoadingButton.setEnabled(true);
                isRequested = false;
                mUserNameEditText.setFocusable(true);
                mUserNameEditText.setFocusableInTouchMode(true);
                mPasswordEditText.setFocusable(true);
                mPasswordEditText.setFocusableInTouchMode(true);
                mUserNameEditText.setEnabled(true);
                mPasswordEditText.setEnabled(true);
                setOnClickViews(mForgotPasswordTextView, mLoadingButton);
            }

        }

        if (view == mForgotPasswordTextView) {

            showDialog();

        }
    }

    /**
     * Builds a three-button chooser. Button 1 starts the phone reset, button 2 starts the email
     * reset, and button 3 only dismisses the dialog.
     */
    private void showDialog() {

                mDialogTypeBase2 = new DialogTypeBase2(this, false, -1, getResources().getString(R.string.s_reset_password),
                getResources().getString(R.string.s_choose_reset),
                null,
                getResources().getString(R.string.s_via_phone), DialogTypeBase2.DialogType.RED
                , getResources().getString(R.string.s_via_email), DialogTypeBase2.DialogType.RED
                , getResources().getString(R.string.s_cancel), DialogTypeBase2.DialogType.WRITE, true,
                new DialogTypeBase2.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {
                        forGotPassword();
                    }

                    @Override
                    public void onButton2Back() {

                        forGotPasswordEmail();

                    }

                    @Override
                    public void onButton3Back() {
                        if (mDialogTypeBase2 != null) {
                            mDialogTypeBase2.dismiss();
                        }
                    }


                    @Override
                    public void onClose() {

                    }
                });


        mDialogTypeBase2.show();

    }

    /**
     * Stores false in the forgot-phone-email preference so the reset screens can tell the phone
     * route was chosen. The outcome returns to onActivityResult under FINISH_CREATE_CODE.
     */
    public void forGotPassword() {
        PreferenceManager.getInstance().setForgotPhoneEmail(false);
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        SignInActivity.this.startActivityForResult(intent, FINISH_CREATE_CODE);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    /**
     * Email counterpart of forGotPassword: it stores true in the same preference and opens
     * EmailActivity with the same request code.
     */
    public void forGotPasswordEmail() {
        PreferenceManager.getInstance().setForgotPhoneEmail(true);

        Intent intent1 = new Intent(this, EmailActivity.class);
        SignInActivity.this.startActivityForResult(intent1, FINISH_CREATE_CODE);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }


    /**
     * Chooses the screen's starting state from intent extras and saved preferences: close or back
     * icon, swipe-back on or off, which field holds the cursor, and which animation plays first.
     */
    private void initData() {
        mHandler.sendEmptyMessageDelayed(9090, 1700);

        // Any non-null value of this extra marks the verification flow. Both animation guards are
        // cleared, the icon becomes a close button, swipe-back is disabled, and the bubble
        // animation plays once before falling back to the idle loop.
        mNeedPhoneVerify = getIntent().getStringExtra("package com.telmetia.user.phone.UserActivity");

        initMiss();
        LOGUtils.LOGE("mNeedPhoneVerify========" + mNeedPhoneVerify);
        if (mNeedPhoneVerify != null) {
            isEditUser = false;
            isPassword = false;
            mBackImageView.setImageResource(R.drawable.general_icon_close_login2x);
            setSwipeBackEnable(false);
            landWelcomeStart(image_welcome_icon_start);

        } else {
            mBackImageView.setImageResource(R.drawable.general_icon_back_w2x);
            setSwipeBackEnable(true);
            landWelcomeNormal(image_welcome_icon_start);

        }
        // A saved registration username is prefilled and locked, and the password field gets the
        // cursor. If initGoLoginEmail is also set, its text replaces the saved name.
        if (!"".equals((PreferenceManager.getInstance().getRegisterUsername()))) {
            String s = PreferenceManager.getInstance().getRegisterUsername();
            mUserNameEditText.setText(s);
            mUserNameEditText.setSelection(s.length());
            if (initGoLoginEmail != null) {
                mUserNameEditText.setText(initGoLoginEmail);
            }
            mUserNameEditText.setCursorVisible(false);
            mUserNameEditText.setFocusable(false);
            mUserNameEditText.setFocusableInTouchMode(false);
            mPasswordEditText.setCursorVisible(true);
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
        } else {
            // With no saved name, the username field gets the cursor. An "initGoLogin" value still
            // prefills it and moves the cursor to the password field.
            mPasswordEditText.setCursorVisible(false);
            mPasswordEditText.setFocusable(false);
            mPasswordEditText.setFocusableInTouchMode(false);
            mUserNameEditText.setCursorVisible(true);
            mUserNameEditText.setFocusable(true);
            mUserNameEditText.setFocusableInTouchMode(true);
            if (initGoLoginEmail != null) {
                mUserNameEditText.setText(initGoLoginEmail);
                mUserNameEditText.setCursorVisible(false);
                mUserNameEditText.setFocusable(false);
                mUserNameEditText.setFocusableInTouchMode(false);
                mPasswordEditText.setCursorVisible(true);
                mPasswordEditText.setFocusable(true);
                mPasswordEditText.setFocusableInTouchMode(true);
            }
        }

        // Only one field is focusable at a time, so pressing a field re-enables it and disables
        // the other. Returning false lets the EditText still handle the touch itself, placing the
        // cursor and showing the keyboard.
        mPasswordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mUserNameEditText.setCursorVisible(false);
                    mUserNameEditText.setFocusable(false);
                    mUserNameEditText.setFocusableInTouchMode(false);
                    mPasswordEditText.setCursorVisible(true);
                    mPasswordEditText.setFocusable(true);
                    mPasswordEditText.setFocusableInTouchMode(true);
                }
                return false;
            }
        });


        mUserNameEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mPasswordEditText.setCursorVisible(false);
                    mPasswordEditText.setFocusable(false);
                    mPasswordEditText.setFocusableInTouchMode(false);
                    mUserNameEditText.setCursorVisible(true);
                    mUserNameEditText.setFocusable(true);
                    mUserNameEditText.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        initDone();

    }

    /**
     * The password keyboard shows a Done key, and Next, Done or a hardware enter (IME_NULL) closes
     * the keyboard. Returning true consumes every editor action, so the keyboard never starts a
     * sign-in; only the loading button does.
     */
    private void initDone() {
        mPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_NULL) {

                    KeyboardManagement.closeKeyboard(SignInActivity.this, mPasswordEditText);
                }
                return true;
            }
        });
    }

    /**
     * Builds the request from the fields. The username is trimmed and upper-cased, so " ab12cd "
     * becomes "AB12CD", while the password is sent exactly as typed. A non-empty username is
     * remembered through setLoginInputUsername.
     */
    private void signIn() {
        String username = mUserNameEditText.getText().toString().trim().toUpperCase();
        String password = mPasswordEditText.getText().toString();

        if (!username.equals("")) {

            PreferenceManager.getInstance().setLoginInputUsername(username);
        }

        LoginReq loginReq = new LoginReq();
        loginReq.setAccount(username);
        loginReq.setPassword(password);
        // Device fields are the stored identifier, a fixed "android" type, the app version from
        // PhoneInfo, and the platform SDK level as text (SDK 30 becomes "30").
        loginReq.setDid(PreferenceManager.getInstance().getMyIdentifier());
        loginReq.setMcc("");
        loginReq.setDtype("android");
        loginReq.setCversion(PhoneInfo.getVersion(this));
        loginReq.setDversion(String.valueOf(Build.VERSION.SDK_INT));

        // The form is locked before the presenter is called so a second tap, a forgot-password tap
        // or an edit cannot overlap the pending request. Each result path below undoes this lock.
        mLoadingButton.setRefresh(true);
        mLoadingButton.setOnClick(false);

        isRequested = true;
        mUserNameEditText.setFocusable(false);
        mUserNameEditText.setFocusableInTouchMode(false);
        mPasswordEditText.setFocusable(false);
        mPasswordEditText.setFocusableInTouchMode(false);
        mUserNameEditText.setEnabled(false);
        mPasswordEditText.setEnabled(false);
        mForgotPasswordTextView.setOnClickListener(null);
        mLoadingButton.setEnabled(false);
        mSignInPresenter.signIn(loginReq);
    }

    public static SignInActivity instance = null;



    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Success path. It logs a successful login, keeps the form locked, saves the login state, then
     * opens BooUnityActivity with CLEAR_TASK and NEW_TASK, so that screen becomes the root of a
     * fresh task and this screen and everything beneath it are removed.
     */
    @Override
    public void showSignInResult() {
        FlurryManagement.getInstance(this).addFlurryLogin("Name+Pwd", true);

        mLoadingButton.setRefresh(true);
        mLoadingButton.setOnClickListener(null);
        mLoadingButton.setOnClick(false);

        mLoadingButton.setEnabled(false);
        mUserNameEditText.setFocusable(false);
        mUserNameEditText.setFocusableInTouchMode(false);
        mPasswordEditText.setFocusable(false);
        mPasswordEditText.setFocusableInTouchMode(false);
        mUserNameEditText.setEnabled(false);
        mPasswordEditText.setEnabled(false);
        mErrorTextView.setVisibility(View.INVISIBLE);


        UserSaveLoginState.saveSignLogin(this);
        Intent intentExec = new Intent(this, BooUnityActivity.class);
        intentExec.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentExec.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentTo(intentExec);
        finish();
    }

    /**
     * Rejection path. The error line always shows the fixed incorrect-username string, whatever
     * message is passed. The lock from signIn() is undone and the warning animation plays, which
     * also resets both animation guards.
     */
    @Override
    public void showSignInError(String message) {
        FlurryManagement.getInstance(this).addFlurryLogin("Name+Pwd", false);
        KeyboardManagement.closeKeyboard(getApplicationContext(), mUserNameEditText);

        mErrorTextView.setVisibility(View.VISIBLE);
        mErrorTextView.setText(getResources().getString(R.string.s_common_incorret_uername));
        mLoadingButton.setRefresh(false);
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        isRequested = false;
        mUserNameEditText.setFocusable(true);
        mUserNameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUserNameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        setOnClickViews(mForgotPasswordTextView, mLoadingButton);
        landWelcomeError(image_welcome_icon_start);

    }

    /**
     * Failure raised as an exception. ExceptionHandler decides what the user sees, and the form is
     * unlocked; the error line and the mascot animation are left as they were.
     */
    @Override
    public void showSignInError(Throwable throwable) {

        FlurryManagement.getInstance(this).addFlurryLogin("Name+Pwd", false);

        KeyboardManagement.closeKeyboard(getApplicationContext(), mUserNameEditText);
        mLoadingButton.setRefresh(false);
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        isRequested = false;
        ExceptionHandler.handException(throwable, this);
        mUserNameEditText.setFocusable(true);
        mUserNameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUserNameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        setOnClickViews(mForgotPasswordTextView, mLoadingButton);
    }

    /**
     * Undoes the request lock and shows the unable-to-refresh failure toast.
     */
    @Override
    public void hideLoading() {
        mLoadingButton.setRefresh(false);
        isRequested = false;
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
        setOnClickViews(mForgotPasswordTextView, mLoadingButton);

        mUserNameEditText.setFocusable(true);
        mUserNameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUserNameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
    }

    @Override
    public void hideReset() {

        mLoadingButton.setRefresh(false);
        isRequested = false;
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        setOnClickViews(mForgotPasswordTextView, mLoadingButton);


        mUserNameEditText.setFocusable(true);
        mUserNameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUserNameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        setOnClickViews(mForgotPasswordTextView, mLoadingButton);
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
    }

    /**
     * Watchers are removed before super.onDestroy. The presenter is stopped after it, as the very
     * last step.
     */
    @Override
    protected void onDestroy() {
        mUserNameEditText.removeTextChangedListener(userNameTextWatcher);
        mPasswordEditText.removeTextChangedListener(passwordTextWatcher);

        super.onDestroy();
        mSignInPresenter.onStop();
    }

    /**
     * Shared rule in both watchers: the button becomes clickable only when the username and the
     * password each hold at least six characters. For example, six and five keep it disabled.
     * Lengths are untrimmed, so spaces count.
     */
    private TextWatcher userNameTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (s.toString().trim().equals("-")) {

            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            String username = mUserNameEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            if ((username != null && username.length() >= 6) && (password != null && password.length() >= 6)) {

                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            } else {
                mLoadingButton.setOnClickListener(null);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            }

            LOGUtils.LOGE("input_text_phone===mUserNameEditText=BBBBB" + "isPassword==" + isPassword);
            // Non-empty text starts the typing animation only while isEditUser is set, and
            // landWelcomeUser clears it, so later keystrokes do not reload the sequence. Emptying
            // the field returns to the idle loop and re-arms both guards.
            if (mUserNameEditText.getText().toString().length() > 0) {
                if (isEditUser) {
                    landWelcomeUser(image_welcome_icon_start);
                }
            } else {
                landWelcomeNormal(image_welcome_icon_start);
            }
        }
    };
    /**
     * Mirror of userNameTextWatcher for the password field, using the isPassword guard and the
     * password animation.
     */
    private TextWatcher passwordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String username = mUserNameEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            if ((username != null && username.length() >= 6) && (password != null && password.length() >= 6)) {
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            } else {
                mLoadingButton.setOnClickListener(null);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            }
            LOGUtils.LOGE("input_text_phone===mPasswordEditText=BBBBB" + "isPassword==" + isPassword);
            if (mPasswordEditText.getText().toString().length() > 0) {
                if (isPassword) {
                    landWelcomePassword(image_welcome_icon_start);
                }
            } else {
                landWelcomeNormal(image_welcome_icon_start);
            }

        }
    };

    /**
     * Re-applies the six-character rule each time the screen returns, but only while no request is
     * pending; during a request the button stays inert. Also hides the static name view on
     * Tab1Activity when it exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initBcakSwiplayout();

        String username = mUserNameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        if (!isRequested) {

            if (username.length() >= 6 && password.length() >= 6) {

                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            } else {

                mLoadingButton.setOnClickListener(null);
                mLoadingButton.setOnClick(false);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            }
        } else {
            mLoadingButton.setOnClickListener(null);
            mLoadingButton.setOnClick(false);
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        }
        mBackImageView.setVisibility(View.VISIBLE);
        if (Tab1Activity.mOnePageBooName != null) {

            Tab1Activity.mOnePageBooName.setVisibility(View.GONE);
        }
    }

    /**
     * When an edge swipe starts, both keyboards close and the bubble animation plays. Its finish
     * listener then switches to the idle loop.
     */
    private void initBcakSwiplayout() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                KeyboardManagement.closeKeyboard(SignInActivity.this, mUserNameEditText);
                KeyboardManagement.closeKeyboard(SignInActivity.this, mPasswordEditText);
                landWelcomeStart(image_welcome_icon_start);
            }


            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * Request code shared by both reset screens and checked in onActivityResult.
     */
    public static final int FINISH_CREATE_CODE = 101;

    /**
     * If a reset screen reports RESULT_OK, this screen passes RESULT_OK to its own caller and
     * closes. Any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FINISH_CREATE_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * The username keyboard shows a Next key. On Next, on a hardware enter or on an action equal
     * to IME_FLAG_NO_ENTER_ACTION, a non-blank username hands the cursor and focusability to the
     * password field, while blank or spaces-only input changes nothing. Returning true consumes
     * the action.
     */
    private void initEnter() {
        mUserNameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mUserNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION
                        || actionId == EditorInfo.IME_NULL) {
                    String content = mUserNameEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        mPasswordEditText.setCursorVisible(true);
                        mPasswordEditText.setFocusable(true);
                        mPasswordEditText.setFocusableInTouchMode(true);
                        mUserNameEditText.setCursorVisible(false);
                        mUserNameEditText.setFocusable(false);
                        mUserNameEditText.setFocusableInTouchMode(false);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Same split as the back arrow in onViewClick, but without the isRequested check, so it also
     * acts while a request is pending and does not close the keyboards.
     */
    @Override
    public void onBackPressed() {
        if (mNeedPhoneVerify == null) {
            closeActivity();
            landWelcomeNormal(image_welcome_icon_start);


        } else {

            initCause();
            finish();
            overridePendingTransition(0, R.anim.slide_out_from_top);
        }

    }

    private void initMiss() {

    }

    private void initCause() {

    }

    /**
     * Username typing animation. It clears isEditUser so the username watcher stops restarting it
     * and sets isPassword so the password field can take over. The sequence is decoded from a raw
     * resource through the Fresco sequence factory.
     */
    private void landWelcomeUser(AnimationImageView image_welcome_icon) {


        isEditUser = false;
        isPassword = true;


        InputStream in = getResources().openRawResource(R.raw.sign_up_action_input_something);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(in));

        drawable.setLoopCount(10000);//设置一共播放次数
        drawable.setLoopBehavior(1);

        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });

        image_welcome_icon.setImageDrawable(drawable);


    }

    /**
     * Password typing animation, started at once with the default loop count. It clears isPassword
     * and re-arms isEditUser, then gives the image view LinearLayout params that fill its parent
     * in both directions.
     */
    private void landWelcomePassword(AnimationImageView image_welcome_icon) {


        isEditUser = true;
        isPassword = false;


        InputStream in = getResources().openRawResource(R.raw.sign_up_action_password_input);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(factory.createSequence(in));
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {

            }
        });
        image_welcome_icon.setImageDrawable(drawable);
        drawable.start();
        getResources().getDisplayMetrics();

        LinearLayout.LayoutParams cropImageViewLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);


        image_welcome_icon.setLayoutParams(cropImageViewLayoutParams);
    }

    /**
     * Idle loop. It sets both guards, so the next keystroke in either field triggers that field's
     * animation.
     */
    private void landWelcomeNormal(AnimationImageView image_welcome_icon) {


        isEditUser = true;
        isPassword = true;


        InputStream in = getResources().openRawResource(R.raw.sign_up_action_normal);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(in));

        drawable.setLoopCount(10000);//设置一共播放次数
        drawable.setLoopBehavior(1);

        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });

        image_welcome_icon.setImageDrawable(drawable);

    }

    /**
     * Warning animation played after a rejected sign-in. Both guards are reset, so typing
     * afterwards replays the field animations.
     */
    private void landWelcomeError(AnimationImageView image_welcome_icon) {


        isEditUser = true;
        isPassword = true;


        InputStream in = getResources().openRawResource(R.raw.sign_up_action_show_warning);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(factory.createSequence(in));
        drawable.setLoopBehavior(1);

        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {

            }
        });

        image_welcome_icon.setImageDrawable(drawable);
        drawable.start();
        getResources().getDisplayMetrics();

        LinearLayout.LayoutParams cropImageViewLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);


        image_welcome_icon.setLayoutParams(cropImageViewLayoutParams);
    }

    /**
     * One-shot bubble animation that leaves both guards unchanged. Its finish listener chains to
     * landWelcomeNormal, so the idle loop follows automatically.
     */
    private void landWelcomeStart(AnimationImageView image_welcome_icon) {


        InputStream in = getResources().openRawResource(R.raw.sign_up_action_show_bubble);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(factory.createSequence(in));

        drawable.setLoopBehavior(1);

        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                landWelcomeNormal(image_welcome_icon);
            }
        });

        image_welcome_icon.setImageDrawable(drawable);
        drawable.start();
        getResources().getDisplayMetrics();

        LinearLayout.LayoutParams cropImageViewLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);


        image_welcome_icon.setLayoutParams(cropImageViewLayoutParams);
    }


    /**
     * Runs on the main looper, so every branch may touch views. Code 0 clears
     * AppcationClass.isonclick, codes 1002 and 1003 replay the password and username animations,
     * code 9999 is the sign-in timeout, and any other code does nothing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
                case 1002:
                    landWelcomePassword(image_welcome_icon_start);
                    break;
                case 1003:
                    landWelcomeUser(image_welcome_icon_start);

                    break;
                case 9999:
                    // sign-in request timed out: restore the input state
                    if (mLoadingButton.getRefresh()) {
                        mLoadingButton.setRefresh(false);
                        isRequested = false;
                        mUserNameEditText.setFocusable(true);
                        mUserNameEditText.setFocusableInTouchMode(true);
                        mPasswordEditText.setFocusable(true);
                        mPasswordEditText.setFocusableInTouchMode(true);
                        mUserNameEditText.setEnabled(true);
                        mPasswordEditText.setEnabled(true);
                        mLoadingButton.setOnClick(true);
                        mLoadingButton.setEnabled(true);
                        setOnClickViews(mForgotPasswordTextView, mLoadingButton);
                        // Unlike the other unlock paths, this one restores the enabled background
                        // directly, without re-checking the six-character rule.
                        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    }


                    break;
            }
        }
    };

}
