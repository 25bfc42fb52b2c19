/*
 * Collects a phone number, or in a second panel an email address, to start sign-up or sign-in, and
 * routes the user onward. On the phone path, a tap runs initSendMessaged, which sends an encoded
 * code request; success opens PhoneCodeActivity, and an HTTP failure offers the
 * FacebookAccountKitClass flow, whose result reaches PhonePresenter and comes back through the
 * PhoneCodeContract.View methods. On the email path, initSendMessage asks verifyUser whether the
 * address exists, then shows a log-in link or a confirm dialog leading to AccountActivity. Both
 * requests share mCompositeDisposable, isRequested and the 60-second mHandler timeouts. The
 * animation view they drive is borrowed from a guide tab chosen by mNewCurritem.
 */
package com.telmetia.user.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneInfo;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.Mcc;
import com.telmetia.friendssdk.server.network.model.MobileMcc;
import com.telmetia.friendssdk.server.network.request.VerificationCodeReq;
import com.telmetia.friendssdk.server.network.response.BaseRes;
import com.telmetia.friendssdk.server.network.response.ErrorRes;
import com.telmetia.user.Letter2Uppcase;
import com.telmetia.user.PhoneUtil;
import com.telmetia.user.UserActivity;
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.UserStatisticsHelper;
import com.telmetia.user.acceptcode.PhoneCodeActivity;
import com.telmetia.user.acceptcode.PhoneCodeContract;
import com.telmetia.user.acceptcode.PhonePresenter;
import com.telmetia.user.account.AccountActivity;
import com.telmetia.user.age.ChooseAgeActivity;
import com.telmetia.user.age.data.UserRegisterData;
import com.telmetia.user.booguide.GuideWelcomeActivity;
import com.telmetia.user.booguide.adapter.Tab1Activity;
import com.telmetia.user.booguide.adapter.Tab2Activity;
import com.telmetia.user.booguide.adapter.Tab3Activity;
import com.telmetia.user.booguide.adapter.Tab4Activity;
import com.telmetia.user.booguide.adapter.Tab5Activity;
import com.telmetia.user.booguide.adapter.Tab6Activity;
import com.telmetia.user.code.SelectCodeActivity;
import com.telmetia.user.service.UserService;
import com.telmetia.user.signin.SignInActivity;
import com.telmetia.user.widget.LoadingButton;
import com.facebook.accountkit.PhoneNumber;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.other.AppcationClass;
import com.fenrevex.boom.wopview.usersystem.FacebookAccountKitClass;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Implements PhoneCodeContract.View so PhonePresenter, built in onCreate with this activity, can
 * report back through showRegisterResult, showRegisterError, hideLoading and showHome.
 */
public class PhoneRegisterActivity extends BaseActivity implements PhoneCodeContract.View {

    @BindView(R.id.circle_view_poll)
    RelativeLayout circleViewPoll;

    /**
     * Phone number field; its untrimmed length drives mLoadingButton's enabled state in the text
     * watcher set up in initView.
     */
    @BindView(R.id.input_text_phone)
    EditText input_text_phone;

    @BindView(R.id.txt_email_number)
    TextView txtEmailNumber;

    @BindView(R.id.txt_error_email)
    TextView txtErrorEmail;

    @BindView(R.id.txt_error_login)
    TextView txtErrorLogin;

    @BindView(R.id.txt_phone_register)
    TextView txt_phone_register;

    @BindView(R.id.txt_error_phone)
    TextView txt_error_phone;

    /**
     * Continue button of the phone panel. Every place in this class that changes its enabled state
     * also passes the same value to setOnClick, and setRefresh(true) marks a code request in
     * flight, which the 9999 timeout checks.
     */
    @BindView(R.id.bt_continue)
    LoadingButton mLoadingButton;

    /**
     * Continue button of the email panel; clicks reach initDateSumbit through a one-second
     * throttle, and its refresh flag marks an email check in flight for the 9998 timeout.
     */
    @BindView(R.id.bt_continued)
    LoadingButton mLoadingButtoned;

    @BindView(R.id.txt_phone_mcc)
    TextView txt_phone_mcc;

    @BindView(R.id.txt_email_phone)
    TextView txt_email_phone;

    @BindView(R.id.input_text_email)
    public EditText inputTextEmail;

    /**
     * The email panel and the phone panel below are swapped by initEmail and initGoPhoneNumber,
     * which make one VISIBLE and the other GONE.
     */
    @BindView(R.id.ll_email_sigin)
    LinearLayout llEmailSigin;

    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;

    @BindView(R.id.rel_mcc)
    RelativeLayout relMcc;

    /**
     * Request code for SelectCodeActivity; onActivityResult acts on it only together with
     * RESULT_OK.
     */
    public static final int SELECT_CODE = 101;

    /**
     * Value read from the launching intent under INTENT_URL_PATH and forwarded unchanged to
     * PhoneCodeActivity by initDate.
     */
    private String mPhoneMessage;

    private InputMethodManager mInputMethodManager;

    private UserService userService;

    /**
     * Age passed in by the caller. When null, the email toggle stays hidden, failures are logged
     * as login, and showRegisterResult routes to ChooseAgeActivity instead of AccountActivity.
     */
    private String mAge;

    private PhonePresenter mRegisterPresenter;

    private LoadingDialog mLoadingDialog;

    /**
     * Guide tab index as a string; "0" to "5" select Tab1Activity to Tab6Activity in initData. It
     * is forwarded as "" + mNewCurritem, so a null value travels as the text "null".
     */
    private String mNewCurritem;

    /**
     * Holds the phone and email network subscriptions. onStop clears it, disposing any request
     * still running so its callbacks no longer touch this screen.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Reference to this activity, read by the early-exit check in initDateSumbit.
     */
    private Activity mComtext = this;

    /**
     * True only while an email check started by initSendMessage is running. The toolbar arrow,
     * initEmail and initGoPhoneNumber do nothing while it is set; every finish, failure or timeout
     * path resets it to false.
     */
    private boolean isRequested = false;

    /**
     * Delay in milliseconds before the back-press guard flag set in onBackPressed is released.
     */
    private final int CLICK_TIME = 1000;

    private DialogTypeBase2 mDialogTypeBase2;

    /**
     * Intent extra key for mPhoneMessage; the value is an ordinary string key, not a class
     * reference.
     */
    private static final String INTENT_URL_PATH = "package com.telmetia.user.phone.PhoneRegisterActivity";

    private static final String CODE_URL_PATH = "package com.telmetia.user.phone.PhoneCodeActivity";

    /**
     * Non-null when the launching intent carried the UserActivity extra. It switches the toolbar
     * to a close icon, disables swipe-back, plays the opening bubble animation, and makes back
     * finish with a slide-out instead of closeActivity.
     */
    private String mNeedPhoneVerify = null;

    private int count_i = 0;

    private boolean isErrorPush = true;

    private boolean isSuccessedAnimation = false;

    /**
     * Holds the one-shot animation started by landWelcomeStart or landWelcomeError; the looping
     * animations use local drawables instead.
     */
    private AnimationSequenceDrawable drawable;

