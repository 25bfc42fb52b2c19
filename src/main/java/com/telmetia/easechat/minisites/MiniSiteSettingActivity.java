/*
 * Settings screen for one mini-site, whose id comes from the MINI_ID extra. onCreate loads the
 * local MinisitesInfo record, shows its icon and name, displays the cached mute and block state,
 * and then fetches the server state to replace it. The notification and block rows send the
 * opposite of the current flag through MiniRepository. On success they flip the local flag, update
 * the switch and save the record. A shared isClickBtn flag keeps a second mute or block request
 * from starting while one is pending. The clear-history row asks for confirmation and then resets
 * this mini-site's conversations and deletes its stored messages.
 */
package com.telmetia.easechat.minisites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.db.ChatConversation;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.dialog.DeleteConversationDialog;
import com.telmetia.easechat.net.response.MiniResponse;
import com.telmetia.easechat.net.response.MiniStateResponse;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.util.ChatPreference;
import com.suke.widget.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MiniSiteSettingActivity extends BaseActivity {

    /**
     * Intent extra key for the mini-site id. onCreate reads the local record for that id directly,
     * so a record must already exist.
     */
    public final static String MINI_ID = "mini_Id";

    @BindView(R.id.iv_back)
    ZoomImageView ivBack;

    @BindView(R.id.iv_avatar)
    AvatarImageView ivAvatar;

    @BindView(R.id.block_switch_button)
    SwitchButton blockSwitchButton;

    @BindView(R.id.mute_switch_button)
    SwitchButton muteSwitchButton;

    @BindView(R.id.tv_minisite_name)
    TextView tv_minisite_name;

    @BindView(R.id.avatar)
    ImageView avatar;

    private String miniId;
    /**
     * Loaded once in onCreate and shared by every handler. Each one changes it in place and writes
     * it back through updateMinisitesInfo.
     */
    MinisitesInfo minisitesInfo;


    /**
     * True while no mute or block request is pending. It is cleared before a request starts and
     * set back in both its success and its error consumer.
     */
    private boolean isClickBtn = true;

    /**
     * Holds the observer of the server state fetch.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_site_setting);
        ButterKnife.bind(this);

        miniId = getIntent().getStringExtra(MINI_ID);
        minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
        ivAvatar.loadAvatar(minisitesInfo.getIcon(), R.drawable.me_avatar);
        tv_minisite_name.setText(minisitesInfo.getName());

        ivBack.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                finishActivity();
            }
        });

        // The fetch runs asynchronously, so refreshMiniState shows the cached flags first and runs
        // again when the server reply arrives.
        getMiniState();
        refreshMiniState();
    }

    /**
     * The server's has_notice value goes into the mute flag and has_block into the block flag, and
     * the record is saved before the switches are redrawn. Results are observed on the main thread
     * because onNext touches views. On error the cached values stay on screen.
     */
    private void getMiniState(){
        DisposableObserver<MiniStateResponse> disposableObserver = new DisposableObserver<MiniStateResponse>() {
            @Override
            public void onNext(MiniStateResponse miniStateResponse) {
               MiniStateResponse.DataBean dataBean =  miniStateResponse.data;
               minisitesInfo.setMute(dataBean.has_notice);
               minisitesInfo.setBlock(dataBean.has_block);
               ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisitesInfo(minisitesInfo);
               refreshMiniState();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };

        Observable<MiniStateResponse> response =  MiniRepository.getRepository().getMiniState(miniId);
        response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        disposables.add(disposableObserver);
    }

    // The switches only display the state; they are toggled through the row clicks.
    private void refreshMiniState(){
        // Each switch is enabled only while setChecked runs, then disabled again.
        blockSwitchButton.setEnabled(true);
        muteSwitchButton.setEnabled(true);

        muteSwitchButton.setChecked(minisitesInfo.isMute());
        blockSwitchButton.setChecked(minisitesInfo.isBlock());

        muteSwitchButton.setEnabled(false);
        blockSwitchButton.setEnabled(false);

    }

    /**
     * ivTitleLeft is bound here but has no case below, so clicks on it do nothing in this method.
     */
    @OnClick({R.id.ivTitleLeft, R.id.rl_block, R.id.rl_clear_history, R.id.rl_notification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_notification:
                // The flag is cleared first, so taps made while the request is pending are
                // ignored.
                if (isClickBtn) {
                    isClickBtn = false;
                    // Sends the inverse of the current flag; for example, a muted mini-site sends
                    // "off". On success the local flag is flipped, and nothing from the response
                    // body is read.
                    MiniRepository.getRepository().setMute(miniId, minisitesInfo.isMute() ? false : true).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<MiniResponse>() {
                                @Override
                                public void accept(MiniResponse miniResponse) throws Exception {
                                    muteSwitchButton.setEnabled(true);
                                    if (minisitesInfo.isMute()) {
                                        muteSwitchButton.setChecked(false);
                                        minisitesInfo.setMute(false);
                                    } else {
                                        muteSwitchButton.setChecked(true);
                                        minisitesInfo.setMute(true);
                                    }
                                    muteSwitchButton.setEnabled(false);
                                    ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisitesInfo(minisitesInfo);
                                    isClickBtn = true;

                                }
                            }, new Consumer<Throwable>() {
                                // A failed request re-enables taps and shows a toast, and it
                                // leaves the local flag and the switch unchanged.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    isClickBtn = true;
                                    ToastUtil.showFailToast(MiniSiteSettingActivity.this, MiniSiteSettingActivity.this.getResources().getString(R.string.s_net_error_again));
                                    throwable.printStackTrace();
                                }
                            });
                }
                break;
            case R.id.rl_block:
                // The gate is checked here, but isClickBtn is only cleared later inside setBlock,
                // after any dialog is confirmed.
                if (isClickBtn) {
                    showBlockDialog();
                }

                break;

            case R.id.rl_clear_history:
                DialogTypeBase1 mDialogTypeBase1_;
                // Only the second button, the red clear action, does any work. Cancel and close do
                // nothing.
                mDialogTypeBase1_ = new DialogTypeBase1(this,
                        false, -1,
                        getResources().getString(R.string.s_important),
                        getResources().getString(R.string.s_this_del_msg_chat),
                        null,
                        getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                        getResources().getString(R.string.s_common_clear), DialogTypeBase1.DialogType.RED,
                        true,
                        new DialogTypeBase1.OnDialogBackListener() {
                            @Override
                            public void onButton1Back() {
                            }
                            @Override
                            public void onButton2Back() {


                                // For each conversation of this mini-site, the code resets its
                                // offline unread state, records the current time in milliseconds
                                // as its delete time and removes the preference key named by its
                                // room id. After the loop it deletes all messages and time groups
                                // for the mini-site. All of this runs on the thread that handles
                                // the dialog button.
                                List<ChatConversation> chatConversations = ChatDBManager.getInstance(BooApplication.applicationContext).queryAllConversationByMiniId(miniId);
                                for (ChatConversation chatConversation : chatConversations) {
                                    ChatDBManager.getInstance(BooApplication.applicationContext).updateConversationOfflineUnread(chatConversation.getRoom_id());
                                    ChatDBManager.getInstance(BooApplication.applicationContext).updateConversationDeleteTime(chatConversation.getRoom_id(), String.valueOf(System.currentTimeMillis()));
                                    ChatPreference.getInstance().deleteKey(chatConversation.getRoom_id());
                                }
                                ChatDBManager.getInstance(BooApplication.applicationContext).deleteAllChatMsgByMiniId(miniId);
                                ChatDBManager.getInstance(BooApplication.applicationContext).deleteAllChatTimeGroupByMiniId(miniId);
                                ToastUtil.showSuccessToast(MiniSiteSettingActivity.this, MiniSiteSettingActivity.this.getResources().getString(R.string.s_common_succeeded));
                            }
                            @Override
                            public void onClose() {

                            }
                        });

                mDialogTypeBase1_.show();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same exit animation as the back icon.
        finishActivity();
    }



    /**
     * Blocking goes through a confirmation dialog that names the mini-site, and only that dialog's
     * block button goes on to setBlock. Unblocking calls setBlock at once with no dialog.
     */
    private void showBlockDialog(){
        if (!minisitesInfo.isBlock()) {
            String top_content =  String.format("You won't receive message from %s.",minisitesInfo.getName());
            DeleteConversationDialog.show(this, true, false, minisitesInfo.isBlock(), top_content,
                    new DeleteConversationDialog.DialogInterface() {
                        @Override
                        public void onClickDelete() {
                        }

                        @Override
                        public void onClickBlock() {
                            setBlock();
                        }
                    });
        }else{
            setBlock();
        }
    }

    /**
     * Uses the same pattern as the mute row: it sends the inverse of the block flag, so an
     * unblocked site sends "on". On success it flips the flag, updates the switch and saves the
     * record. On failure it only re-enables taps and shows a toast.
     */
    private void setBlock(){
        isClickBtn = false;
        MiniRepository.getRepository().setBlock(miniId, !minisitesInfo.isBlock()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MiniResponse>() {
                    @Override
                    public void accept(MiniResponse miniResponse) throws Exception {
                        blockSwitchButton.setEnabled(true);
                        if (minisitesInfo.isBlock()){
                            blockSwitchButton.setChecked(false);
                            minisitesInfo.setBlock(false);
                        }else {
                            blockSwitchButton.setChecked(true);
                            minisitesInfo.setBlock(true);
                        }
                        blockSwitchButton.setEnabled(false);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisitesInfo(minisitesInfo);
                        isClickBtn = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isClickBtn = true;
                        ToastUtil.showFailToast(MiniSiteSettingActivity.this, MiniSiteSettingActivity.this.getResources().getString(R.string.s_net_error_again));
                    }
                });
    }



    /**
     * The exit transition is set right after finish so that the screen slides out to the right.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_right);
    }
}
