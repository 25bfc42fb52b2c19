/*
 * Runs the forgot-password verification-code screen. Construction inflates the layout, starts a
 * 60-second resend countdown and requests a code for the email or phone stored in
 * PreferenceManager; getForgotPhoneEmail picks between them. The user types into four
 * one-character boxes. The first box's watcher spreads characters into boxes two to four and takes
 * them back on delete. When box four receives text, the four boxes are joined, stored and sent for
 * verification. Each request is KeyAes-encoded JSON inside RequestData, run on an io thread with
 * RxJava and observed on the main thread. Outcomes reach the owner only as handler messages 0–3,
 * which become ForgotPasswordCodeResult values on the listener.
 */
package com.fenrevex.boom.wopview.usersystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.request.VerificationCodeReq;
import com.telmetia.friendssdk.server.network.response.BaseRes;
import com.telmetia.friendssdk.server.network.response.ErrorRes;
import com.telmetia.user.reset.data.EmailCodeRequst;
import com.telmetia.user.reset.data.EmailRequest;
import com.telmetia.user.reset.data.PhoneCodeRequest;
import com.telmetia.user.service.UserService;
import com.telmetia.user.widget.LoadingButton;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import mytypeface.BooEditText;
import mytypeface.BooTextView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Turns off lint's API-level check for every member of this class.
 */
@SuppressLint("NewApi")
public class ForgotPasswordCodeView_wop extends FrameLayout {

    /**
     * Shown while a verification request runs; each result branch dismisses it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The hosting Activity, kept for KeyboardManagement, ToastUtil and resource lookups inside
     * callbacks that run later.
     */
    private Activity mContext;

    /**
     * Gets every result the handler turns into a ForgotPasswordCodeResult; the handler calls it
     * without a null check, so it must be non-null.
     */
    private OnForgotPasswordCodeBackListener listener;

    /**
     * Acts as the resend control: TimeCount turns it off with a countdown label and back on with a
     * plain resend label.
     */
    private LoadingButton bt_registercode_continue;
    /**
     * Its touch listener returns false and its click listener does nothing, so it takes clicks
     * without reacting to them.
     */
    private LinearLayout bt_registercode_view;
    /**
     * Digit boxes. Touches on any box are redirected to box one, so typing and deleting happen in
     * box one and its watcher fills or clears the others.
     */
    private BooEditText et_registercode_yzm1, et_registercode_yzm2, et_registercode_yzm3, et_registercode_yzm4;
    /**
     * Shown for a wrong code or a server message; hidden again when box one or box four becomes
     * empty.
     */
    private BooTextView tv_registercode_error;
    /**
     * tip1 holds the code-sent text and tip2 the target email or "+mcc phone".
     */
    private BooTextView et_registercode_tip1, et_registercode_tip2;
    private UserService userService;

    /**
     * BACK leaves the screen, GET_CODE_SUCCESS and GET_CODE_FAILURE report the send request, and
     * DONE means the server accepted the code.
     */
    public enum ForgotPasswordCodeResult {
        BACK, GET_CODE_SUCCESS, GET_CODE_FAILURE, DONE
    }



    /**
     * Callback through which the owner learns of navigation and request results.
     */
    public interface OnForgotPasswordCodeBackListener{
        void onForgotPasswordCodeBack(ForgotPasswordCodeResult result);
    }

    private LayoutInflater mLayoutInflater;

    /**
     * Resend countdown; it restarts on each sendCode call.
     */
    private TimeCount mTimeCount;

    /**
     * Every constructor needs the Activity and listener and hands them to initRegisterCodeView, so
     * all three build the same screen.
     */
    public ForgotPasswordCodeView_wop(Activity context, OnForgotPasswordCodeBackListener listener) {
        super(context);
        initRegisterCodeView(context, listener);
    }

    /**
     * Same as the plain constructor, but also passes attrs to FrameLayout.
     */
    public ForgotPasswordCodeView_wop(Activity context, AttributeSet attrs, OnForgotPasswordCodeBackListener listener) {
        super(context, attrs);
        initRegisterCodeView(context, listener);
    }

    /**
     * Same again, with a default style passed to FrameLayout as well.
     */
    public ForgotPasswordCodeView_wop(Activity context, AttributeSet attrs, int defStyle, OnForgotPasswordCodeBackListener listener) {
        super(context, attrs, defStyle);
        initRegisterCodeView(context, listener);
    }

