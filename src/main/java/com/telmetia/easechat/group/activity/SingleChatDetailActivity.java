/*
 * Shows the settings screen for a one-to-one chat with the user whose id comes in the intent, and
 * applies the choices to the local chat database. onCreate reads that id, derives the room id from
 * the signed-in user's id and the friend's, registers for EventBus events and fills the views from
 * the local user and conversation records. All taps go through one click handler, and destructive
 * or network actions first pass through confirm, which runs its Runnable only on the dialog's
 * second button. A block request is sent through BlockUtil and its outcome returns as a BlockEvent
 * that hides the loading indicator and sets the switch. Pinning, clearing and deleting write the
 * database directly and post an IMChatListEvent after each change.
 */
package com.telmetia.easechat.group.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.BlockUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.db.ChatConversation;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.event.BlockEvent;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings of a one-to-one chat (extra "request_boo_id"): the friend's avatar, name and bio, and
 * actions to open the profile, start a group with them, share their card, pin the chat, block
 * them, report them, clear the history and delete the chat.
 */
public class SingleChatDetailActivity extends BaseActivity {

    @BindView(R.id.groupInfoBack)
    ImageView groupInfoBack;
    @BindView(R.id.groupInfoAvater)
    AvatarImageView groupInfoAvater;
    @BindView(R.id.groupInfoName)
    TextView groupInfoName;
    @BindView(R.id.user_des)
    TextView userDes;
    @BindView(R.id.rel_groupInfoAvater)
    RelativeLayout relGroupInfoAvater;
    @BindView(R.id.rel_start_group)
    RelativeLayout relStartGroup;
    @BindView(R.id.groupInfo_share_card)
    RelativeLayout groupInfoShareCard;
    @BindView(R.id.text_stick)
    TextView textStick;
    @BindView(R.id.groupInfo_stick)
    RelativeLayout groupInfoStick;
    @BindView(R.id.block_switch_button)
    SwitchButton blockSwitchButton;
    @BindView(R.id.groupInfo_block)
    RelativeLayout groupInfoBlock;
    @BindView(R.id.groupInfo_clear)
    RelativeLayout groupInfoClear;
    @BindView(R.id.groupInfoLeave)
    BooTextView groupInfoLeave;
    @BindView(R.id.stick_switch_button)
    SwitchButton stickSwitchButton;
    @BindView(R.id.stick_switch_view)
    View stickSwitchView;
    @BindView(R.id.block_switch_view)
    View blockSwitchView;
    @BindView(R.id.chat_single_report)
    TextView chat_single_report;

