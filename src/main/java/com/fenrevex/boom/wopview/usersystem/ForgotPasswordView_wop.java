/*
 * Shows a forgot-password form that asks either for an email address or for a country code plus
 * phone number, chosen by a stored preference flag, and asks the user API whether an account
 * exists for that value. Text watchers turn the submit button on only while the input looks
 * usable, and the button is bound through a click stream throttled to one click per second. A
 * click reaches forgetPassword, which locks the input, calls verifyUser on an IO thread and
 * unlocks the input again on the main thread. If the reply's data.exist is anything other than
 * "0", the value is stored in preferences and RESER_PASSWORD is reported to the listener. The back
 * arrow and the country-code label report BACK and MCC, and all three reports pass through one
 * main-thread Handler.
 */
package com.fenrevex.boom.wopview.usersystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.Mcc;
import com.telmetia.user.service.UserService;
import com.telmetia.user.widget.LoadingButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mytypeface.BooEditText;
import mytypeface.BooTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor takes an Activity and a result listener as well as the usual View arguments,
 * and passes both to initForgotPasswordView, so the form is fully built before the constructor
 * returns.
 */
@SuppressLint("NewApi")
public class ForgotPasswordView_wop extends FrameLayout {

    /* ========================== views ========================== */
    private BooTextView forgotPassword_mcc = null;
    private View forgotPassword_phone_line = null;
    private BooEditText forgotPassword_phone = null;//phone number
    private BooEditText forgotPassword_email = null;


    /**
     * Used by both modes: each keystroke and initPhoneOrEmailMcc hide it, and a bad email or an
     * unregistered account makes it visible again.
     */
    private BooTextView registerBindPhoneError;//错误提示
    /**
     * Clear buttons for the phone and email fields; tapping one empties its field, which runs that
     * field's watcher and turns the submit button off.
     */
    private ImageView general_delete, general_delete_email;
    private RelativeLayout rel_forgot_phone = null;
    /**
     * The button has two states: a click listener with the normal background, or no listener with
     * the grey background.
     */
    private LoadingButton mLoadingButton;//提交按钮
    private LinearLayout forgotPassword_email_view;
    /* ========================== data ========================== */

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Only the handler calls this, so every outcome reaches the owner one main-loop turn after the
     * event that caused it.
     */
    private OnForgotPasswordBackListener listener;
    /**
     * Holds the verifyUser subscriptions; the back arrow clears it, which disposes them, so a late
     * reply no longer reaches this view.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private UserService userService;
    /**
     * All three constructors do the same setup and differ only in which FrameLayout super
     * constructor they call.
     */
    public ForgotPasswordView_wop(Activity context, AttributeSet attrs, int defStyle, OnForgotPasswordBackListener listener) {
        super(context, attrs, defStyle);
        initForgotPasswordView(context, listener);
    }

    public ForgotPasswordView_wop(Activity context, AttributeSet attrs, OnForgotPasswordBackListener listener) {
        super(context, attrs);
        initForgotPasswordView(context, listener);
    }

    public ForgotPasswordView_wop(Activity context, OnForgotPasswordBackListener listener) {
        super(context);
        initForgotPasswordView(context, listener);
    }

    /**
     * Shared by every layout listener registered below, and it is never reset. The keyboard opens
     * only when the count is exactly 1. Example: the constructor registers two listeners, so on
     * the first layout pass the first callback makes it 1 and opens the keyboard, and the second
     * makes it 2 and does nothing.
     */
    private int openCishu = 0;

