/*
 * Builds the account settings screen and runs its actions. onResume calls initView each time the
 * screen shows, so each row's text, colour and click listener is rebuilt from the current
 * PreferenceManager values. Most taps first pass the shared static isOnClickStatus gate. Each
 * guarded listener closes the gate before acting, and onResume or the delayed run reopens it.
 * Logout and cache clearing each ask for confirmation in a DialogTypeBase1. A successful logout
 * wipes local login state and restarts the app process, while a failed one opens a retry dialog.
 * Message 0 sent to handler hides the soft keyboard.
 */
package com.telmetia.my.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.ActivityManageUnity;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.service.ChatMsgService;
import com.telmetia.app.statistics.Statistics;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.easechat.chatim.history.ChatHistoryUtil;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.conversation.ConversationMiniSubType;
import com.telmetia.easechat.db.ChatConversation;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.util.ChatPreference;
import com.telmetia.friends.schooltool.db.FriendContactDBManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.my.profile.UserProfileSettingActivity;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.util.IMPreferenceManager;
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.service.LocationServer;
import com.telmetia.user.service.UserService;
import com.telmetia.user.terms.WebActivity;
import com.melvirix.BooFileMagager;
import com.fenrevex.boom.wopview.controller.widget.DateWheel.ui.component.MyDateTimePickerView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import mytypeface.BooTextView;

/****
 *设置
 ****/

