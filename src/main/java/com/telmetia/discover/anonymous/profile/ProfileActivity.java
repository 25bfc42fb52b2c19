/*
 * Lets the user pick a gender for an anonymous profile and registers it through ProfilePresenter.
 * Tapping one of the two checked text views sets sexCount to 1 or 2 and checks only that view. The
 * go button builds a UserInfoRequest with that value and, if the network is up, starts
 * registration and shows a loading dialog. The presenter answers through showRegisterSucess,
 * showRegisterError or hideDialog, and each of these hides the loading dialog.
 */
package com.telmetia.discover.anonymous.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.discover.entity.AnonymousUserInfo;
import com.telmetia.discover.anonymous.main.AnonymousActivity;
import com.telmetia.discover.anonymous.profile.entity.UserInfoRequest;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;

/**
 * <p>
 * This Activity will ask you about your profile.
 */

public class ProfileActivity extends AnonyBaseActivity implements ProfileContract.View {

  @BindView(R.id.ctv_profile_male)
  CheckedTextView mMaleCheckedTextView;

  @BindView(R.id.ctv_profile_female)
  CheckedTextView mFemaleCheckedTextView;

  @BindView(R.id.ll_boy)
  LinearLayout mLLboy;

  @BindView(R.id.ll_girl)
  LinearLayout mLLGirl;

  private ProfileContract.Presenter mPresenter;
  /**
   * Gender code sent to the server and saved locally: 1 after tapping male, 2 after tapping
   * female, and 2 if neither is tapped.
   */
  private int sexCount = 2;
  private LoadingDialog mLoadingDialog;

  @Override protected int getLayout() {
    return R.layout.activity_anonymous_profile;
  }


  /**
   * <p>
   * Go to this activity.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, ProfileActivity.class);
    context.startActivity(starter);
  }

  @Override protected void initView() {
    ButterKnife.bind(this);
    // ButterKnife.bind fills the @BindView fields and attaches the click handlers; the presenter
    // gets this activity as its view so it can call back with the result.
    mPresenter = new ProfilePresenter(this);
  }

  @Override protected void initData() {
    sexCount = 2;
  }

  @OnClick(R.id.tv_go) public void onGo(View view) {
    registerAnonymous();
  }

  //注册匿名数据
  public void registerAnonymous() {

    PreferenceManager.getInstance().getRegisterPhone();
    PreferenceManager.getInstance().getMccDefaultMcc();
    UserInfoRequest userInfoRequest = new UserInfoRequest();
    // With no tap on either option this sends 2, the default.
    userInfoRequest.setAnony_gender(sexCount);

    // The register call proceeds only when isNetworkAvailable returns true.
    if (!isNetworkAvailable()) {
      return;
    }
    // The loading dialog is shown only once the request has been handed to the presenter, so it
    // never appears when the network check fails.
    mPresenter.register(userInfoRequest);
    showKPLoading();
  }

  @OnClick(R.id.ctv_profile_male) public void onMaleCheck(View view) {
    mFemaleCheckedTextView.setChecked(false);
    mMaleCheckedTextView.setChecked(true);
    sexCount = 1;
  }

  @OnClick(R.id.ctv_profile_female) public void onFemaleCheck(View view) {
    mFemaleCheckedTextView.setChecked(true);
    mMaleCheckedTextView.setChecked(false);
    sexCount = 2;
  }

  @Override
  public void showRegisterSucess() {
    //先保存账号信息
    String userInfoStr =
        SharedPreferencesUtil.share().getString("com.telmetia.discover.anonymous.ANONYMOUS_USER_INFO");
    // The stored anonymous user JSON is parsed, its flag set to 1 and written back under the same
    // key.
    AnonymousUserInfo info = GsonUtil.get().fromJson(userInfoStr, AnonymousUserInfo.class);
    info.setFlag(1);
    SharedPreferencesUtil.share()
        .save("com.telmetia.discover.anonymous.ANONYMOUS_USER_INFO", GsonUtil.get().toJson(info));

    // Stores the gender as text, so a male choice is saved as "1".
    PreferenceManager.getInstance().setRegisterSEX((sexCount + ""));
    Intent intent = new Intent(this, AnonymousActivity.class);
    intentTo(intent);
    // The loading dialog is hidden before the activity closes.
    hideKPLoading();
    closeActivity();
  }

  @Override
  public void showRegisterError(String msg) {
    hideKPLoading();
  }

  @Override
  public void hideDialog() {
    hideKPLoading();
    ToastUtil.showFailToast(ProfileActivity.this,
        getResources().getString(R.string.s_common_unable_refresh));
  }
}
