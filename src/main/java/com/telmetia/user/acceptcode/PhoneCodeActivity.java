/*
 * Drives a four-box code entry screen in which only the first box takes input: characters typed or
 * pasted there are spread into the empty boxes, the delete key clears them from the right, and a
 * character landing in the fourth box starts verification. A verification reply, or an Account Kit
 * success, leads to registerPhone. The presenter then answers through hideLoading,
 * showRegisterResult, showHome or showRegisterError. The isVerifying flag, the loading dialog and
 * the CompositeDisposable are shared by these paths: the flag is set before a request and cleared
 * only by a failure branch or hideLoading. The TimeCount timer decides when the resend button may
 * be pressed, and onDestroy cancels it and drops pending requests.
 */
package com.telmetia.user.acceptcode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.facebook.accountkit.PhoneNumber;
import com.fenrevex.boom.wopview.usersystem.FacebookAccountKitClass;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.network.model.MobileMcc;
import com.telmetia.friendssdk.server.network.request.VerificationCodeReq;
import com.telmetia.friendssdk.server.network.response.ErrorRes;
import com.telmetia.user.PhoneUtil;
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.UserStatisticsHelper;
import com.telmetia.user.account.AccountActivity;
import com.telmetia.user.age.ChooseAgeActivity;
import com.telmetia.user.age.data.UserRegisterData;
import com.telmetia.user.reset.data.PhoneCodeRequest;
import com.telmetia.user.service.UserService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Sign-up step after PhoneRegisterActivity has sent a code by SMS: the four digits are typed into
 * four boxes, and the fourth one sends them to verificationCode/sms/verify. A matching code
 * registers the phone (digits/sync through PhonePresenter): an existing account is signed in and
 * goes home, a new number goes on with the account screen (when an age was chosen) or with age
 * selection. The continue button resends the code once its 60 s countdown has run out; "didn't
 * receive the code" offers the Account Kit verification instead.
 */
public class PhoneCodeActivity extends BaseActivity implements PhoneCodeContract.View {

    /**
     * Intent key for the number typed on the previous screen; when it is absent, the number saved
     * in preferences is used instead.
     */
    public static final String EXTRA_PHONE_NUMBER = "PhoneNumber";
    /**
     * The three keys below are read from the incoming intent; the last two are also written into
     * the intent for the next screen, so their values travel on unchanged.
     */
    private static final String INTENT_URL_PATH = "package com.telmetia.user.phone.PhoneCodeActivity";
    private static final String INTENT_URL_CURRITEM = "package com.telmetia.user.phone.AccountCurritem";
    private static final String INTENT_URL_AGE = "com.telmetia.user.account.AGE";

    /**
     * Each box holds one digit; only the first one takes focus and keyboard input, and the others
     * are filled by code.
     */
    @BindView(R.id.et_registercode_yzm1) EditText et_registercode_yzm1;
    @BindView(R.id.et_registercode_yzm2) EditText et_registercode_yzm2;
    @BindView(R.id.et_registercode_yzm3) EditText et_registercode_yzm3;
    @BindView(R.id.et_registercode_yzm4) EditText et_registercode_yzm4;
    @BindView(R.id.bt_registercode_continue) TextView bt_registercode_continue;
    @BindView(R.id.tv_registercode_error) TextView tv_registercode_error;
    @BindView(R.id.et_registercode_tip2) TextView et_registercode_tip2;
    @BindView(R.id.bt_received_code) TextView bt_received_code;
    @BindView(R.id.bt_registercode_view) LinearLayout bt_registercode_view;

    /**
     * Read by the age and account screens, which hide it when they come back to the front.
     */
    public static AnonymousZooImageView iv_tool_bar_left;

    private Unbinder mUnbinder;
    private PhonePresenter mPresenter;
    private UserService userService;
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the verify and resend requests so the back button and onDestroy can drop replies that
     * arrive after the screen is closed.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Started in onCreate and on each resend; its ticks disable the continue button.
     */
    private TimeCount mTimeCount;

