/*
 * Runs the email sign-up screen. The Continue button is enabled once the field holds at least six
 * characters. Tapping it checks the email format and opens ConfirmEmailDialog, whose OK calls
 * initSendMessage. That method asks the server through verifyUser whether the email already
 * exists. If it does, a message and a login link are shown; otherwise the email is saved to
 * preferences and AccountActivity opens. Separate links lead to sign-in and to phone registration.
 * mAge comes from the launching intent and is passed on to the next screens.
 */
package com.telmetia.user.email;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.user.Letter2Uppcase;
import com.telmetia.user.account.AccountActivity;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.service.UserService;
import com.telmetia.user.signin.SignInActivity;
import com.telmetia.user.widget.LoadingButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailSignActivity extends BaseActivity {

    @BindView(R.id.iv_tool_bar_left)
    AnonymousZooImageView iv_tool_bar_left;

    @BindView(R.id.tv_tool_bar_middle)
    TextView tv_tool_bar_middle;

    @BindView(R.id.iv_tool_bar_right)
    ImageView iv_tool_bar_right;

    @BindView(R.id.txt_error_phone)
    TextView txt_error_phone;

    @BindView(R.id.bt_continue)
    LoadingButton mLoadingButton;

    @BindView(R.id.txt_email_phone)
    TextView txt_email_phone;

    @BindView(R.id.txt_error_login)
    TextView txt_error_login;

    /**
     * Public because ConfirmEmailDialog reads its text and gives it focus.
     */
    @BindView(R.id.input_text_phone)
    public EditText input_text_phone;

    /**
     * Holds the verifyUser subscription. onDestroy clears it, so a late response never reaches
     * views that are gone.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private UserService userService;
    /**
     * Null when the launching intent has no AGE extra. It sets whether txt_email_phone is visible
     * and is forwarded to the phone and account screens.
     */
    private String mAge;
    private InputMethodManager mInputMethodManager;
    private static final String INTENT_URL_PATH = "package com.telmetia.user.phone.PhoneRegisterActivity";
    private String mPhoneMessage;
    private Activity mComtext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email);
        showStatusBar(Color.argb(50, 0, 0, 0));

        Intent intent = getIntent();
        mPhoneMessage = intent.getStringExtra(INTENT_URL_PATH);
        mAge = intent.getStringExtra("com.telmetia.user.account.AGE");

        // Must run after mAge is read, since it checks mAge. Must run before initSumbitButton,
        // which needs the views that initView binds.
        initView();

        initSumbitButton();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables Continue every time the screen comes back to the front, whatever the text
        // length. An earlier request may have left it disabled.
        mLoadingButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.clear();
    }

    private void initSumbitButton() {
        // Only the first click in each one-second window passes. Example: taps at 0.0 s and 0.4 s
        // give one call, and a tap at 1.2 s gives another.
        RxView.clicks(mLoadingButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        initData();
                    }
                });
        RxView.clicks(txt_error_login)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        initGoLogin();
                    }
                });

        RxView.clicks(txt_email_phone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        initGoPhoneNumber();
                    }
                });

        // Asks for the soft keyboard on the email field, forced, so typing can start right away.
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input_text_phone, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Passes the age on and finishes this screen, so Back from phone registration does not return
     * here.
     */
    private void initGoPhoneNumber() {
        Intent intent = new Intent(this, PhoneRegisterActivity.class);
        intent.putExtra("com.telmetia.user.account.AGE", mAge);
        intentTo(intent);
        finish();
    }

    /**
     * Opens sign-in with the current text under the "initGoLogin" extra. This screen stays on the
     * back stack.
     */
    private void initGoLogin() {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("initGoLogin", input_text_phone.getText().toString());
        intentTo(intent);
    }

    /**
     * Called from the dialog's OK. The email is read again at this moment, not taken from when the
     * dialog opened.
     */
    public void initSendMessage() {
        final String email = input_text_phone.getText().toString();
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        if (mInterfaceManagement.isNetworkConnected(this)) {
            // Shows loading, grays out and disables the button until a response or error arrives,
            // so a second request cannot start.
            mLoadingButton.setRefresh(true);
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            mLoadingButton.setEnabled(false);

            // The email goes in as the third argument. The request runs on an io thread and
            // results come back on the main thread, because both callbacks touch views.
            mCompositeDisposable.add(userService.getUserApi().verifyUser("", "", email, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            try {
                                Logger.d("s=" + s);

                                JSONObject jsonObject = new JSONObject(s);
                                // getString returns the text of "data" whether the server sends an
                                // object or a JSON string, and that text is parsed again to read
                                // "exist".
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                String exist = jsonObject1.getString("exist");
                                mLoadingButton.setRefresh(false);
                                mLoadingButton.setEnabled(true);
                                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                                // "1" means already registered: show the message and the login
                                // link. Any other value, such as "0", moves on to account
                                // creation.
                                if (exist.equals("1")) {
                                    txt_error_phone.setVisibility(View.VISIBLE);
                                    txt_error_login.setVisibility(View.VISIBLE);
                                    txt_error_phone.setText(getResources().getString(R.string.sigin_with_availd_email_beregister) + " ");
                                    txt_error_phone.setTextColor(getResources().getColor(R.color.black));
                                } else {
                                    initGoAccount(email);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable throwable) {
                            mLoadingButton.setRefresh(false);
                            mLoadingButton.setEnabled(true);
                            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                            ExceptionHandler.handException(throwable, EmailSignActivity.this);
                        }
                    }));
        } else {
            // Offline: only a toast is shown, and the button state is left as it was.
            ToastUtil.showNoNetworkToast(EmailSignActivity.this, getResources().getString(R.string.no_internet));
        }

    }

    private void initData() {
        // The dialog is shown only while the activity is neither finishing nor destroyed.
        if (!mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
            final String email = input_text_phone.getText().toString();
            if (StringUtils.isEmail(email)) {
                ConfirmEmailDialog mSendDialog = ConfirmEmailDialog.newInstance();
                if (mSendDialog != null) {
                    // Uses getFragmentManager because ConfirmEmailDialog extends the platform
                    // android.app.DialogFragment.
                    mSendDialog.show(getFragmentManager(), "report");
                }
            } else {
                // An invalid email gets a red message, hides the login link and grays the button.
                // The button itself stays enabled, so the user can fix the text and tap again.
                txt_error_phone.setVisibility(View.VISIBLE);
                txt_error_phone.setText("Please enter a valid email address.");
                txt_error_login.setVisibility(View.GONE);
                txt_error_phone.setTextColor(getResources().getColor(R.color.text_red));
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            }
        }
    }

    /**
     * The email is stored in preferences before AccountActivity starts. This screen is not
     * finished, so Back returns here.
     */
    private void initGoAccount(String email) {
        PreferenceManager.getInstance().setRegisterInputEmail(email);
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("com.telmetia.user.account.AGE", mAge);
        intentTo(intent);
    }

    private void initView() {
        // Must come first, since every later line uses a bound view.
        ButterKnife.bind(this);
        KeyboardManagement.OpenKeyboard(this, input_text_phone);
        // A transformation method changes only how the text is displayed. getText() still returns
        // the typed characters, so the email is sent as typed.
        input_text_phone.setTransformationMethod(new Letter2Uppcase());
        iv_tool_bar_right.setVisibility(View.GONE);
        tv_tool_bar_middle.setVisibility(View.GONE);
        input_text_phone.setFocusable(true);
        input_text_phone.setFocusableInTouchMode(true);
        input_text_phone.requestFocus();
        input_text_phone.setFocusable(true);
        // initSendMessage depends on this instance, so it has to exist before any confirmation.
        userService = new UserService();

        // INVISIBLE still keeps the view's space in the layout, so the rest of the screen does not
        // shift.
        if (mAge == null)
            txt_email_phone.setVisibility(View.INVISIBLE);
        else
            txt_email_phone.setVisibility(View.VISIBLE);

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        iv_tool_bar_left.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                // Back arrow: closes the screen and hides the keyboard.
                closeActivity();
                KeyboardManagement.closeKeyboard(EmailSignActivity.this, input_text_phone);
            }
        });

        input_text_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() >= 6) {
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    mLoadingButton.setEnabled(true);
                } else {
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                    mLoadingButton.setEnabled(false);
                }
            }
        });

    }
}
