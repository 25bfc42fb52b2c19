/*
 * Landing screen offering sign-up and sign-in, which plays a one-shot animated image and routes to
 * PhoneRegisterActivity or SignInActivity. A RegisterPresenter, created in initView and stopped in
 * onDestroy, registers a phone number and reports back through the RegisterContract.View methods,
 * which open age selection, show errors or open BooUnityActivity. A static flag on AppcationClass,
 * cleared by a delayed handler message, ignores repeated taps for one second. The activity also
 * exposes itself and two views through static fields.
 */
package com.telmetia.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneUtil;
import com.telmetia.friendssdk.server.network.model.MobileMcc;
import com.telmetia.user.age.ChooseAgeActivity;
import com.telmetia.user.age.RegisterContract;
import com.telmetia.user.age.RegisterPresenter;
import com.telmetia.user.age.data.UserRegisterData;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.signin.SignInActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orhanobut.logger.Logger;
import com.other.AppcationClass;
import com.fenrevex.boom.wopview.controller.widget.nineoldandroids.BooAnim;
import com.fenrevex.boom.wopview.usersystem.FacebookAccountKitClass;

import java.lang.ref.WeakReference;

public class UserActivity extends BaseActivity implements RegisterContract.View {
    /**
     * The values of these keys are themselves used as extra names; INTENT_URL_LOGIN_FIRST is put
     * with itself as its value.
     */
    public static final String INTENT_URL_LOGIN_FIRST = "package com.telmetia.user.phone.UserActivity";
    public static final String INTENT_URL_LOGIN_USER = "package com.telmetia.user.phone.Account";
    public static final String INTENT_URL_LOGIN_COUNT = "package com.telmetia.user.phone.AccountCurritem";
    public static final String INTENT_URL_PATH = "package com.telmetia.user.phone.PhoneRegisterActivity";
    /**
     * Request code for SignInActivity; a RESULT_OK reply for it finishes this screen in
     * onActivityResult.
     */
    public final static int FINISH_CREATE_CODE = 101;
    @BindView(R.id.image_welcome_icon_title)
    SimpleDraweeView image_welcome_icon_title;
    @BindView(R.id.bt_sign_in)
    TextView mSignInBooButton;
    @BindView(R.id.bt_sign_up)
    TextView mSignUpBooButton;
    @BindView(R.id.login_register_select_Layout_nophone)
    RelativeLayout mPhoneAndUserNameSelectLayuout;
    @BindView(R.id.signin_with_username)
    TextView mSignInWithUserNameButton;
    @BindView(R.id.signin_with_phone)
    TextView mSignInWithPhoneButton;
    @BindView(R.id.txt_life_style)
    TextView txtLifeStyle;
    /**
     * Static, assigned by findViewById in initView rather than by ButterKnife, so it points at the
     * most recently created instance's view.
     */
    public static TextView txtLifeBooName;
    /**
     * Milliseconds before the tap guard is released.
     */
    private final int CLICK_TIME = 1000;
    /**
     * Set at the end of each onCreate, so it holds the latest instance.
     */
    public static UserActivity instance = null;
    public static SimpleDraweeView mImageWelcomeLoginIcon;

    private RegisterPresenter mRegisterPresenter;

    private LoadingDialog mLoadingDialog;