    private String mPhone;
    /**
     * Country calling code shown before the number and sent with every request; the Account Kit
     * path can replace it.
     */
    private String mMcc;
    private String mPhoneMessage;
    /**
     * Passed on to the next screen as a string, so a missing extra arrives there as the text
     * "null".
     */
    private String mNewCurritem;
    /**
     * Only whether it is null matters here: a non-null value picks AccountActivity over
     * ChooseAgeActivity.
     */
    private String mAge;
    /**
     * True while a verification or registration request runs, so the fourth box does not send
     * the same code twice.
     */
    private boolean isVerifying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        // Assigned before bind, so the static reference is set as soon as the layout exists;
        // onDestroy clears it only if it still points to this screen's view.
        iv_tool_bar_left = (AnonymousZooImageView) findViewById(R.id.iv_tool_bar_left);
        mUnbinder = ButterKnife.bind(this);
        showStatusBar(Color.argb(0, 0, 0, 0));

        Intent intent = getIntent();
        mPhone = intent.getStringExtra(EXTRA_PHONE_NUMBER);
        mPhoneMessage = intent.getStringExtra(INTENT_URL_PATH);
        mNewCurritem = intent.getStringExtra(INTENT_URL_CURRITEM);
        mAge = intent.getStringExtra(INTENT_URL_AGE);
        mMcc = PreferenceManager.getInstance().getMccThisMcc();
        if (mPhone == null) {
            mPhone = PreferenceManager.getInstance().getRegisterInputPhone();
        }
        // Trimmed so a number with surrounding blanks is formatted and sent without them; null
        // becomes an empty string so later calls need no null check.
        mPhone = mPhone == null ? "" : mPhone.trim();