    /**
     * True when the shown animation is not the typing loop. landWelcomeSucess sets it false so
     * later keystrokes do not reload that loop. For example, typing "5" starts the loop and clears
     * the flag, typing "55" changes nothing, and clearing the field shows the normal loop and sets
     * it back to true.
     */
    private boolean isEdittext = true;

    /**
     * Not inflated here: initData points it at the static view of the guide tab named by
     * mNewCurritem. It stays null for a missing or out-of-range index, and every landWelcome
     * method returns early on null.
     */
    private AnimationImageView image_welcome_icon_start;

    /**
     * Static toolbar arrow looked up by findViewById in initfind, not by ButterKnife; onResume
     * shows it again after gotoFaceBookUI hides it.
     */
    public static AnonymousZooImageView iv_tool_bar_left;

    /**
     * Static handle to the email confirm dialog built in initGoAccount.
     */
    public static DialogTypeBase1 mDialogTypeBase1_;

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it takes effect for this window; a different
        // theme is set again at the end of onCreate.
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        // Must run before initView, which attaches the click listener to iv_tool_bar_left and
        // would throw if the field were still null.
        initfind();
        // Fills the @BindView fields; initView binds a second time, and both run after
        // setContentView, which they need.
        ButterKnife.bind(this);
        //将Status状态栏设置透明
        showStatusBar(Color.argb(0, 0, 0, 0));
        Intent intent = getIntent();
        // The presenter and loading dialog are created before any click handler can reach
        // gotoFaceBookUI or the presenter callbacks.
        mRegisterPresenter = new PhonePresenter(this);
        mLoadingDialog = new LoadingDialog(this);
        // All three extras are read before initView and initData, which branch on mNewCurritem and
        // mAge.
        mPhoneMessage = intent.getStringExtra(INTENT_URL_PATH);
        mAge = intent.getStringExtra("com.telmetia.user.account.AGE");
        mNewCurritem = getIntent().getStringExtra("package com.telmetia.user.phone.AccountCurritem");
        LOGUtils.LOGE("mNewCurritem======" + mNewCurritem);
        // Records a sign-up-by-mobile event once per creation of this screen.
        UserStatisticsHelper.eventSignUpMobile();
        initView();
        initData();
        initSumbitButton();
        setTheme(R.style.DialogStyle);
        // Recolors and toggles views owned by the guide tabs through their static references.
        initMiss();
    }

    /**
     * Finds the toolbar arrow by hand and hides the ChooseAgeActivity back arrow when that static
     * reference is set.
     */
    private void initfind() {
        iv_tool_bar_left = (AnonymousZooImageView) findViewById(R.id.iv_tool_bar_left);
        if (ChooseAgeActivity.mBackImageView != null) {
            ChooseAgeActivity.mBackImageView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ButterKnife.bind(this);
        // Registration lets onUserEvent receive MccEvent posts; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        // The phone button starts disabled; the text watcher enables it once the field holds more
        // than 6 characters.
        mLoadingButton.setEnabled(false);
        mLoadingButton.setOnClick(false);
        if (ChooseAgeActivity.mBackImageView != null) {
            ChooseAgeActivity.mBackImageView.setVisibility(View.GONE);
        }
        // The guide and user screens may not have created these static views yet, so each one is
        // touched only when non-null.
        if (Tab1Activity.mOnePageBooName != null) {
            Tab1Activity.mOnePageBooName.setVisibility(View.GONE);
        }

        if (UserActivity.txtLifeBooName != null) {
            UserActivity.txtLifeBooName.setVisibility(View.GONE);
        }

        if (Tab1Activity.mImageWelcomeIcon != null) {
            Tab1Activity.mImageWelcomeIcon.setVisibility(View.VISIBLE);
        }

        if (UserActivity.mImageWelcomeLoginIcon != null) {
            UserActivity.mImageWelcomeLoginIcon.setVisibility(View.VISIBLE);
        }

        //手机号码输入框
        input_text_phone.setFocusable(true);

        //获取调用Input的焦点
        input_text_phone.setFocusableInTouchMode(true);
        // Focus is requested before forcing the soft keyboard so the keyboard opens against the
        // phone field.
        input_text_phone.requestFocus();

        txt_phone_register.setText(getResources().getString(R.string.s_we_verif_code) + "\n" + getResources().getString(R.string.s_your_num_wont_pub));
        // SHOW_FORCED together with toggleSoftInput opens the keyboard even though the window may
        // not have focus yet during onCreate.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(input_text_phone, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        initBcakSwiplayout();
        input_text_phone.setFocusable(true);
        // UserService supplies the API used by both network requests.
        userService = new UserService();
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The toolbar arrow mirrors onBackPressed, but it is ignored while an email check runs and
        // does not use the back-press guard flag.
        iv_tool_bar_left.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                if (!isRequested) {
                    // With no verify flag the screen uses closeActivity and resets the animation;
                    // otherwise it hides every tab animation view, finishes and slides out toward
                    // the top.
                    if (mNeedPhoneVerify == null) {
                        closeActivity();
                        landWelcomeNormal(image_welcome_icon_start);
                    } else {
                        initCause();
                        finish();
                        overridePendingTransition(0, R.anim.slide_out_from_top);
                    }
                    KeyboardManagement.closeKeyboard(PhoneRegisterActivity.this, input_text_phone);
                }
            }
        });

        // Fills the country code label in the background; it can finish after initView returns.
        initMcc();

        // The country label opens SelectCodeActivity for a result; the choice comes back through
        // onActivityResult with SELECT_CODE.
        txt_phone_mcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhoneRegisterActivity.this, SelectCodeActivity.class);
                startActivityForResult(intent, SELECT_CODE);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });

        // Each edit hides all three error labels, switches the animation, and recomputes whether
        // the phone button is usable.
        input_text_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                txtErrorEmail.setVisibility(View.INVISIBLE);
                LOGUtils.LOGE("isSuccessedAnimation===1111" + isSuccessedAnimation);
                // A non-empty field shows the typing loop only when isEdittext is still true; an
                // empty field returns to the normal loop.
                if (input_text_phone.getText().toString().length() > 0) {
                    if (isEdittext) {
                        landWelcomeSucess(image_welcome_icon_start);
                    }
                } else {
                    landWelcomeNormal(image_welcome_icon_start);
                }
                txtErrorLogin.setVisibility(View.INVISIBLE);
                txt_error_phone.setVisibility(View.INVISIBLE);
                // Uses the raw length, spaces included. "5551234" (7 characters) enables the
                // button with the sign-up background; "555123" (6) disables it with the grey
                // background.
                if (editable.length() > 6) {
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    mLoadingButton.setEnabled(true);
                    mLoadingButton.setOnClick(true);
                } else {
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                    mLoadingButton.setEnabled(false);
                    mLoadingButton.setOnClick(false);
                }
            }
        });
    }

    /**
     * Touching the swipe-back edge closes both keyboards and resets the animation before the user
     * drags the screen away.
     */
    private void initBcakSwiplayout() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                KeyboardManagement.closeKeyboard(PhoneRegisterActivity.this, input_text_phone);
                KeyboardManagement.closeKeyboard(PhoneRegisterActivity.this, inputTextEmail);
                landWelcomeNormal(image_welcome_icon_start);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    private void initMcc() {
        // The default country code is read from preferences before PhoneInfo.getDefaultMcc runs,
        // so this lookup uses whatever value was stored earlier.
        final String mMobileMcc = PreferenceManager.getInstance().getMccDefaultMcc();
        PhoneInfo.getDefaultMcc(this);
        // AppUtil.getMcc runs on the io scheduler and the matching runs on the main thread, so the
        // label is only touched there; errors go to BooException.
        Observable
                .fromCallable(new Callable<List<Mcc>>() {
                    @Override
                    public List<Mcc> call() throws Exception {
                        return AppUtil.getMcc();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<Mcc>>() {
                            @Override
                            public void accept(List<Mcc> mccs) throws Exception {
                                // Matches ignore case against "" + mMobileMcc, so a null default
                                // becomes the text "null". The loop does not stop at a match, so
                                // the last matching entry sets the label and preferences.
                                for (Mcc mcc : mccs) {
                                    if (mcc.getMcc().equalsIgnoreCase("" + mMobileMcc)) {
                                        // The label is the short name, a plus sign, then the code;
                                        // for example an entry with short name "US" and code "1"
                                        // shows "US+1".
                                        String phoneNumberCode = mcc.getShortname() + "+" + mMobileMcc;
                                        if (phoneNumberCode.length() > 5) {
                                            txt_phone_mcc.setTextSize(21);
                                        } else {
                                            txt_phone_mcc.setTextSize(21);
                                        }
                                        txt_phone_mcc.setText(phoneNumberCode);
                                        PreferenceManager.getInstance().setMccThisMcc(mMobileMcc);
                                        PreferenceManager.getInstance().setMccShortName(mMobileMcc);
                                    }
                                }
                            }
                        }

                        , new BooException());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the country picker and shows the toolbar arrow again, undoing the state left
        // by a cut-off request or by gotoFaceBookUI.
        txt_phone_mcc.setEnabled(true);
        iv_tool_bar_left.setVisibility(View.VISIBLE);
        // The switch to the email panel is offered only when an age was passed in.
        if (mAge == null) {
            txt_email_phone.setVisibility(View.INVISIBLE);
        } else {
            txt_email_phone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only after a successful code request. It forwards the trimmed-free raw phone text,
     * mPhoneMessage, the tab index and the age to PhoneCodeActivity, then closes the keyboard.
     */
    private void initDate() {
        Intent intent = new Intent(PhoneRegisterActivity.this, PhoneCodeActivity.class);
        intent.putExtra("PhoneNumber", input_text_phone.getText().toString());
        intent.putExtra("package com.telmetia.user.phone.PhoneCodeActivity", mPhoneMessage);
        intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + mNewCurritem);
        intent.putExtra("com.telmetia.user.account.AGE", mAge);
        intentTo(intent);
        KeyboardManagement.closeKeyboard(this, input_text_phone);
    }

    private void initSumbitButton() {
        mLoadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country code comes from preferences, where initMcc or the picker stored it,
                // not from the label text.
                String countryCode = PreferenceManager.getInstance().getMccThisMcc();
                String phoneNumber = input_text_phone.getText().toString().trim();
                // A blank or all-space entry does nothing at all, so no error label appears.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Anything over 17 characters is rejected before PhoneUtil.checkPhoneNumber is
                    // called; for example an 18-character entry shows the invalid-number error and
                    // the warning animation. The button is re-enabled so the user can edit and
                    // retry.
                    if (phoneNumber.length() > 17) {
                        txt_error_phone.setVisibility(View.VISIBLE);
                        txt_error_phone.setText(getResources().getString(R.string.s_enter_vaild_phone));
                        txt_error_phone.setTextColor(getResources().getColor(R.color.text_red));
                        mLoadingButton.setEnabled(true);
                        mLoadingButton.setOnClick(true);
                        landWelcomeError(image_welcome_icon_start);
                    } else {
                        if (PhoneUtil.checkPhoneNumber(phoneNumber, countryCode)) {
                            txt_error_phone.setVisibility(View.INVISIBLE);
                            initSendMessaged();
                        } else {
                            txt_error_phone.setVisibility(View.VISIBLE);
                            txt_error_phone.setText(getResources().getString(R.string.s_enter_vaild_phone));
                            txt_error_phone.setTextColor(getResources().getColor(R.color.text_red));
                            mLoadingButton.setEnabled(true);
                            mLoadingButton.setOnClick(true);
                            landWelcomeError(image_welcome_icon_start);
                        }
                    }
                }
            }
        });

        // throttleFirst(1, SECONDS) passes the first tap and drops further taps for one second, so
        // a double tap opens the email panel once.
        RxView.clicks(txt_email_phone).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                initEmail();
            }
        });

        RxView.clicks(mLoadingButtoned).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                initDateSumbit();
            }
        });

        // The "log in" label appears only after an email check reports an existing address;
        // tapping it opens SignInActivity.
        RxView.clicks(txtErrorLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                initGoLogin();
            }
        });

        RxView.clicks(txtEmailNumber).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                initGoPhoneNumber();
            }
        });

        // The keyboard is forced open again after the listeners are attached, so it shows for the
        // phone field on entry.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(input_text_phone, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void initGoLogin() {
        Intent intent = new Intent(PhoneRegisterActivity.this, SignInActivity.class);
        // The typed email is passed under the "initGoLogin" key along with the tab index.
        intent.putExtra("initGoLogin", inputTextEmail.getText().toString());
        LOGUtils.LOGE("mNewCurritem===AAA" + mNewCurritem);
        intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + mNewCurritem);
        intentTo(intent);
    }

    private void initGoPhoneNumber() {
        // Ignored while an email check runs, so the panels cannot be swapped mid-request.
        if (!isRequested) {
            llPhoneNumber.setVisibility(View.VISIBLE);
            llEmailSigin.setVisibility(View.GONE);
            KeyboardManagement.closeKeyboard(this, inputTextEmail);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(input_text_phone, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            input_text_phone.setFocusable(true);
            // Clearing the field fires the phone watcher, which disables the button for an empty
            // field; the lines below then re-enable it. An empty-field tap is still harmless
            // because the click handler skips blank input.
            input_text_phone.setText("");
            input_text_phone.setFocusableInTouchMode(true);
            input_text_phone.requestFocus();
            input_text_phone.setFocusable(true);
            mLoadingButton.setEnabled(true);
            mLoadingButton.setOnClick(true);
        }
    }

    /**
     * Ignored while an email check runs. Clearing the email field fires its watcher, which leaves
     * mLoadingButtoned disabled until more than 6 characters are typed.
     */
    private void initEmail() {
        if (!isRequested) {
            llPhoneNumber.setVisibility(View.GONE);
            llEmailSigin.setVisibility(View.VISIBLE);
            KeyboardManagement.closeKeyboard(this, input_text_phone);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputTextEmail, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            inputTextEmail.setFocusable(true);
            inputTextEmail.setText("");
            inputTextEmail.setFocusableInTouchMode(true);
            inputTextEmail.requestFocus();
            inputTextEmail.setFocusable(true);
            // Installs Letter2Uppcase as the display transformation for the email field.
            inputTextEmail.setTransformationMethod(new Letter2Uppcase());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match initView and stops the presenter. The network
        // subscriptions are handled separately in onStop.
        EventBus.getDefault().unregister(this);
        mRegisterPresenter.onStop();
    }

    private void initData() {
        // Read here rather than in onCreate; it decides the toolbar icon, swipe-back and the first
        // animation below.
        mNeedPhoneVerify = getIntent().getStringExtra("package com.telmetia.user.phone.UserActivity");
        // Each index shows that tab's animation view and borrows it. Any other value, or null,
        // leaves image_welcome_icon_start null, so the animations are skipped.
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
        LOGUtils.LOGE("mNeedPhoneVerify========" + mNeedPhoneVerify);
        // Arriving with the verify flag plays the one-shot bubble animation, which hands over to
        // the normal loop when it ends. Otherwise the normal loop starts at once.
        if (mNeedPhoneVerify != null) {
            iv_tool_bar_left.setImageResource(R.drawable.general_icon_close_login2x);
            setSwipeBackEnable(false);
            //新进来的
            landWelcomeStart(image_welcome_icon_start);
        } else {
            iv_tool_bar_left.setImageResource(R.drawable.general_icon_back_w2x);
            setSwipeBackEnable(true);
            landWelcomeNormal(image_welcome_icon_start);
        }
        //监听数字输入是否完成
        input_text_phone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The phone keyboard's action key closes the keyboard and hides the cursor; the touch
        // listener below shows the cursor again.
        input_text_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts IME_ACTION_DONE, IME_NULL (as sent for the enter key), and an action id
                // equal to IME_FLAG_NO_ENTER_ACTION. Returning true consumes every action, so the
                // field does no default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION || actionId == EditorInfo.IME_NULL) {
                    // getCurrentFocus is dereferenced directly, so this relies on some view
                    // holding focus when the action key is pressed.
                    if (getCurrentFocus().getWindowToken() != null) {
                        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        input_text_phone.setCursorVisible(false);
                    }
                }
                return true;
            }
        });

        // Same action-key handling for the email keyboard; it hides the cursor of the phone field.
        inputTextEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION || actionId == EditorInfo.IME_NULL) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        input_text_phone.setCursorVisible(false);
                    }
                }
                return true;
            }
        });

        input_text_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                input_text_phone.setCursorVisible(true);
                // Returning false lets the EditText handle the touch normally after the cursor is
                // made visible.
                return false;
            }
        });

        // Same handling as the phone watcher, but for the email button: over 6 characters enables
        // mLoadingButtoned, and only setEnabled is toggled, not setOnClick.
        inputTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                txtErrorEmail.setVisibility(View.INVISIBLE);
                txtErrorLogin.setVisibility(View.INVISIBLE);
                if (inputTextEmail.getText().toString().length() > 0) {
                    if (isEdittext) {
                        landWelcomeSucess(image_welcome_icon_start);
                    }
                } else {
                    landWelcomeNormal(image_welcome_icon_start);
                }
                txt_error_phone.setVisibility(View.INVISIBLE);
                if (editable.length() > 6) {
                    mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    mLoadingButtoned.setEnabled(true);
                } else {
                    mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                    mLoadingButtoned.setEnabled(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MccEvent event) {
        // Closes the keyboard first; this expects a focused view, as getCurrentFocus is not
        // null-checked.
        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        String phoneNumberCode = event.getShortname() + "+" + event.getMcc();
        if (phoneNumberCode.trim().length() > 5) {
            txt_phone_mcc.setTextSize(21);
        } else {
            txt_phone_mcc.setTextSize(21);
        }
        txt_phone_mcc.setText(phoneNumberCode);
        // The event's code is written through setMccShortName, and the phone button is re-enabled
        // so the number can be resent under the new country.
        PreferenceManager.getInstance().setMccShortName(event.getMcc());
        mLoadingButton.setEnabled(true);
        mLoadingButton.setOnClick(true);
    }

    /**
     * Runs after the click handler has validated the number. When offline it only shows a toast
     * and leaves the UI unlocked. When online it locks the phone controls, schedules the 60-second
     * fallback, and sends the encoded request.
     */
    public void initSendMessaged() {
        KeyboardManagement.closeKeyboard(this, input_text_phone);
        KeyboardManagement.closeKeyboard(PhoneRegisterActivity.this, inputTextEmail);
        // Refreshes the default country before the current code is read from preferences just
        // below.
        PhoneInfo.getDefaultMcc(this);
        String mccValue = PreferenceManager.getInstance().getMccThisMcc();
        final String phoneNumberValue = input_text_phone.getText().toString().trim();
        final VerificationCodeReq mVerificationCodeReq = new VerificationCodeReq();
        mVerificationCodeReq.setPhone(phoneNumberValue);
        mVerificationCodeReq.setMcc(mccValue);
        // The request carries the device identifier from preferences together with the phone and
        // country code.
        mVerificationCodeReq.setDid(PreferenceManager.getInstance().getMyIdentifier());
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        if (mInterfaceManagement.isNetworkConnected(this)) {
            final RequestData requestData = new RequestData();
            String data = JSON.toJSONString(mVerificationCodeReq);
            // From here until the request ends, the button spins and the country picker, phone
            // field, email toggle and swipe-back are disabled.
            mLoadingButton.setRefresh(true);
            mLoadingButton.setEnabled(false);
            mLoadingButton.setOnClick(false);
            txt_phone_mcc.setEnabled(false);

            input_text_phone.setFocusable(false);
            input_text_phone.setFocusableInTouchMode(false);
            input_text_phone.setFocusable(false);
            txt_email_phone.setEnabled(false);
            setSwipeBackEnable(false);
            isRequested = false;
            // Fallback for a request that never terminates: after 60 seconds the 9999 case
            // restores the controls only if the button is still refreshing. A reply at 5 seconds
            // clears refresh first, so the later message does nothing.
            mHandler.sendEmptyMessageDelayed(9999, 60000L);
            Logger.d("data=" + data);
            // The fastjson string of the request goes through KeyAes.encode into RequestData; the
            // reply's data field goes through KeyAes.decode with the same key string.
            requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", data));
            //发起获取验证码
            mCompositeDisposable.add(userService.getUserApi().getPhoneCode(requestData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        // doOnTerminate sits after observeOn, so it runs on the main thread when
                        // the request completes or fails, and restores the controls whichever way
                        // it ended.
                        @Override
                        public void run() throws Exception {
                            mLoadingButton.setRefresh(false);
                            mLoadingButton.setEnabled(true);
                            mLoadingButton.setOnClick(true);
                            txt_phone_mcc.setEnabled(true);
                            input_text_phone.setFocusable(true);
                            input_text_phone.setCursorVisible(true);
                            input_text_phone.setFocusableInTouchMode(true);
                            txt_email_phone.setEnabled(true);
                            setSwipeBackEnable(true);
                            isRequested = false;
                        }
                    })
                    .subscribe(new Consumer<String>() {
                                   @Override
                                   public void accept(String s) throws Exception {

                                       try {
                                           LOGUtils.LOGE("获取验证码   " + s);
                                           // The decoded reply is only logged; reaching this line
                                           // with any parseable body leads to PhoneCodeActivity.
                                           // If the parsed object or its data is null, the
                                           // NullPointerException is caught and navigation is
                                           // skipped.
                                           BaseRes mUserDataRes = JSONUtils.fromJson(s, BaseRes.class);
                                           String data = mUserDataRes.getData();

                                           data = KeyAes.decode("AES_KEY_PLACEHOLDER", data);
                                           LOGUtils.LOGE("解密后  获取验证码   " + data);
                                           mLoadingButton.setRefresh(false);
                                           mLoadingButton.setEnabled(true);
                                           mLoadingButton.setOnClick(true);
                                           txt_phone_mcc.setEnabled(true);
                                           input_text_phone.setFocusable(true);
                                           input_text_phone.setCursorVisible(true);
                                           input_text_phone.setFocusableInTouchMode(true);
                                           txt_email_phone.setEnabled(true);
                                           setSwipeBackEnable(true);
                                           isRequested = false;
                                           // Navigation happens only here, after the controls were
                                           // unlocked, so returning from PhoneCodeActivity finds
                                           // them usable.
                                           initDate();
                                       } catch (NullPointerException e) {
                                           e.printStackTrace();
                                       }
                                   }
                               }
                            ,
                            new BooException() {
                                @Override
                                protected void handleException(Throwable throwable) {
                                    // Records the failure as a phone login when no age was passed,
                                    // otherwise as a phone sign-up.
                                    if (mAge == null) {
                                        FlurryManagement.getInstance(PhoneRegisterActivity.this).addFlurryLogin("Phone+Code", false);
                                    } else {
                                        FlurryManagement.getInstance(PhoneRegisterActivity.this).addFlurrySignUp("Phone", false);
                                    }

                                    // An HTTP error status shows the failure dialog, which offers
                                    // the FacebookAccountKitClass flow, plays the warning
                                    // animation, unlocks the controls, and then tries to show the
                                    // server's message.
                                    if (throwable instanceof HttpException) {
                                        initFailed();
                                        landWelcomeError(image_welcome_icon_start);
                                        mLoadingButton.setRefresh(false);
                                        mLoadingButton.setEnabled(true);
                                        mLoadingButton.setOnClick(true);
                                        txt_phone_mcc.setEnabled(true);
                                        txt_email_phone.setEnabled(true);
                                        setSwipeBackEnable(true);
                                        input_text_phone.setFocusable(true);
                                        input_text_phone.setCursorVisible(true);
                                        input_text_phone.setFocusableInTouchMode(true);
                                        isRequested = false;

                                        try {
                                            HttpException httpException = (HttpException) throwable;
                                            // An OkHttp error body can be read only once, so it is
                                            // read into a string here before parsing.
                                            String errorBody = httpException.response().errorBody().string();
                                            ErrorRes mErrorRes = JSONUtils.fromJson(errorBody, ErrorRes.class);
                                            // Only a parseable error body replaces the label text
                                            // with the server message; an IOException while
                                            // reading is printed and the label is left as is.
                                            if (mErrorRes != null) {
                                                String message = mErrorRes.getMessage();
                                                txt_error_phone.setVisibility(View.VISIBLE);
                                                txt_error_phone.setText(message);
                                                txt_error_phone.setTextColor(Color.parseColor("#FF3D00"));
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Non-HTTP failures, such as no response, unlock the
                                        // controls of both panels, show the same dialog, and pass
                                        // the error to ExceptionHandler.
                                        mLoadingButton.setRefresh(false);
                                        mLoadingButton.setEnabled(true);
                                        mLoadingButton.setOnClick(true);
                                        setSwipeBackEnable(true);
                                        txt_phone_mcc.setEnabled(true);
                                        inputTextEmail.setFocusable(true);
                                        inputTextEmail.setCursorVisible(true);
                                        txt_email_phone.setEnabled(true);
                                        inputTextEmail.setFocusableInTouchMode(true);
                                        input_text_phone.setFocusable(true);
                                        input_text_phone.setCursorVisible(true);
                                        input_text_phone.setFocusableInTouchMode(true);
                                        isRequested = false;
                                        initFailed();
                                        ExceptionHandler.handException(throwable, PhoneRegisterActivity.this);
                                    }
                                }
                            }));
        } else {
            // The offline branch changes nothing on screen apart from the toast.
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    /**
     * Hides the toolbar arrow, which onResume restores, and registers a callback with
     * FacebookAccountKitClass. It then starts that class's phone login with the stored country
     * code and the typed number. Its result comes back through onActivityResult with
     * APP_REQUEST_CODE.
     */
    public void gotoFaceBookUI() {
        iv_tool_bar_left.setVisibility(View.GONE);
        if (ChooseAgeActivity.mBackImageView != null) {
            ChooseAgeActivity.mBackImageView.setVisibility(View.GONE);
        }
        LOGUtils.LOGE("iv_tool_bar_left===phone==222");
        FacebookAccountKitClass.getInstance(this).addChangeListener(new FacebookAccountKitClass.IFacebookAccountKitClassChangedListener() {
            @Override
            public void scuess(String phoneNumber, String countryCode) {
                // On success the countryCode argument is not used. The number is reformatted by
                // PhoneUtil.getMccFormat against the stored country code, and the phone and code
                // it returns are saved and sent.
                UserRegisterData registerData = new UserRegisterData();
                MobileMcc mMobileMcc = PhoneUtil.getMccFormat(PhoneRegisterActivity.this, phoneNumber, PreferenceManager.getInstance().getMccThisMcc());
                PreferenceManager.getInstance().setRegisterInputPhone("" + mMobileMcc.getPhone());
                PreferenceManager.getInstance().setMccThisMcc("" + mMobileMcc.getMcc());
                // The "" + prefix turns a null phone or code from MobileMcc into the text "null"
                // instead of throwing.
                String mccValue = "" + mMobileMcc.getMcc();
                String phone = "" + mMobileMcc.getPhone();
                LOGUtils.LOGI("phone ===== " + phone + "mccValue = " + mccValue);
                Logger.d("phone = " + phone + "   /    mccValue = " + mccValue);
                registerData.setMcc(mccValue);
                registerData.setPhone(phone);
                registerData.setDid(PreferenceManager.getInstance().getMyIdentifier());
                UserStatisticsHelper.eventSignUpAKVerified();
                PreferenceManager.getInstance().setRegisterInputPhone(phone);
                // The loading dialog stays up until a presenter callback calls hideLoading, which
                // showRegisterError does.
                if (new InterfaceManagement().isNetworkConnected(PhoneRegisterActivity.this)) {
                    mLoadingDialog.show();
                    mRegisterPresenter.registerDigitsSync(registerData);
                } else {
                    ToastUtil.showNoNetworkToast(PhoneRegisterActivity.this,
                            getResources().getString(R.string.s_common_network_disconnected));
                }
            }

            @Override
            public void error() {
                // On a failed or cancelled login the flag is reset and the keyboard is hidden;
                // here getCurrentFocus is checked for null first.
                WopConstant.IS_OPEN_SEX_PHONE_PAGE = false;
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
                }
            }
        });

        //绑定这个页面手机号码
        PhoneNumber mPhoneNumber = new PhoneNumber(PreferenceManager.getInstance().getMccThisMcc(), input_text_phone.getText().toString());
        //将手机号码填写到这里去
        FacebookAccountKitClass.getInstance(PhoneRegisterActivity.this).phoneLogin(null, this, mPhoneNumber);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // clear disposes the running requests without running doOnTerminate, so controls locked by
        // a cut-off request stay locked until the 60-second handler message restores them.
        mCompositeDisposable.clear();
    }

    /**
     * Builds a red single-message dialog about the failed code send. Its first button leads into
     * gotoFaceBookUI, and the other callbacks do nothing.
     */
    private void initFailed() {
        mDialogTypeBase2 = new DialogTypeBase2(this, false, -1, getResources().getString(R.string.sigin_with_code_failed_title1),
                getResources().getString(R.string.sigin_with_code_failed_message1), null, getResources().getString(R.string.s_common_ok),
                DialogTypeBase2.DialogType.RED, null, null, null, null, true,
                new DialogTypeBase2.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {
                        gotoFaceBookUI();
                    }

                    @Override
                    public void onButton2Back() {
                    }

                    @Override
                    public void onButton3Back() {
                    }

                    @Override
                    public void onClose() {
                    }
                });
        mDialogTypeBase2.show();
    }

    @Override
    public void showRegisterResult() {
        // A known age goes straight to AccountActivity. Otherwise ChooseAgeActivity is opened with
        // the need_verify_phone extra, and the tab index is forwarded in both cases.
        if (mAge != null) {
            Intent intent = new Intent(this, AccountActivity.class);
            intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + mNewCurritem);
            intent.putExtra("com.telmetia.user.account.AGE", mAge);
            intentTo(intent);
        } else {
            Intent intent = new Intent(this, ChooseAgeActivity.class);
            intent.putExtra("need_verify_phone", "need_verify_phone");
            intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + mNewCurritem);
            intentTo(intent);
        }
    }

    // 0: release the back-press guard; 9998: email request timeout; 9999: phone request timeout
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so these cases run on the UI thread and may
        // touch views. Posted messages are not removed when the screen stops.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Releases the shared back-press guard flag that onBackPressed sets.
                case 0:
                    AppcationClass.isonclick = false;
                    break;

                case 9998:
                    // The email fallback acts only while mLoadingButtoned still spins. For a check
                    // sent at 0 s that answered at 3 s, doOnTerminate has already cleared the
                    // spinner, so the message at 60 s changes nothing.
                    if (mLoadingButtoned.getRefresh()) {
                        mLoadingButtoned.setRefresh(false);
                        mLoadingButtoned.setEnabled(true);
                        setSwipeBackEnable(true);
                        inputTextEmail.setFocusable(true);
                        inputTextEmail.setCursorVisible(true);
                        inputTextEmail.setFocusableInTouchMode(true);
                        isRequested = false;
                        inputTextEmail.setEnabled(true);
                        txtEmailNumber.setEnabled(true);
                        mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    }
                    break;
                case 9999:
                    // Same rule for the phone code request: the controls are restored only if the
                    // spinner was never cleared by a terminal callback.
                    if (mLoadingButton.getRefresh()) {
                        mLoadingButton.setRefresh(false);
                        mLoadingButton.setEnabled(true);
                        mLoadingButton.setOnClick(true);
                        txt_phone_mcc.setEnabled(true);
                        input_text_phone.setFocusable(true);
                        input_text_phone.setCursorVisible(true);
                        input_text_phone.setFocusableInTouchMode(true);
                        txt_email_phone.setEnabled(true);
                        setSwipeBackEnable(true);
                        isRequested = false;
                    }
                    break;
            }
        }
    };

    @Override
    public void showRegisterError(Throwable throwable) {
        // The loading dialog shown in gotoFaceBookUI is dismissed before the error is reported.
        hideLoading();
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    public void hideLoading() {
        // Null check in case a presenter callback arrives before onCreate has built the dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showHome() {
        // Saves the signed-in state and closes both keyboards before leaving for the main screen.
        UserSaveLoginState.saveSignLogin(this);
        KeyboardManagement.closeKeyboard(this, inputTextEmail);
        KeyboardManagement.closeKeyboard(this, input_text_phone);
        PreferenceManager.getInstance().setLoginState(true);
        Intent intent = new Intent(this, BooUnityActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so back from BooUnityActivity
        // cannot return to this sign-up flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        closeTo(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request codes are checked independently; an Account Kit result is handed to
        // FacebookAccountKitClass only when it is RESULT_OK.
        if (requestCode == FacebookAccountKitClass.APP_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                FacebookAccountKitClass.getInstance(this).PhoneAccountState(data);
            }
        }

        if (requestCode == SELECT_CODE && resultCode == RESULT_OK) {
            // The label is rebuilt from the values now in preferences rather than from the result
            // intent.
            String mccValue = PreferenceManager.getInstance().getMccThisMcc();
            String mccName = PreferenceManager.getInstance().getMccShortName();
            String phoneNumberCode = mccName + "+" + mccValue;
            // Longer labels get the smaller size: "US+1" (4 characters) is shown at 26, and
            // "AI+1264" (7) at 20.
            if (phoneNumberCode.trim().length() > 5) {
                txt_phone_mcc.setTextSize(20);
            } else {
                txt_phone_mcc.setTextSize(26);
            }
            txt_phone_mcc.setText(phoneNumberCode);
            LOGUtils.LOGE("iv_tool_bar_left===phone==1");
            PreferenceManager.getInstance().setMccShortName(mccName);
            mLoadingButton.setEnabled(true);
            mLoadingButton.setOnClick(true);
            txtErrorEmail.setVisibility(View.INVISIBLE);
            txt_error_phone.setVisibility(View.INVISIBLE);
            txtErrorLogin.setVisibility(View.GONE);
            iv_tool_bar_left.setVisibility(View.VISIBLE);

        }
    }


    //邮箱开始click
    private void initDateSumbit() {
        // Returns early when the activity is finishing or destroyed, which a throttled click
        // delivered late could otherwise reach.
        if (mComtext.isDestroyed() || mComtext.isFinishing() || mComtext == null) {
            return;
        }
        String email = inputTextEmail.getText().toString().trim();
        // A valid address starts the existence check. An invalid one shows the red error and
        // warning animation and greys the button's background, but leaves it enabled.
        if (StringUtils.isEmail(email)) {

            initSendMessage();
        } else {

            landWelcomeError(image_welcome_icon_start);
            txtErrorEmail.setVisibility(View.VISIBLE);
            txtErrorEmail.setText(getResources().getString(R.string.s_enter_valid_email));
            txtErrorLogin.setVisibility(View.GONE);
            txtErrorEmail.setTextColor(getResources().getColor(R.color.text_red));
            mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        }
    }

    public void initSendMessage() {
        // The address is trimmed and upper-cased before it is sent and before it is handed to
        // initGoAccount.
        final String email = inputTextEmail.getText().toString().trim().toUpperCase();
        KeyboardManagement.closeKeyboard(this, input_text_phone);
        KeyboardManagement.closeKeyboard(this, inputTextEmail);
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        // When offline only a toast appears and nothing is locked.
        if (mInterfaceManagement.isNetworkConnected(this)) {
            mLoadingButtoned.setRefresh(true);
            setSwipeBackEnable(false);
            // Setting isRequested here blocks the toolbar arrow and both panel switches until a
            // terminal callback or the 9998 timeout clears it.
            isRequested = true;
            mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            mLoadingButtoned.setEnabled(false);
            mLoadingButtoned.setOnClick(false);
            txtEmailNumber.setEnabled(false);
            inputTextEmail.setFocusable(false);
            inputTextEmail.setCursorVisible(false);
            inputTextEmail.setFocusableInTouchMode(false);
            // Same 60-second fallback as the phone path, under message 9998, which restores only
            // the email controls.
            mHandler.sendEmptyMessageDelayed(9998, 60000L);
            // Only the third argument of verifyUser is filled, with the upper-cased email; the
            // others are empty strings.
            mCompositeDisposable.add(
                    userService.getUserApi()
                            .verifyUser("", "", email, "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(new Action() {
                                // Runs on the main thread when the check ends either way,
                                // unlocking the email controls and restoring the active
                                // background.
                                @Override
                                public void run() throws Exception {
                                    mLoadingButtoned.setRefresh(false);
                                    mLoadingButtoned.setEnabled(true);
                                    setSwipeBackEnable(true);
                                    inputTextEmail.setFocusable(true);
                                    inputTextEmail.setCursorVisible(true);
                                    inputTextEmail.setFocusableInTouchMode(true);
                                    isRequested = false;
                                    inputTextEmail.setEnabled(true);
                                    txtEmailNumber.setEnabled(true);
                                    mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                                }
                            })
                            .subscribe(
                                    new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            try {
                                                Logger.d("s=" + s);
                                                // The reply nests JSON: the top object's "data"
                                                // field is itself a JSON string, parsed again to
                                                // read "exist". A missing field throws
                                                // JSONException, which is printed, and no result is
                                                // shown.
                                                JSONObject jsonObject = new JSONObject(s);
                                                String data = jsonObject.getString("data");
                                                jsonObject = new JSONObject(data);
                                                String exist = jsonObject.getString("exist");
                                                LOGUtils.LOGI("exist=======" + exist);
                                                mLoadingButtoned.setRefresh(false);
                                                mLoadingButtoned.setEnabled(true);
                                                setSwipeBackEnable(true);
                                                inputTextEmail.setFocusable(true);
                                                inputTextEmail.setCursorVisible(true);
                                                inputTextEmail.setFocusableInTouchMode(true);
                                                isRequested = false;
                                                mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                                                //exist=1邮箱存在 exist=0 邮箱不存在
                                                if (exist.equals("1")) {
                                                    // An existing address is logged as a failed email
                                                    // sign-up, and the error plus the "log in" label are
                                                    // shown; tapping that label goes to initGoLogin.
                                                    FlurryManagement.getInstance(PhoneRegisterActivity.this).addFlurrySignUp("Email", false);
                                                    txtErrorEmail.setVisibility(View.VISIBLE);
                                                    txtErrorLogin.setVisibility(View.VISIBLE);
                                                    txtErrorEmail.setText(getResources().getString(R.string.s_email_regis) + " ");
                                                    txtErrorLogin.setText(getResources().getString(R.string.s_log_in));
                                                    txtErrorEmail.setTextColor(Color.parseColor("#FF3D00"));
                                                    landWelcomeError(image_welcome_icon_start);


                                                } else {
                                                    // A new address stores the email and asks the user
                                                    // to confirm it, and the typing animation is shown.
                                                    initGoAccount(email);
                                                    landWelcomeSucess(image_welcome_icon_start);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    , new BooException() {
                                        @Override
                                        protected void handleException(Throwable throwable) {
                                            // Any failure of the check is logged as a failed email
                                            // sign-up, restores the email controls, and goes to
                                            // ExceptionHandler.
                                            FlurryManagement.getInstance(PhoneRegisterActivity.this).addFlurrySignUp("Email", false);
                                            mLoadingButtoned.setRefresh(false);
                                            mLoadingButtoned.setEnabled(true);
                                            setSwipeBackEnable(true);
                                            inputTextEmail.setFocusable(true);
                                            inputTextEmail.setCursorVisible(true);
                                            inputTextEmail.setFocusableInTouchMode(true);
                                            isRequested = false;
                                            mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                                            ExceptionHandler.handException(throwable, PhoneRegisterActivity.this);
                                        }
                                    })
            );
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    private void initGoAccount(String email) {
        // The full address is saved before it is shortened for display.
        PreferenceManager.getInstance().setRegisterInputEmail(email);
        String emailName = "";
        // Only the dialog text is shortened: a 60-character address shows its first 50 characters
        // followed by "....".
        if (email.trim().length() > 50) {
            emailName = email.trim().substring(0, 50) + "....";
        } else {
            emailName = email;
        }

        // The dialog shows the address above a check message, with an edit choice and a yes
        // choice; the first button callback returns to editing, and the second proceeds.
        mDialogTypeBase1_ = new DialogTypeBase1(this, false, -1, "",
                emailName + "\n" + getResources().getString(R.string.s_email_secure_acct_chk), null, getResources().getString(R.string.s_common_edit),
                DialogTypeBase1.DialogType.RED, getResources().getString(R.string.s_common_yes), DialogTypeBase1.DialogType.RED,
                true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                // The first dialog button puts the user back into the email field to correct it.
                initFIXEmail();
            }

            @Override
            public void onButton2Back() {

                // The second dialog button accepts the address and continues to account creation.
                initEmailGO();
            }

            @Override
            public void onClose() {
            }
        });
        mDialogTypeBase1_.show();
    }

    public void initEmailGO() {
        UserStatisticsHelper.eventSignUpEmailConfirmed();
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("com.telmetia.user.account.AGE", mAge);
        intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + mNewCurritem);
        // The email is re-read from the field and upper-cased again rather than taken from the
        // checked value.
        intent.putExtra("com.telmetia.user.account.email", inputTextEmail.getText().toString().toUpperCase());
        intentTo(intent);
    }

    /**
     * Makes the email field editable and focused again after the dialog and places the cursor at
     * the end of the text.
     */
    public void initFIXEmail() {
        inputTextEmail.setFocusable(true);
        inputTextEmail.setCursorVisible(true);
        inputTextEmail.setFocusableInTouchMode(true);
        inputTextEmail.requestFocus();
        // An EditText's text is normally Spannable, which setSelection needs; for other text types
        // the cursor is left where it is.
        CharSequence text = inputTextEmail.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputTextEmail, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }


    @Override
    public void onBackPressed() {
        // A shared flag drops repeated back presses; it is set here, and message 0 is posted to
        // clear it CLICK_TIME (1000 ms) later.
        if (!AppcationClass.isonclick) {
            AppcationClass.isonclick = true;
            handler.sendEmptyMessageDelayed(0, CLICK_TIME);
            // Unlike the toolbar arrow, this path does not check isRequested. super.onBackPressed
            // is never called, so leaving happens only through closeActivity or finish.
            if (mNeedPhoneVerify == null) {
                closeActivity();
                landWelcomeNormal(image_welcome_icon_start);
            } else {
                initCause();
                finish();
                overridePendingTransition(0, R.anim.slide_out_from_top);
            }
        }
    }

    /**
     * Hides the animation view on this screen and on all six guide tabs before finishing from the
     * verify path, each checked for null.
     */
    private void initCause() {
        if (image_welcome_icon_start != null) {
            image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab1Activity.image_welcome_icon_start != null) {
            Tab1Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab2Activity.image_welcome_icon_start != null) {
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
     * Gives each guide tab root the same background color, hides the tab name texts and shows the
     * name and icon images. Every static view is null-checked because its screen may not exist.
     */
    private void initMiss() {
        if (GuideWelcomeActivity.rel_tab1 != null) {
            GuideWelcomeActivity.rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
        }
        if (Tab2Activity.rel_tab2 != null) {
            Tab2Activity.rel_tab2.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
        }
        if (Tab3Activity.rel_tab3 != null) {
            Tab3Activity.rel_tab3.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
        }
        if (Tab4Activity.rel_tab4 != null) {
            Tab4Activity.rel_tab4.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
        }
        if (Tab5Activity.rel_tab5 != null) {
            Tab5Activity.rel_tab5.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
        }
        if (Tab6Activity.rel_tab6 != null) {
            Tab6Activity.rel_tab6.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
        }

        if (Tab1Activity.mOnePageBooName != null) {
            Tab1Activity.mOnePageBooName.setVisibility(View.GONE);
        }

        if (Tab2Activity.mOnePageBooName != null) {
            Tab2Activity.mOnePageBooName.setVisibility(View.GONE);
        }

        if (Tab3Activity.mOnePageBooName != null) {
            Tab3Activity.mOnePageBooName.setVisibility(View.GONE);
        }

        if (Tab3Activity.image_welcome_icon_name != null) {
            Tab3Activity.image_welcome_icon_name.setVisibility(View.VISIBLE);
        }

        if (Tab4Activity.mOnePageBooName != null) {
            Tab4Activity.mOnePageBooName.setVisibility(View.GONE);
        }

        if (Tab4Activity.image_welcome_icon_name != null) {
            Tab4Activity.image_welcome_icon_name.setVisibility(View.VISIBLE);
        }

        if (Tab5Activity.mOnePageBooName != null) {
            Tab5Activity.mOnePageBooName.setVisibility(View.GONE);
        }

        if (Tab5Activity.image_welcome_icon_name != null) {
            Tab5Activity.image_welcome_icon_name.setVisibility(View.VISIBLE);
        }

        if (Tab6Activity.mOnePageBooName != null) {
            Tab6Activity.mOnePageBooName.setVisibility(View.GONE);
        }

        if (Tab6Activity.image_welcome_icon_name != null) {
            Tab6Activity.image_welcome_icon_name.setVisibility(View.VISIBLE);
        }

        if (UserActivity.txtLifeBooName != null) {
            UserActivity.txtLifeBooName.setVisibility(View.GONE);
        }

        if (Tab1Activity.mImageWelcomeIcon != null) {
            Tab1Activity.mImageWelcomeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes both keyboards whenever the screen leaves the foreground, including when
     * SelectCodeActivity or another screen opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        KeyboardManagement.closeKeyboard(this, input_text_phone);
        KeyboardManagement.closeKeyboard(this, inputTextEmail);
    }

    /**
     * Plays the bubble animation once. When it finishes, the listener switches the same view to
     * the normal loop, which also resets isEdittext.
     */
    private void landWelcomeStart(final AnimationImageView animationImageView) {
        if (animationImageView == null) {
            return; // opened without a guide tab (e.g. from UserActivity): no animation target
        }
        // The bubble is not the typing loop, so the next keystroke may start that loop.
        isEdittext = true;
        InputStream in = getResources().openRawResource(R.raw.sign_up_action_show_bubble);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(factory.createSequence(in));
        drawable.setLoopBehavior(1);
        // The chained hand-over happens only from this one-shot animation; landWelcomeError's
        // listener is empty, so the warning stays until text changes or another call replaces it.
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                landWelcomeNormal(animationImageView);
            }
        });
        animationImageView.setImageDrawable(drawable);
        drawable.start();
        getResources().getDisplayMetrics();
        // The view is stretched to match its parent in both directions whenever this one-shot
        // animation is shown.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animationImageView.setLayoutParams(params);
    }

    /**
     * Replaces the drawable with the typing animation, looping up to 10000 times. Clearing
     * isEdittext stops every further keystroke from rebuilding it.
     */
    private void landWelcomeSucess(final AnimationImageView animationImageView) {
        if (animationImageView == null) {
            return; // opened without a guide tab (e.g. from UserActivity): no animation target
        }
        isEdittext = false;
        InputStream in = getResources().openRawResource(R.raw.sign_up_action_input_something);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable mDrawable = new AnimationSequenceDrawable(factory.createSequence(in));
        // 10000 loops keeps the animation running for the length of a normal session.
        int loopCount = 10000;
        mDrawable.setLoopCount(loopCount);
        mDrawable.setLoopBehavior(1);
        mDrawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });
        animationImageView.setImageDrawable(mDrawable);
    }

    /**
     * Shows the idle animation with the same 10000-loop count and marks the view as ready for the
     * typing animation again.
     */
    private void landWelcomeNormal(final AnimationImageView animationImageView) {
        if (animationImageView == null) {
            return; // opened without a guide tab (e.g. from UserActivity): no animation target
        }
        isEdittext = true;
        InputStream in = getResources().openRawResource(R.raw.sign_up_action_normal);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable mDrawable = new AnimationSequenceDrawable(factory.createSequence(in));
        int loopCount = 10000;
        mDrawable.setLoopCount(loopCount);
        mDrawable.setLoopBehavior(1);
        mDrawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });
        animationImageView.setImageDrawable(mDrawable);
    }

    /**
     * Plays the warning animation once and stretches the view to its parent. It resets isEdittext
     * so the next keystroke brings back the typing loop.
     */
    private void landWelcomeError(final AnimationImageView animationImageView) {
        if (animationImageView == null) {
            return; // opened without a guide tab (e.g. from UserActivity): no animation target
        }
        isEdittext = true;
        InputStream in = getResources().openRawResource(R.raw.sign_up_action_show_warning);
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
        getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animationImageView.setLayoutParams(params);
    }
}
