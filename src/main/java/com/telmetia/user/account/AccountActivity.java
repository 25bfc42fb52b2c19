/*
 * Drives the username-and-password step of sign-up: two text watchers check the fields as the user
 * types, and a click on the loading button starts a server check. The presenter reports back
 * through the AccountContract.View callbacks. If the name is free, signUp builds a RegisterReq
 * from the fields, intent extras and PreferenceManager values. On success the flow moves to
 * ChooseSchoolActivity. Each callback that ends a request re-enables the fields and button. A
 * welcome animation borrowed from one of the guide tab screens changes with focus, typing and
 * errors, and mHandler runs the delayed click-guard reset, request timeout and back-button hiding.
 */
package com.telmetia.user.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneInfo;
import com.telmetia.friendssdk.server.network.request.RegisterReq;
import com.telmetia.user.Letter2Uppcase;
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.UserStatisticsHelper;
import com.telmetia.user.acceptcode.PhoneCodeActivity;
import com.telmetia.user.age.ChooseAgeActivity;
import com.telmetia.user.age.data.UserRegisterData;
import com.telmetia.user.booguide.adapter.Tab1Activity;
import com.telmetia.user.booguide.adapter.Tab2Activity;
import com.telmetia.user.booguide.adapter.Tab3Activity;
import com.telmetia.user.booguide.adapter.Tab4Activity;
import com.telmetia.user.booguide.adapter.Tab5Activity;
import com.telmetia.user.booguide.adapter.Tab6Activity;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.school.ChooseSchoolActivity;
import com.telmetia.user.widget.LoadingButton;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.other.AppcationClass;

import java.io.InputStream;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mytypeface.BooEditText;
import mytypeface.BooTextView;

/**
 * The presenter is created in initView, so every path that calls it assumes onCreate has run.
 */
public class AccountActivity extends BaseActivity implements AccountContract.View {
    private AccountPresenter mAccountPresenter;

    /**
     * EMAIL and REGISTER_EMAIL hold the same string, so either constant reads the same extra.
     */
    public final static String AGE = "com.telmetia.user.account.AGE";
    public final static String EMAIL = "com.telmetia.user.account.email";