        mPresenter = new PhonePresenter(this);
        userService = new UserService();
        mLoadingDialog = new LoadingDialog(this);
        // 60000 ms in 1000 ms steps gives one tick per second for one minute.
        mTimeCount = new TimeCount(60000, 1000);
        initView();
        // The code was just sent by the previous screen, so the resend button starts locked.
        mTimeCount.start();
    }

    private void initView() {
        et_registercode_tip2.setText(" +" + mMcc + " " + PhoneNumberUtils.formatNumber(mPhone));
        tv_registercode_error.setVisibility(View.GONE);

        iv_tool_bar_left.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                // Dropping pending requests first keeps a late verify reply from opening the next
                // screen after this one has closed.
                mCompositeDisposable.clear();
                closeKey();
                closeActivity();
            }
        });

        // Typing always goes into the first box; a second character there moves on to the first
        // empty box, so the four boxes fill from left to right.
        View.OnTouchListener focusFirst = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openKey();
                }
                // Returning true consumes the touch, so boxes two to four never gain focus or a
                // cursor; the release only puts focus back on the first box.
                return true;
            }
        };
        et_registercode_yzm2.setOnTouchListener(focusFirst);
        et_registercode_yzm3.setOnTouchListener(focusFirst);
        et_registercode_yzm4.setOnTouchListener(focusFirst);

        et_registercode_yzm1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_registercode_error.setVisibility(View.GONE);
                // A single character stays where it is; this watcher runs again after
                // setText(first) below and stops here because the text is then one character long.
                if (s.length() < 2) {
                    return;
                }
                // Example: pasting "1234" into an empty first box gives extra "234", and the first
                // box is cut back to "1".
                String extra = s.subSequence(1, s.length()).toString();
                CharSequence first = s.subSequence(0, 1);
                et_registercode_yzm1.setText(first);
                // Keeps the cursor after the digit, so the next typed character is appended and
                // ends up in extra.
                et_registercode_yzm1.setSelection(1);
                // Each extra character goes into the next empty box; with boxes two to four empty
                // and extra "234", "2" and "3" fill boxes two and three and "4" lands in box four,
                // whose watcher then starts verification.
                for (int i = 0; i < extra.length(); i++) {
                    EditText next = firstEmptyBox();
                    // All boxes are full, so the remaining characters are dropped.
                    if (next == null) {
                        break;
                    }
                    next.setText(extra.substring(i, i + 1));
                }
            }
        });

        // Delete clears the last filled box, right to left.
        et_registercode_yzm1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down counts, so one press clears one box instead of acting on both down
                // and up.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Scanned from the right, so the rightmost non-empty box is cleared first; the
                    // first box is cleared only once the other three are empty.
                    EditText[] boxes = {et_registercode_yzm4, et_registercode_yzm3, et_registercode_yzm2};
                    for (EditText box : boxes) {
                        if (box.length() > 0) {
                            box.setText("");
                            return true;
                        }
                    }
                    et_registercode_yzm1.setText("");
                    return true;
                }
                return false;
            }
        });

        et_registercode_yzm4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the boxes sets box four to empty, which does not count; any character
                // here calls verifyCode, which itself ignores incomplete codes and repeat calls
                // while a request runs.
                if (s.length() > 0) {
                    verifyCode(getCode());
                }
            }
        });

        bt_registercode_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendCode();
            }
        });

        bt_received_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFaceBookUI();
            }
        });
        openKey();
    }

    /**
     * Returns the leftmost empty box among two to four, or null when all three are filled; the
     * first box is not checked because it is the one being typed in.
     */
    private EditText firstEmptyBox() {
        EditText[] boxes = {et_registercode_yzm2, et_registercode_yzm3, et_registercode_yzm4};
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return box;
            }
        }
        return null;
    }

    /**
     * The four digits as typed, or "" while a box is empty.
     */
    String getCode() {
        String code = et_registercode_yzm1.getText().toString() + et_registercode_yzm2.getText().toString()
                + et_registercode_yzm3.getText().toString() + et_registercode_yzm4.getText().toString();
        // A box that is empty or holds more than one character makes the length differ from 4 and
        // yields "", which verifyCode rejects.
        return code.length() == 4 ? code : "";
    }

    /**
     * Box four is emptied first so its watcher sees no text and does not start a verification; box
     * one is emptied last, and its watcher hides the error text, so callers show an error only
     * after this call.
     */
    private void clearCode() {
        et_registercode_yzm4.setText("");
        et_registercode_yzm3.setText("");
        et_registercode_yzm2.setText("");
        et_registercode_yzm1.setText("");
    }

    private void showError(String message) {
        tv_registercode_error.setVisibility(View.VISIBLE);
        tv_registercode_error.setText(message);
    }

    /**
     * Checks the code with the server; only a reply whose data holds "rst": true goes on to
     * registering the phone.
     */
    private void verifyCode(String code) {
        // Guards against incomplete codes and against a second call while a verification or
        // registration is still running.
        if (code.length() != 4 || isVerifying) {
            return;
        }
        // The keyboard is hidden before the network check, so it stays closed even when no request
        // is sent.
        closeKey();
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        // Set before the request; it is cleared by the mismatch and failure branches below or,
        // after a match, by hideLoading once the presenter finishes.
        isVerifying = true;
        // Saved before the server answers, so the stored code is the last one sent, whether or not
        // it matched.
        PreferenceManager.getInstance().setRegisterCode(code);
        mLoadingDialog.show();
        PhoneCodeRequest phoneCodeRequest = new PhoneCodeRequest();
        phoneCodeRequest.setCode(code);
        phoneCodeRequest.setMcc(mMcc);
        phoneCodeRequest.setPhone(mPhone);
        RequestData requestData = new RequestData();
        // The request is serialized to JSON and encrypted with KeyAes before it is wrapped in the
        // request data.
        requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", JSON.toJSONString(phoneCodeRequest)));
        mCompositeDisposable.add(userService.getUserApi()
                .verifyPhone(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        boolean match = false;
                        try {
                            JSONObject reply = new JSONObject(s);
                            // The data field is a JSON string nested inside the reply and is
                            // parsed a second time; a missing field, bad JSON or a missing rst all
                            // throw and leave match false.
                            JSONObject data = new JSONObject(reply.getString("data"));
                            match = data.getBoolean("rst");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A reply that cannot be read is treated the same as a wrong code.
                        if (match) {
                            UserStatisticsHelper.eventSignUpCodeVerified();
                            // The loading dialog and the isVerifying flag stay on while the
                            // presenter registers the number.
                            registerPhone();
                        } else {
                            // Resetting the flag lets the next four digits typed be sent again.
                            isVerifying = false;
                            mLoadingDialog.dismiss();
                            clearCode();
                            showError(getResources().getString(R.string.s_wrong_verification_code));
                            openKey();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        isVerifying = false;
                        mLoadingDialog.dismiss();
                        // HTTP errors carry a server message, which is shown under the emptied
                        // boxes; other failures go to the shared handler and leave the typed
                        // digits in place.
                        if (throwable instanceof HttpException) {
                            clearCode();
                            showError(errorMessage((HttpException) throwable));
                            openKey();
                        } else {
                            ExceptionHandler.handException(throwable, PhoneCodeActivity.this);
                        }
                    }
                }));
    }

    /**
     * The server's message of a failed request; "code is not match" is shown as the wrong-code
     * text.
     */
    private String errorMessage(HttpException httpException) {
        // Stays null when the body is unreadable or has no message, which selects the wrong-code
        // text below.
        String message = null;
        try {
            String errorBody = httpException.response().errorBody().string();
            ErrorRes errorRes = JSONUtils.fromJson(errorBody, ErrorRes.class);
            if (errorRes != null) {
                message = errorRes.getMessage();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Example: a message of "code is not match", a blank one or none at all gives the
        // localized wrong-code string; any other message is shown as the server wrote it.
        if (message == null || message.trim().length() == 0 || message.equals("code is not match")) {
            return getResources().getString(R.string.s_wrong_verification_code);
        }
        return message;
    }

    private void registerPhone() {
        UserRegisterData registerData = new UserRegisterData();
        registerData.setMcc(mMcc);
        registerData.setPhone(mPhone);
        registerData.setDid(PreferenceManager.getInstance().getMyIdentifier());
        // Saved so that a later instance of this screen started without the phone extra picks up
        // this number in onCreate.
        PreferenceManager.getInstance().setRegisterInputPhone(mPhone);
        // The presenter reports back through showRegisterResult, showHome or showRegisterError,
        // each of which calls hideLoading.
        mPresenter.registerDigitsSync(registerData);
    }

    /**
     * Sends the code again to the same number and locks the button for another 60 s.
     */
    private void resendCode() {
        // Without a network the timer is not restarted, so the button stays enabled.
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        tv_registercode_error.setVisibility(View.GONE);
        // Restarted before the request is sent, so the button is locked while the request runs.
        mTimeCount.start();
        VerificationCodeReq verificationCodeReq = new VerificationCodeReq();
        verificationCodeReq.setPhone(mPhone);
        verificationCodeReq.setMcc(mMcc);
        verificationCodeReq.setDid(PreferenceManager.getInstance().getMyIdentifier());
        RequestData requestData = new RequestData();
        requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", JSON.toJSONString(verificationCodeReq)));
        mCompositeDisposable.add(userService.getUserApi()
                .getPhoneCode(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A new code makes the old digits useless, so the boxes are emptied.
                        clearCode();
                        openKey();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // cancel stops the ticks but does not call onFinish, so onFinish is called
                        // directly to re-enable the button at once after a failed resend.
                        mTimeCount.cancel();
                        mTimeCount.onFinish();
                        if (throwable instanceof HttpException) {
                            showError(errorMessage((HttpException) throwable));
                        } else {
                            ExceptionHandler.handException(throwable, PhoneCodeActivity.this);
                        }
                    }
                }));
    }

    /**
     * Verifies the number through Account Kit instead of the SMS code; a verified number is
     * registered the same way.
     */
    private void gotoFaceBookUI() {
        // A listener is added each time the link is pressed, before the login screen opens; its
        // result arrives through onActivityResult below.
        FacebookAccountKitClass.getInstance(this).addChangeListener(new FacebookAccountKitClass.IFacebookAccountKitClassChangedListener() {
            @Override
            public void scuess(String phoneNumber, String countryCode) {
                // The verified number is normalised against the current country code and replaces
                // the number and code that registerPhone sends.
                MobileMcc mobileMcc = PhoneUtil.getMccFormat(PhoneCodeActivity.this, phoneNumber, mMcc);
                mMcc = "" + mobileMcc.getMcc();
                mPhone = "" + mobileMcc.getPhone();
                // Stored so later screens read the country code of the verified number.
                PreferenceManager.getInstance().setMccThisMcc(mMcc);
                UserStatisticsHelper.eventSignUpAKVerified();
                // Without a network the verified number is kept but nothing is sent, and the user
                // must verify again to register.
                if (isNetworkAvailable()) {
                    // Set as in verifyCode, so the fourth box cannot start an SMS check while this
                    // registration runs; hideLoading clears it.
                    isVerifying = true;
                    mLoadingDialog.show();
                    registerPhone();
                } else {
                    ToastUtil.showNoNetworkToast(PhoneCodeActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                }
            }

            @Override
            public void error() {
                showError(getResources().getString(R.string.sigin_with_code_failed_message1));
            }
        });
        // Opens the login screen with the current country code and number.
        FacebookAccountKitClass.getInstance(this).phoneLogin(null, this, new PhoneNumber(mMcc, mPhone));
    }

    /**
     * Box one is the only input target, so focus and the keyboard go there, with the cursor placed
     * after its digit.
     */
    private void openKey() {
        et_registercode_yzm1.setFocusable(true);
        et_registercode_yzm1.setFocusableInTouchMode(true);
        et_registercode_yzm1.requestFocus();
        et_registercode_yzm1.setSelection(et_registercode_yzm1.length());
        KeyboardManagement.OpenKeyboard(this, et_registercode_yzm1);
    }

    /**
     * The keyboard is closed for each box, whichever of them holds the focus.
     */
    private void closeKey() {
        KeyboardManagement.closeKeyboard(this, et_registercode_yzm1);
        KeyboardManagement.closeKeyboard(this, et_registercode_yzm2);
        KeyboardManagement.closeKeyboard(this, et_registercode_yzm3);
        KeyboardManagement.closeKeyboard(this, et_registercode_yzm4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to the base class.
        if (requestCode == FacebookAccountKitClass.APP_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                FacebookAccountKitClass.getInstance(this).PhoneAccountState(data);
            } else {
                FacebookAccountKitClass.getInstance(this).PhoneAccountCancelled();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Each of the presenter callbacks below calls this, so a failed registration also lets the
        // code be sent again.
        isVerifying = false;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showRegisterError(Throwable throwable) {
        // Registration failures go to the shared handler, and the digits remain in the boxes.
        hideLoading();
        ExceptionHandler.handException(throwable, this);
    }

    /**
     * A new number: the account screen when the age is known, else age selection, which is told
     * the phone is verified.
     */
    @Override
    public void showRegisterResult() {
        hideLoading();
        // A null age selects ChooseAgeActivity instead.
        if (mAge != null) {
            Intent intent = new Intent(this, AccountActivity.class);
            intent.putExtra(INTENT_URL_CURRITEM, "" + mNewCurritem);
            intent.putExtra(INTENT_URL_AGE, mAge);
            intentTo(intent);
        } else {
            Intent intent = new Intent(this, ChooseAgeActivity.class);
            // Tells the age screen that the number was verified here.
            intent.putExtra("need_verify_phone", "need_verify_phone");
            intent.putExtra(INTENT_URL_CURRITEM, "" + mNewCurritem);
            intentTo(intent);
        }
    }

    /**
     * The number belongs to an account, which is now signed in.
     */
    @Override
    public void showHome() {
        hideLoading();
        // Login state is stored before the switch so the home screen starts signed in.
        UserSaveLoginState.saveSignLogin(this);
        PreferenceManager.getInstance().setLoginState(true);
        closeKey();
        Intent intent = new Intent(this, BooUnityActivity.class);
        // Clearing the task removes the sign-up screens, so the back button does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        closeTo(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the front.
        closeKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that no tick reaches the button after the views are unbound.
        mTimeCount.cancel();
        // Pending replies are dropped so their callbacks do not touch a destroyed screen.
        mCompositeDisposable.clear();
        mPresenter.onStop();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // A newer instance may already have replaced the static view, so it is cleared only when
        // it still belongs to this one.
        if (iv_tool_bar_left != null && iv_tool_bar_left.getContext() == this) {
            iv_tool_bar_left = null;
        }
    }

    /**
     * Countdown of the resend button: disabled with the seconds left while it runs.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            bt_registercode_continue.setEnabled(true);
            bt_registercode_continue.setText(getResources().getString(R.string.s_common_resend));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bt_registercode_continue.setEnabled(false);
            // Shows the resend text followed by the whole seconds left; 59,999 ms shows 59s
            // because the division drops the fraction.
            bt_registercode_continue.setText(getResources().getString(R.string.s_common_resend) + " " + millisUntilFinished / 1000 + "s");
        }
    }
}
