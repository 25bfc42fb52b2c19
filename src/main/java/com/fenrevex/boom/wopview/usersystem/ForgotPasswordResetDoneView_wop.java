/*
 * Builds the final forgot-password screen inside a FrameLayout. Each constructor takes the
 * Activity and a listener, then inflates the layout, clears the stored phone and email, wires the
 * OK button and starts an animated image. Apart from the cleared preferences, the only outward
 * effect is the OK callback; the view neither navigates nor removes itself.
 */
package com.fenrevex.boom.wopview.usersystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;

/**
 * Last view of the forgot-password flow: the new password is set. It forgets the phone and email
 * remembered by the earlier views and reports its OK button to the listener, which goes back to
 * sign in.
 */
@SuppressLint("NewApi")
public class ForgotPasswordResetDoneView_wop extends FrameLayout {

	private OnForgotPasswordResetDoneBackListener listener;
	private Context mContext;
	private TextView bt_forgotPassword_ok;
	private SimpleDraweeView image_welcome_icon;

	public ForgotPasswordResetDoneView_wop(Activity context, AttributeSet attrs, int defStyle, OnForgotPasswordResetDoneBackListener listener) {
		super(context, attrs, defStyle);
		initResetDoneView(context, listener);
	}

	public ForgotPasswordResetDoneView_wop(Activity context, AttributeSet attrs, OnForgotPasswordResetDoneBackListener listener) {
		super(context, attrs);
		initResetDoneView(context, listener);
	}

	public ForgotPasswordResetDoneView_wop(Activity context, OnForgotPasswordResetDoneBackListener listener) {
		super(context);
		initResetDoneView(context, listener);
	}

	public interface OnForgotPasswordResetDoneBackListener {
		void onForgotPasswordResetDoneBack();
	}

	private void initResetDoneView(Activity context, OnForgotPasswordResetDoneBackListener listener) {
		mContext = context;
		this.listener = listener;
		// Inflated with no parent, so the layout's own root parameters are dropped; they are set
		// to fill this view just before addView.
		View rootView = LayoutInflater.from(context).inflate(R.layout.w_usersystem_forgot_password_reset_done, null);
		bt_forgotPassword_ok = (TextView) rootView.findViewById(R.id.bt_forgotPassword_ok);
		image_welcome_icon = (SimpleDraweeView) rootView.findViewById(R.id.image_welcome_icon);
		// Cleared as soon as the view is built, before OK is pressed, so a later forgot-password
		// visit starts without the earlier entries.
		PreferenceManager.getInstance().setLoginFogotPagerPhone("");
		PreferenceManager.getInstance().setLoginFogotPagerEmail("");
		bt_forgotPassword_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener the button does nothing.
				if (ForgotPasswordResetDoneView_wop.this.listener != null) {
					ForgotPasswordResetDoneView_wop.this.listener.onForgotPasswordResetDoneBack();
				}
			}
		});
		showDoneImage();
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(rootView);
	}

	/**
	 * The animated welcome picture, the same one the reset success screen plays.
	 */
	private void showDoneImage() {
		// Any failure while building the request leaves the image empty and the rest of the screen
		// working.
		try {
			Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.raw.welcome_anim);
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
			// Auto-play starts the animation as soon as it loads, with no separate start call.
			DraweeController draweeController = Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setAutoPlayAnimations(true)
					.build();
			image_welcome_icon.setController(draweeController);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
