/*
 * Shows a group's invite code as a QR image plus code text, and lets the user share the link or
 * save the code card to the photo folder. onCreate reads the group id, display name and avatar
 * from the intent, then getInviteCode asks the group API for a code; getRenewCode asks for a new
 * one. Both requests go through the same success path into initCode and map server error messages
 * onto the same retry, removed and revoked panels. The handler serves two delayed messages: one
 * clears a global click lock, the other is a 60 second timeout guarded by isCodeMissing. Saving
 * goes through read and write permission checks, then renders the content layout to a bitmap,
 * writes it to the public DCIM folder and registers it with MediaStore.
 */
package com.telmetia.easechat.group.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.BitmapUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.StringUtils;
import com.telmetia.easechat.group.GroupCodeStatisticsHelper;
import com.telmetia.easechat.group.bean.GroupCodeBean;
import com.telmetia.easechat.group.dialog.InviteCodeRenewDialog;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.response.AddGroupErrorData;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.other.AppcationClass;
import com.fenrevex.boom.wopview.zxing.CreateQrcode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mytypeface.BooTextView;

import retrofit2.HttpException;

/**
 * showStatusBar, setSwipeBackEnable, isNetworkAvailable, hideKPLoading and compositeDisposable are
 * used here but not declared here, so they come from BaseActivity.
 */
public class GroupCodeActivity extends BaseActivity {

