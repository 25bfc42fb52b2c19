/*
 * Screen that shows four rule texts and, when the user agrees, either registers an anonymous
 * profile or sends them to the profile screen. The agree click reads the stored registration sex.
 * A value of "1" or "2" triggers a register call through CalusePresenter; any other value opens
 * ProfileActivity and closes this screen. The presenter reports back through the
 * CaluseContract.View callbacks. On success, the cached anonymous user info JSON gets flag 1 and
 * the anonymous main screen opens.
 */
package com.telmetia.discover.anonymous.caluse;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.StringUtils;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.discover.entity.AnonymousUserInfo;
import com.telmetia.discover.anonymous.main.AnonymousActivity;
import com.telmetia.discover.anonymous.profile.ProfileActivity;
import com.telmetia.discover.anonymous.profile.entity.UserInfoRequest;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.vanniktech.emoji.EmojiTextView;

public class CaluseActivity extends AnonyBaseActivity implements CaluseContract.View {



    private LoadingDialog mLoadingDialog;
    @BindView(R.id.guide_one)
    EmojiTextView mGuideOne;
    @BindView(R.id.guide_two)
    EmojiTextView mGuideTwo;
    @BindView(R.id.guide_three)
    EmojiTextView mGuideThree;
    @BindView(R.id.guide_four)
    EmojiTextView mGuideFour;


    private CaluseContract.Presenter mPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_anonymous_caluse;
    }

    @Override
    protected void initView() {
        // Binding must run before the guide fields are used below, otherwise they are still null.
        ButterKnife.bind(this);
        // Each rule string passes through stringToEmoji before it is shown in its EmojiTextView.
        mGuideOne.setText(StringUtils.stringToEmoji(getResources().getString(R.string.s_pab_rules_1)));
        mGuideTwo.setText(StringUtils.stringToEmoji(getResources().getString(R.string.s_pab_rules_2)));
        mGuideThree.setText(StringUtils.stringToEmoji(getResources().getString(R.string.s_pab_rules_3)));
        mGuideFour.setText(StringUtils.stringToEmoji(getResources().getString(R.string.s_pab_rules_4)));
        // The presenter is created after binding and holds this activity as its view.
        mPresenter = new CalusePresenter(this);
    }

    @OnClick(R.id.tv_agree)
    public void onAgree(View view) {
        String registeredSex = PreferenceManager.getInstance().getRegisterSEX();
        // trim() tolerates surrounding whitespace, so " 2" registers directly while "" or "0" goes
        // to profile setup.
        if(registeredSex.trim().equals("1") || registeredSex.trim().equals("2")){
            initRegister();
        } else {
            ProfileActivity.start(this);
            finish();
        }
    }

    /**
     * Builds the register request from the stored sex: "1" maps to gender 1 and every other value
     * to gender 2, so onAgree's check is what keeps other values out. Nothing is sent and no
     * loading is shown when offline.
     */
    public void initRegister() {
        String registeredSex = PreferenceManager.getInstance().getRegisterSEX();
        UserInfoRequest request = new UserInfoRequest();
        if(registeredSex.trim().equals("1")){
            request.setAnony_gender(1);
        }else{
            request.setAnony_gender(2);
        }
        if (isNetworkAvailable()) {
            mPresenter.register(request);
            showKPLoading();
        }
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, CaluseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showRegisterSucess() {
        String anonymousUserInfoJsonStr = SharedPreferencesUtil.share()
                .getString("com.telmetia.discover.anonymous.ANONYMOUS_USER_INFO");
        AnonymousUserInfo anonymousUserInfo = GsonUtil.get()
                .fromJson(anonymousUserInfoJsonStr, AnonymousUserInfo.class);
        // Flag 1 is written back under the same preferences key so later reads see the registered
        // state.
        anonymousUserInfo.setFlag(1);
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_USER_INFO",
                GsonUtil.get().toJson(anonymousUserInfo));
        Intent intent = new Intent(this, AnonymousActivity.class);
        intentTo(intent);
        finish();
        hideKPLoading();
    }

    @Override
    public void showRegisterError(String msg) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void hideDialog() {
        hideKPLoading();
        ToastUtil.showFailToast(CaluseActivity.this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }
}