    /**
     * Friend's id from the "request_boo_id" extra; it is used for the profile, group, card and
     * block actions, and it is null if the extra is missing.
     */
    private String booId;
    /**
     * Set once in onCreate, and every database read or write on this screen uses it as the key, so
     * it must exist before showUser or any click runs.
     */
    private String roomId;
    /**
     * Null when the local database has no record for booId; every later use is either guarded or
     * falls back to an empty string.
     */
    private EaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat_detail);
        ButterKnife.bind(this);
        booId = getIntent().getStringExtra("request_boo_id");
        // The room id is built from the fixed "private_chat" prefix, the registered id and the
        // friend's id, and it must match the key the chat list uses for this conversation.
        roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booId);
        // Registration comes before any block request can be made, so the BlockEvent reply always
        // has a subscriber; onDestroy undoes it.
        EventBus.getDefault().register(this);
        showUser();
    }

    private void showUser() {
        user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booId);
        textStick.setText(getResources().getString(R.string.s_stick_chat));
        chat_single_report.setText(getResources().getString(R.string.s_common_repo));
        groupInfoLeave.setText(getResources().getString(R.string.s_del_chat));
        ChatConversation conversation = ChatDBManager.getInstance(BooApplication.applicationContext).queryConversation(roomId);
        // The pin switch is on only when a conversation row exists with is_stick_top equal to 1,
        // so a missing row reads as unpinned. This runs before the null-user return so it holds
        // even for unknown users.
        stickSwitchButton.setChecked(conversation != null && conversation.getIs_stick_top() == 1);
        // Without a local user record, the name, avatar, bio and block switch keep their layout
        // defaults.
        if (user == null) {
            return;
        }
        // The display name falls back from remark name to nickname to username. For example, an
        // empty remark name and the nickname "Ann" give "Ann".
        String name = user.getRemarkName();
        if (TextUtils.isEmpty(name)) {
            name = user.getNickname();
        }
        if (TextUtils.isEmpty(name)) {
            name = user.getUsername();
        }
        groupInfoName.setText(name);
        groupInfoAvater.loadAvatar(user.getAvatar(), R.drawable.me_avatar);
        userDes.setText(user.getSignature() == null ? "" : user.getSignature());
        // The block switch is on only when self_blocked is exactly 1.
        blockSwitchButton.setChecked(user.getSelf_blocked() == 1);
    }

    @OnClick({R.id.groupInfoBack, R.id.rel_groupInfoAvater, R.id.rel_start_group, R.id.groupInfo_share_card,
            R.id.groupInfo_stick, R.id.groupInfo_block, R.id.groupInfo_clear, R.id.groupInfoLeave,
            R.id.stick_switch_view, R.id.block_switch_view, R.id.chat_single_report})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupInfoBack:
                finish();
                break;
            case R.id.rel_groupInfoAvater:
                PageJumpUtil.jumpUserProfileActivity(this, booId, user != null ? user.getUsername() : "", OpenType.des);
                break;
            case R.id.rel_start_group:
                ArrayList<String> ids = new ArrayList<>();
                ids.add(booId);
                // Opens group creation with the friend as the only preselected id, passing an
                // empty string as the first argument.
                PageJumpUtil.jumpStartCreateGroupActivity(this, "", ids);
                break;
            case R.id.groupInfo_share_card:
                if (user != null) {
                    PageJumpUtil.jumpUserCardSendToActivity(this, user);
                }
                break;
            case R.id.groupInfo_stick:
            case R.id.stick_switch_view:
                // The switch is flipped first and then read again, so setTop receives the new
                // state. For example, an unpinned chat becomes checked, and setTop(true) runs.
                stickSwitchButton.setChecked(!stickSwitchButton.isChecked());
                setTop(stickSwitchButton.isChecked());
                break;
            case R.id.groupInfo_block:
            case R.id.block_switch_view:
                // The block switch is not flipped here: the wanted state goes to the confirm
                // dialog, and only onBlockEvent changes the switch once the request reports back.
                confirmBlock(!blockSwitchButton.isChecked());
                break;
            case R.id.groupInfo_clear:
                confirm(getResources().getString(R.string.s_clear_history_confirm), getResources().getString(R.string.s_common_clear), new Runnable() {
                    @Override
                    public void run() {
                        clearHistory();
                        ToastUtil.showSuccessToast(SingleChatDetailActivity.this, getResources().getString(R.string.s_common_succeed));
                    }
                });
                break;
            case R.id.groupInfoLeave:
                confirm(getResources().getString(R.string.s_del_chat_confirm), getResources().getString(R.string.s_del_chat), new Runnable() {
                    @Override
                    public void run() {
                        // Delete clears the history and then marks the conversation row with
                        // is_delete 1 instead of removing it, posts the list event, opens the home
                        // screen and closes this one.
                        clearHistory();
                        ContentValues values = new ContentValues();
                        values.put("is_delete", 1);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversationOne(roomId, values);
                        EventBus.getDefault().post(new IMChatListEvent());
                        PageJumpUtil.jumpHomeActivity(SingleChatDetailActivity.this);
                        finish();
                    }
                });
                break;
            case R.id.chat_single_report:
                // Report opens the same profile page as tapping the avatar.
                PageJumpUtil.jumpUserProfileActivity(this, booId, user != null ? user.getUsername() : "", OpenType.des);
                break;
        }
    }

    /**
     * Pins or unpins the chat at the top of the chat list, as the group screen does for groups.
     */
    private void setTop(boolean top) {
        // Writes a full conversation row, so the row can be written even if none existed, and sets
        // is_delete back to 0, which brings back a conversation that was marked deleted. A pinned
        // chat stores the current time as stick_time, and an unpinned one stores 0.
        ContentValues values = new ContentValues();
        values.put("stick_time", top ? System.currentTimeMillis() : 0);
        values.put("is_stick_top", top ? 1 : 0);
        values.put("update_time", System.currentTimeMillis());
        values.put("room_id", roomId);
        values.put("is_delete", 0);
        values.put("boo_id", booId);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversationByRoomId(roomId, values, true);
        EventBus.getDefault().post(new IMChatListEvent());
    }

    /**
     * Removes the messages, then the time groups, then clears the conversation. Afterwards it
     * stamps delete_time with the current time, zeroes offline_unread and posts the list event.
     */
    private void clearHistory() {
        ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatMsg(roomId);
        ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatTimeGroup(roomId);
        ChatDBManager.getInstance(BooApplication.applicationContext).clearConversation(roomId);
        ContentValues values = new ContentValues();
        values.put("delete_time", System.currentTimeMillis());
        values.put("offline_unread", 0);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversationOne(roomId, values);
        EventBus.getDefault().post(new IMChatListEvent());
    }

    /**
     * block selects the confirm text and button label. The network check runs only after the user
     * confirms, and when offline a toast is shown and neither the loading indicator nor a request
     * is started.
     */
    private void confirmBlock(final boolean block) {
        String content = getResources().getString(block ? R.string.s_block_confirm : R.string.s_unblock_confirm);
        String button = getResources().getString(block ? R.string.s_block : R.string.s_unblock);
        confirm(content, button, new Runnable() {
            @Override
            public void run() {
                if (!isNetworkConnected()) {
                    ToastUtil.showNoNetworkToast(SingleChatDetailActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                    return;
                }
                // The loading indicator shown here is hidden only in onBlockEvent, so it stays up
                // until a BlockEvent arrives.
                showProLoading();
                BlockUtil.setBlockService(SingleChatDetailActivity.this, block, booId);
            }
        });
    }

    /**
     * Shows a two-button dialog whose first button is Cancel and does nothing, as does closing it.
     * Only the second button, labelled with the given text, runs action.
     */
    private void confirm(String content, String button, final Runnable action) {
        new DialogTypeBase1(this, true, -1, null, content, null,
                getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.WRITE,
                button, DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
            }

            @Override
            public void onButton2Back() {
                action.run();
            }

            @Override
            public void onClose() {
            }
        }).show();
    }

    /**
     * Runs on the main thread so it can touch views. The indicator is hidden whatever the outcome,
     * and on failure the switch keeps its old state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockEvent(BlockEvent event) {
        hideProLoading();
        if (event.success) {
            // check is true after a block and false after an unblock.
            blockSwitchButton.setChecked(event.check);
        } else {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_net_error_again));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no BlockEvent reaches a finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