public class BooSettingActivity extends BaseActivity {
    public static final String TITLE = "com.telmetia.discover.anonymous.friends.BooSettingActivity";
    @BindView(R.id.me_setting_back)
    ZoomImageView me_setting_back;
    @BindView(R.id.me_setting_vis)
    BooTextView me_setting_vis;
    @BindView(R.id.me_setting_logout)
    BooTextView meSettingLogout;
    @BindView(R.id.me_setting_userName)
    BooTextView me_setting_userName;
    @BindView(R.id.me_setting_mailtitle)
    BooTextView me_setting_mailtitle;
    @BindView(R.id.me_setting_email)
    BooTextView me_setting_email;
    @BindView(R.id.me_setting_email_verifed)
    BooTextView me_setting_email_verifed;
    @BindView(R.id.me_setting_photoNumbertitle)
    BooTextView me_setting_photoNumbertitle;
    @BindView(R.id.me_setting_photoNumber)
    BooTextView me_setting_photoNumber;
    @BindView(R.id.me_setting_privacyPolicy)
    BooTextView meSettingPrivacyPolicy;
    @BindView(R.id.me_setting_TermsOfService)
    BooTextView meSettingTermsOfService;
    @BindView(R.id.me_setting_block_list)
    BooTextView meSettingBlockList;
    @BindView(R.id.me_setting_ClearCache)
    BooTextView meSettingClearCache;
    @BindView(R.id.me_setting_my_boomoji)
    BooTextView me_setting_my_boomoji;
    @BindView(R.id.rel_me_setying_email)
    RelativeLayout me_setting_layout_email;
    @BindView(R.id.me_setting_photoNumber_iv)
    ImageView me_setting_photoNumber_iv;
    @BindView(R.id.image_rmail)
    ImageView image_rmail;
    @BindView(R.id.me_setting_email_iv)
    ImageView me_setting_email_iv;
    @BindView(R.id.image_phone_number)
    ImageView image_phone_number;
    @BindView(R.id.rel_phone_number)
    RelativeLayout me_setting_layout_photoNumber;
    @BindView(R.id.me_setting_layout_userName)
    RelativeLayout meSettingLayoutUserName;
    @BindView(R.id.rel_settings)
    RelativeLayout rel_settings;
    /**
     * Static tap gate shared by every instance of this activity. A guarded listener acts only
     * while the gate is true and sets it false at once, so a double tap opens one screen or
     * dialog. The gate becomes true again in onResume, or 200 ms later through run after the
     * logout and clear-cache dialogs.
     */
    static boolean isOnClickStatus = true;
    @BindView(R.id.me_setting_layout_ClearCache)
    RelativeLayout meSettingLayoutClearCache;
    @BindView(R.id.meSettingLayout)
    LinearLayout meSettingLayout;
    @BindView(R.id.rel_profile_info)
    RelativeLayout relProfileInfo;
    @BindView(R.id.image_profile_info)
    ImageView imageProfileInfo;
    /**
     * Delays run for the two listeners that show a dialog instead of starting another activity. A
     * dialog alone does not pause the activity, so onResume would not reopen the gate for them.
     */
    Handler debounceHandler = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {
            isOnClickStatus = true;
        }
    };
    private UserService userService;
    private LoadingDialog mLoadingDialog;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An alpha of 50 out of 255 gives a black status bar at about 20 percent opacity.
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.w_me_setting);
        // Fills every @BindView field. It has to run after setContentView, and every view access
        // in initView depends on it.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the gate that a navigation listener closed before starting another screen, so
        // rows respond again when the user comes back.
        isOnClickStatus = true;
        PreferenceManager.getInstance().setOpenBoomoji(false);
        // initView runs on every resume rather than once in onCreate, so the phone and email rows
        // pick up changes made on the bind screens. Each call replaces the earlier listeners and
        // creates a fresh UserService and LoadingDialog.
        initView();

    }

    /******
     * 初始化控件和设置事件监听
     ****/
    private void initView() {
        userService = new UserService();
        mLoadingDialog = new LoadingDialog(this);
        // The back icon uses the same gate, so rapid taps call closeActivity only once.
        me_setting_back.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if (isOnClickStatus) {
                    isOnClickStatus = false;
                    closeActivity();
                }
            }
        });
        PreferenceManager.getInstance().setRegisterInputPhone("");
        PackageManager manager = getPackageManager();
        // If the package lookup throws, version stays empty and the label reads just "BOO V".
        // Otherwise the label is "BOO V" followed by versionName.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // handler treats message 0 as a request to hide any open soft keyboard, using closeKey.
        handler.sendEmptyMessage(0);
        me_setting_vis.setText("BOO V" + version);
        meSettingLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BooSettingActivity.isOnClickStatus) {
                    isOnClickStatus = false;
                    handler.sendEmptyMessage(0);
                    // Logout confirmation. Button 2 runs logout, the button 1 callback does
                    // nothing here, and closing the dialog hides the keyboard again.
                    DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(BooSettingActivity.this, false, -1, "",
                            getResources().getString(R.string.s_want_log_out), null,
                            getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                            getResources().getString(R.string.s_common_log_out), DialogTypeBase1.DialogType.RED,
                            true, new DialogTypeBase1.OnDialogBackListener() {

                        @Override
                        public void onClose() {
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onButton1Back() {
                        }

                        @Override
                        public void onButton2Back() {
                            logout();
                        }
                    });
                    // After the dialog is shown, run is posted for 200 ms later. For example, a
                    // first tap closes the gate, a second tap within 200 ms is ignored, and a tap
                    // after that works again.
                    mDialogTypeBase1_.show();

                    // 延时操作
                    debounceHandler.postDelayed(run, 200);
                }
            }
        });
        // The privacy and terms rows both open WebActivity. Only the TYPE extra differs, and it
        // tells WebActivity which document to load.
        meSettingPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BooSettingActivity.isOnClickStatus) {
                    isOnClickStatus = false;
                    Intent intent = new Intent(BooSettingActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    intentTo(intent);
                }
            }

        });
        meSettingTermsOfService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BooSettingActivity.isOnClickStatus) {
                    isOnClickStatus = false;
                    Intent intent = new Intent(BooSettingActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    intentTo(intent);
                }
            }

        });

        meSettingLayoutClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BooSettingActivity.isOnClickStatus) {
                    isOnClickStatus = false;
                    // Clear-cache confirmation. Button 2 performs the wipe on the main thread,
                    // then shows a success toast, and closing the dialog hides the keyboard.
                    DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(BooSettingActivity.this, false, -1, getResources().getString(R.string.s_important),
                            getResources().getString(R.string.s_conversation_clear), null,
                            getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                            getResources().getString(R.string.s_common_clear), DialogTypeBase1.DialogType.RED,
                            true, new DialogTypeBase1.OnDialogBackListener() {
                        @Override
                        public void onClose() {
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onButton1Back() {
                        }

                        @Override
                        public void onButton2Back() {
                            // The mini-site chat conversations are read before any table is
                            // changed, and each room gets its insert-system-message flag set. An
                            // empty list sets no flags and the wipe still continues.
                            List<ChatConversation> list = ChatDBManager.getInstance(BooApplication.applicationContext.getApplicationContext()).queryAllConversation(ConversationMimeType.MINISITES_CHAT.getValue(), ConversationMiniSubType.MINI_CHAT.getValue());
                            for (ChatConversation chatConversation : list) {
                                ChatPreference.getInstance().setIsInsertSysMsg(chatConversation.getRoom_id(), true);
                            }
                            // Empties the school-friend contacts, public group notices, chat
                            // messages and chat time groups, in that order, through the two
                            // database managers.
                            FriendContactDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
                            ChatDBManager.getInstance(BooApplication.applicationContext).deleteAllPublicGroupNotice();
                            ChatDBManager.getInstance(BooApplication.applicationContext).deleteAllChatMsg();
                            ChatDBManager.getInstance(BooApplication.applicationContext).deleteAllChatTimeGroup();

                            // Deletes the cached video folder named by BooFileMagager and the chat
                            // download folder under BOOchat/chatdown on external storage.
                            AbFileUtil.deleteDirectory(BooFileMagager.getDBInstence().getOutputMediaVideoFile().getPath());//删除缓存的视频
                            AbFileUtil.deleteDirectory(Environment.getExternalStorageDirectory() + "/BOOchat/chatdown/");//删除聊天下载目录
                            // clearConversation runs only after the message tables above are
                            // emptied.
                            ChatDBManager.getInstance(BooApplication.applicationContext).clearConversation();
                            // Records the current time in milliseconds as the login-history mark
                            // in IMPreferenceManager once the local chat data is gone.
                            IMPreferenceManager.getInstance(BooApplication.applicationContext).setMarkLoginHistoryTime(System.currentTimeMillis());
                            ToastUtil.showSuccessToast(BooSettingActivity.this, getResources().getString(R.string.s_common_succeeded));

                        }
                    });
                    // As with logout, the gate reopens 200 ms after the dialog appears.
                    mDialogTypeBase1_.show();
                    // 延时操作
                    debounceHandler.postDelayed(run, 200);
                }
            }
        });
        // Username and email come from the values stored at registration. initEmailRegister picks
        // the email row's state from stored flags, not from its argument.
        String username = PreferenceManager.getInstance().getRegisterUsername();
        String mEmail = PreferenceManager.getInstance().getRegisterInputEmail();
        initEmailRegister(mEmail);
        me_setting_userName.setText(username);
        String phoneNumber = PreferenceManager.getInstance().getRegisterPhone();
        // An empty stored phone number shows the row with a red title and red arrow. Tapping it
        // sets setForgotPhoneEmail(false) and opens SettingBingIpActivity. A stored number is
        // shown as text instead, with its arrow hidden.
        if (phoneNumber.equals("")) {
            me_setting_photoNumber_iv.setVisibility(View.VISIBLE);
            me_setting_layout_photoNumber.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (isOnClickStatus) {
                        isOnClickStatus = false;
                        BooSettingActivity.this.handler.sendEmptyMessage(0);
                        PreferenceManager.getInstance().setForgotPhoneEmail(false);
                        Intent intent = new Intent(BooSettingActivity.this, SettingBingIpActivity.class);
                        intentTo(intent);
                    }
                }
            });
            image_phone_number.setImageResource(R.drawable.setting_icon_more_red);
            me_setting_photoNumbertitle.setTextColor(Color.RED);
        } else {
            me_setting_photoNumber_iv.setVisibility(View.GONE);
            me_setting_photoNumber.setText(phoneNumber);
            me_setting_photoNumber.setVisibility(View.VISIBLE);
            image_phone_number.setImageResource(R.drawable.right);
            image_phone_number.setVisibility(View.INVISIBLE);
            me_setting_photoNumbertitle.setTextColor(Color.BLACK);
            // This empty listener replaces any listener set by an earlier resume while the number
            // was still empty, so once a number is bound the row no longer opens the bind screen.
            me_setting_layout_photoNumber.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }
        // Unlike the other rows, this listener neither checks nor closes isOnClickStatus.
        relProfileInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BooSettingActivity.this, UserProfileSettingActivity.class);
                intentTo(intent);
            }
        });
        // The block list and My Boomoji rows follow the same pattern: close the gate, send message
        // 0 to hide the keyboard, then start the screen.
        meSettingBlockList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnClickStatus) {
                    isOnClickStatus = false;
                    BooSettingActivity.this.handler.sendEmptyMessage(0);
                    Intent intent = new Intent(BooSettingActivity.this, BlockListActivity.class);
                    intentTo(intent);
                }
            }
        });
        me_setting_my_boomoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnClickStatus) {
                    isOnClickStatus = false;
                    BooSettingActivity.this.handler.sendEmptyMessage(0);
                    Intent intent = new Intent(BooSettingActivity.this, MyBooMojiActivity.class);
                    intentTo(intent);
                }
            }
        });

    }

    /**
     * Offline, this shows the no-network toast and stops.
     */
    private void logout() {
        // logout is also button 2 of the retry dialog in showDialog, so each retry runs this whole
        // path again, including the network check.
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_common_network_disconnected));
            return;
        }
        // Loading stays visible until the server answers. Every branch of the listener hides it
        // before it shows a dialog or restarts the app.
        showKPLoading();
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        mInterfaceManagement.getLoginOut(BooSettingActivity.this, new InterfaceManagement.OnLoginOutListListener() {
            @Override
            public void onSuccess(int json) {
                // A result of 8 is handled like a failure. Loading closes and the retry dialog
                // opens, and no local state is changed.
                if (json == 8) {
                    hideKPLoading();
                    showDialog();
                } else {
                    // Any other result ends the session in a fixed order. Statistics goes to
                    // background and the IM connection closes first. Then the login flag is
                    // cleared and the local friend-school and group tables are emptied.
                    Statistics.instance().doEnterBackground();
                    IMGenericFramework.getInstance().disconnect();
                    PreferenceManager.getInstance().setLoginState(false);
                    BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
                    BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllGroupInfo();
                    hideKPLoading();
                    //stop 定时器和查询历史
                    if (ChatHistoryUtil.disposableTimer!=null && !ChatHistoryUtil.disposableTimer.isDisposed()){
                        ChatHistoryUtil.disposableTimer.dispose();
                    }
                    if (ChatHistoryUtil.disposableHistory!=null && !ChatHistoryUtil.disposableHistory.isDisposed()){
                        ChatHistoryUtil.disposableHistory.dispose();
                    }
                    //清空登录注册记录
                    UserSaveLoginState.update(BooSettingActivity.this, 0);//清空当前的指定标记
                    // After the stored state flag is reset to 0, the Boomoji GIF, Boomoji download
                    // and chat paths are blanked, so the next launch finds none of these records.
                    UserSaveLoginState.updateBoomojiGifPath(BooSettingActivity.this, "");
                    UserSaveLoginState.updateBoomojiDownLoad(BooSettingActivity.this, "");
                    UserSaveLoginState.updateBooChatPath(BooSettingActivity.this, "");
                    // Both background services are stopped before the restart, so neither one
                    // outlives the session.
                    stopService(new Intent(BooSettingActivity.this, ChatMsgService.class));
                    stopService(new Intent(BooSettingActivity.this, LocationServer.class));

                    // The launch intent for this package is started with CLEAR_TASK and NEW_TASK
                    // before anything is killed, so the system already holds the request to reopen
                    // the app in a new task. This activity then finishes, ActivityManageUnity
                    // closes the rest, and the process is killed and exited.
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//这几行代码是为了重启
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                    ActivityManageUnity.KillUnusedActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);

                }

            }

            @Override
            public void error() {
                // A network or server error closes the loading view and offers the same retry
                // dialog as result 8.
                hideKPLoading();
                showDialog();
            }
        });
    }

    /**
     * Uses the window's decor view token, so the keyboard is hidden whichever field in the window
     * holds focus.
     */
    private void closeKey() {
        View view = getWindow().peekDecorView();
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Retry prompt after a failed logout. Button 2 calls logout again, so the user can repeat the
     * attempt as often as they choose. Cancel and close do nothing.
     */
    private void showDialog() {
        DialogTypeBase1 delmessageDialog = new DialogTypeBase1(this, false, -1, "",
                getResources().getString(R.string.s_common_log_error_retry), (View) null,
                getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                getResources().getString(R.string.s_common_log_out), DialogTypeBase1.DialogType.RED,
                true, new DialogTypeBase1.OnDialogBackListener() {

            @Override
            public void onClose() {

            }

            @Override
            public void onButton1Back() {

            }

            @Override
            public void onButton2Back() {
                logout();
            }
        });
        delmessageDialog.show();
    }

    /**
     * Sets one of three email row states. With no registered email, the title and arrow are red
     * and a tap opens SettingBingIpActivity in edit mode without checking the tap gate. With a
     * registered email that is unverified by both checks, the row stays red, shows the address
     * upper-cased and opens a follow-up screen. Otherwise the address appears in the verified
     * field with a black title, and the row does nothing.
     */
    private void initEmailRegister(String email) {
        boolean mailVerified = PreferenceManager.getInstance().getEmailVerified();
        // Upper-casing keeps an empty string empty, so only a missing registered email reaches
        // this first branch.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterEmail().toUpperCase())) {
            image_rmail.setImageResource(R.drawable.setting_icon_more_red);
            me_setting_email_iv.setVisibility(View.VISIBLE);
            me_setting_mailtitle.setTextColor(Color.RED);
            me_setting_layout_email.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PreferenceManager.getInstance().setForgotPhoneEmail(true);
                    PreferenceManager.getInstance().setEditEmailState(true);
                    Intent intent = new Intent(BooSettingActivity.this, SettingBingIpActivity.class);
                    intentTo(intent);
                }


            });
        } else if (!mailVerified) {
            // The row counts as verified if either the PreferenceManager flag is set or the "email
            // verified" key in SharedPreferencesUtil is non-empty. The row stays red only when
            // both are absent.
            if (TextUtils.isEmpty(SharedPreferencesUtil.share().getString("email verified"))) {
                image_rmail.setImageResource(R.drawable.setting_icon_more_red);
                me_setting_email_iv.setVisibility(View.VISIBLE);
                me_setting_mailtitle.setTextColor(Color.RED);
                me_setting_email.setText(PreferenceManager.getInstance().getRegisterEmail().toUpperCase());
                me_setting_email.setVisibility(View.VISIBLE);
                me_setting_layout_email.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isOnClickStatus) {
                            isOnClickStatus = false;
                            BooSettingActivity.this.handler.sendEmptyMessage(0);
                            PreferenceManager.getInstance().setForgotPhoneEmail(true);
                            // The text is read at tap time and was set just above from the
                            // registered email. A non-blank address opens
                            // SettingBindPhoneActivity. If the text trims to empty, the row falls
                            // back to SettingBingIpActivity in edit mode.
                            if (!BooSettingActivity.this.me_setting_email.getText().toString()
                                    .trim().equals("")) {
                                Intent intent = new Intent(BooSettingActivity.this, SettingBindPhoneActivity.class);
                                intentTo(intent);
                            } else {
                                PreferenceManager.getInstance().setEditEmailState(true);
                                Intent intent = new Intent(BooSettingActivity.this, SettingBingIpActivity.class);
                                intentTo(intent);
                            }
                        }
                    }
                });
            } else {
                me_setting_email.setVisibility(View.GONE);
                image_rmail.setImageResource(R.drawable.right);
                image_rmail.setVisibility(View.INVISIBLE);
                me_setting_mailtitle.setTextColor(Color.BLACK);
                me_setting_email_iv.setVisibility(View.GONE);
                me_setting_email_verifed.setText(PreferenceManager.getInstance().getRegisterEmail().toUpperCase());
                me_setting_email_verifed.setVisibility(View.VISIBLE);
                // The empty listener overrides a listener left by an earlier resume while the
                // email was unverified, so a verified row no longer opens the bind screens.
                me_setting_layout_email.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else {
            me_setting_email.setVisibility(View.GONE);
            me_setting_email_verifed.setText(PreferenceManager.getInstance().getRegisterEmail().toUpperCase());
            me_setting_email_verifed.setVisibility(View.VISIBLE);
            image_rmail.setImageResource(R.drawable.right);
            image_rmail.setVisibility(View.INVISIBLE);
            me_setting_mailtitle.setTextColor(Color.BLACK);
            me_setting_email_iv.setVisibility(View.GONE);
            // This has the same effect for the flag-verified case: the listener from an earlier
            // unverified state is replaced with one that does nothing.
            me_setting_layout_email.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    MyDateTimePickerView mMyDateTimePickerView = null;

    String enddate = "";

    /**
     * The handler is created with the activity on the main thread, so its messages run on the UI
     * thread. Code 0 hides the keyboard and all other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    closeKey();
                    break;

                default:
                    break;
            }
        }
    };

}