    // Releases the double-click guard once CLICK_TIME has passed
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is sent, by the click handlers, CLICK_TIME after a tap.
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_main);
        // Alpha 0 makes the status bar fully transparent.
        showStatusBar(Color.argb(0, 0, 0, 0));
        ButterKnife.bind(this);
        initView();
        initData();
        instance = this;
    }

    private int topWidth;

    /**
     * Creates the presenter and loading dialog that the registration callbacks use, wires the
     * click listeners, then starts the landing image. onResume starts it again, so the image loads
     * here and on every resume.
     */
    private void initView() {
        mRegisterPresenter = new RegisterPresenter(this);
        mLoadingDialog = new LoadingDialog(this);
        ButterKnife.bind(this);
        txtLifeBooName = findViewById(R.id.txt_life_boo_name);
        mImageWelcomeLoginIcon = findViewById(R.id.image_welcome_icon);
        setOnClickViews(mSignInBooButton,
                mSignUpBooButton, mSignInWithPhoneButton, mSignInWithUserNameButton);
        // Any touch on the panel hides it; returning false lets the touch continue to the panel's
        // children.
        mPhoneAndUserNameSelectLayuout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePanel();
                return false;
            }
        });

        getIntent().getStringExtra("package com.telmetia.user.booguide.GuideWelcomeActivity");
        showLandingStart();

    }

    /**
     * Hides both main buttons while the panel shows; hidePanel's callback brings them back.
     */
    private void showPanel() {

        mPhoneAndUserNameSelectLayuout.setVisibility(View.VISIBLE);
        mSignInBooButton.setVisibility(View.INVISIBLE);
        mSignUpBooButton.setVisibility(View.INVISIBLE);
        BooAnim.viewBottomToUpAnimHide(this, mPhoneAndUserNameSelectLayuout);

    }

    /**
     * The panel is set GONE at once, then the exit animation runs; BooAnimBack restores the
     * buttons when the animation calls back.
     */
    private void hidePanel() {
        mPhoneAndUserNameSelectLayuout.setVisibility(View.GONE);
        BooAnim.getInstance().viewUpToBottomAnimHide(this, mPhoneAndUserNameSelectLayuout, new BooAnimBack(this));
    }

    /**
     * Both branches share one static guard. The first tap sets it and schedules message 0 after
     * CLICK_TIME, and any tap before that returns early. With taps at 0 ms and 400 ms only the
     * first acts, while a tap at 1100 ms acts again.
     */
    @Override
    protected void onViewClick(View view) {
        if (view == mSignUpBooButton) {
            if (AppcationClass.isonclick) {
                return;
            }
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
            mPhoneAndUserNameSelectLayuout.setVisibility(View.GONE);
            mSignUpBooButton.setVisibility(View.VISIBLE);
            mSignInBooButton.setVisibility(View.VISIBLE);

            Intent intent = new Intent(UserActivity.this, PhoneRegisterActivity.class);
            // Tags the intent with the caller's name alongside the first-login marker.
            intent.putExtra(INTENT_URL_PATH, "UserActivity");
            intent.putExtra(INTENT_URL_LOGIN_FIRST, INTENT_URL_LOGIN_FIRST);
            intentFromBottom(intent);


        }
        if (view == mSignInBooButton) {
            if (AppcationClass.isonclick) {
                return;
            }
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
            Intent intentPage = new Intent(this, SignInActivity.class);
            intentPage.putExtra(INTENT_URL_LOGIN_FIRST, INTENT_URL_LOGIN_FIRST);
            // A RESULT_OK result from sign-in finishes this screen in onActivityResult.
            startActivityForResult(intentPage, FINISH_CREATE_CODE);
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);

            mPhoneAndUserNameSelectLayuout.setVisibility(View.GONE);
            mSignUpBooButton.setVisibility(View.VISIBLE);
            mSignInBooButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same start as the sign-in button, but with no tap guard and no reset of button visibility.
     */
    public void goToLogin() {
        Intent intentPage = new Intent(this, SignInActivity.class);
        intentPage.putExtra(INTENT_URL_LOGIN_FIRST, INTENT_URL_LOGIN_FIRST);
        startActivityForResult(intentPage, FINISH_CREATE_CODE);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    /**
     * Same start as the sign-up button, but with no tap guard and no reset of button visibility.
     */
    public void goToPhone() {
        Intent intent = new Intent(this, PhoneRegisterActivity.class);
        intent.putExtra(INTENT_URL_PATH, "UserActivity");
        intent.putExtra(INTENT_URL_LOGIN_FIRST, INTENT_URL_LOGIN_FIRST);
        intentFromBottom(intent);
    }

    /**
     * Registers the result listener before starting phone login so the callback is in place when
     * the result arrives. On success the number is split into MCC and phone by
     * PhoneUtil.getMccFormat, stored in preferences, and registered through the presenter. That
     * answer comes back in showRegisterResult or showRegisterError.
     */
    private void gotoFaceBookUI() {
        FacebookAccountKitClass.getInstance(this).addChangeListener(new FacebookAccountKitClass.IFacebookAccountKitClassChangedListener() {
            @Override
            public void scuess(String phone, String countryCode) {
                UserRegisterData registerData = new UserRegisterData();
                // The stored MCC is passed as the default for numbers that carry no country code
                // of their own.
                MobileMcc mMobileMcc = PhoneUtil.getMccFormat(UserActivity.this, phone, PreferenceManager.getInstance().getMccThisMcc());
                PreferenceManager.getInstance().setRegisterInputPhone(mMobileMcc.getPhone() + "");
                PreferenceManager.getInstance().setMccThisMcc(mMobileMcc.getMcc() + "");
                String mccValue = mMobileMcc.getMcc() + "";
                String phoneValue = mMobileMcc.getPhone() + "";
                Logger.d("phone = " + phoneValue + "   /    mccValue = " + mccValue);
                registerData.setMcc(mccValue);
                registerData.setPhone(phoneValue);
                PreferenceManager.getInstance().setRegisterInputPhone(phoneValue);
                // Offline, only a toast is shown: no dialog opens and no request is sent.
                if (isNetworkAvailable()) {
                    mLoadingDialog.show();
                    mRegisterPresenter.registerDigitsSync(registerData);
                } else {
                    ToastUtil.showNoNetworkToast(UserActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                }

            }

            @Override
            public void error() {
                // Clears the global phone-page flag and hides the keyboard from the focused
                // window.
                WopConstant.IS_OPEN_SEX_PHONE_PAGE = false;
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });
        FacebookAccountKitClass.getInstance(this).phoneLogin(null, this, null);
    }

    private void initData() {
    }

    /**
     * Undoes the hiding done by initAnimation, hides the welcome icon and replays the landing
     * image.
     */
    @Override
    protected void onResume() {
        super.onResume();
        txtLifeStyle.setVisibility(View.VISIBLE);
        txtLifeBooName.setVisibility(View.VISIBLE);
        mImageWelcomeLoginIcon.setVisibility(View.GONE);
        showLandingStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter so its pending work does not call back into a destroyed screen.
        mRegisterPresenter.onStop();
    }


    @Override
    public void showRegisterResult() {
        // The registration flow continues at age selection with the phone-verification marker set.
        Intent intent = new Intent(this, ChooseAgeActivity.class);
        intent.putExtra("need_verify_phone", "need_verify_phone");
        intentTo(intent);
    }


    @Override
    public void showRegisterError(Throwable throwable) {
        // Dismisses the loading dialog before the exception handler reports the error.
        hideLoading();
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    public void showHome() {
        // Marks the user logged in before opening the main screen.
        PreferenceManager.getInstance().setLoginState(true);
        Intent intent = new Intent(this, BooUnityActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        closeTo(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result for the phone-login request code is passed to PhoneAccountState only on
        // RESULT_OK; otherwise it is dropped.
        if (requestCode == FacebookAccountKitClass.APP_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                FacebookAccountKitClass.getInstance(this).PhoneAccountState(data);
            }
        }
        // Checked separately from the block above, so a successful sign-in closes this screen.
        if (requestCode == UserActivity.FINISH_CREATE_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Loads the raw resource landing_start through a res: URI whose path is the resource id.
     * Animation autoplays, and once the final image is set, FrescoAnimationListener stops it on
     * its last frame so it plays once.
     */
    private void showLandingStart() {

        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.raw.landing_start))
                .build();
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            @Nullable ImageInfo imageInfo,
                            @Nullable Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (animatable != null) {

                            // Assumes Fresco's animated images arrive as AnimatedDrawable2.
                            AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) animatable;
                            animatedDrawable.setAnimationListener(
                                    new FrescoAnimationListener());

                        }
                    }
                })
                .setAutoPlayAnimations(true)
                .build();
        image_welcome_icon_title.setController(controller);


    }

    /**
     * Slides the welcome icon vertically by 100 minus its top, so it ends 100 px below the
     * parent's top. For example, a top of 400 gives −300, moving it up 300 px over 850 ms, and
     * fillAfter keeps it there. Before layout, getTop() returns 0, giving a 100 px move down.
     */
    private void initAnimation() {
        txtLifeStyle.setVisibility(View.GONE);
        txtLifeBooName.setVisibility(View.GONE);
        topWidth = mImageWelcomeLoginIcon.getTop();
        LOGUtils.LOGE("topWidth====" + topWidth);


        TranslateAnimation animtionslet = new TranslateAnimation(0.0f, 0.0f, 0.0f, 100 - topWidth);
        animtionslet.setDuration(850);//设置动画持续时间
        animtionslet.setFillAfter(true);
        animtionslet.setRepeatCount(0);
        mImageWelcomeLoginIcon.startAnimation(animtionslet);
    }

    /**
     * Only frame updates are handled; the other callbacks are empty.
     */
    class FrescoAnimationListener implements AnimationListener {

        @Override
        public void onAnimationStart(AnimatedDrawable2 drawable) {

        }

        @Override
        public void onAnimationStop(AnimatedDrawable2 drawable) {

        }

        @Override
        public void onAnimationReset(AnimatedDrawable2 drawable) {

        }

        @Override
        public void onAnimationRepeat(AnimatedDrawable2 drawable) {

        }

        @Override
        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
            // Frame numbers start at 0, so with 30 frames, frame 29 gives 30 <= 30 and the
            // animation stops on its last frame instead of looping.
            if (drawable.getFrameCount() <= frameNumber + 1) {
                drawable.stop();
            }

        }
    }

    /**
     * Static, and holds the activity only weakly, so a pending animation callback does not keep a
     * closed screen alive; if it has been collected, onBack does nothing.
     */
    private static class BooAnimBack implements BooAnim.OnBackAnimListListener {
        private final WeakReference<UserActivity> userActivityWeakReference;

        private BooAnimBack(UserActivity userActivity) {
            this.userActivityWeakReference = new WeakReference<>(userActivity);
        }

        @Override
        public void onBack() {
            UserActivity userActivity = userActivityWeakReference.get();
            if (userActivity != null) {
                userActivity.mSignInBooButton.setVisibility(View.VISIBLE);
                userActivity.mSignUpBooButton.setVisibility(View.VISIBLE);
                userActivity.mPhoneAndUserNameSelectLayuout.setVisibility(View.GONE);
            }
        }
    }
}
