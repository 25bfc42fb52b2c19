/*
 * Shows the user's profile fields, read from PreferenceManager, and sends a tap on each row to an
 * editor, picker or dialog. initView runs on every onResume and reads the preferences again each
 * time. Every tap path, including the back icon, shares the global AppcationClass.isonclick lock.
 * A tap sets the lock and posts message 0 to handler with a CLICK_TIME delay; until handler clears
 * it, further taps are ignored. A receiver for the "connection_conflict" broadcast is registered
 * once in initView and unregistered in onDestroy.
 */
package com.telmetia.my.profile;

import com.telmetia.common.WopConstant;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.chatim.history.ChatHistoryUtil;
import com.telmetia.friends.searchschool.pickschool.PickedSchoolActivity;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.my.photo.album.AlbumModel;
import com.telmetia.my.setting.MyBooMojiActivity;
import com.other.AppcationClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserProfileSettingActivity extends BaseActivity {

    /**
     * Used as the intent extra key in goSearchSchool, where it carries "05"; it is not shown to
     * the user.
     */
    public static final String TITLE = "com.telmetia.discover.anonymous.friends.BooSettingActivity";

    @BindView(R.id.me_setting_back)
    ZoomImageView meSettingBack;
    @BindView(R.id.me_setting_avater)
    AvatarImageView meSettingAvater;
    @BindView(R.id.image_rmail)
    ImageView imageRmail;
    @BindView(R.id.me_setting_layout_avater)
    RelativeLayout meSettingLayoutAvater;
    @BindView(R.id.me_setting_nickname)
    TextView meSettingNickname;
    @BindView(R.id.text_nickname)
    TextView textNickname;
    @BindView(R.id.image_nickname)
    ImageView imageNickname;
    @BindView(R.id.me_setting_user_gender)
    TextView meSettingUserGender;
    @BindView(R.id.image_gender)
    ImageView imageGender;
    @BindView(R.id.image_user_gender)
    ImageView imageUserGender;
    @BindView(R.id.rel_user_gender)
    RelativeLayout relUserGender;
    @BindView(R.id.me_setting_zodia)
    TextView meSettingZodia;
    @BindView(R.id.image_zodia)
    TextView imageZodia;
    @BindView(R.id.image_user_zodia)
    ImageView imageUserZodia;
    @BindView(R.id.rel_user_zodia)
    RelativeLayout relUserZodia;
    @BindView(R.id.me_setting_birthday)
    TextView meSettingBirthday;
    @BindView(R.id.text_birthday)
    TextView textBirthday;
    @BindView(R.id.image_birthday)
    ImageView imageBirthday;
    @BindView(R.id.rel_user_birthday)
    RelativeLayout relUserBirthday;
    @BindView(R.id.me_setting_school)
    TextView meSettingSchool;
    @BindView(R.id.text_school)
    TextView textSchool;
    @BindView(R.id.image_school)
    ImageView imageSchool;
    @BindView(R.id.rel_user_school)
    RelativeLayout relUserSchool;

    private String avatarUrl;
    private DialogTypeBase2 mDialogTypeBase2;

    /**
     * Parallel to contellationArr: the same index pairs the stored symbol with its display label,
     * so the two orders must stay matched, e.g. index 2 pairs "♈" with "♈ Aries".
     */
    public static final String[] contellationArrList = {"♒ Aquarius", "♓ Pisces", "♈ Aries",
            "♉ Taurus", "♊ Gemini", "♋ Cancer", "♌ Leo", "♍ Virgo", "♎ Libra",
            "♏ Scorpio", "♐ Sagittarius", "♑ Capricorn"};
    /**
     * Compared with the trimmed zodiac preference in initView; the matching index picks the label
     * from contellationArrList.
     */
    public String[] contellationArr = {"♒", "♓", "♈", "♉", "♊", "♋", "♌", "♍",
            "♎", "♏", "♐", "♑"};
    /**
     * Set in initView from the stored gender code: 1 or 2 for the matching icon, 0 when the code
     * is empty or "0". Any other non-empty code leaves it at its previous value.
     */
    private int index = 0;

    // Releases the global click lock after the delay
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; the click paths post it with a CLICK_TIME delay.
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
        setContentView(R.layout.activity_profile_info_setting);
        ButterKnife.bind(this);
        // An alpha of 50 out of 255 gives black at about 20% opacity behind the status bar.
        showStatusBar(Color.argb(50, 0, 0, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();

    }

    /**
     * 注册广播
     */
    private TokenReceiver mTokenReceiver;

    /**
     * Runs on every resume, so values changed in an editor screen show up on return. It also
     * creates and registers the TokenReceiver on the first run only.
     */
    private void initView() {
        if (mTokenReceiver == null) {
            mTokenReceiver = new TokenReceiver();
            IntentFilter intentFilter = new IntentFilter("connection_conflict");
            // Passing a broadcast permission means only senders holding
            // WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION can deliver to this receiver.
            registerReceiver(mTokenReceiver, intentFilter,
                    WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }

        avatarUrl = PreferenceManager.getInstance().getRegisterIconAvater();
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        String mNewSchoolName = PreferenceManager.getInstance().getNewSchoolname();
        String mUserZodiac = PreferenceManager.getInstance().getUserZodiac();
        String mUserBio = PreferenceManager.getInstance().getUserBio();
        if (!PreferenceManager.getInstance().getNativeImage().equals("")
                && new File(PreferenceManager.getInstance().getNativeImage()).exists()) {
            meSettingAvater.loadAvatar(avatarUrl, 1, R.drawable.me_avatar);

        } else {
            meSettingAvater.loadAvatar(avatarUrl, 1, R.drawable.me_avatar);
        }
        textNickname.setText(nickname);
        LOGUtils.LOGE("genderCount=======nickname" + nickname);
        LOGUtils.LOGE("genderCount=======avatarUrl" + avatarUrl);
        LOGUtils.LOGE("genderCount=======mUserZod==========" + mUserZodiac);
        // point stays -1 when no symbol matches. For example, a stored " ♌ " trims to "♌", which
        // gives point 6 and the label "♌ Leo".
        int point = -1;
        textSchool.setText(mNewSchoolName);
        for (int i = 0; i < contellationArr.length; i++) {
            if (mUserZodiac.trim().equals(contellationArr[i])) {
                point = i;
            }
        }
        LOGUtils.LOGE("genderCount=======point" + point);
        // A negative point means no match, including an empty stored value, so the label is
        // cleared instead of keeping stale text.
        if (point >= 0) {
            imageZodia.setText(contellationArrList[point]);
        } else {
            imageZodia.setText("");
        }
        textBirthday.setText(mUserBio);

        meSettingBack.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                // A second tap within CLICK_TIME ms does nothing; otherwise the screen closes with
                // RESULT_CANCELED.
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    setResult(RESULT_CANCELED);
                    closeActivity();
                }


            }
        });
        // Stored gender code: "1" shows the boy icon and "2" the girl icon, while "" or "0" hides
        // the icon. Any other code makes the icon visible but sets no image.
        String sex = PreferenceManager.getInstance().getRegisterSEX().trim();
        if (!sex.equals("") && !sex.equals("0")) {
            imageGender.setVisibility(View.VISIBLE);
            if (sex.equals("1")) {
                imageGender.setImageResource(R.drawable.gender_icon_boy_info2x);
                index = 1;
            } else if (sex.equals("2")) {
                imageGender.setImageResource(R.drawable.gender_icon_girl_info2x);
                index = 2;
            }
        } else {
            imageGender.setVisibility(View.GONE);
            index = 0;
        }
    }

    /**
     * 专注接收连接冲突的广播， 再做处理
     */
    class TokenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in initView admits only this action; each broadcast creates a
            // new ChatHistoryUtil and calls getAuth on it.
            if (intent.getAction().equals("connection_conflict")) {
                ChatHistoryUtil chatHistoryUtil = new ChatHistoryUtil();
                chatHistoryUtil.getAuth();
            }
        }
    }

    /**
     * Lock duration in ms (1000 = 1 s), used as the delay before handler clears isonclick.
     */
    private final int CLICK_TIME = 1000;

    @OnClick({R.id.me_setting_layout_avater, R.id.rel_setting_nickname, R.id.rel_user_gender, R.id.rel_user_zodia, R.id.rel_user_birthday, R.id.rel_user_school})
    public void onClick(View view) {
        // Each case clears the open-Boomoji preference even when the lock blocks the action, then
        // takes the lock and posts its release if the lock was free. Nickname, gender, zodiac and
        // bio open the same edit screen with the registered user id and a ProfileInfoEditType
        // value. The avatar row opens MyBooMojiActivity, and the school row goes through the
        // 60-day check in initSlectSchool.
        switch (view.getId()) {
            case R.id.me_setting_layout_avater:
                PreferenceManager.getInstance().setOpenBoomoji(false);
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    showPhotoDialog();
                }
                break;
            case R.id.rel_setting_nickname:
                PreferenceManager.getInstance().setOpenBoomoji(false);
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    PageJumpUtil.jumpProfileInfoEditActivity(UserProfileSettingActivity.this, PreferenceManager.getInstance().getRegisterBooId(), ProfileInfoEditType.NICK_NAME_EDIT.getValue());
                }

                break;
            case R.id.rel_user_gender:
                PreferenceManager.getInstance().setOpenBoomoji(false);
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    PageJumpUtil.jumpProfileInfoEditActivity(UserProfileSettingActivity.this, PreferenceManager.getInstance().getRegisterBooId(), ProfileInfoEditType.GENDER_CHECKED.getValue());
                }
                break;
            case R.id.rel_user_zodia:
                PreferenceManager.getInstance().setOpenBoomoji(false);
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    PageJumpUtil.jumpProfileInfoEditActivity(UserProfileSettingActivity.this, PreferenceManager.getInstance().getRegisterBooId(), ProfileInfoEditType.ZODIAC_SELECT.getValue());
                }
                break;
            case R.id.rel_user_birthday:
                PreferenceManager.getInstance().setOpenBoomoji(false);
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    PageJumpUtil.jumpProfileInfoEditActivity(UserProfileSettingActivity.this, PreferenceManager.getInstance().getRegisterBooId(), ProfileInfoEditType.BIO_EDIT.getValue());
                }
                break;
            case R.id.rel_user_school:
                PreferenceManager.getInstance().setOpenBoomoji(false);
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    initSlectSchool();
                }
                break;
        }

    }

    /**
     * Opens MyBooMojiActivity through intentTo; the avatar URL read on the first line is not used
     * here.
     */
    private void showPhotoDialog() {
        PreferenceManager.getInstance().getColumnMojiAvatar3dUrl();
        Intent intent = new Intent(this, MyBooMojiActivity.class);
        intentTo(intent);

    }

    public void choosePhoto() {
        // "01" is the same source code that onActivityResult passes to the crop screen.
        PageJumpUtil.jumpAlbumActivity(this, "01");

    }

    public void takePhoto() {
        PageJumpUtil.jumpTakePhotoActivity(this, "01");
    }


    public void chooseBoomoji() {
        // Opens MyBooMojiActivity only when the external package is installed and
        // AppUtil.isSupportBoomoji() is true; otherwise goplay sends the user to its store page.
        if (isAvilible(this, "com.telmetia.boomoji") && AppUtil.isSupportBoomoji()) {
            Intent intent = new Intent(this, MyBooMojiActivity.class);
            intentTo(intent);
        } else {
            goplay();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 is handled. It first stops that package's background processes, then
        // on RESULT_OK wraps the "profilePhotoAddress" path as a file-scheme Uri and opens the
        // crop screen with source "01". A missing path leads to no action.
        switch (requestCode) {
            case 1001:
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                am.killBackgroundProcesses("com.telmetia.boomoji");
                LOGUtils.LOGE("MyBooMojiActivity.isFromBoomoji ==" + MyBooMojiActivity.isFromBoomoji);
                if (resultCode == RESULT_OK) {
                    String profilePhotoAddress = data.getExtras().getString("profilePhotoAddress");
                    if (null != profilePhotoAddress) {
                        LOGUtils.LOGE("profilePhotoAddress====RESULT_OK=" + profilePhotoAddress);
                        Uri profileUri = new Uri.Builder()
                                .scheme(ContentResolver.SCHEME_FILE)
                                .path(profilePhotoAddress)
                                .build();
                        LOGUtils.LOGE("profilePhotoAddress====profileUri=" + profileUri);
                        AlbumModel model = new AlbumModel(profilePhotoAddress, profileUri);
                        PageJumpUtil.jumpCropActivity(this, model, "01");
                    }
                }
                break;
        }
    }


    public boolean isAvilible(Context context, String packageName) {
        // Copies every installed package name into a list and checks whether the given name is in
        // it; a null package list gives false.
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //存放已安装的程序包名
        List<String> packageNames = new ArrayList<String>();
        // 判断packageInfos是否为null
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    private void goplay() {
        // First retargets the Play Store app's launch intent to its URL handler activity with a
        // market details URI. Any exception, such as the null launch intent returned when the
        // store app is absent, falls back to a VIEW intent on the web store page.
        try {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
            ComponentName comp = new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            launchIntent.setComponent(comp);
            launchIntent.setData(Uri.parse("market://details?id=com.telmetia.boomoji"));
            startActivity(launchIntent);
        } catch (Exception e) {
            startActivity(
                    new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.telmetia.boomoji")));

        }
    }

    /*
        初始化选择学校
     */
    private void initSlectSchool() {
        // Stored time in ms of the last school upload. Editing is offered only when more than
        // 60 days have passed since then. Otherwise an information dialog with only an OK
        // button is shown.
        long upSelectSchool = PreferenceManager.getInstance().getUploadschool();
        // 60L * 24 * 60 * 60 * 1000 = 5,184,000,000 ms, which is more than int's maximum of
        // 2,147,483,647, so the L suffix keeps the product in long. A stored value of 0 always
        // passes.
        if (System.currentTimeMillis() - upSelectSchool > 60L * 24 * 60 * 60 * 1000) {
            String mSchoolname = PreferenceManager.getInstance().getNewSchoolname();
            String titleDialog;
            String messageSchoolDialog;
            // With no school saved, the dialog uses the add title and prompt; otherwise it uses
            // the edit title with the current name formatted into the message.
            if (mSchoolname == null || mSchoolname.trim().equals("")) {
                titleDialog = getResources().getString(R.string.s_common_add);
                messageSchoolDialog = getResources().getString(R.string.s_add_school_find);
            } else {
                titleDialog = getResources().getString(R.string.s_common_edit);
                String schoolName =
                        getResources().getString(R.string.s_your_school_edit);
                // A trimmed name longer than 50 chars is cut to 50 and followed by "....". For
                // example, a 60-char name shows its first 50 chars plus four dots.
                if (mSchoolname.trim().length() > 50) {
                    String mNewSchoolname = mSchoolname.trim().substring(0, 50);
                    messageSchoolDialog = String.format(schoolName, mNewSchoolname + "....");
                } else {
                    messageSchoolDialog = String.format(schoolName, mSchoolname);
                }
            }


            // Only onButton2Back acts, by calling goSearchSchool; the other callbacks are empty.
            DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(UserProfileSettingActivity.this, false, -1,
                    "", messageSchoolDialog, null, getResources().getString(R.string.s_cancel),
                    DialogTypeBase1.DialogType.RED, titleDialog,
                    DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
                @Override
                public void onButton1Back() {

                }

                @Override
                public void onButton2Back() {
                    goSearchSchool();

                }

                @Override
                public void onClose() {

                }
            });
            mDialogTypeBase1_.show();
        } else {
            // All four callbacks are empty, so closing the dialog changes nothing; the dialog is
            // kept in mDialogTypeBase2.
            mDialogTypeBase2 = new DialogTypeBase2(UserProfileSettingActivity.this,false, -1, null,
                    getResources().getString(R.string.s_edit_school_60), null, getResources().getString(R.string.s_common_ok), DialogTypeBase2.DialogType.RED,
                    null, null,null,null,
                    true, new DialogTypeBase2.OnDialogBackListener() {
                @Override
                public void onButton1Back() {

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
            mDialogTypeBase2.show();
        }
    }

    /*
        跳转学校
     */
    private void goSearchSchool() {
        // Starts the picker without asking for a result, so the school row is refreshed only by
        // initView on the next resume.
        Intent intent = new Intent(this, PickedSchoolActivity.class);
        intent.putExtra(TITLE, "05");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }

    /**
     * Unregisters the single registered receiver. It also clears the open-Boomoji
     * preference, as onBackPressed does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getInstance().setOpenBoomoji(false);
        unregisterReceiver(mTokenReceiver);
    }

    /**
     * Back behaves like the back icon, with RESULT_CANCELED, but it does not check or set the click lock.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        closeActivity();
        PreferenceManager.getInstance().setOpenBoomoji(false);
    }
}