    @BindView(R.id.me_setting_back)
    ImageView meSettingBack;
    @BindView(R.id.refresh_image)
    SimpleDraweeView refreshImage;
    @BindView(R.id.image_refresh)
    ImageView imageRefresh;
    @BindView(R.id.renewTv)
    TextView renewTv;
    @BindView(R.id.text_refresh)
    TextView textRefresh;
    @BindView(R.id.rel_fresh)
    RelativeLayout relFresh;
    @BindView(R.id.image_group_code)
    ImageView imageGroupCode;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_code)
    TextView textCode;
    @BindView(R.id.text_invite)
    TextView textInvite;
    @BindView(R.id.group_txt_code_share)
    TextView groupTxtCodeShare;
    @BindView(R.id.group_txt_code_save)
    TextView groupTxtCodeSave;
    @BindView(R.id.txt_invite_code)
    TextView txtInviteCode;
    @BindView(R.id.rel_invite_code_name)
    RelativeLayout relInviteCodeName;
    @BindView(R.id.rel_invite_code)
    RelativeLayout relInviteCode;
    @BindView(R.id.rel_invite_code_room)
    RelativeLayout relInviteCodeRoom;
    @BindView(R.id.groupInfoAvater)
    AvatarImageView groupInfoAvater;
    @BindView(R.id.group_type_atv)
    TextView groupTypeAtv;
    @BindView(R.id.rel_groupInfoAvater)
    RelativeLayout relGroupInfoAvater;
    @BindView(R.id.groupInfoName)
    BooTextView groupInfoName;
    @BindView(R.id.rel_grouo_code)
    RelativeLayout relGrouoCode;
    @BindView(R.id.rel_grouo_code_back)
    RelativeLayout rel_grouo_code_back;
    @BindView(R.id.rel_grouo_code_content)
    RelativeLayout rel_grouo_code_content;
    @BindView(R.id.text_code_data)
    TextView text_code_data;

    /**
     * Taken from the "group_id" extra; it is sent to obtainCode and obtainCodeRenew, and initCode
     * uses it to look up the group in the local database.
     */
    private String groupid;
    /**
     * Read from the "boo_id_list" extra; initCode shows it as the group name and shareGroupCode
     * formats it into the share text.
     */
    private String booName;
    /**
     * Set only in initCode from the server response. The share button becomes visible only after
     * that assignment, so sharing always has the latest link.
     */
    private String linkUrl;
    private static final int QR_CODE_SIZE = 352;
    private String avatar;
    /**
     * Delay in milliseconds before message 0 clears AppcationClass.isonclick; every click case in
     * onClick posts it.
     */
    private final int CLICK_TIME = 1000;
    /**
     * Read by the saveCodeToLocal subscriber to choose between shareBooCode and the saved toast
     * plus MediaStore insert; saveGroupCode sets it to false.
     */
    private boolean isShare;
    /**
     * Starts true so a timeout fires the retry panel even before any response has come back.
     */
    private boolean isCodeMissing = true;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://解除点击状态
                    // isonclick is a static flag shared through AppcationClass, so the lock set by
                    // a click here also blocks other guarded clicks until this message runs.
                    AppcationClass.isonclick = false;
                    break;
                case 9999://网络超时
                    // isCodeMissing is cleared by a successful response, so this 60 second timeout
                    // only switches the screen to the retry state when no code has arrived. The
                    // message is never removed, so a timeout posted by an earlier request can
                    // still fire after a later request fails.
                    if (isCodeMissing) {
                        relFresh.setVisibility(View.VISIBLE);
                        groupTxtCodeShare.setVisibility(View.INVISIBLE);
                        groupTxtCodeSave.setVisibility(View.INVISIBLE);
                        txtInviteCode.setVisibility(View.GONE);
                        relGroupInfoAvater.setVisibility(View.INVISIBLE);
                        relInviteCodeRoom.setVisibility(View.INVISIBLE);
                        refreshImage.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_code);
        ButterKnife.bind(this);
        // The status bar colour is black with alpha 50 out of 255, a light translucent shade.
        showStatusBar(Color.argb(50,0,0,0));
        // getStringExtra returns null for a missing extra; a null groupid still reaches the API
        // call, and initCode then hides the group type label.
        groupid = getIntent().getStringExtra("group_id");
        booName = getIntent().getStringExtra("boo_id_list");
        avatar = getIntent().getStringExtra("group_avatar");
        // The retry panel stays hidden until a request fails, times out or finds no network.
        relFresh.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        initView();
    }

    private void initView() {
        String url = "res://" + getPackageName() + "/2131361827";
        Uri uri = Uri.parse(url);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build();

        refreshImage.setController(controller);
        //获取邀请码
        getInviteCode();
    }

    /**
     * 获取邀请码
     */
    @SuppressLint("CheckResult")
    private void getInviteCode() {
        // Online, the request is sent; the else branch shows the offline toast and the retry
        // panel.
        if (isNetworkAvailable()) {
            // Shows the loading image, hides the retry panel and arms the 60 second timeout before
            // the request starts.
            refreshImage.setVisibility(View.VISIBLE);
            relFresh.setVisibility(View.INVISIBLE);
            handler.sendEmptyMessageDelayed(9999, 60000);
            // The call runs on the io scheduler and delivers on the main thread, so both callbacks
            // may update views directly.
            GroupApiService.getInstance().getGroupApi()
                    .obtainCode(groupid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GroupCodeBean>() {
                        @Override
                        public void accept(GroupCodeBean codeInfo) throws Exception {
                            // Clearing the flag before initCode means a still-pending timeout
                            // message finds a code and leaves the screen alone.
                            isCodeMissing = false;
                            initCode(codeInfo);

                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable throwable) {
                            isCodeMissing = true;
                            hideKPLoading();
                            // Only HttpException bodies are parsed; any other failure, such as a
                            // timeout or no route, only sets isCodeMissing and hides the loading
                            // view, and leaves the spinner state to the 60 second handler message.
                            if (throwable instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable;
                                try {
                                    // errorBody().string() consumes the body; if reading fails the
                                    // IOException is only printed and every view keeps its current
                                    // visibility.
                                    String error = httpException.response().errorBody().string();
                                    AddGroupErrorData addGroupErrorData = JSON.parseObject(error, AddGroupErrorData.class);
                                    String msg = addGroupErrorData.getMsg();
                                    // Messages are compared after trim against exact server
                                    // strings; any other text, or a null msg, falls through to the
                                    // generic retry panel.
                                    if (msg != null && msg.trim().equals("Group Members Max Limit 50!")) {
                                        // This case only shows the dialog and changes no
                                        // visibility, so the loading image stays until the timeout
                                        // message, with isCodeMissing still true, shows the retry
                                        // panel.
                                        maxGroupMemberDialog();
                                    } else if (msg != null && msg.trim().equals("User Is Not In This Group")) {
                                        // The removed case hides the retry icon and replaces the
                                        // panel text; relFresh stays clickable, so a tap still
                                        // calls getInviteCode again.
                                        relFresh.setVisibility(View.VISIBLE);
                                        textRefresh.setText(getResources().getString(R.string.s_removed_from_grp));
                                        imageRefresh.setVisibility(View.INVISIBLE);
                                        refreshImage.setVisibility(View.INVISIBLE);
                                        groupTxtCodeShare.setVisibility(View.INVISIBLE);
                                        groupTxtCodeSave.setVisibility(View.INVISIBLE);
                                        txtInviteCode.setVisibility(View.GONE);
                                        relGroupInfoAvater.setVisibility(View.INVISIBLE);
                                        relInviteCodeRoom.setVisibility(View.INVISIBLE);
                                    } else if (msg != null && msg.trim().equals("Group Manager Forbidden Invite!")) {
                                        // The revoked case is laid out exactly like the removed
                                        // case, differing only in the message string.
                                        relFresh.setVisibility(View.VISIBLE);
                                        textRefresh.setText(getResources().getString(R.string.s_invite_code_revoked));
                                        imageRefresh.setVisibility(View.INVISIBLE);
                                        refreshImage.setVisibility(View.INVISIBLE);
                                        groupTxtCodeShare.setVisibility(View.INVISIBLE);
                                        groupTxtCodeSave.setVisibility(View.INVISIBLE);
                                        txtInviteCode.setVisibility(View.GONE);
                                        relGroupInfoAvater.setVisibility(View.INVISIBLE);
                                        relInviteCodeRoom.setVisibility(View.INVISIBLE);
                                    } else {
                                        // The generic failure keeps the default retry text and
                                        // icon, so tapping the panel requests the code again.
                                        relFresh.setVisibility(View.VISIBLE);
                                        refreshImage.setVisibility(View.INVISIBLE);
                                        groupTxtCodeShare.setVisibility(View.INVISIBLE);
                                        groupTxtCodeSave.setVisibility(View.INVISIBLE);
                                        txtInviteCode.setVisibility(View.GONE);
                                        relGroupInfoAvater.setVisibility(View.INVISIBLE);
                                        relInviteCodeRoom.setVisibility(View.INVISIBLE);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            // No timeout is armed in this branch; the retry panel is shown at once, and
            // isCodeMissing is set so a timeout from an earlier request still matches this state.
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            relFresh.setVisibility(View.VISIBLE);
            isCodeMissing = true;
            groupTxtCodeShare.setVisibility(View.INVISIBLE);
            groupTxtCodeSave.setVisibility(View.INVISIBLE);
            txtInviteCode.setVisibility(View.GONE);
            relGroupInfoAvater.setVisibility(View.INVISIBLE);
            relInviteCodeRoom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新邀请码
     */
    @SuppressLint("CheckResult")
    public void getRenewCode() {
        // Unlike getInviteCode it is public and is not called from within this class. Before
        // asking obtainCodeRenew for a new code it clears the QR image and hides the code text and
        // action buttons, so the old code never shows beside the loading image.
        if (isNetworkAvailable()) {
            refreshImage.setVisibility(View.VISIBLE);
            relFresh.setVisibility(View.INVISIBLE);
            imageGroupCode.setImageBitmap(null);
            groupTxtCodeShare.setVisibility(View.INVISIBLE);
            groupTxtCodeSave.setVisibility(View.INVISIBLE);
            txtInviteCode.setVisibility(View.GONE);
            relInviteCodeRoom.setVisibility(View.INVISIBLE);
            text_code_data.setVisibility(View.INVISIBLE);
            // The timeout is armed the same way as in getInviteCode and is also never removed on
            // success.
            handler.sendEmptyMessageDelayed(9999, 60000);
            GroupApiService.getInstance().getGroupApi()
                    .obtainCodeRenew(groupid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GroupCodeBean>() {
                        @Override
                        public void accept(GroupCodeBean codeInfo) throws Exception {
                            // Success goes through initCode, which restores every view hidden
                            // above, including the code text.
                            isCodeMissing = false;
                            initCode(codeInfo);
                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable throwable) {
                            isCodeMissing = true;
                            hideKPLoading();
                            // The error mapping is the same as in getInviteCode, so a change to
                            // the server messages has to be made in both places.
                            if (throwable instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable;
                                try {
                                    String error = httpException.response().errorBody().string();
                                    AddGroupErrorData addGroupErrorData = JSON.parseObject(error, AddGroupErrorData.class);
                                    String msg = addGroupErrorData.getMsg();
                                    if (msg != null && msg.trim().equals("Group Members Max Limit 50!")) {
                                        maxGroupMemberDialog();

                                    } else if (msg != null && msg.trim().equals("User Is Not In This Group")) {
                                        relFresh.setVisibility(View.VISIBLE);
                                        textRefresh.setText(getResources().getString(R.string.s_removed_from_grp));
                                        imageRefresh.setVisibility(View.INVISIBLE);
                                        refreshImage.setVisibility(View.INVISIBLE);
                                        groupTxtCodeShare.setVisibility(View.INVISIBLE);
                                        groupTxtCodeSave.setVisibility(View.INVISIBLE);
                                        txtInviteCode.setVisibility(View.GONE);
                                        relGroupInfoAvater.setVisibility(View.INVISIBLE);
                                        relInviteCodeRoom.setVisibility(View.INVISIBLE);
                                    } else if (msg != null && msg.trim().equals("Group Manager Forbidden Invite!")) {
                                        relFresh.setVisibility(View.VISIBLE);
                                        textRefresh.setText(getResources().getString(R.string.s_invite_code_revoked));
                                        imageRefresh.setVisibility(View.INVISIBLE);
                                        refreshImage.setVisibility(View.INVISIBLE);
                                        groupTxtCodeShare.setVisibility(View.INVISIBLE);
                                        groupTxtCodeSave.setVisibility(View.INVISIBLE);
                                        txtInviteCode.setVisibility(View.GONE);
                                        relGroupInfoAvater.setVisibility(View.INVISIBLE);
                                        relInviteCodeRoom.setVisibility(View.INVISIBLE);
                                    } else {
                                        relFresh.setVisibility(View.VISIBLE);
                                        refreshImage.setVisibility(View.INVISIBLE);
                                        groupTxtCodeShare.setVisibility(View.INVISIBLE);
                                        groupTxtCodeSave.setVisibility(View.INVISIBLE);
                                        txtInviteCode.setVisibility(View.GONE);
                                        relGroupInfoAvater.setVisibility(View.INVISIBLE);
                                        relInviteCodeRoom.setVisibility(View.INVISIBLE);

                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                    });
        } else {
            // The offline branch leaves the QR image cleared above only when online; here the
            // previous QR stays set, but its container and buttons are hidden.
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            relFresh.setVisibility(View.VISIBLE);
            isCodeMissing = true;
            groupTxtCodeShare.setVisibility(View.INVISIBLE);
            groupTxtCodeSave.setVisibility(View.INVISIBLE);
            txtInviteCode.setVisibility(View.GONE);
            relGroupInfoAvater.setVisibility(View.INVISIBLE);
            relInviteCodeRoom.setVisibility(View.INVISIBLE);
        }
    }

    //最大人数dialog
    private void maxGroupMemberDialog() {
        // Title, body and button texts all come from string resources; the listener's three
        // callbacks take no action here.
        String title = getResources().getString(R.string.s_full_house);
        String content = getResources().getString(R.string.s_group_16_booers);

        String button = getResources().getString(R.string.s_common_ok);
        DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(GroupCodeActivity.this,
                false,
                -1,
                title,
                content,
                null,
                getResources().getString(R.string.s_cancel),
                DialogTypeBase1.DialogType.RED,
                button,
                DialogTypeBase1.DialogType.RED,
                true,
                new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {
                    }

                    @Override
                    public void onButton2Back() {
                    }

                    @Override
                    public void onClose() {
                    }
                });
        mDialogTypeBase1_.show();
    }

    /**
     * Called on the main thread by both request paths after isCodeMissing is cleared. It swaps the
     * loading state for the full card and fills in the QR image, avatar, name, group type and code
     * text.
     */
    private void initCode(GroupCodeBean codeInfo) {
        //隐藏刷新
        refreshImage.setVisibility(View.GONE);
        //生成二维码
        linkUrl = codeInfo.getData().getInvite_link();

        // The QR bitmap is built from the invite link at 165 by 165.
        Bitmap bmp = CreateQrcode.createQRImage(linkUrl, 165, 165, 1);
        imageGroupCode.setImageBitmap(bmp);

        relFresh.setVisibility(View.GONE);
        groupTxtCodeShare.setVisibility(View.VISIBLE);
        groupTxtCodeSave.setVisibility(View.VISIBLE);
        txtInviteCode.setVisibility(View.GONE);
        relGroupInfoAvater.setVisibility(View.VISIBLE);
        relInviteCodeRoom.setVisibility(View.VISIBLE);
        // The avatar from the intent is loaded with group_user_defy as the fallback drawable.
        groupInfoAvater.loadAvatar(avatar, R.drawable.group_user_defy);
        groupInfoName.setText(booName);
        if (!TextUtils.isEmpty(groupid)) {
            // A synchronous local database read on the main thread; a group missing from the
            // database hides the type label.
            GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupid);
            if (groupInfo != null) {
                String s_type = "";
                // The label maps active 1 to private, 2 to public and 4 to the school group
                // string; any other value, such as 3, leaves the label visible but empty.
                if (groupInfo.getActive() == 1) {
                    s_type = getResources().getString(R.string.s_private_group);
                } else if (groupInfo.getActive() == 2) {
                    s_type = getResources().getString(R.string.s_public_group);
                } else if (groupInfo.getActive() == 4) {
                    s_type = getResources().getString(R.string.s_sch_grp);
                }
                groupTypeAtv.setVisibility(View.VISIBLE);
                groupTypeAtv.setText(s_type);
            } else {
                groupTypeAtv.setVisibility(View.INVISIBLE);
            }
        } else {
            groupTypeAtv.setVisibility(View.INVISIBLE);
        }
        text_code_data.setText(codeInfo.getData().getCode());
        text_code_data.setVisibility(View.VISIBLE);

        // Logged each time a code is shown, so a successful renew counts as another page event.
        GroupCodeStatisticsHelper.eventGroupInviteCodePage();

    }

    /**
     * A timestamp of 0 gives an empty string instead of the epoch date. Any other value is
     * formatted with a new SimpleDateFormat built from the pattern, using the default locale and
     * time zone.
     */
    public static String formatData(String dataFormat, long timeStamp) {
        String result = "";
        if (timeStamp == 0) {
            result = "";
        } else {
            SimpleDateFormat format = new SimpleDateFormat(dataFormat);
            result = format.format(new Date(timeStamp));
        }
        return result;
    }

    /**
     * Each case checks and sets the shared isonclick flag and posts message 0, so a second tap on
     * any guarded view within CLICK_TIME, 1000 ms, is ignored.
     */
    @OnClick({R.id.me_setting_back, R.id.renewTv, R.id.rel_fresh, R.id.group_txt_code_save, R.id.group_txt_code_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_setting_back:
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    // finish is followed by overridePendingTransition so the screen leaves with
                    // the slide_out_from_top animation and no enter animation.
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_from_top);
                }
                break;
            case R.id.renewTv:
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    // Opens the renew dialog under the fragment tag "renew".
                    InviteCodeRenewDialog inviteCodeRenewDialog = InviteCodeRenewDialog.newInstance("renew");
                    inviteCodeRenewDialog.show(getSupportFragmentManager(), "renew");
                }
                break;

            case R.id.rel_fresh:
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    // Tapping the retry panel repeats the first request, not the renew request.
                    getInviteCode();
                }
                break;
            case R.id.group_txt_code_share:
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    // The share statistics event is sent right after the share intent starts,
                    // whether or not the user completes the share.
                    shareGroupCode();
                    GroupCodeStatisticsHelper.eventGroupInviteCodeSharePage();
                }
                break;

            case R.id.group_txt_code_save:
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);

                    saveGroupCode();
                    GroupCodeStatisticsHelper.eventGroupInviteCodeSavePage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish runs directly so system back uses the same
        // exit animation as the back button. It is not guarded by the click lock.
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    /**
     * 保存底图至本地
     */
    private void saveGroupCode() {
        // The flag must be set before the permission chain, because saveCodeToLocal reads it once
        // the file is written.
        isShare = false;
        checkReadStorgePermission();
    }

    /**
     * 分享邀请码
     */
    private void shareGroupCode() {
        // A plain text ACTION_SEND with no chooser; the text is the formatted share string, passed
        // through stringToEmoji, then a space and linkUrl.
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        String shareText = StringUtils.stringToEmoji(String.format(getResources().getString(R.string.s_sharecode_sms), booName)) + " " + linkUrl;
        share_intent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(share_intent);
    }

    private void checkReadStorgePermission() {
        // Read permission is checked first and write second; when either is missing the request is
        // made and this chain stops, since nothing in this class resumes it, so the save runs on a
        // later tap once both are granted.
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkWriteStorgePermission();
        } else {
            PermissionBaseUtil.getInstance().getPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void checkWriteStorgePermission() {
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveCodeToLocal();
        } else {
            PermissionBaseUtil.getInstance().getPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * Called only from the saveCodeToLocal subscriber when isShare is true. It builds an image
     * share that also carries an sms_body text for messaging apps.
     */
    private void shareBooCode(File file) {
        Intent intentact = new Intent(Intent.ACTION_SEND, Uri.parse("mms://"));
        Uri uri = null;
        // The image stream is attached only for an existing regular file; otherwise the intent
        // carries just the text extra and no type is set.
        if (file != null && file.exists() && file.isFile()) {
            intentact.setType("image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uri = FileProvider.getUriForFile(this, "com.telmetia.chat.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            intentact.putExtra(Intent.EXTRA_STREAM, uri);
        }
        String shareSMSText = getResources().getString(R.string.s_sharecode_sms);

        // The share string is formatted with the registered username, prefixed with "@" and
        // followed by a fixed invite address, instead of the group name used in shareGroupCode.
        intentact.putExtra("sms_body", StringUtils.stringToEmoji(String.format(shareSMSText,
                "@" + PreferenceManager.getInstance().getRegisterUsername() + "https://share.example/invite")));
        intentact.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The chooser has an empty title and request code 20; FLAG_ACTIVITY_NEW_TASK is set on the
        // inner intent.
        startActivityForResult(Intent.createChooser(intentact, ""), 20);
    }

    /**
     * 将邀请码区域转为图片并保存到相册
     */
    private void saveCodeToLocal() {
        // There is no subscribeOn, so the view capture in create and the file write in map both
        // run on the subscribing main thread; that thread is what drawing a view needs. The
        // subscription goes into compositeDisposable so BaseActivity can dispose it.
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                if (!e.isDisposed()) {
                    // 10 dp are converted to pixels and used as padding around the captured
                    // rel_grouo_code_content layout.
                    int padding = DisplayUtil.dpToPx(10);
                    Bitmap map = BitmapUtil.setViewToBitmapImage(rel_grouo_code_content, padding);
                    e.onNext(map);
                    e.onComplete();
                }
            }
        })
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        // Each save creates a new file named with the current time in milliseconds
                        // after the prefix "boo_code_", so repeated saves do not overwrite earlier
                        // ones.
                        final File file = BitmapUtil.saveToFile(bitmap,
                                getCodeFile(),
                                "boo_code_" + System.currentTimeMillis());
                        return file;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (isShare) {
                            shareBooCode(file);
                        } else {
                            ToastUtil.showSuccessToast(GroupCodeActivity.this, AppUtil.getString(R.string.s_saved));
                            // Inserting a row whose DATA column holds the absolute path makes the
                            // saved image visible to gallery apps.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        LogUtil.d("saveCodeToLocal", "path: " + file.getAbsolutePath());
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed: a failed capture or write shows no toast and logs
                    // nothing.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    private File getCodeFile() {
        // The public DCIM directory is created if missing, and the mkdirs result is not checked;
        // the folder itself is returned and saveToFile puts the file inside it.
        String photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File fileFolder = new File(photoPath);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        return fileFolder;
    }

}