    /**
     * Sets up fields, finds the views, wires the listeners, attaches the layout, sends the first
     * code and arranges for the keyboard to open on the first layout pass.
     */
    private void initRegisterCodeView(Activity context, OnForgotPasswordCodeBackListener listener) {
        mContext = context;
        this.listener = listener;
        mLoadingDialog = new LoadingDialog(context);
        //new CountDownTimer(millisInFuture, countDownInterval) {}中millisInFuture表示总时间，countDownInterval表示间隔时间
        // 总时间是60秒，间隔是1秒
        mTimeCount = new TimeCount(60000, 1000);
        mLayoutInflater = LayoutInflater.from(context);
        userService = new UserService();
        // Inflated with no parent, so the XML root's layout params are ignored; MATCH_PARENT
        // params are set before addView further down.
        View view = mLayoutInflater.inflate(R.layout.w_usersystem_register_code, null);

        et_registercode_tip1 = (BooTextView) view.findViewById(R.id.et_registercode_tip1);
        et_registercode_tip2 = (BooTextView) view.findViewById(R.id.et_registercode_tip2);
        bt_registercode_continue = (LoadingButton) view.findViewById(R.id.bt_registercode_continue);
        bt_registercode_view = (LinearLayout) view.findViewById(R.id.bt_registercode_view);
        et_registercode_yzm1 = (BooEditText) view.findViewById(R.id.et_registercode_yzm1);
        et_registercode_yzm2 = (BooEditText) view.findViewById(R.id.et_registercode_yzm2);
        et_registercode_yzm3 = (BooEditText) view.findViewById(R.id.et_registercode_yzm3);
        et_registercode_yzm4 = (BooEditText) view.findViewById(R.id.et_registercode_yzm4);
        tv_registercode_error = (BooTextView) view.findViewById(R.id.tv_registercode_error);

        // Every box routes its touches to box one, so the cursor can never land in boxes two to
        // four.
        et_registercode_yzm1.setOnTouchListener(OnTouch_lay);
        et_registercode_yzm2.setOnTouchListener(OnTouch_lay);
        et_registercode_yzm3.setOnTouchListener(OnTouch_lay);
        et_registercode_yzm4.setOnTouchListener(OnTouch_lay);

        // Starts with the disabled background; TimeCount's ticks keep it that way until the
        // countdown ends.
        bt_registercode_continue.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        // Returning false lets the touch continue to normal click handling.
        bt_registercode_view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // let touch event pass through
                return false;
            }
        });
        bt_registercode_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Back arrow: drops pending requests so their callbacks cannot run after leaving, hides
        // the keyboard, then posts message 0, which becomes BACK.
        view.findViewById(R.id.iv_tool_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() disposes all current subscriptions, and the composite can still take new
                // ones afterwards.
                mCompositeDisposable.clear();
                KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm1);
                KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm2);
                KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm3);
                KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm4);
                handler.sendEmptyMessage(0);
            }
        });

        // Box one is the only box that receives typing. This watcher compares the total length of
        // all boxes with the previous joined code in strcode to tell an insert from a delete, then
        // moves characters between boxes.
        et_registercode_yzm1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared first box also clears any earlier error text.
                if (s.length() == 0) {
                    tv_registercode_error.setVisibility(GONE);
                }
                // count2 is the number of characters in all boxes after this edit, count is box
                // one's length, and count1 is the joined length before this edit.
                count2 = (et_registercode_yzm1.length() + et_registercode_yzm2.length()
                        + et_registercode_yzm3.length() + et_registercode_yzm4.length());
                count = s.length();
                count1 = strcode.length();
                // Insert branch. Example: boxes "4","","","" with strcode "4". Typing 7 makes box
                // one "47", so count2=2 > count1=1 and count=2. Box two is empty, so it gets "7"
                // and box one is reset to "4".
                if (count2 > count1) {
                    // Only a two-character box one is handled; any other length leaves the boxes
                    // as they are.
                    if (count == 2) {
                        if (et_registercode_yzm2.length() == 0) {
                            // The later box is filled before box one is trimmed. When that box is
                            // box four, its watcher runs while box one still holds two characters.
                            et_registercode_yzm2.setText(s.subSequence(1, 2));
                            // Setting box one's text runs this watcher again, nested. That inner
                            // call sees count=1, makes no move and refreshes strcode.
                            et_registercode_yzm1.setText(s.subSequence(0, 1));
                            et_registercode_yzm1.setSelection(1);
                        } else if (et_registercode_yzm3.length() == 0) {
                            et_registercode_yzm3.setText(s.subSequence(1, 2));
                            et_registercode_yzm1.setText(s.subSequence(0, 1));
                            et_registercode_yzm1.setSelection(1);
                        } else if (et_registercode_yzm4.length() == 0) {
                            et_registercode_yzm4.setText(s.subSequence(1, 2));
                            et_registercode_yzm1.setText(s.subSequence(0, 1));
                            et_registercode_yzm1.setSelection(1);
                        } else {
                            et_registercode_yzm1.setText(s.subSequence(0, 1));
                            et_registercode_yzm1.setSelection(1);
                        }
                    }
                } else if (count2 < count1) {
                    // The count1 check makes sure the box being cleared is the last filled one in
                    // the previous code.
                    if (et_registercode_yzm4.length() > 0 && count1 == 4) {
                        et_registercode_yzm4.setText("");
                        et_registercode_yzm1.setText(strcode.substring(0, 1));
                        et_registercode_yzm1.setSelection(strcode.substring(0, 1).length());
                    } else if (et_registercode_yzm3.length() > 0 && count1 == 3) {
                        et_registercode_yzm3.setText("");
                        et_registercode_yzm1.setText(strcode.substring(0, 1));
                        et_registercode_yzm1.setSelection(strcode.substring(0, 1).length());
                    } else if (et_registercode_yzm2.length() > 0 && count1 == 2) {
                        et_registercode_yzm2.setText("");
                        et_registercode_yzm1.setText(strcode.substring(0, 1));
                        et_registercode_yzm1.setSelection(strcode.substring(0, 1).length());
                    } else if (et_registercode_yzm1.length() > 0 && count1 == 1) {
                        et_registercode_yzm1.setText("");
                    }
                }
                // Saves the joined code after every change. The next call compares against this
                // snapshot, and nested calls refresh it before the outer call finishes.
                strcode = et_registercode_yzm1.getText().toString()
                        + et_registercode_yzm2.getText().toString()
                        + et_registercode_yzm3.getText().toString()
                        + et_registercode_yzm4.getText().toString();
            }
        });
        // Handles a DEL key press on box one. It clears the rightmost filled box among two to
        // four, or box one when it is the only one filled.
        et_registercode_yzm1.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Read before any box is cleared, because setText on box one below runs its
                    // watcher again.
                    final String firstCodeText = et_registercode_yzm1.getText().toString();
                    if (et_registercode_yzm4.length() > 0) {
                        et_registercode_yzm4.setText("");
                        // Putting box one's own text back makes its watcher rebuild strcode
                        // without the cleared digit. Example: "4712" becomes "471", and no further
                        // box changes because count1 does not match.
                        et_registercode_yzm1.setText(firstCodeText);
                        et_registercode_yzm1.setSelection(firstCodeText.length());
                    } else if (et_registercode_yzm3.length() > 0) {
                        et_registercode_yzm3.setText("");
                        et_registercode_yzm1.setText(firstCodeText);
                        et_registercode_yzm1.setSelection(firstCodeText.length());
                    } else if (et_registercode_yzm2.length() > 0) {
                        et_registercode_yzm2.setText("");
                        et_registercode_yzm1.setText(firstCodeText);
                        et_registercode_yzm1.setSelection(firstCodeText.length());
                    } else if (et_registercode_yzm1.length() > 0) {
                        et_registercode_yzm1.setText("");
                    }
                    // Consuming the key stops EditText's own delete from also removing box one's
                    // character.
                    return true;
                }
                return false;
            }
        });

        // Text arriving in box four is the trigger that submits the code for verification.
        et_registercode_yzm4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // An emptied box four also hides the error text.
                if (s.length() == 0) {
                    tv_registercode_error.setVisibility(GONE);
                }
                if (s.length() > 0) {
                    // Only the first character of box one is taken, because during an insert box
                    // one can still hold two characters when box four is filled.
                    String registercode1 = et_registercode_yzm1.getText().toString().substring(0, 1);
                    String registercode2 = et_registercode_yzm2.getText().toString();
                    String registercode3 = et_registercode_yzm3.getText().toString();
                    String registercode4 = et_registercode_yzm4.getText().toString();
                    // The joined code is written to preferences and read back below; the request
                    // uses the stored value.
                    PreferenceManager.getInstance().setRegisterCode(registercode1 + registercode2 + registercode3 + registercode4);
                    String userphone = PreferenceManager.getInstance().getLoginFogotPagerPhone();
                    String email = PreferenceManager.getInstance().getLoginFogotPagerEmail();
                    String mccValue = PreferenceManager.getInstance().getMccThisMcc();
                    final String code = PreferenceManager.getInstance().getRegisterCode();
                    // true means the email path and false the phone path; the send step makes the
                    // same choice.
                    boolean phoneOrEmail = PreferenceManager.getInstance().getForgotPhoneEmail();
                    if (phoneOrEmail) {
                        // On the email path the dialog is shown before the network check and
                        // dismissed again if offline.
                        mLoadingDialog.show();
                        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm1);
                        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm2);
                        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm3);
                        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm4);
                        EmailRequest emailRequest = new EmailRequest();
                        emailRequest.setEmail(email);
                        emailRequest.setCode(code);
                        RequestData requestData = new RequestData();
                        String data = JSON.toJSONString(emailRequest);
                        // EmailRequest is serialised to JSON, encoded with KeyAes and put into
                        // RequestData's data field.
                        requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", data));
                        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                        if (mInterfaceManagement.isNetworkConnected(mContext)) {
                            // The subscription is kept in the composite, so the back arrow's
                            // clear() stops this request.
                            mCompositeDisposable.add(userService.getUserApi()
                                    .verifyEmail(requestData)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                               @Override
                                               public void accept(String s) throws Exception {
                                                   try {
                                                       // The response carries a JSON string in "data",
                                                       // which is parsed again for the boolean "rst".
                                                       // Example: {"data":"{\"rst\":true}"} posts message
                                                       // 3, which becomes DONE.
                                                       JSONObject mJSONObject = new JSONObject(s);
                                                       String data = mJSONObject.getString("data");
                                                       final JSONObject mJSONObject1 = new JSONObject(data);
                                                       boolean exist = mJSONObject1.getBoolean("rst");
                                                       mLoadingDialog.dismiss();
                                                       if (exist) {
                                                           handler.sendEmptyMessage(3);
                                                       } else {
                                                           tv_registercode_error.setVisibility(VISIBLE);
                                                           tv_registercode_error.setText(getResources().getString(R.string.s_wrong_verification_code));
                                                       }
                                                   } catch (JSONException e) {
                                                       e.printStackTrace();
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                               }
                                           },
                                            new BooException() {
                                                @Override
                                                protected void handleException(Throwable throwable) {
                                                    if (throwable instanceof HttpException) {
                                                        try {
                                                            HttpException httpException = (HttpException) throwable;
                                                            String errorBody = httpException.response().errorBody().string();
                                                            ErrorRes mErrorRes = JSONUtils.fromJson(errorBody, ErrorRes.class);
                                                            mErrorRes.getCode();
                                                            mLoadingDialog.dismiss();
                                                            final String message = mErrorRes.getMessage();
                                                            tv_registercode_error.setVisibility(VISIBLE);
                                                            if (message.equals("code is not match")){
                                                                tv_registercode_error.setText(getResources().getString(R.string.s_wrong_verification_code));
                                                            } else{
                                                                tv_registercode_error.setText(message);
                                                            }
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        mLoadingDialog.dismiss();
                                                        ExceptionHandler.handException(throwable, mContext);
                                                    }
                                                }
                                            }));
                        } else {
                            mLoadingDialog.dismiss();
                            ToastUtil.showNoNetworkToast(mContext,mContext.getString(R.string.s_common_network_disconnected));
                        }
                    } else {
                        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm1);
                        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm2);
                        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm3);
                        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm4);
                        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                        // On the phone path the dialog is only shown once the network check
                        // passes.
                        if (mInterfaceManagement.isNetworkConnected(mContext)) {
                            mLoadingDialog.show();
                            RequestData requestData = new RequestData();
                            PhoneCodeRequest phoneCodeRequest = new PhoneCodeRequest();
                            phoneCodeRequest.setCode(code);
                            phoneCodeRequest.setMcc(mccValue);
                            phoneCodeRequest.setPhone(userphone);
                            final String data = JSON.toJSONString(phoneCodeRequest);
                            requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", data));
                            mCompositeDisposable.add(userService.getUserApi()
                                    .verifyPhone(requestData)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                               @Override
                                               public void accept(String s) throws Exception {
                                                   try {
                                                       JSONObject mJSONObject = new JSONObject(s);
                                                       String data = mJSONObject.getString("data");
                                                       final JSONObject mJSONObject1 = new JSONObject(data);
                                                       // Dismissed here before reading "rst", so both
                                                       // outcomes leave the dialog closed.
                                                       mLoadingDialog.dismiss();
                                                       boolean exist = mJSONObject1.getBoolean("rst");
                                                       if (exist) {
                                                           handler.sendEmptyMessage(3);
                                                       } else {
                                                           tv_registercode_error.setVisibility(VISIBLE);
                                                           tv_registercode_error.setText(getResources().getString(R.string.s_wrong_verification_code));
                                                       }
                                                   } catch (JSONException e) {
                                                       e.printStackTrace();
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                               }
                                           },
                                            new BooException() {
                                                @Override
                                                protected void handleException(Throwable throwable) {
                                                    if (throwable instanceof HttpException) {
                                                        try {
                                                            mLoadingDialog.dismiss();
                                                            HttpException httpException = (HttpException) throwable;
                                                            String errorBody = httpException.response().errorBody().string();
                                                            ErrorRes mErrorRes = JSONUtils.fromJson(errorBody, ErrorRes.class);
                                                            mErrorRes.getCode();
                                                            final String message = mErrorRes.getMessage();
                                                            tv_registercode_error.setVisibility(VISIBLE);
                                                            if (message.equals("code is not match")) {
                                                                tv_registercode_error.setText(getResources().getString(R.string.s_wrong_verification_code));
                                                            } else {
                                                                tv_registercode_error.setText(message);
                                                            }
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        mLoadingDialog.dismiss();
                                                        ExceptionHandler.handException(throwable, mContext);
                                                    }
                                                }
                                            }));
                        } else {
                            // The dialog was never shown on this branch, so only the toast is
                            // needed.
                            ToastUtil.showNoNetworkToast(mContext,mContext.getString(R.string.s_common_network_disconnected));
                        }

                    }
                }
            }
        });
        // Resend: sendCode restarts the countdown and requests a new code from the same target.
        bt_registercode_continue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        // Fills the FrameLayout, since inflating without a parent gave the view no layout params.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(view);
        // Runs after addView so the tip texts and button changes act on attached views.
        initsendCode();
        // Global layout fires on every layout pass. The counter makes autoOpen run only on the
        // first one, when box one is ready to take focus.
        et_registercode_yzm1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // open the keyboard only on the first layout pass
                openCishu++;
                if (openCishu == 1){
                    autoOpen(et_registercode_yzm1);
                }
            }
        });
    }
    /**
     * Makes the box focusable, focuses it, moves the cursor to the end and asks KeyboardManagement
     * to show the keyboard for it.
     */
    private void autoOpen(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.length());
        KeyboardManagement.OpenKeyboard(mContext, editText);
    }

    /**
     * Inner class so its callbacks can update the resend button of this view.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // At the end of the countdown the button takes the active background, becomes
            // clickable and shows the plain resend text.
            bt_registercode_continue.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
            bt_registercode_continue.setEnabled(true);
            bt_registercode_continue.setFocusable(true);
            bt_registercode_continue.setLoadingText(getResources().getString(R.string.s_common_resend));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // On each tick the button stays disabled with the greyed background.
            bt_registercode_continue.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            bt_registercode_continue.setEnabled(false);
            bt_registercode_continue.setFocusable(false);
            // Seconds come from integer division. Example: 59400 ms left gives "59s".
            bt_registercode_continue.setLoadingText(getResources().getString(R.string.s_common_resend) + " " + millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built the
     * view. Codes: 0 BACK, 1 GET_CODE_SUCCESS, 2 GET_CODE_FAILURE, 3 DONE; any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listener.onForgotPasswordCodeBack(ForgotPasswordCodeResult.BACK);
                    break;
                case 1:
                    listener.onForgotPasswordCodeBack(ForgotPasswordCodeResult.GET_CODE_SUCCESS);
                    break;
                case 2:
                    listener.onForgotPasswordCodeBack(ForgotPasswordCodeResult.GET_CODE_FAILURE);
                    break;
                case 3:
                    listener.onForgotPasswordCodeBack(ForgotPasswordCodeResult.DONE);
                    break;
                default:
                    break;
            }
        }


    };
    /**
     * Joined code before the current edit. It starts empty, so the first typed character is seen
     * as an insert (count2 1 > count1 0).
     */
    private String strcode = "";
    /**
     * Working values for box one's watcher; they are fields because the anonymous watcher cannot
     * assign to local variables.
     */
    private int count = 0, count1 = 0, count2 = 0;
    /**
     * Returns true for every touch, so no box handles touches itself. On ACTION_UP it moves focus
     * and the cursor to the end of box one and opens the keyboard.
     */
    private OnTouchListener OnTouch_lay = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    et_registercode_yzm1.requestFocus();
                    et_registercode_yzm1.setSelection(et_registercode_yzm1.length());
                    autoOpen(et_registercode_yzm1);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Holds all request subscriptions so the back arrow can drop them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Counts box one's layout passes; only the first opens the keyboard.
     */
    private int openCishu = 0;

    /**
     * Fills the tips from preferences before the request returns, then calls sendCode. The
     * countdown is started here and started again inside sendCode.
     */
    private void initsendCode() {
        String userphone = PreferenceManager.getInstance().getLoginFogotPagerPhone();
        String email = PreferenceManager.getInstance().getLoginFogotPagerEmail();
        String mccValue = PreferenceManager.getInstance().getMccThisMcc();

        mTimeCount.start();
        boolean phoneOrEmail = PreferenceManager.getInstance().getForgotPhoneEmail();

        if (phoneOrEmail) {
            String tip1 = mContext.getResources().getString(R.string.s_var_code_sent);
            et_registercode_tip1.setText(tip1);
            et_registercode_tip2.setText(email);
        } else {
            String tip1 = mContext.getResources().getString(R.string.s_var_code_sent);
            et_registercode_tip1.setText(tip1);
            // Phone target shown as "+" followed by the mcc, a space and the number.
            et_registercode_tip2.setText("+" + mccValue + " " + userphone);
        }
        sendCode();
    }

    /**
     * Asks the server to send a code to the email or phone in preferences and starts the resend
     * countdown. It posts message 1 on a parsed reply and message 2 on failure.
     */
    private void sendCode() {
        String userphone = PreferenceManager.getInstance().getLoginFogotPagerPhone();
        String email = PreferenceManager.getInstance().getLoginFogotPagerEmail();
        String mccValue = PreferenceManager.getInstance().getMccThisMcc();

        mTimeCount.start();
        boolean phoneOrEmail = PreferenceManager.getInstance().getForgotPhoneEmail();

        if (phoneOrEmail) {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            if (mInterfaceManagement.isNetworkConnected(mContext)) {
                EmailCodeRequst emailCodeRequst = new EmailCodeRequst();
                // Both request types also carry the device identifier from preferences as did.
                emailCodeRequst.setDid(PreferenceManager.getInstance().getMyIdentifier());
                emailCodeRequst.setEmail(email);
                RequestData requestData = new RequestData();
                String data = JSON.toJSONString(emailCodeRequst);
                // Logs the request JSON before it is encoded.
                Logger.d("data=" + data);
                requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", data));
                mCompositeDisposable.add(userService.getUserApi()
                        .getEmailCode(requestData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String s) throws Exception {
                                           try {
                                               LOGUtils.LOGE("邮箱发送验证码   " + s);
                                               // Message 1 is posted before the data is decoded. A
                                               // NullPointerException after that point posts
                                               // message 2 too, so the listener sees both results.
                                               BaseRes mUserDataRes = JSONUtils.fromJson(s, BaseRes.class);
                                               String data = mUserDataRes.getData();
                                               handler.sendEmptyMessage(1);
                                               // The decoded payload is only logged; the tips are
                                               // filled from the local email.
                                               data = KeyAes.decode("AES_KEY_PLACEHOLDER", data);
                                               LOGUtils.LOGE("解密后  邮箱发送验证码   " + data);
                                               String tip1 = mContext.getResources().getString(R.string.s_var_code_sent);
                                               et_registercode_tip1.setText(tip1);
                                               et_registercode_tip2.setText(email);
                                           } catch (NullPointerException e) {
                                               e.printStackTrace();
                                               handler.sendEmptyMessage(2);
                                           }

                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        if (throwable instanceof HttpException) {
                                            try {
                                                HttpException httpException = (HttpException) throwable;
                                                String errorBody = httpException.response().errorBody().string();
                                                // Failure is posted as soon as the error body is
                                                // read. The server message is then shown and the
                                                // keyboard is opened on box four.
                                                handler.sendEmptyMessage(2);
                                                ErrorRes mErrorRes = JSONUtils.fromJson(errorBody, ErrorRes.class);
                                                String message = mErrorRes.getMessage();
                                                tv_registercode_error.setVisibility(VISIBLE);
                                                tv_registercode_error.setText(message);
                                                KeyboardManagement.OpenKeyboard(mContext, et_registercode_yzm4);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ExceptionHandler.handException(throwable, mContext);
                                        }
                                    }
                                }));
            } else {
                ToastUtil.showNoNetworkToast(mContext,mContext.getString(R.string.s_common_network_disconnected));
            }
        } else {
            // The phone request is built before the network check, and the success callback reads
            // its phone and mcc back.
            VerificationCodeReq mVerificationCodeReq = new VerificationCodeReq();
            mVerificationCodeReq.setPhone(userphone);
            mVerificationCodeReq.setMcc(mccValue);
            mVerificationCodeReq.setDid(PreferenceManager.getInstance().getMyIdentifier());
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            if (mInterfaceManagement.isNetworkConnected(mContext)) {
                RequestData requestData = new RequestData();
                String data = JSON.toJSONString(mVerificationCodeReq);
                Logger.d("data=" + data);
                requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", data));
                mCompositeDisposable.add(userService.getUserApi()
                        .getPhoneCode(requestData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String s) throws Exception {
                                           try {
                                               LOGUtils.LOGE("获取验证码   " + s);
                                               BaseRes mUserDataRes = JSONUtils.fromJson(s, BaseRes.class);
                                               String data = mUserDataRes.getData();
                                               handler.sendEmptyMessage(1);
                                               data = KeyAes.decode("AES_KEY_PLACEHOLDER", data);
                                               LOGUtils.LOGE("解密后  获取验证码   " + data);
                                               String tip1 = mContext.getResources().getString(R.string.s_var_code_sent);
                                               et_registercode_tip1.setText(tip1);
                                               String phone = mVerificationCodeReq.getPhone();
                                               // Formats the number with PhoneNumberUtils for the
                                               // tip text; the request keeps the number as stored.
                                               phone = PhoneNumberUtils.formatNumber(phone);
                                               // This tip starts with a space, unlike the one set
                                               // before the request.
                                               et_registercode_tip2.setText(" +" + mVerificationCodeReq.getMcc() + " " + phone);
                                           } catch (NullPointerException e) {
                                               e.printStackTrace();
                                               handler.sendEmptyMessage(2);
                                           }

                                       }
                                   },
                                new BooException() {
                                    @Override
                                    protected void handleException(Throwable throwable) {
                                        if (throwable instanceof HttpException) {
                                            try {
                                                HttpException httpException = (HttpException) throwable;
                                                String errorBody = httpException.response().errorBody().string();
                                                handler.sendEmptyMessage(2);
                                                ErrorRes mErrorRes = JSONUtils.fromJson(errorBody, ErrorRes.class);
                                                mErrorRes.getCode();
                                                final String message = mErrorRes.getMessage();
                                                tv_registercode_error.setVisibility(VISIBLE);
                                                tv_registercode_error.setText(message);
                                                KeyboardManagement.OpenKeyboard(mContext, et_registercode_yzm4);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ExceptionHandler.handException(throwable, mContext);
                                        }
                                    }
                                }));
            } else {
                ToastUtil.showNoNetworkToast(mContext,mContext.getString(R.string.s_common_network_disconnected));
            }
        }
    }

    /**
     * Calls System.gc() as a hint after the base detach logic runs, then logs.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.gc();
        LOGUtils.LOGE("打开忘记密码");
    }

    /**
     * On attach, the keyboard is hidden for all four boxes so it opens only through autoOpen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LOGUtils.LOGE("关闭忘记密码");
        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm1);
        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm2);
        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm3);
        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm4);
    }

    /**
     * Lets the owner hide the keyboard for all four boxes, for example before replacing this view.
     */
    public void closeKey() {
        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm1);
        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm2);
        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm3);
        KeyboardManagement.closeKeyboard(mContext, et_registercode_yzm4);
    }
}