    private void initForgotPasswordView(Activity context, OnForgotPasswordBackListener listener) {
        this.mContext = context;
        this.listener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        userService = new UserService();
        // The layout is inflated without a parent, which drops the root's XML layout params, so
        // MATCH_PARENT params are set explicitly before addView.
        View rootView = mLayoutInflater.inflate(R.layout.w_usersystem_forgot_password, null);
        forgotPassword_mcc = (BooTextView) rootView.findViewById(R.id.forgotPassword_mcc);
        forgotPassword_phone_line = rootView.findViewById(R.id.forgotPassword_phone_line);
        forgotPassword_email_view = (LinearLayout) rootView.findViewById(R.id.forgotPassword_email_view);
        registerBindPhoneError = (BooTextView) rootView.findViewById(R.id.registerBindPhoneError);
        forgotPassword_phone = (BooEditText) rootView.findViewById(R.id.forgotPassword_phone);
        forgotPassword_email = (BooEditText) rootView.findViewById(R.id.forgotPassword_email);
        mLoadingButton = (LoadingButton) rootView.findViewById(R.id.bt_forgotPassword_ok);
        general_delete = (ImageView) rootView.findViewById(R.id.general_delete);
        general_delete_email = (ImageView) rootView.findViewById(R.id.general_delete_email);
        rel_forgot_phone = (RelativeLayout) rootView.findViewById(R.id.rel_forgot_phone);
        // The button starts enabled but has the grey background and no click listener, so it does
        // nothing until a watcher calls initSumbitButton.
        mLoadingButton.setRefresh(false);
        mLoadingButton.setEnabled(true);
        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        mLoadingButton.setLoadingText(getResources().getString(R.string.s_common_continue));
        // Back disposes any pending verifyUser call, then hides the keyboard, using the phone
        // field even in email mode, before reporting BACK through message 0.
        rootView.findViewById(R.id.iv_tool_bar_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCompositeDisposable.clear();
                KeyboardManagement.closeKeyboard(mContext, forgotPassword_phone);
                handler.sendEmptyMessage(0);
            }
        });
        // Tapping the country-code label only hides the keyboard and reports MCC through message
        // 1.
        forgotPassword_mcc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(mContext, forgotPassword_phone);
                handler.sendEmptyMessage(1);
            }
        });
        forgotPassword_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Any non-empty text turns the button on, and the number's format is not checked here.
            // Example: typing "5" enables the button, and deleting it again disables it. The else
            // branch is reached only when the text is empty.
            @Override
            public void afterTextChanged(Editable s) {
                registerBindPhoneError.setVisibility(View.GONE);
                if (forgotPassword_phone.getText().toString().length() >= 1) {
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    general_delete.setVisibility(View.VISIBLE);
                    initSumbitButton();
                } else if (forgotPassword_phone.getText().toString().length() == 0) {
                    // RxView.clicks works by installing the button's click listener, so clearing
                    // it here cuts off that subscription until initSumbitButton binds a new one.
                    mLoadingButton.setOnClickListener(null);
                    general_delete.setVisibility(View.GONE);
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                }
            }
        });
        general_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword_phone.setText("");
            }
        });
        forgotPassword_email.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // An email needs more than one character and must pass StringUtils.isEmail. Example:
            // "a@" fails the check, so the button is switched off and the delete icon is hidden.
            @Override
            public void afterTextChanged(Editable s) {
                registerBindPhoneError.setVisibility(View.GONE);
                String email = forgotPassword_email.getText().toString();
                if (email.length() > 1 && StringUtils.isEmail(email)) {
                    initSumbitButton();
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                } else if (email.length() == 0 || !StringUtils.isEmail(email)) {
                    mLoadingButton.setOnClickListener(null);
                    general_delete_email.setVisibility(View.GONE);
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                }
            }
        });
        general_delete_email.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword_email.setText("");
            }
        });
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(rootView);
        initPhoneOrEmail();
        initPhoneOrEmailMcc();
    }

    /**
     * 绑定提交按钮点击
     */

    private void initSumbitButton() {
        // A View holds only one click listener, so each call replaces the listener of the previous
        // subscription. throttleFirst lets the first click through and drops any others in the
        // next second, so a double tap sends only one request.
        RxView.clicks(mLoadingButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        forgotComfirmDialog();
                    }
                });
    }

    /**
     * Whichever mode the flag selects, control always ends in forgetPassword, which reads the flag
     * and the field again itself.
     */
    private void forgotComfirmDialog() {

        boolean is_phone_email_emtry = PreferenceManager.getInstance().getForgotPhoneEmail();

        if (is_phone_email_emtry) forgotPassword_email.getText().toString();
        else
            forgotPassword_phone.getText().toString();

        forgetPassword();
    }

    /**
     * Reads the mode from the preference flag again instead of checking which field is visible. In
     * both modes, if there is no network, only a toast is shown and the input stays unlocked.
     */
    private void forgetPassword() {

        KeyboardManagement.closeKeyboard(mContext, forgotPassword_phone);

        boolean is_phone_email = PreferenceManager.getInstance().getForgotPhoneEmail();

        if (is_phone_email) {
            String email = forgotPassword_email.getText().toString();
            // The email is checked again here even though the watcher already checked it, because
            // the flag, not the watcher, decides which path runs.
            if (StringUtils.isEmail(email)) {
                InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                if (mInterfaceManagement.isNetworkConnected(mContext)) {
                    // The field and the button are locked for the whole request so the value
                    // cannot change and no second request can start. The success callback and the
                    // error callback both undo this.
                    mLoadingButton.setRefresh(true);
                    forgotPassword_email.setFocusable(false);
                    forgotPassword_email.setFocusableInTouchMode(false);
                    forgotPassword_email.setEnabled(false);
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                    mLoadingButton.setEnabled(false);
                    // verifyUser takes the phone as its second argument, the email as its third
                    // and the code as its fourth, with empty strings for unused slots. Because of
                    // observeOn, both callbacks touch views on the main thread.
                    mCompositeDisposable.add(userService.getUserApi()
                            .verifyUser("", "", email, "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    try {
                                        Logger.d("s=" + s);
                                        // The input is restored before the reply is read, so it is
                                        // editable again whether the reply can be read or not and
                                        // whether or not the account exists.
                                        mLoadingButton.setRefresh(false);
                                        mLoadingButton.setEnabled(true);
                                        forgotPassword_email.setFocusable(true);
                                        forgotPassword_email.setFocusableInTouchMode(true);
                                        forgotPassword_email.setEnabled(true);
                                        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                                        // The listener was removed when the input was locked, so
                                        // it has to be bound again here or the button would stay
                                        // dead.
                                        initSumbitButton();
                                        // The "data" field is read as a string and parsed a second
                                        // time. Example: the reply {"data":"{\"exist\":\"0\"}"}
                                        // gives exist "0", which shows the not-found text; any
                                        // other value counts as found.
                                        JSONObject jsonObject = new JSONObject(s);
                                        String data = jsonObject.getString("data");
                                        JSONObject data_jsonObject = new JSONObject(data);
                                        String exist = data_jsonObject.getString("exist");
                                        if (exist.equals("0")) {
                                            registerBindPhoneError.setVisibility(View.VISIBLE);
                                            registerBindPhoneError.setText(mContext.getResources().getString(R.string.loginEmailInputErrorTip));
                                        } else {
                                            // The email is saved under two preference keys before
                                            // message 2 reports RESER_PASSWORD.
                                            PreferenceManager.getInstance().setRegisterEmail(email);
                                            PreferenceManager.getInstance().setLoginFogotPagerEmail(email);
                                            handler.sendEmptyMessage(2);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new BooException() {
                                // A network or server failure undoes the lock, binds the button
                                // again and then lets ExceptionHandler report the error.
                                @Override
                                protected void handleException(Throwable e) {
                                    mLoadingButton.setRefresh(false);
                                    mLoadingButton.setEnabled(true);
                                    forgotPassword_email.setFocusable(true);
                                    forgotPassword_email.setFocusableInTouchMode(true);
                                    forgotPassword_email.setEnabled(true);
                                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                                    initSumbitButton();
                                    ExceptionHandler.handException(e, mContext);
                                }
                            }));
                } else {
                    ToastUtil.showNoNetworkToast(mContext, getResources().getString(R.string.s_common_network_disconnected));
                }
            } else {
                // An invalid email shows the error and turns the button off; the next edit that
                // passes the email check in the watcher turns it back on.
                registerBindPhoneError.setVisibility(View.VISIBLE);
                registerBindPhoneError.setText(getResources().getString(R.string.s_common_enter_valid_email));
                mLoadingButton.setOnClickListener(null);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            }
        } else {
            // The phone path uses the current code stored in preferences, which the lookup in
            // initPhoneOrEmail may have written. Apart from the watcher's non-empty check, the
            // number is not validated before it is sent.
            String mccValue = PreferenceManager.getInstance().getMccThisMcc();
            String phone = forgotPassword_phone.getText().toString();
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            if (mInterfaceManagement.isNetworkConnected(mContext)) {
                mLoadingButton.setRefresh(true);
                forgotPassword_phone.setFocusable(false);
                forgotPassword_phone.setFocusableInTouchMode(false);
                forgotPassword_phone.setEnabled(false);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                mLoadingButton.setEnabled(false);
                mCompositeDisposable.add(userService.getUserApi()
                        .verifyUser("", phone, "", mccValue)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                try {
                                    Logger.d("s=" + s);
                                    mLoadingButton.setRefresh(false);
                                    mLoadingButton.setEnabled(true);
                                    forgotPassword_phone.setFocusable(true);
                                    forgotPassword_phone.setFocusableInTouchMode(true);
                                    forgotPassword_phone.setEnabled(true);
                                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                                    initSumbitButton();
                                    JSONObject jsonObject = new JSONObject(s);
                                    String data = jsonObject.getString("data");
                                    JSONObject data_jsonObject = new JSONObject(data);
                                    String exist = data_jsonObject.getString("exist");
                                    if (exist.equals("0")) {
                                        registerBindPhoneError.setVisibility(View.VISIBLE);
                                        registerBindPhoneError.setText(mContext.getResources().getString(R.string.s_this_num_not_regis));
                                    } else {
                                        // Only the phone number is stored; the code stays as it
                                        // already is in preferences.
                                        PreferenceManager.getInstance().setLoginFogotPagerPhone(phone);
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                // Unlocks the phone field and the button, then lets
                                // ExceptionHandler report the failure.
                                mLoadingButton.setRefresh(false);
                                mLoadingButton.setEnabled(true);
                                forgotPassword_phone.setFocusable(true);
                                forgotPassword_phone.setFocusableInTouchMode(true);
                                forgotPassword_phone.setEnabled(true);
                                ExceptionHandler.handException(e, mContext);
                            }
                        }));
            } else {
                ToastUtil.showNoNetworkToast(mContext, getResources().getString(R.string.s_common_network_disconnected));
            }
        }
    }

    /**
     * The Handler is created during construction, on the thread that builds the view, and
     * sendEmptyMessage delays each report until the current click or callback has returned. What
     * values 0, 1 and 2 map to BACK, MCC and RESER_PASSWORD; any other value is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listener.onForgotPasswordBack(ForgotPasswordResult.BACK);
                    break;
                case 1:
                    listener.onForgotPasswordBack(ForgotPasswordResult.MCC);
                    break;
                case 2:
                    listener.onForgotPasswordBack(ForgotPasswordResult.RESER_PASSWORD);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The outcomes the handler can pass to the listener.
     */
    public enum ForgotPasswordResult {
        BACK, MCC, RESER_PASSWORD
    }

    /**
     * Shows one mode and hides the other based on the preference flag, then registers a listener
     * that opens the keyboard on the first layout. The constructor calls this first and
     * initPhoneOrEmailMcc right after it.
     */
    public void initPhoneOrEmail() {
        boolean is_phone_email_emtry = PreferenceManager.getInstance().getForgotPhoneEmail();
        if (is_phone_email_emtry) {
            forgotPassword_email_view.setVisibility(View.VISIBLE);
            forgotPassword_mcc.setVisibility(View.GONE);
            forgotPassword_phone.setVisibility(View.GONE);
            forgotPassword_phone_line.setVisibility(View.GONE);
            forgotPassword_email.setVisibility(View.VISIBLE);
            PreferenceManager.getInstance().getLoginFogotPagerEmail();
            forgotPassword_email.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    openCishu++;
                    if (openCishu == 1) {
                        autoOpen(forgotPassword_email);
                    }
                }
            });
        } else {
            forgotPassword_email_view.setVisibility(View.GONE);
            forgotPassword_mcc.setVisibility(View.VISIBLE);
            forgotPassword_phone.setVisibility(View.VISIBLE);
            forgotPassword_phone_line.setVisibility(View.VISIBLE);
            forgotPassword_email.setVisibility(View.GONE);
            String mMobileMcc = PreferenceManager.getInstance().getMccDefaultMcc();
            // AppUtil.getMcc runs on an IO thread, and the result comes back on the main thread
            // after the constructor has returned.
            Observable.fromCallable(new Callable<List<Mcc>>() {
                @Override
                public List<Mcc> call() throws Exception {
                    return AppUtil.getMcc();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Mcc>>() {
                        @Override
                        public void accept(List<Mcc> mccs) throws Exception {
                            // There is no break, so every entry is checked and the last matching
                            // one sets the label. Example: an entry named "Name" whose code equals
                            // a default of "1" gives "Name(+1)", and "1" is stored as the current
                            // code.
                            for (Mcc mcc : mccs) {
                                if (mcc.getMcc().equalsIgnoreCase(mMobileMcc)) {
                                    forgotPassword_mcc.setText(mcc.getName() + "(+" + mMobileMcc + ")");
                                    PreferenceManager.getInstance().setMccThisMcc(mMobileMcc);
                                }
                            }
                        }
                    }, new BooException());

            // If this runs after the first layout has already moved openCishu past 1, the listener
            // never opens the keyboard.
            forgotPassword_phone.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    openCishu++;
                    if (openCishu == 1) {
                        autoOpen(forgotPassword_phone);
                    }
                }
            });
        }
    }

    /**
     * Does the same mode switch as initPhoneOrEmail, but also hides the error, toggles the phone
     * row and sets the label at once from the stored current code and name. Because the
     * constructor runs this right after initPhoneOrEmail, this label appears first, and the lookup
     * result may replace it later.
     */
    public void initPhoneOrEmailMcc() {
        registerBindPhoneError.setVisibility(GONE);
        boolean is_phone_email_emtry = PreferenceManager.getInstance().getForgotPhoneEmail();
        if (is_phone_email_emtry) {
            forgotPassword_email_view.setVisibility(View.VISIBLE);
            forgotPassword_mcc.setVisibility(View.GONE);
            rel_forgot_phone.setVisibility(GONE);
            forgotPassword_phone.setVisibility(View.GONE);
            forgotPassword_phone_line.setVisibility(View.GONE);
            forgotPassword_email.setVisibility(View.VISIBLE);
            PreferenceManager.getInstance().getLoginFogotPagerEmail();
            forgotPassword_email.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    openCishu++;
                    if (openCishu == 1) {
                        autoOpen(forgotPassword_email);
                    }
                }
            });
        } else {
            forgotPassword_email_view.setVisibility(View.GONE);
            rel_forgot_phone.setVisibility(VISIBLE);
            forgotPassword_mcc.setVisibility(View.VISIBLE);
            forgotPassword_phone.setVisibility(View.VISIBLE);
            forgotPassword_phone_line.setVisibility(View.VISIBLE);
            forgotPassword_email.setVisibility(View.GONE);
            String mCurrentMcc = PreferenceManager.getInstance().getMccThisMcc();
            String mMccName = PreferenceManager.getInstance().getMccThisName();
            // Example: the stored name "Name" and code "1" give the label "Name(+1)".
            forgotPassword_mcc.setText(mMccName + "(+" + mCurrentMcc + ")");
            forgotPassword_phone.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    openCishu++;
                    if (openCishu == 1) {
                        autoOpen(forgotPassword_phone);
                    }
                }
            });
        }
    }

    public void initPhoneNumber() {

    }


    /**
     * The field is made focusable first because forgetPassword may have turned focus off. The
     * cursor is then placed at the end before the keyboard opens. Example: the text "abc" puts the
     * cursor at 3.
     */
    private void autoOpen(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.length());
        KeyboardManagement.OpenKeyboard(mContext, editText);
    }

    /**
     * The owner of this view implements this interface to learn which outcome happened and act on
     * it.
     */
    public static interface OnForgotPasswordBackListener {
        public void onForgotPasswordBack(ForgotPasswordResult forgotPasswordResult);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // System.gc() only asks the runtime to collect; the call returns whether or not a
        // collection happens.
        System.gc();
    }
}
