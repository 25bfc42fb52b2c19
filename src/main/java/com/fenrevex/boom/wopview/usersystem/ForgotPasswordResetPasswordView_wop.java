/*
 * Shows a form where the user types a new password twice to finish a forgotten-password reset, and
 * sends it to the server. Two text watchers let the submit button work only when both fields hold
 * at least six characters. A tap, throttled to one per second, goes to resetPassword, which
 * compares the entries and builds a request from values saved in PreferenceManager.
 * getResetForgetPassword then locks the form, encrypts the request and posts it. The back icon and
 * a successful reply both reach the owner's listener through the handler.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.request.ForgetPasswordReq;
import com.telmetia.user.service.UserService;
import com.telmetia.user.widget.LoadingButton;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import mytypeface.BooEditText;

@SuppressLint("NewApi")
public class ForgotPasswordResetPasswordView_wop extends FrameLayout {

	/**
	 * Called only from the handler's handleMessage, with BACK or SUCCESS.
	 */
	private OnForgotPasswordResetPasswordBackListener listener;

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	BooEditText resetPassword_pwd, resetPassword_pwd_confirm;
	AnonymousZooImageView backImageView;
	private UserService userService;
	private LoadingButton mLoadingButton;
	/**
	 * Holds only the reset request subscription, so clearing it on back drops a pending server
	 * reply before it can post SUCCESS.
	 */
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	/**
	 * All three constructors pass the Activity and listener to initForgotPasswordView, so setup is
	 * the same whatever the attributes.
	 */
	public ForgotPasswordResetPasswordView_wop(Activity context, AttributeSet attrs, int defStyle, OnForgotPasswordResetPasswordBackListener listener) {
		super(context, attrs, defStyle);
		initForgotPasswordView(context, listener);
	}

	public ForgotPasswordResetPasswordView_wop(Activity context, AttributeSet attrs, OnForgotPasswordResetPasswordBackListener listener) {
		super(context, attrs);
		initForgotPasswordView(context, listener);
	}

	public ForgotPasswordResetPasswordView_wop(Activity context, OnForgotPasswordResetPasswordBackListener listener) {
		super(context);
		initForgotPasswordView(context, listener);
	}
	
	/**
	 * The outcome passed to the listener: BACK when the user leaves, SUCCESS when the server
	 * accepts the new password.
	 */
	public enum ResetPasswordResult{
		BACK,SUCCESS
	}

	public interface OnForgotPasswordResetPasswordBackListener {
		void onForgotPasswordResetPasswordBack(ResetPasswordResult resetPasswordResult);
	}


	/**
	 * Counts global layout callbacks on the first password field; it keeps rising on later
	 * layouts, but only the value 1 opens the keyboard.
	 */
	private int openCishu = 0;

	private void initForgotPasswordView(Activity context, OnForgotPasswordResetPasswordBackListener listener) {
		mContext = context;
		this.listener = listener;
		mLayoutInflater = LayoutInflater.from(context);
		userService = new UserService();
		// Inflated without a parent, so the match-parent layout params are set by hand before
		// addView below.
		View rootView = mLayoutInflater.inflate(R.layout.w_usersystem_forgot_password_reset_password, null);
		resetPassword_pwd = (BooEditText) rootView.findViewById(R.id.forgotPassword_ResetPassword_pwd);
		resetPassword_pwd_confirm = (BooEditText) rootView.findViewById(R.id.forgotPassword_ResetPassword_pwd_confirm);
		mLoadingButton = (LoadingButton) rootView.findViewById(R.id.bt_forgotPassword_ResetPassword_ok);
		mLoadingButton.setLoadingText(getResources().getString(R.string.s_common_submit));
		mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
		backImageView = (AnonymousZooImageView) rootView.findViewById(R.id.iv_tool_bar_left);
		backImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
			@Override
			public void onClick() {
				// The pending request is cancelled and the keyboard closed before BACK is queued,
				// so no reply can arrive after the user goes back.
				mCompositeDisposable.clear();
				KeyboardManagement.closeKeyboard(mContext, resetPassword_pwd);
				KeyboardManagement.closeKeyboard(mContext, resetPassword_pwd_confirm);
				handler.sendEmptyMessage(BACK);
			}
		});

		resetPassword_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Checks both fields on untrimmed text, so editing either one re-checks the pair.
				// For example, 5 and 8 characters keeps the button off, while 6 and 6 turns it on.
				// Spaces count here, but resetPassword trims them before comparing.
				if (resetPassword_pwd.getText().toString().length() < 6 || resetPassword_pwd_confirm.getText().toString().length() < 6) {
					mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
					mLoadingButton.setOnClickListener(null);
				} else {
					mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
					initSubmitButton();
				}

			}
		});
		resetPassword_pwd_confirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as the first field's watcher, so the button state follows whichever
				// field changed last.
				if (resetPassword_pwd.getText().toString().length() < 6 || resetPassword_pwd_confirm.getText().toString().length() < 6) {
					mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
					mLoadingButton.setOnClickListener(null);
				} else {
					mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
					initSubmitButton();
				}
			}

		});

		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(rootView);
		// open the keyboard on the first layout pass only
		resetPassword_pwd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				openCishu++;
				if (openCishu == 1) {
					autoOpen(resetPassword_pwd);
				}
			}
		});
	}

	/**
	 * Taps within one second of an accepted tap are dropped. Taps at 0 s, 0.4 s and 1.2 s run
	 * resetPassword twice: at 0 s and at 1.2 s.
	 */
	private void initSubmitButton(){

		RxView.clicks(mLoadingButton)
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						resetPassword();
					}
				});
	}


	/**
	 * On a mismatch after trimming, only a toast is shown and nothing is sent. On a match, the
	 * confirm value becomes the new password.
	 */
	private void resetPassword() {
		KeyboardManagement.closeKeyboard(mContext, resetPassword_pwd);
		KeyboardManagement.closeKeyboard(mContext, resetPassword_pwd_confirm);
		String pwd =resetPassword_pwd.getText().toString().trim();
		String pwdConfirm = resetPassword_pwd_confirm.getText().toString().trim();
		if (!pwd.equals(pwdConfirm)) {
			Toast.makeText(mContext, getResources().getString(R.string.forgotPasswordResetPasswordInputError), Toast.LENGTH_SHORT).show();
		} else {
			String mccValue = PreferenceManager.getInstance().getMccThisMcc();
			String userphone = PreferenceManager.getInstance().getLoginFogotPagerPhone();
			String email = PreferenceManager.getInstance().getLoginFogotPagerEmail();
			String yzm = PreferenceManager.getInstance().getRegisterCode();
			ForgetPasswordReq mForgetPasswordReq = new ForgetPasswordReq();
			// When the flag is true, the request carries only email and code, with phone and mcc
			// blank. When false, it carries phone, mcc and code, with email blank. The code comes
			// from getRegisterCode either way.
			boolean phoneOrEmail = PreferenceManager.getInstance().getForgotPhoneEmail();
			if (phoneOrEmail) {
				mForgetPasswordReq.setCode(yzm);
				mForgetPasswordReq.setPhone("");
				mForgetPasswordReq.setEmail(email);
				mForgetPasswordReq.setMcc("");
				mForgetPasswordReq.setNewpassword(pwdConfirm);
			} else {
				mForgetPasswordReq.setCode(yzm);
				mForgetPasswordReq.setPhone(userphone);
				mForgetPasswordReq.setEmail("");
				mForgetPasswordReq.setMcc(mccValue);
				mForgetPasswordReq.setNewpassword(pwdConfirm);
			}
			getResetForgetPassword(mForgetPasswordReq);
		}
	}

	/**
	 * Makes the field focusable, focuses it, puts the cursor after any existing text, then asks
	 * KeyboardManagement to show the keyboard.
	 */
	private void autoOpen(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setSelection(editText.length());
		KeyboardManagement.OpenKeyboard(mContext, editText);

	}
	/**
	 * With no network it only shows a toast and leaves the form unlocked. Otherwise it locks the
	 * form until the request finishes.
	 */
	public void getResetForgetPassword(ForgetPasswordReq mForgetPasswordReq) {
		InterfaceManagement mInterfaceManagement = new InterfaceManagement();
		boolean isNetwork = mInterfaceManagement.isNetworkConnected(mContext);
		if (isNetwork){
			// Shows the loading state and disables both fields, so the text can't change while the
			// request is in flight.
			mLoadingButton.setRefresh(true);
			mLoadingButton.setOnClickListener(null);
			resetPassword_pwd.setFocusable(false);
			resetPassword_pwd.setFocusableInTouchMode(false);
			resetPassword_pwd.setEnabled(false);
			resetPassword_pwd_confirm.setFocusable(false);
			resetPassword_pwd_confirm.setFocusableInTouchMode(false);
			resetPassword_pwd_confirm.setEnabled(false);

			mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
			RequestData requestData = new RequestData();
			// The request is serialized to JSON with fastjson, encrypted with KeyAes, and sent as
			// the data field of RequestData.
			String data = JSON.toJSONString(mForgetPasswordReq);
			requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", data));
			// Runs the call on the IO scheduler and delivers the result on the main thread, so the
			// view changes in both callbacks happen on the UI thread.
			mCompositeDisposable.add(userService.getUserApi().resetPassword(requestData)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<String>() {
						@Override
						public void accept(String s) throws Exception {
							// Unlocks the form and rebinds the submit button before queuing
							// SUCCESS.
							mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
							mLoadingButton.setRefresh(false);
							resetPassword_pwd.setFocusable(true);
							resetPassword_pwd.setFocusableInTouchMode(true);
							resetPassword_pwd.setEnabled(true);
							resetPassword_pwd_confirm.setFocusable(true);
							resetPassword_pwd_confirm.setFocusableInTouchMode(true);
							resetPassword_pwd_confirm.setEnabled(true);
							initSubmitButton();
							handler.sendEmptyMessage(SUCCESS);
						}
					}, new BooException() {
						@Override
						protected void handleException(Throwable throwable) {
							// ExceptionHandler reports the error first. The form is then unlocked
							// the same way as on success, but no message goes to the listener, so
							// the user stays on this screen to retry.
							ExceptionHandler.handException(throwable,mContext);
							mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
							mLoadingButton.setRefresh(false);
							resetPassword_pwd.setFocusable(true);
							resetPassword_pwd.setFocusableInTouchMode(true);
							resetPassword_pwd.setEnabled(true);
							resetPassword_pwd_confirm.setFocusable(true);
							resetPassword_pwd_confirm.setFocusableInTouchMode(true);
							resetPassword_pwd_confirm.setEnabled(true);
							initSubmitButton();
						}
					}));


		} else {
			ToastUtil.showNoNetworkToast(mContext, mContext.getString(R.string.s_common_network_disconnected));
		}
	}


	/**
	 * Message codes for the handler's what field.
	 */
	private final int BACK = 0;
	private final int SUCCESS = 1;

	/**
	 * Created with the no-argument constructor, so it is tied to the looper of the thread that
	 * builds this view.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case BACK:
					listener.onForgotPasswordResetPasswordBack(ResetPasswordResult.BACK);
				break;
				case SUCCESS:
					listener.onForgotPasswordResetPasswordBack(ResetPasswordResult.SUCCESS);
					 // After the listener hears SUCCESS, the stored phone and email are cleared.
					 // The stored code and mcc are left as they are.
					 PreferenceManager.getInstance().setLoginFogotPagerPhone("");
				        PreferenceManager.getInstance().setLoginFogotPagerEmail("");
				break;
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
