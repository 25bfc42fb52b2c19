/*
 * Collects a grade from a wheel of values 1 to 12, turns it into a year, and uploads it together
 * with a school that arrives in the intent. The wheel's chosen item lands in mAge through
 * onSelected. The continue button opens a confirmation dialog, and its confirm button builds a
 * PickInfo and hands it to the presenter. The presenter answers through showSchool or showError,
 * and both hide the loading view. On success the school name, the returned id and the year are
 * stored in preferences, a friend suggestion request may follow, and deleteFinish picks the next
 * screen from the picked bean's getIsAssress value.
 */
package com.telmetia.friends.searchschool.upload;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.ChatConstant;
import com.telmetia.friends.ContactsStatisticsHelper;
import com.telmetia.friends.addfriends.AddFriendsActivity;
import com.telmetia.friends.newfriend.NewFriendsActivity;
import com.telmetia.friends.schooltool.bean.FriendContactsInfo;
import com.telmetia.friends.schooltool.db.FriendContactDBManager;
import com.telmetia.friends.searchschool.pickschool.Geo;
import com.telmetia.friends.searchschool.pickschool.PickInfo;
import com.telmetia.friends.searchschool.pickschool.PickedBean;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.profile.UserProfileSettingActivity;
import com.telmetia.user.school.ChooseSchoolActivity;
import com.telmetia.user.widget.LoadingButton;
import com.fenrevex.boom.wopview.controller.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mytypeface.BooTextView;