    @BindView(R.id.loading_button)
    LoadingButton mLoadingButton;
    @BindView(R.id.user_name)
    BooEditText mUsernameEditText;
    @BindView(R.id.user_password)
    BooEditText mPasswordEditText;
    @BindView(R.id.login_password_error)
    BooTextView mPasswordErrorTextView;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.show_password)
    ImageView mShowPassword;
    /**
     * isSelected is only read in onBackPressed, and nothing in this class assigns it, so it keeps
     * its default of false.
     */
    private boolean isSelected;
    private boolean isEditUser = true;
    private boolean isPassword = true;
    /**
     * Counts showSignUpError calls. The count only grows, so the retry branch there runs just once
     * per activity instance.
     */
    private int mCount = 0;
    /**
     * Delay in milliseconds before message 0 clears the shared click guard that judeUsenameExists
     * sets.
     */
    private final int CLICK_TIME = 1000;
    private boolean isRequested = true;
    private TextWatcher userNameTextWatcher;
    private TextWatcher passwordTextWatcher;

    private String mNewCurritem;
    /**
     * Parity picks the password mode: even means masked, odd means shown as plain text.
     */
    private int mShowCount = 0;
    private Handler mHandler;
    private String mAge;
    /**
     * Holds the birth year last worked out by getBirthdayByAge, or 0 when no number could be
     * derived.
     */
    private int select = 0;
    public static final String REGISTER_EMAIL = "com.telmetia.user.account.email";
    private String registerEmail;
    private AnimationSequenceDrawable drawable;
    /**
     * Points at the static image view of one Tab*Activity, picked in initData. Every landWelcome*
     * call draws into it.
     */
    private AnimationImageView image_welcome_icon_start;

    public AccountActivity() {
        // Built on the main looper, so handleMessage may touch views directly. Messages are only
        // posted after onCreate has bound the views.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Posted CLICK_TIME after a click; clears the global guard so the button can
                    // start a new check.
                    case 0:
                        AppcationClass.isonclick = false;
                        break;
                    // Timeout posted 60000 ms after the username check starts. If the button is
                    // still refreshing by then, the request is treated as stalled and every input
                    // is unlocked again. It does nothing if a callback has already cleared the
                    // refresh state.
                    case 9999:
                        if (mLoadingButton.getRefresh()) {
                            LOGUtils.LOGI("mAccountPresenter===999999999999999999");
                            mLoadingButton.setRefresh(false);
                            setSwipeBackEnable(true);
                            mShowPassword.setEnabled(true);
                            isRequested = false;
                            mPasswordEditText.setFocusable(true);
                            mUsernameEditText.setFocusableInTouchMode(true);
                            mPasswordEditText.setFocusable(true);
                            mPasswordEditText.setFocusableInTouchMode(true);
                            mUsernameEditText.setEnabled(true);
                            mPasswordEditText.setEnabled(true);
                            setOnClickViews(mLoadingButton);
                            mLoadingButton.setEnabled(true);
                            mLoadingButton.setOnClick(true);
                            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                        }
                        break;
                    // Posted 500 ms after each onResume, so the back arrows of earlier sign-up
                    // screens are hidden again after those screens have had time to show them.
                    case 9090:
                        initFind();
                        break;
                    default:
                        break;
                }
            }
        };
        // Username watcher: sets up the button and error text, then picks the animation. The user
        // animation is reloaded only when isEditUser is true, so typing more letters does not
        // restart it.
        userNameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads both fields on each change, since the button depends on both values and
                // not only on the field that changed.
                String username = mUsernameEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                // pdusername is reached only when both lengths are within 6..20, thanks to
                // short-circuit evaluation. It also updates the error text as a side effect.
                if (username != null && username.length() >= 6 && username.length() <= 20
                        && password != null && password.length() >= 6 && password.length() <= 20
                        && pdusername()) {
                    mPasswordErrorTextView.setVisibility(View.INVISIBLE);

                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    setOnClickViews(mLoadingButton);
                } else {
                    // Repeats pdusername's checks in order of priority: first character, then
                    // length, then trailing underscore. Examples: "1abcdef" gets the letter
                    // message, "abc" the length message, "abcdef_" the underscore message. A valid
                    // name with a short password hides the error.
                    if (username.length() > 0) {
                        if (!isStringzm(username.substring(0, 1))) {
                            isRequested = false;
                            mPasswordErrorTextView.setVisibility(View.VISIBLE);
                            mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_letter));
                        } else if (username.length() >= 6 && username.length() <= 20) {
                            if (username.substring(username.length() - 1, username.length()).equals("_")) {
                                isRequested = false;
                                mPasswordErrorTextView.setVisibility(View.VISIBLE);
                                mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_underline));
                            } else {
                                isRequested = true;
                                mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            isRequested = false;
                            mPasswordErrorTextView.setVisibility(View.VISIBLE);
                            mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_characters));
                        }
                    } else {
                        isRequested = true;
                        mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                    }
                    // Any failing combination drops the click listener and shows the disabled
                    // background, so a click cannot start a request.
                    mLoadingButton.setOnClickListener(null);
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                }

                // A non-empty field shows the typing animation, but only if the flag allows it. An
                // emptied field goes back to the idle animation and resets both flags.
                if (mUsernameEditText.getText().toString().length() > 0) {
                    if (isEditUser) {
                        landWelcomeUser(image_welcome_icon_start);
                    }

                } else {
                    landWelcomeNormal(image_welcome_icon_start);
                }
            }
        };
        // Password watcher: the username is judged first through pdusername, and the password
        // rules apply only if the name passes.
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username = mUsernameEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                // If the username fails, pdusername has already shown its message, and this block
                // leaves the button and error text as they are.
                if (pdusername()) {
                    if (username != null && username.length() >= 6 && username.length() <= 20
                            && password != null && password.length() >= 6 && password.length() <= 20) {
                        mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                        setOnClickViews(mLoadingButton);
                    } else {
                        // The password only gets a length rule. For example, "abc" shows the
                        // too-short message. An empty password hides the error, but the button
                        // still ends up disabled.
                        if (password.length() > 0) {
                            if (password.length() >= 6 && password.length() <= 20) {
                                isRequested = true;
                                mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                            } else {
                                isRequested = false;
                                mPasswordErrorTextView.setVisibility(View.VISIBLE);
                                mPasswordErrorTextView.setText(getResources().getString(R.string.s_password_short));
                            }
                        } else {
                            isRequested = true;
                            mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                        }
                        mLoadingButton.setOnClickListener(null);
                        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                    }
                }


                // Password animation rules mirror the username ones: isPassword stops a reload on
                // each keystroke, and an empty field returns to the idle animation.
                if (mPasswordEditText.getText().toString().length() > 0) {
                    if (isPassword) {
                        landWelcomePassword(image_welcome_icon_start);
                    }
                } else {
                    landWelcomeNormal(image_welcome_icon_start);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to apply to this window.
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(0, 0, 0, 0));
        initView();
        initData();
        setTheme(R.style.DialogStyle);
        // Closes a dialog that PhoneRegisterActivity keeps in a static field, if that dialog is
        // still open.
        if (PhoneRegisterActivity.mDialogTypeBase1_ != null) {
            PhoneRegisterActivity.mDialogTypeBase1_.dismiss();
        }
        UserStatisticsHelper.eventSignUpUserName();
        // Runs after initView, so the focus listeners set here replace the ones that initFocused
        // installed; setOnFocusChangeListener keeps only one listener per view.
        initFoucsView();
    }

    /**
     * Wires the presenter and watchers before initData, so the first text change already finds the
     * button and error views in place.
     */
    private void initView() {
        ButterKnife.bind(this);

        mAccountPresenter = new AccountPresenter(this);
        mPasswordEditText.setLongClickable(false);
        mUsernameEditText.setLongClickable(false);
        // Long-click is turned off on both fields above. The username gets a Letter2Uppcase
        // transformation, while signUp and judeUsenameExists still upper-case the raw text before
        // sending.
        mUsernameEditText.setTransformationMethod(new Letter2Uppcase());
        mUsernameEditText.addTextChangedListener(userNameTextWatcher);
        mPasswordEditText.addTextChangedListener(passwordTextWatcher);
        setSwipeBackEnable(false);
        // Back swipe stays off from here until the timeout message or a callback turns it back on.
        initFind();
        initFocused();
    }

    /**
     * Focus listeners that pick an animation from whether the focused field has text.
     * initFoucsView later replaces them.
     */
    private void initFocused() {
        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LOGUtils.LOGE("input_text_phone====AAAAA");
                    if (mUsernameEditText.getText().toString().length() > 0) {
                        if (isEditUser) {
                            landWelcomeUser(image_welcome_icon_start);
                        }

                    } else {
                        landWelcomeNormal(image_welcome_icon_start);
                    }
                }
            }
        });
        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LOGUtils.LOGE("input_text_phone====BBBBB");
                    if (mPasswordEditText.getText().toString().length() > 0) {
                        if (isPassword) {
                            landWelcomePassword(image_welcome_icon_start);
                        }
                    } else {
                        landWelcomeNormal(image_welcome_icon_start);
                    }
                }
            }
        });
    }

    /**
     * Hides the back arrows that three earlier sign-up screens keep in static fields, skipping any
     * that are null, so the user cannot step back through those screens.
     */
    private void initFind() {
        if (PhoneCodeActivity.iv_tool_bar_left != null) {
            PhoneCodeActivity.iv_tool_bar_left.setVisibility(View.GONE);
        }
        if (ChooseAgeActivity.mBackImageView != null) {
            ChooseAgeActivity.mBackImageView.setVisibility(View.GONE);
        }
        if (PhoneRegisterActivity.iv_tool_bar_left != null) {
            PhoneRegisterActivity.iv_tool_bar_left.setVisibility(View.GONE);
        }
    }

    /**
     * Back is passed on only while isSelected is true, so the system back press is otherwise
     * consumed here.
     */
    @Override
    public void onBackPressed() {
        if (isSelected) {
            super.onBackPressed();
        }
    }

    /**
     * Checks the username and returns true only if it starts with a letter, has 6 to 20 characters
     * and does not end in "_". It shows the matching error message for a failed rule, and hides
     * the error on success. An empty name returns false and leaves the error view unchanged.
     */
    @SuppressLint("ResourceAsColor")
    private boolean pdusername() {
        boolean result = false;
        String username = mUsernameEditText.getText().toString();
        if (username.length() != 0) {
            if (!isStringzm(username.substring(0, 1))) {
                mPasswordErrorTextView.setVisibility(View.VISIBLE);
                mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_letter));
            } else if (username.length() >= 6 && username.length() <= 20) {
                if (username.substring(username.length() - 1, username.length()).equals("_")) {
                    mPasswordErrorTextView.setVisibility(View.VISIBLE);
                    mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_underline));
                } else {
                    mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                    result = true;
                }
            } else {
                mPasswordErrorTextView.setVisibility(View.VISIBLE);
                mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_characters));
            }
        }
        return result;
    }

    /**
     * True only when the whole string is one or more ASCII letters. "a" gives true, while "5", "_"
     * and "" give false. Callers pass the first character of the username.
     */
    public static boolean isStringzm(String text) {
        String strPattern = "[a-zA-Z]+";
        Pattern pattern = Pattern.compile(strPattern);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Only the loading button starts the username check. While the click guard is set,
     * judeUsenameExists ignores the call, so a repeated call in the same click does nothing.
     */
    @Override
    protected void onViewClick(View view) {
        if (view == mLoadingButton) {
            judeUsenameExists();
        }
        if (view == mLoadingButton) {
            judeUsenameExists();
        }
    }

    /**
     * Starts the username-availability check. AppcationClass.isonclick is a process-wide guard: it
     * is set here and cleared by handler message 0 after CLICK_TIME, so clicks within that second
     * are ignored.
     */
    private void judeUsenameExists() {
        if (!AppcationClass.isonclick) {
            AppcationClass.isonclick = true;
            // The guard release is queued before the network check, so it is cleared even when the
            // offline branch is taken.
            mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
            // The request goes out in the true branch, and the "disconnected" toast shows in the
            // false branch.
            if (isNetworkAvailable()) {
                mLoadingButton.setRefresh(true);
                mShowPassword.setEnabled(false);
                isRequested = false;
                // Closes the keyboard and locks both fields and the button, so the values being
                // checked cannot change while the request runs.
                KeyboardManagement.closeKeyboard(this, mUsernameEditText);

                mUsernameEditText.setFocusable(false);
                mUsernameEditText.setFocusableInTouchMode(false);
                mPasswordEditText.setFocusable(false);
                mPasswordEditText.setFocusableInTouchMode(false);
                mUsernameEditText.setEnabled(false);
                mPasswordEditText.setEnabled(false);
                mLoadingButton.setOnClick(false);
                mLoadingButton.setEnabled(false);

                // The name is upper-cased here and again in signUp, so the check and the
                // registration use the same form of the name.
                String username = mUsernameEditText.getText().toString().toUpperCase();
                mAccountPresenter.usernameExists(username, null, null, null);
                LOGUtils.LOGI("mAccountPresenter===111111111");
                // Arms the 60-second timeout handled by case 9999.
                mHandler.sendEmptyMessageDelayed(9999, 60000);
            } else {
                isRequested = false;
                mUsernameEditText.setFocusable(true);
                mUsernameEditText.setFocusableInTouchMode(true);
                mPasswordEditText.setFocusable(true);
                mPasswordEditText.setFocusableInTouchMode(true);
                mUsernameEditText.setEnabled(true);
                mPasswordEditText.setEnabled(true);
                mLoadingButton.setOnClick(true);
                mLoadingButton.setEnabled(true);
                setOnClickViews(mLoadingButton);
                ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            }
        }

    }

    /**
     * Builds and sends the registration. Each RegisterReq field comes from the text fields, from
     * intent extras kept by initData, or from PreferenceManager. It runs after showUserNotExist or
     * showRegisterResult.
     */
    private void signUp() {
        final String username = mUsernameEditText.getText().toString().toUpperCase();
        String password = mPasswordEditText.getText().toString();
        RegisterReq mRegisterReq = new RegisterReq();
        mRegisterReq.setUsername(username);
        mRegisterReq.setPassword(password);

        PreferenceManager.getInstance().getForgotPhoneEmail();

        // An email extra marks an email sign-up. Without one, the phone number and mcc saved by
        // earlier screens are sent instead, and a different analytics step is logged.
        if (registerEmail != null) {
            FlurryManagement.getInstance(BooApplication.applicationContext).
                    addFlurryEvent("user_register",
                            "register_step",
                            "3_very_code_next_for_email");
            mRegisterReq.setEmail(registerEmail);
        } else {
            FlurryManagement.getInstance(BooApplication.applicationContext).
                    addFlurryEvent("user_register",
                            "register_step",
                            "3_very_code_next_for_phone");
            // Both values are read from preferences, so this branch depends on the phone screens
            // having stored them first.
            String userphone = PreferenceManager.getInstance().getRegisterInputPhone();
            String mccValue = PreferenceManager.getInstance().getMccThisMcc();
            mRegisterReq.setPhone(userphone);
            mRegisterReq.setMcc(mccValue);
        }
        mRegisterReq.setCversion(PhoneInfo.getVersion(BooApplication.applicationContext));
        mRegisterReq.setDversion(Build.VERSION.SDK_INT + "");
        mRegisterReq.setDid(PreferenceManager.getInstance().getMyIdentifier());
        mRegisterReq.setDtype("android");
        mRegisterReq.setVerifycode("");
        // Birth year as a string, or null when no AGE extra was passed; see getBirthdayByAge.
        mRegisterReq.setBirthyear(getBirthdayByAge(mAge));
        LOGUtils.LOGE("mAge=====" + mAge);
        LOGUtils.LOGE("getBirthdayByAge(mAge)=====" + getBirthdayByAge(mAge));
        String facebookid = PreferenceManager.getInstance().getRegisterInputFacebook();
        mRegisterReq.setFacebookId(facebookid);

        String path = PreferenceManager.getInstance().getUploadAvaterPath();
        mRegisterReq.setAvatar(path);

        // As in judeUsenameExists: true sends the request, false shows the offline toast.
        if (isNetworkAvailable()) {
            // Fields and button are locked with the disabled background until a presenter callback
            // unlocks them.
            isRequested = false;
            mUsernameEditText.setFocusable(false);
            mUsernameEditText.setFocusableInTouchMode(false);
            mPasswordEditText.setFocusable(false);
            mPasswordEditText.setFocusableInTouchMode(false);
            mUsernameEditText.setEnabled(false);
            mPasswordEditText.setEnabled(false);
            mLoadingButton.setRefresh(true);
            mShowPassword.setEnabled(false);
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            mAccountPresenter.signUp(mRegisterReq);
        } else {
            isRequested = true;
            mLoadingButton.setRefresh(false);
            mShowPassword.setEnabled(true);
            mLoadingButton.setOnClick(true);
            mUsernameEditText.setFocusable(true);
            mUsernameEditText.setFocusableInTouchMode(true);
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
            mUsernameEditText.setEnabled(true);
            mPasswordEditText.setEnabled(true);
            setOnClickViews(mLoadingButton);
            mLoadingButton.setOnClick(true);
            mLoadingButton.setEnabled(true);
            setOnClickViews(mLoadingButton);
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    /**
     * Turns the chosen age text into a birth year string. A numeric age subtracts from the current
     * calendar year, so with year Y, "18" gives the text of Y-18. "21+", the under-13 text and the
     * keep-private text give "0". A null age gives null. The result is also left in select.
     */
    private String getBirthdayByAge(String age) {
        String birthday;
        if (age == null) {
            birthday = null;
        } else {
            String lessThan1 = getResources().getString(R.string.s_less_than_13);
            String lessThanPrivate1 = getResources().getString(R.string.s_keep_private);
            // Any other text goes to Integer.valueOf, so values here must be plain integers.
            if (!age.equals("21+") && !age.equals(lessThan1) && !age.equals(lessThanPrivate1)) {
                int ageNumber = Integer.valueOf(age);
                int mYear = Calendar.getInstance().get(Calendar.YEAR);
                select = mYear;
                select = mYear - ageNumber;
            } else {
                select = 0;
            }
            birthday = select + "";
        }
        return birthday;
    }

    /**
     * Reads the age and email extras, then picks which guide tab's static welcome image this
     * screen animates, from "0" to "5". The landWelcome* methods draw into that view, so one of
     * these branches must have assigned it.
     */
    private void initData() {
        Intent intent = getIntent();
        mAge = intent.getStringExtra(AGE);
        registerEmail = intent.getStringExtra(REGISTER_EMAIL);
        // The extra key's value really is the text "package com.telmetia.user.phone.AccountCurritem".
        // showHome passes it on under the same key.
        mNewCurritem = getIntent().getStringExtra("package com.telmetia.user.phone.AccountCurritem");
        if (mNewCurritem != null) {
            if (mNewCurritem.equals("0")) {
                Tab1Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_icon_start = Tab1Activity.image_welcome_icon_start;
            } else if (mNewCurritem.equals("1")) {
                Tab2Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_icon_start = Tab2Activity.image_welcome_icon_start;
            } else if (mNewCurritem.equals("2")) {
                Tab3Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_icon_start = Tab3Activity.image_welcome_icon_start;
            } else if (mNewCurritem.equals("3")) {
                Tab4Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_icon_start = Tab4Activity.image_welcome_icon_start;
            } else if (mNewCurritem.equals("4")) {
                Tab5Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_icon_start = Tab5Activity.image_welcome_icon_start;
            } else if (mNewCurritem.equals("5")) {
                Tab6Activity.image_welcome_icon_start.setVisibility(View.VISIBLE);
                image_welcome_icon_start = Tab6Activity.image_welcome_icon_start;
            }
        }
        // Starts on the idle animation and sets both animation flags to true.
        landWelcomeNormal(image_welcome_icon_start);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sets the button from the current field contents when the screen comes back. Unlike the
     * watchers, it checks only the minimum length of 6. It keeps the button disabled while a
     * request is still refreshing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String firstName = mUsernameEditText.getText().toString();
        String lastName = mPasswordEditText.getText().toString();
        if (firstName != null && firstName.length() >= 6
                && lastName != null && lastName.length() >= 6) {
            if (mLoadingButton.getRefresh()) {
                mLoadingButton.setOnClickListener(null);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            } else {
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            }
        } else {
            mLoadingButton.setOnClickListener(null);
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        }
        // Changes visibility of two views that Tab1Activity keeps in static fields, when those
        // fields are set.
        if (Tab1Activity.mOnePageBooName != null) {
            Tab1Activity.mOnePageBooName.setVisibility(View.GONE);
        }
        if (Tab1Activity.mImageWelcomeIcon != null) {
            Tab1Activity.mImageWelcomeIcon.setVisibility(View.VISIBLE);
        }
        // Queues initFind again; see case 9090.
        mHandler.sendEmptyMessageDelayed(9090, 500);
    }

    /**
     * Sign-up failure handler. On the first call (mCount 1) it retries through registerDigitsSync
     * with the stored mcc and phone. From the second call on, it logs a failed sign-up, unlocks
     * the inputs and shows the username-taken message.
     */
    @Override
    public void showSignUpError(Throwable throwable) {
        mCount++;
        if (mCount >= 2) {
            if (registerEmail != null) {
                FlurryManagement.getInstance(this).addFlurrySignUp("Email", false);
            } else {
                FlurryManagement.getInstance(this).addFlurrySignUp("Phone", false);
            }
            isRequested = true;
            mLoadingButton.setRefresh(false);
            mShowPassword.setEnabled(true);
            mLoadingButton.setOnClick(true);
            mUsernameEditText.setFocusable(true);
            mUsernameEditText.setFocusableInTouchMode(true);
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
            mUsernameEditText.setEnabled(true);
            mPasswordEditText.setEnabled(true);
            setOnClickViews(mLoadingButton);
            mLoadingButton.setOnClick(true);
            mLoadingButton.setEnabled(true);
            setOnClickViews(mLoadingButton);
            mPasswordErrorTextView.setVisibility(View.VISIBLE);
            mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_taken));
        } else {
            // Only mcc and phone are filled in; the retry sends nothing from the text fields.
            UserRegisterData userRegisterData = new UserRegisterData();
            userRegisterData.setMcc(PreferenceManager.getInstance().getMccThisMcc());
            userRegisterData.setPhone(PreferenceManager.getInstance().getRegisterInputPhone());
            // While online the fields stay locked and the button keeps refreshing for the retry.
            // Offline, everything is unlocked and the disconnected toast is shown.
            if (isNetworkAvailable()) {
                mUsernameEditText.setFocusable(false);
                mUsernameEditText.setFocusableInTouchMode(false);
                mPasswordEditText.setFocusable(false);
                mPasswordEditText.setFocusableInTouchMode(false);
                mUsernameEditText.setEnabled(false);
                mPasswordEditText.setEnabled(false);
                mLoadingButton.setOnClick(true);
                mLoadingButton.setRefresh(true);
                mShowPassword.setEnabled(false);
                setOnClickViews(mLoadingButton);

                isRequested = false;
                LOGUtils.LOGI("mAccountPresenter===444444444");
                mAccountPresenter.registerDigitsSync(userRegisterData);
            } else {
                mUsernameEditText.setFocusable(true);
                mUsernameEditText.setFocusableInTouchMode(true);
                mPasswordEditText.setFocusable(true);
                mPasswordEditText.setFocusableInTouchMode(true);
                mUsernameEditText.setEnabled(true);
                mPasswordEditText.setEnabled(true);
                mLoadingButton.setRefresh(false);
                mShowPassword.setEnabled(true);
                mLoadingButton.setOnClick(true);
                mLoadingButton.setEnabled(true);
                setOnClickViews(mLoadingButton);
                isRequested = true;
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
                ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            }
        }
    }

    /**
     * Unlocks the fields and stops the button spinner. Unlike hideReset, it leaves the
     * show-password toggle and the button's enabled state alone.
     */
    @Override
    public void hideLoading() {
        mUsernameEditText.setFocusable(true);
        mUsernameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUsernameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        mLoadingButton.setRefresh(false);
        mLoadingButton.setOnClick(true);
    }

    /**
     * Called when the username is already taken. It logs a failed sign-up for the email or phone
     * path, unlocks all inputs, shows the taken message and plays the warning animation.
     */
    @Override
    public void showUserNameExists(String message) {
        if (registerEmail != null) {
            FlurryManagement.getInstance(this).addFlurrySignUp("Email", false);

        } else {
            FlurryManagement.getInstance(this).addFlurrySignUp("Phone", false);
        }
        mUsernameEditText.setFocusable(true);
        mUsernameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUsernameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        mLoadingButton.setRefresh(false);
        mShowPassword.setEnabled(true);
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        setOnClickViews(mLoadingButton);
        isRequested = true;
        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
        setOnClickViews(mLoadingButton);
        mPasswordErrorTextView.setVisibility(View.VISIBLE);
        mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_taken));
        // Clears the stored register email in preferences, so a later screen does not reuse it.
        PreferenceManager.getInstance().setRegisterInputEmail("");
        landWelcomeError(image_welcome_icon_start);
    }

    /**
     * The name is free, so registration goes ahead at once.
     */
    @Override
    public void showUserNotExist() {
        LOGUtils.LOGI("mAccountPresenter===88888888888");
        signUp();
    }

    /**
     * Runs signUp again, building a new RegisterReq from the current field values.
     */
    @Override
    public void showRegisterResult() {
        signUp();
    }

    /**
     * Generic request failure: logs a failed sign-up, hands the throwable to ExceptionHandler,
     * unlocks the inputs, closes the keyboard and plays the warning animation.
     */
    @Override
    public void showError(Throwable throwable) {
        if (registerEmail != null) {
            FlurryManagement.getInstance(this).addFlurrySignUp("Email", false);
        } else {
            FlurryManagement.getInstance(this).addFlurrySignUp("Phone", false);
        }
        ExceptionHandler.handException(throwable, this);

        mUsernameEditText.setFocusable(true);
        mUsernameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUsernameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        mLoadingButton.setRefresh(false);
        mShowPassword.setEnabled(true);
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        setOnClickViews(mLoadingButton);
        isRequested = true;
        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
        setOnClickViews(mLoadingButton);
        KeyboardManagement.closeKeyboard(this, mUsernameEditText);
        landWelcomeError(image_welcome_icon_start);
    }

    /**
     * The watchers are removed before super.onDestroy, so no late text change calls into the
     * torn-down screen.
     */
    @Override
    protected void onDestroy() {
        mUsernameEditText.removeTextChangedListener(userNameTextWatcher);
        mPasswordEditText.removeTextChangedListener(passwordTextWatcher);
        super.onDestroy();
        // Lets the presenter stop its work after the activity is destroyed.
        mAccountPresenter.onStop();
    }

    /**
     * Registration failure: logs it and hands the throwable to ExceptionHandler, then re-enables
     * only the button and the show-password toggle. The text fields and the button's refresh state
     * are left as they are.
     */
    @Override
    public void showRegisterError(Throwable throwable) {
        if (registerEmail != null) {
            FlurryManagement.getInstance(this).addFlurrySignUp("Email", false);

        } else {
            FlurryManagement.getInstance(this).addFlurrySignUp("Phone", false);
        }
        ExceptionHandler.handException(throwable, this);
        mShowPassword.setEnabled(true);
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        setOnClickViews(mLoadingButton);
    }

    /**
     * Success path: logs a successful sign-up, saves the login state and moves on to school
     * selection.
     */
    @Override
    public void showHome() {
        if (registerEmail != null) {
            FlurryManagement.getInstance(this).addFlurrySignUp("Email", true);

        } else {
            FlurryManagement.getInstance(this).addFlurrySignUp("Phone", true);
        }
        mLoadingButton.setRefresh(false);
        isRequested = true;
        KeyboardManagement.closeKeyboard(this, mUsernameEditText);
        UserSaveLoginState.saveSignLogin(this);
        Intent intent = new Intent(this, ChooseSchoolActivity.class);
        // Passes the tab index on under the same extra key. The + "" turns a null index into the
        // text "null".
        intent.putExtra("package com.telmetia.user.phone.AccountCurritem", mNewCurritem + "");
        intentTo(intent);
    }

    /**
     * Replaces the listeners that initFocused set. Gaining focus now always plays that field's
     * animation, whatever the field holds.
     */
    private void initFoucsView() {
        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

    private void startIMservice() {

    }

    @Override
    public void hideReset() {
        mUsernameEditText.setFocusable(true);
        mUsernameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUsernameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        mLoadingButton.setRefresh(false);
        mShowPassword.setEnabled(true);
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        setOnClickViews(mLoadingButton);
    }

    /**
     * Toggles password visibility on each tap by the parity of mShowCount, and swaps the icon to
     * match.
     */
    @OnClick(R.id.show_password)
    public void onClick() {
        if (mShowCount % 2 == 0) {
            mShowCount++;
            mShowPassword.setImageResource(R.drawable.login_unlocked_b2x);
            mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moves the cursor to the end of the text after the transformation swap, so typing
            // goes on at the end.
            CharSequence text = mPasswordEditText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        } else {
            mShowCount++;
            mShowPassword.setImageResource(R.drawable.show_password2x);
            mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            CharSequence text = mPasswordEditText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    /**
     * Loads the username-typing animation from a raw resource. It sets isEditUser false, so the
     * watcher does not reload it on each keystroke, and sets isPassword true, so the password
     * animation can load again. Unlike landWelcomePassword, it does not call start.
     */
    private void landWelcomeUser(AnimationImageView animationImageView) {
        isEditUser = false;
        isPassword = true;
        InputStream in = this.getResources().openRawResource(R.raw.sign_up_action_input_something);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(in));
        // Loop count of 10000 with loop behaviour 1, the same values as the idle animation.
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
     * Loads and starts the password animation, keeping it in the drawable field. It sets
     * isPassword false to block reloads while typing and isEditUser true to allow the username
     * animation again.
     */
    private void landWelcomePassword(AnimationImageView animationImageView) {
        isPassword = false;
        isEditUser = true;
        InputStream in = this.getResources().openRawResource(R.raw.sign_up_action_password_input);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(factory.createSequence(in));
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override

            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });

        animationImageView.setImageDrawable(drawable);
        drawable.start();
        this.getResources()
                .getDisplayMetrics();
        // Makes the image view fill its LinearLayout parent in both directions. This assumes the
        // parent is a LinearLayout.
        int wi = LinearLayout.LayoutParams.MATCH_PARENT;
        int hi = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wi, hi);
        animationImageView.setLayoutParams(params);
    }

    /**
     * Idle animation, loaded from a raw resource and looped 10000 times. It resets both flags, so
     * the next keystroke in either field loads that field's animation.
     */
    private void landWelcomeNormal(AnimationImageView animationImageView) {
        isEditUser = true;
        isPassword = true;
        InputStream in = this.getResources().openRawResource(R.raw.sign_up_action_normal);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(in));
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
     * Warning animation after a failed request. It is started at once and resets both flags, so
     * the next edit in either field loads that field's animation again.
     */
    private void landWelcomeError(AnimationImageView animationImageView) {
        isEditUser = true;
        isPassword = true;
        InputStream in = this.getResources().openRawResource(R.raw.sign_up_action_show_warning);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(factory.createSequence(in));
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override

            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });

        animationImageView.setImageDrawable(drawable);
        drawable.start();
        this.getResources()
                .getDisplayMetrics();
        int wi = LinearLayout.LayoutParams.MATCH_PARENT;
        int hi = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wi, hi);
        animationImageView.setLayoutParams(params);
    }
}