public class EditUserGradeActivity extends BaseActivity implements WheelView.OnWheelViewListener, EditGradeContract.View {
    private static final String INTENT_URL_PATH = "package com.telmetia.user.phone.PhoneRegisterActivity";
    public static final String NEED_VERIFY_PHONE = "need_verify_phone";
    private String mNeedPhoneVerify;
    @BindView(R.id.iv_tool_bar_left)
    ImageView mBackImageView;
    @BindView(R.id.wheel_age_view)
    WheelView mWheelView;
    @BindView(R.id.user_age)
    BooTextView mAgeTextView;
    @BindView(R.id.error_hint)
    BooTextView mErroHintTextView;
    @BindView(R.id.bt_terms)
    BooTextView mTermsTextView;
    @BindView(R.id.bt_priacy)
    BooTextView mPriacyTextView;
    @BindView(R.id.bt_continue)
    LoadingButton mLoadingButton;
    /**
     * Starts at "10", the same item the wheel is set to in initView, so a user who never scrolls
     * still uploads a number that parses.
     */
    private String mAge = "10";
    private static final List<String> AGE_LSIT = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
    private EditGradePrensenter mPresenter;
    private PickedBean mPickBean;
    private PickInfo mPickInfo;
    private static final String SELECT_SCHOOL = "com.telmetia.discover.anonymous.mention.SELECT_SCHOOL";
    /**
     * Year sent as the grade year: the current calendar year minus the selected number. It is
     * written to preferences again after a successful upload.
     */
    private int select;
    private int mCount = 0;
    private DialogTypeBase2 mDialogTypeBase2;
    private final int CLICK_TIME = 1000;
    /**
     * One flag locks both the continue and back buttons together; message 0, posted CLICK_TIME ms
     * (one second) after a press, clears it.
     */
    private boolean isonclick = false;
    /**
     * Starts true; initSchoolFriend lowers it when local school friends or contacts with delete
     * state 0 exist.
     */
    private boolean isRecommand = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_age);
        showStatusBar(Color.argb(50, 0, 0, 0));
        // The contains check keeps this activity from being added twice to CacheActivity's list.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initView();
        initData();
        //添加获取教育年点击
        ContactsStatisticsHelper.eventInputGradeSchool();

    }

    private void initView() {
        ButterKnife.bind(this);
        mWheelView.setOffset(2);
        // Index 9 of AGE_LSIT is "10", which matches the default mAge.
        mWheelView.setSeletion(9);
        mWheelView.setmItems(AGE_LSIT);
        mWheelView.setOnWheelViewListener(this);
        setOnClickViews(mLoadingButton, mBackImageView);
        mPresenter = new EditGradePrensenter(this);
        // initSelectSchool, showSchool and deleteFinish all read this bean, so the activity
        // expects the SELECT_SCHOOL extra to be present.
        mPickBean = (PickedBean) getIntent().getSerializableExtra(SELECT_SCHOOL);

    }

    @Override
    protected void onViewClick(View view) {
        // A press on either button within a second of an earlier press is ignored, because both
        // buttons share the isonclick flag.
        if (view == mLoadingButton) {
            if (isonclick)
                return;
            isonclick = true;
            handler.sendEmptyMessageDelayed(0, CLICK_TIME);
            goToEditSchool();
        }
        if (view == mBackImageView) {
            if (isonclick)
                return;
            isonclick = true;
            handler.sendEmptyMessageDelayed(0, CLICK_TIME);
            closeActivity();
        }
    }

    private void goToEditSchool() {
        // Only the second button continues to the upload; the first button's callback and the
        // close callback are empty.
        DialogTypeBase1 dialogTypeBase1 = new DialogTypeBase1(this, false, -1, "", getResources().getString(R.string.s_confirm_school_info), null, getResources().getString(R.string.s_common_edit), DialogTypeBase1.DialogType.RED, getResources().getString(R.string.s_confirm), DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {

            }

            @Override
            public void onButton2Back() {
                initSelectSchool();
            }

            @Override
            public void onClose() {

            }
        });
        dialogTypeBase1.show();
    }

    private void initSelectSchool() {
        mPickInfo = new PickInfo();
        mPickInfo.setName(mPickBean.getSchoolName());
        // The place id, and the address with its coordinates, are copied only when non-empty, so a
        // school without an address is sent with just its name and year.
        if (mPickBean.getPlaceID() != null && !TextUtils.isEmpty(mPickBean.getPlaceID())) {
            mPickInfo.setId(mPickBean.getPlaceID());
        }
        if (mPickBean.getAddress() != null && !TextUtils.isEmpty(mPickBean.getAddress())) {
            Geo mGeo = new Geo();
            mPickInfo.setAddr(mPickBean.getAddress());
            // Empty or unparseable coordinates become 0 through convertToDouble rather than
            // throwing.
            mGeo.setLat(convertToDouble(mPickBean.getLat()));
            mGeo.setLon(convertToDouble(mPickBean.getLon()));
            mPickInfo.setGeo(mGeo);
        }
        // For example, with calendar year Y and wheel item "10", select becomes Y - 10 and is sent
        // in its string form.
        int age = Integer.valueOf(mAge);
        int mYear = Calendar.getInstance().get(Calendar.YEAR);
        select = mYear - age;
        mPickInfo.setGrandYear("" + select);
        // Offline, nothing is sent and only a toast appears. Online, message 9999 hides the
        // loading view after 60 seconds even if no reply has arrived.
        if (isNetworkAvailable()) {
            handler.sendEmptyMessageDelayed(9999, 60000);
            showKPLoading();
            mPresenter.setSchool(mPickInfo);
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    private void initData() {
        mNeedPhoneVerify = getIntent().getStringExtra(NEED_VERIFY_PHONE);
        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        mAge = item;
        // mAge is assigned even for an empty item, but the hint, text colour, button background
        // and label are refreshed only for a non-empty one.
        if (!item.equals("")) {
            mErroHintTextView.setVisibility(View.INVISIBLE);
            mAgeTextView.setTextColor(Color.parseColor("#4A4A4A"));
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
            setOnClickViews(mLoadingButton);
            mAgeTextView.setText(item);
        }
    }

    @Override
    public void onScroolView() {
    }

    @Override
    public void onScroolBottom() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the current selection again each time the screen returns to the foreground.
        mAgeTextView.setText(mAge);
    }

    /**
     * Example: "12.5" gives 12.5, while null, "" or "abc" all give 0.0 instead of an exception.
     */
    public double convertToDouble(String number) {
        double defaultValue = 0;
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSchool(EditBeanInfo mEditbean) {
        LOGUtils.LOGI("requestData===成功=");
        // The thank-you dialog, success event and the school preferences below only follow a
        // message of "OK"; any other message just hides the loading view.
        if (mEditbean.getData().getMessage().trim().equals("OK")) {
            ContactsStatisticsHelper.eventPickSelectSchoolSuccess();
            hideKPLoading();
            PreferenceManager.getInstance().setUploadschool(System.currentTimeMillis());

            mDialogTypeBase2 = new DialogTypeBase2(this, false, -1, getResources().getString(R.string.s_thankyou), getResources().getString(R.string.s_know_find_school), null, getResources().getString(R.string.s_common_ok), DialogTypeBase2.DialogType.RED, null, null, null, null, true, new DialogTypeBase2.OnDialogBackListener() {

                @Override
                public void onButton1Back() {
                    // The dialog's single button hands off to deleteFinish, which picks the next
                    // screen.
                    deleteFinish();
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
            // With getIsAssress 5 the thank-you dialog is skipped; the block at the end of this
            // method jumps to the public group page instead.
            if(mPickBean.getIsAssress()!=5){
                mDialogTypeBase2.show();}
        } else {
            hideKPLoading();
            return;
        }
        // Reached only after an "OK" reply, since the else branch returns first.
        PreferenceManager.getInstance().setNewSchoolname(mPickBean.getSchoolName());
        PreferenceManager.getInstance().setNewSchoolID(mEditbean.getData().getId());
        PreferenceManager.getInstance().setUserSchoolGrandYear("" + select);
        initSchoolFriend();
        if (mPickBean.getIsAssress() == 5) {
            ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE = 2;
            ChatConstant.category_id = "";
            PageJumpUtil.jumpPublicGroupInfoActivity(this);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Decides whether to fetch suggested friends. Any locally stored school friend, or any contact
     * with delete state 0, turns this off. Contacts are read only when READ_CONTACTS is granted;
     * otherwise the list stays empty.
     */
    private void initSchoolFriend() {
        List<FriendContactsInfo> unList = new ArrayList<FriendContactsInfo>();
        List<FriendsSchoolBean> mFriendsSchoolBean = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalFriendSchool(0);
        if (PermissionBaseUtil.getInstance().hasPermission(android.Manifest.permission.READ_CONTACTS)) {
            unList = FriendContactDBManager.getInstance(BooApplication.applicationContext).getLocalFriendContacts();
        }
        if (mFriendsSchoolBean != null && mFriendsSchoolBean.size() > 0) {
            isRecommand = false;
        } else {
            // When contacts exist but each has a non-zero delete state, isRecommand keeps its
            // earlier value instead of being set.
            if (unList != null && unList.size() > 0) {
                for (int m = 0; m < unList.size(); m++) {
                    if (unList.get(m).getContact_delete_state() == 0) {
                        isRecommand = false;
                    }
                }
            } else {
                isRecommand = true;
            }
        }
        if (isRecommand) {
            // With location permission, the request uses the stored school latitude and longitude
            // and is skipped when no latitude is stored. Without that permission, a request
            // without location is made.
            if (PermissionBaseUtil.getInstance().hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (PreferenceManager.getInstance().getSchoolLocationlat() != null
                        && !PreferenceManager.getInstance().getSchoolLocationlat().equals("")) {
                    mPresenter.getSuggestionLocationFriend(PreferenceManager.getInstance().getSchoolLocationlat() + "",
                            PreferenceManager.getInstance().getSchoolLocationlon() + "");
                }
            } else {
                mPresenter.getSuggestionFriend();
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Any presenter failure hides the loading view, passes the throwable to ExceptionHandler
        // and records a failure event.
        hideKPLoading();
        ExceptionHandler.handException(throwable, this);
        ContactsStatisticsHelper.eventInputGradeSchoolFail();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Maps getIsAssress to the next screen: 0 new friends, 1 profile settings, 2 school chooser, 3
     * home, 4 add friends, 5 public group info. Cases 0 to 5 open the target (0 to 4 with
     * FLAG_ACTIVITY_NEW_TASK, 5 through PageJumpUtil) and call CacheActivity.finishActivity. Cases
     * 6 and 7 return RESULT_OK and finish, and any other value does nothing. SelectSchoolDialog
     * also calls this.
     */
    public void deleteFinish() {
        if (mPickBean.getIsAssress() == 1) {
            Intent intent = new Intent(this, UserProfileSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentTo(intent);
            CacheActivity.finishActivity();
        } else if (mPickBean.getIsAssress() == 0) {
            Intent intent = new Intent(this, NewFriendsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentTo(intent);
            CacheActivity.finishActivity();
        } else if (mPickBean.getIsAssress() == 2) {
            Intent intent = new Intent(this, ChooseSchoolActivity.class);
            intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "1");
            intent.putExtra("selectSchool", "AAA");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentTo(intent);
            CacheActivity.finishActivity();
        } else if (mPickBean.getIsAssress() == 3) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentTo(intent);
            CacheActivity.finishActivity();
        } else if (mPickBean.getIsAssress() == 4) {
            Intent intent = new Intent(this, AddFriendsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentTo(intent);
            CacheActivity.finishActivity();
        } else if (mPickBean.getIsAssress() == 5) {
            ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE = 2;
            ChatConstant.category_id = "";
            PageJumpUtil.jumpPublicGroupInfoActivity(this);
            CacheActivity.finishActivity();
        } else if (mPickBean.getIsAssress() == 7) {
            setResult(RESULT_OK);
            finish();
        } else if (mPickBean.getIsAssress() == 6) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity.
     * Message 0 ends the click lock and message 9999 ends the loading timeout.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    isonclick = false;
                    break;
                case 9999:
                    hideKPLoading();
                    break;
            }
        }
    };

}
