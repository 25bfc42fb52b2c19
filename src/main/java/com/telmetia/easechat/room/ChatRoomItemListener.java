/*
 * Routes taps and long presses on chat-room message rows, received from ChatRoomAdapter, to the
 * matching screen, dialog or helper. Long presses share one pattern: the click guard, a fresh
 * group lookup, a status, report and admin choice, then ChatMsgBodyDialog with a per-type theme
 * and numbered button callbacks. Those callbacks funnel into the private helpers at the bottom
 * (delete, forward, atInput, pin, report, blockMsg, removeBlockUser). State shared across calls is
 * the global AppcationClass.isonclick flag, the groupInfo field each long press refreshes and its
 * callbacks later read, and lastAudioPosition for voice playback. Network work runs on the RxJava
 * io scheduler and reports back on the Android main thread.
 */
package com.telmetia.easechat.room;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.sticker.tools.StickerStoreDelegate;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.minisite.MiniSiteActivity;
import com.telmetia.discover.minisite.MinisitesStatisticsHelper;
import com.telmetia.discover.minisite.model.MiniSiteProfileModel;
import com.telmetia.discover.minisite.util.MiniSiteInfoUtil;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.db.ChatMinisite;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.db.ChatUserCard;
import com.telmetia.easechat.dialog.ChatMsgBodyDialog;
import com.telmetia.easechat.dialog.ChatMsgPhoneDialog;
import com.telmetia.easechat.dialog.ManagerMsgDialog;
import com.telmetia.easechat.game.battle.ChatBattleGameMsgStatus;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.dialog.ReportTypeListDialog;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.minisites.MiniRepository;
import com.telmetia.easechat.net.PublicGroupNoticeService;
import com.telmetia.easechat.net.response.ReportResponse;
import com.telmetia.easechat.objectbox.ChatLocation;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.objectbox.ChatTextAt;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.objectbox.ChatVoiceNote;
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.play.ChatPlayAnimHelper;
import com.telmetia.easechat.room.adapter.ChatRoomAdapter;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.voice.note.AudioPlayHelper;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.user.UserManager;
import com.orhanobut.logger.Logger;
import com.other.AppcationClass;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Listener that the adapter calls for each kind of row interaction; it keeps no row data of its
 * own and reads or writes the fragment's public fields and views directly, so it must only be used
 * while that fragment is attached to a BaseActivityV4.
 */
public class ChatRoomItemListener implements ChatRoomAdapter.OnItemClickListener {

    /**
     * Tag prefixed to the Logger lines written by onGameMsgTimerEnd.
     */
    private String TAG = ChatRoomItemListener.class.getSimpleName();

    /**
     * Owning chat screen; its views, ids (boo_id, room_id, miniId) and flags such as isHasUpload
     * are read and written here without copies.
     */
    private ChatRoomFragment fragment;

    /**
     * Presenter that performs data work for the room: refreshAllData, resend, pin, unpin, sticker
     * saving and game status updates, plus the isShowGroup check that gates group-only options.
     */
    private ChatRoomPresenter presenter;

    /**
     * Adapter that is the source of the row positions passed to every callback; remove, update and
     * notify calls here change what the list shows.
     */
    private ChatRoomAdapter chatAdapter;

    /**
     * Handler from the owner; each guarded callback posts empty message 0 to it 500 or 1000 ms
     * after setting AppcationClass.isonclick, and this class never clears that flag itself.
     */
    private Handler mHandler;

    /**
     * 上次播放语音消息的位置
     */
    public int lastAudioPosition = -1;

    /**
     * Group row for the message's toId, looked up again by each long press and by onAvatarClick.
     * Dialog callbacks read this field when the button is pressed, not when the dialog opened, and
     * it stays null when the chat is not a stored group.
     */
    private GroupInfo groupInfo = null;

    /**
     * All four collaborators are stored as given; no method checks them for null, so each must be
     * non-null before the first callback arrives.
     */
    public ChatRoomItemListener(ChatRoomFragment fragment, ChatRoomPresenter presenter,
                                ChatRoomAdapter chatAdapter,Handler mHandler) {
        super();
        this.fragment = fragment;
        this.presenter = presenter;
        this.chatAdapter = chatAdapter;
        this.mHandler = mHandler;
    }


    /**
     * Opens the sender's profile, after collapsing any open giphy panel, bottom panel or soft
     * keyboard and disabling the text input.
     */
    @Override
    public void onAvatarClick(int position, MessageInfo messageInfo) {

        // Global double-tap guard: while AppcationClass.isonclick is true the tap is dropped;
        // otherwise the flag is set and message 0 is queued on mHandler 500 ms later.
        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        // Avatars do nothing in mini-site chats, but the guard above has already been set, so a
        // second tap inside the 500 ms window is also ignored.
        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            return;
        }

        // Input switch 1 is applied only when the giphy view is on screen, so a hidden panel is
        // not disturbed.
        if (fragment.giphy_view.isShown()) {
            fragment.switchInputView(1);
        }

        if (fragment.bottom_layout.isShown()) {
            fragment.hiddenBottomLayout(false, true);
        }

        if (fragment.mDetector != null && fragment.mDetector.isSoftInputShown()) {
            fragment.mDetector.hideSoftInput();
        }

        // The input is disabled before leaving for the profile so it cannot take focus while the
        // next screen opens.
        fragment.input_text.setEnabled(false);

        // Nearby chats open the game-profile screen with the sender's id, the name UserManager
        // resolves for that id, and the avatar; no group lookup happens on this path.
        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {

            PageJumpUtil.jumpGameProfileActivity(fragment.getActivity(), messageInfo.user.getBooid(),
                    UserManager.getInstance().getBooName(messageInfo.user.getBooid()),
                    messageInfo.user.getAvatar());

        } else {

            // Looks up the group by the message's toId; a null result means the chat is not a
            // stored group and the profile opens with no further checks.
            groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);

            if (groupInfo == null) {
                PageJumpUtil.jumpUserProfileActivity(fragment.getActivity(), messageInfo.user.getBooid(),
                        messageInfo.user.getUsername(), OpenType.group_chatroom);
            } else {
                EaseUser friendInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(messageInfo.user.getBooid());
                // Opens the profile if the sender is the current user, or the group's active value
                // is neither 2 nor 4, or the sender is in the user's contacts. Example: active is
                // 4, the sender is someone else and not a contact, so the fail toast s_profile_pub
                // is shown instead.
                if (messageInfo.user.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId()) ||
                        (groupInfo != null && ((groupInfo.getActive() != 2 && groupInfo.getActive() != 4) ||
                                (friendInfo != null && friendInfo.isInMyContacts())))) {
                    PageJumpUtil.jumpUserProfileActivity(fragment.getActivity(), messageInfo.user.getBooid(),
                            messageInfo.user.getUsername(), OpenType.group_chatroom);
                } else {
                    ToastUtil.showFailToast(fragment.getActivity(), fragment.getActivity().getString(R.string.s_profile_pub));
                }
            }
        }

    }

    /**
     * Tapped link in a text message: group-invite links open the group info screen with the invite
     * code taken from the URL, and any other URL opens in the in-app website screen.
     */
    @Override
    public void onClickTextUrl(int position, MessageInfo messageInfo, String url) {

        // Both substrings must be present; a URL containing only one of them opens as a plain
        // website.
        if (url.contains("link.boo.chat") && url.contains("invite-group")) {

            String code = "";
            String codeFind = "invite-group&code=";
            // The code starts right after the marker and is cut to at most six characters.
            // Example: marker at index 20 (length 18) gives codeStart 38; a 50-character URL
            // yields substring(38, 44), while a 42-character URL fails 44 < 42 and yields
            // substring(38, 42), four characters.
            int markerIndex = url.indexOf(codeFind);
            int codeStart = markerIndex + codeFind.length();
            if (codeStart + 6 < url.length()) {
                code = url.substring(codeStart, codeStart + 6);
            } else {
                code = url.substring(codeStart, url.length());
            }

            // The second argument is passed as an empty string on this path.
            PageJumpUtil.jumpGroupMessageInfoActivity(fragment.getActivity(), code, "");

        } else {
            PageJumpUtil.jumpWebsiteActivity(fragment.getActivity(), url);
        }
    }

    /**
     * Tapped phone number: remembers it on the fragment and offers a dialog whose button 02 places
     * a call and button 01 copies the number; buttons 03 and 04 do nothing.
     */
    @Override
    public void onClickTextPhone(int position, MessageInfo messageInfo, final String phone) {

        // Stored before the dialog opens, so fragment.call_phone holds the number even if the call
        // waits on a permission request.
        fragment.call_phone = phone;
        ChatMsgPhoneDialog.show(fragment.getActivity(), phone, new ChatMsgPhoneDialog.DialogInterface() {
            @Override
            public void onClickBtn04() {

            }

            @Override
            public void onClickBtn03() {

            }

            @Override
            public void onClickBtn02() {

                // Calls only when CALL_PHONE is already granted; otherwise it only asks for the
                // permission and this tap places no call.
                if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.CALL_PHONE)) {
                    PageJumpUtil.jumpCallPhone(fragment.getActivity(), phone);
                } else {
                    PermissionBaseUtil.getInstance().getPermission(fragment.getActivity(), Manifest.permission
                            .CALL_PHONE);
                }
            }

            @Override
            public void onClickBtn01() {
                ClipboardManager cmb = (ClipboardManager) fragment.getActivity().getSystemService(Context
                        .CLIPBOARD_SERVICE);
                // Copies the bare number as plain text with a null label.
                cmb.setPrimaryClip(ClipData.newPlainText(null, phone));
            }
        });
    }

    /**
     * Long press on a text or at-card message: opens the MSG_TEXT action dialog with copy,
     * forward, mention, report, delete and, for group admins, the manage menu.
     */
    @Override
    public void onLongClickText(final int position, final MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        // Refreshed on every long press so the report and manage callbacks below act on the group
        // of this message.
        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        // Status rules in order: unknown message type gives UNKNOW; a received message gives
        // SUCCESS; a sent message gives SUCCESS only when its send status is MSG_SUCCESS and FAILE
        // otherwise.
        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        boolean isReport = false;
        // Checked before direction, so an unknown-type message gets UNKNOW whether it was sent or
        // received.
        if (messageInfo.chatMsg.getMsg_type() == ChatMsgType.MSG_UNKNOWN.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.UNKNOW;
        } else if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
            // Reporting is offered only for received messages, and then only in mini-site chats or
            // groups whose active value is 2 or 4; a null group never enables it outside mini-site
            // chats.
            if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT
                    || (groupInfo != null && (groupInfo.getActive() == 2 || groupInfo.getActive() == 4))) {
                isReport = true;
            } else {
                isReport = false;
            }
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }
        // Mention name exists only for received messages, and the next check blanks it again
        // outside group view, so one-to-one chats always pass an empty name.
        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }
        boolean isAdmin = false;
        // Admin options are considered only in group view, for TEXT or ATCARD mime types with the
        // normal message type; the current user's member row in group fragment.boo_id decides.
        if (presenter.isShowGroup() && (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.TEXT.getValue()
                || messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.ATCARD.getValue())
                && messageInfo.chatMsg.getMsg_type() == ChatMsgType.MSG_TYPE_NORMAL.getValue()) {
            GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext)
                    .getGroupMemberInfo(fragment.boo_id, PreferenceManager.getInstance().getRegisterBooId());
            if (groupMember != null) {
                // Role 1 or 2 sets isAdmin; any other role or a missing member row leaves it
                // false.
                isAdmin = groupMember.getRole() == 1 || groupMember.getRole() == 2;
            }
        }

        // The fifth argument is passed as true here, whereas the gif and sticker presses pass
        // fragment.isHasUpload in that position.
        ChatMsgBodyDialog.getInstance().enableAdmin(isAdmin).show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle
                        .MSG_TEXT, msgStatus, atName,
                true, isReport, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {

                    }

                    @Override
                    public void onClickBtn06() {

                        // Builds the pin menu label from the stored pin row for this room and
                        // message: no row or a row marked unpinned shows s_pin_to_top, a pinned
                        // row shows s_unpin.
                        String title = "";
                        ChatPinMsg chatPinMsg = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .queryChatPinMsg(fragment.room_id, messageInfo.chatMsg.getMsg_id());
                        if (chatPinMsg != null) {
                            if (chatPinMsg.isUnPin()) {
                                title = fragment.getString(R.string.s_pin_to_top);
                            } else {
                                title = fragment.getString(R.string.s_unpin);
                            }
                        } else {
                            title = fragment.getString(R.string.s_pin_to_top);
                        }
                        // Manage menu: block sends a block request for the message, remove-block
                        // removes and blocks the sender, and pin forwards the menu's choice to the
                        // presenter.
                        ManagerMsgDialog.getInstance().setPinContent(title).show(fragment.getActivity(), new ManagerMsgDialog.DialogInterface() {
                            @Override
                            public void onClickBlock() {
                                blockMsg(messageInfo, groupInfo);
                            }

                            @Override
                            public void onClickRemoveBlock() {
                                removeBlockUser(messageInfo, groupInfo);
                            }

                            @Override
                            public void onClickPin(boolean isPin) {
                                pin(isPin, messageInfo);
                            }
                        });


                    }

                    @Override
                    public void onClickBtn05() {

                        report(messageInfo, groupInfo);
                    }

                    @Override
                    public void onClickBtn04() {

                        atInput(messageInfo);
                    }

                    @Override
                    public void onClickBtn03() {

                        forward(messageInfo);
                    }

                    @Override
                    public void onClickBtn02() {

                        ClipboardManager cmb = (ClipboardManager) fragment.getActivity().getSystemService(Context
                                .CLIPBOARD_SERVICE);
                        String copy_content = "";
                        // At-card messages keep their text in a separate ChatTextAt row, so the
                        // copy reads that row's text instead of the message content.
                        if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.ATCARD.getValue()) {
                            ChatTextAt chatTextAt = ChatDBManager.getInstance(BooApplication.applicationContext)
                                    .queryChatTextAt(messageInfo.chatMsg.getMsg_id());
                            copy_content = chatTextAt.getC();
                        } else {
                            copy_content = messageInfo.chatMsg.getContent();
                        }
                        // The copied clip has a null label, like the phone copy above.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, copy_content));
                    }

                    @Override
                    public void onClickBtn01() {

                        delete(position, messageInfo);
                    }
                });

        // Swipe-back was turned off when this press began; the dismiss listener turns it back on.
        // The listener is attached only when the dialog singleton reports a dialog, so with no
        // dialog swipe-back stays off.
        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }

    /**
     * Tap on a mention inside text: inserts "@" plus the sender's at-name into the input, passing
     * false as the last argument where the mention button in the dialogs passes true.
     */
    @Override
    public void onClickAtText(int position, MessageInfo messageInfo) {

        String booid = messageInfo.user.getBooid();
        String atName = UserManager.getInstance().getAtName(messageInfo.user);
        String username = messageInfo.user.getUsername();
        fragment.setAtInput(booid, "@" + atName, username, false);
    }

    /**
     * Long press on a photo or video message: same flow as the text press, with the MSG_NORMAL
     * theme and no copy action.
     */
    @Override
    public void onLongClickFile(final int position, final MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        boolean isReport = false;

        // Group lookup happens before the status decision because the report check below reads the
        // field.
        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);
        // Unlike the text press there is no unknown-type branch, so every message here ends as
        // SUCCESS or FAILE.
        if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
            if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT
                    || (groupInfo != null && (groupInfo.getActive() == 2 || groupInfo.getActive() == 4))) {
                isReport = true;
            } else {
                isReport = false;
            }
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }
        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        boolean isAdmin = false;
        // Admin options here require a PHOTO or VIDEO mime type with the normal message type, in
        // group view.
        if (presenter.isShowGroup() && (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue() ||
                messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()) &&
                messageInfo.chatMsg.getMsg_type() == ChatMsgType.MSG_TYPE_NORMAL.getValue()) {
            GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext)
                    .getGroupMemberInfo(fragment.boo_id, PreferenceManager.getInstance().getRegisterBooId());
            if (groupMember != null) {
                isAdmin = groupMember.getRole() == 1 || groupMember.getRole() == 2;
            }
        }

        ChatMsgBodyDialog.getInstance().enableAdmin(isAdmin).show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle
                        .MSG_NORMAL, msgStatus, atName,
                true, isReport, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {

                    }

                    @Override
                    public void onClickBtn06() {
                        String title = "";
                        // Same pin-label lookup as the text press, keyed by room_id and the
                        // message id.
                        ChatPinMsg chatPinMsg = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .queryChatPinMsg(fragment.room_id, messageInfo.chatMsg.getMsg_id());
                        if (chatPinMsg != null) {
                            if (chatPinMsg.isUnPin()) {
                                title = fragment.getString(R.string.s_pin_to_top);
                            } else {
                                title = fragment.getString(R.string.s_unpin);
                            }
                        } else {
                            title = fragment.getString(R.string.s_pin_to_top);
                        }
                        ManagerMsgDialog.getInstance().setPinContent(title).show(fragment.getActivity(), new ManagerMsgDialog.DialogInterface() {
                            @Override
                            public void onClickBlock() {
                                blockMsg(messageInfo, groupInfo);
                            }

                            @Override
                            public void onClickRemoveBlock() {
                                removeBlockUser(messageInfo, groupInfo);
                            }

                            @Override
                            public void onClickPin(boolean isPin) {
                                pin(isPin, messageInfo);
                            }
                        });
                    }

                    @Override
                    public void onClickBtn05() {

                        report(messageInfo, groupInfo);
                    }

                    @Override
                    public void onClickBtn04() {

                        atInput(messageInfo);
                    }

                    @Override
                    public void onClickBtn03() {

                        forward(messageInfo);
                    }

                    // Button 02 is left empty here, so files offer no copy action.
                    @Override
                    public void onClickBtn02() {

                    }

                    @Override
                    public void onClickBtn01() {

                        delete(position, messageInfo);
                    }
                });

        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }


    /**
     * Long press on a shared user card: a reduced dialog with mention, forward and delete;
     * reporting and the manage menu are never wired here.
     */
    @Override
    public void onLongClickUserCard(final int position, final MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        // isReport is never changed on this path, so the dialog always opens without reporting.
        boolean isReport = false;

        // The group is looked up even though no callback on this path reads it.
        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);
        if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }
        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        // No enableAdmin call precedes this show.
        ChatMsgBodyDialog.getInstance().show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle
                        .MSG_NORMAL, msgStatus, atName,
                true, isReport, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {

                    }

                    @Override
                    public void onClickBtn06() {

                    }

                    @Override
                    public void onClickBtn05() {


                    }

                    @Override
                    public void onClickBtn04() {

                        atInput(messageInfo);
                    }

                    @Override
                    public void onClickBtn03() {

                        forward(messageInfo);
                    }

                    @Override
                    public void onClickBtn02() {

                    }

                    @Override
                    public void onClickBtn01() {

                        delete(position, messageInfo);
                    }
                });

        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }


    /**
     * Long press on a gif message: admin check for any group message, and an extra download button
     * whose availability follows fragment.isHasUpload.
     */
    @Override
    public void onLongClickGif(final int position, final MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        boolean isReport = false;

        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);
        if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
            if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT
                    || (groupInfo != null && (groupInfo.getActive() == 2 || groupInfo.getActive() == 4))) {
                isReport = true;
            } else {
                isReport = false;
            }
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }

        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        boolean isAdmin = false;
        // In group view the current user's role decides admin options regardless of mime or
        // message type.
        if (presenter.isShowGroup()) {
            GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext)
                    .getGroupMemberInfo(fragment.boo_id, PreferenceManager.getInstance().getRegisterBooId());
            if (groupMember != null) {
                isAdmin = groupMember.getRole() == 1 || groupMember.getRole() == 2;
            }
        }
        // Debug log of the fragment's gif path and upload flag that are about to be used by the
        // dialog.
        LOGUtils.LOGE("local_gif_path==" + fragment.local_gif_path);
        LOGUtils.LOGE("sort==local_gif_path=isHasUpload==" + fragment.isHasUpload);
        // fragment.isHasUpload is passed where other presses pass true; its value is whatever the
        // fragment last set, including the value a sticker press leaves behind.
        ChatMsgBodyDialog.getInstance().enableAdmin(isAdmin).show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle.MSG_GIF, msgStatus, atName, fragment.isHasUpload, isReport, new ChatMsgBodyDialog.DialogInterface() {

            @Override
            public void onClickBtn07() {
                // Downloads the message's thumb URL through the fragment, tagged "giphy" and with
                // the full ChatMsg.
                fragment.download(messageInfo.chatMsg.getThumb_url(),"giphy",messageInfo.chatMsg);
            }


            @Override
            public void onClickBtn06() {

                // No pin label is set here, so the manage menu shows whatever title
                // ManagerMsgDialog already holds.
                ManagerMsgDialog.getInstance().show(fragment.getActivity(), new ManagerMsgDialog.DialogInterface() {
                    @Override
                    public void onClickBlock() {
                        blockMsg(messageInfo, groupInfo);
                    }

                    @Override
                    public void onClickRemoveBlock() {
                        removeBlockUser(messageInfo, groupInfo);
                    }

                    @Override
                    public void onClickPin(boolean isPin) {
                        pin(isPin, messageInfo);
                    }
                });
            }


            @Override
            public void onClickBtn05() {

                report(messageInfo, groupInfo);
            }

            @Override
            public void onClickBtn04() {

                atInput(messageInfo);
            }

            @Override
            public void onClickBtn03() {

                forward(messageInfo);
            }

            @Override
            public void onClickBtn02() {

            }

            @Override
            public void onClickBtn01() {

                delete(position, messageInfo);
            }
        });
        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }

    /**
     * Long press on a sticker: offers saving the sticker to the user's own set, plus report,
     * mention, forward and delete.
     */
    @Override
    public void onLongClickSticker(final int position, final MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        // Stored for the report button below.
        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);

        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        boolean isReport = false;

        // Sticker status ignores report rules, so isReport stays false.
        if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }

        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        // hasUploadById true means this sticker id is already saved, so the add option is turned
        // off (isHasUpload false); otherwise it is turned on. The result is written to the
        // fragment, where the gif press later reads it as well.
        StickerStoreDelegate mStickerStoreDelegate = new StickerStoreDelegate();
        if (mStickerStoreDelegate.hasUploadById(messageInfo.chatMsg.getMsg_sticker_id())) {
            fragment.isHasUpload = false;
        } else {
            fragment.isHasUpload = true;
        }

        ChatMsgBodyDialog.getInstance().show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle.MSG_STICKER, msgStatus, atName, fragment.isHasUpload, isReport, new ChatMsgBodyDialog.DialogInterface() {
            @Override
            public void onClickBtn06() {

            }

            @Override
            public void onClickBtn07() {

                // A new delegate checks the saved-sticker limit at press time; at the limit the
                // fragment's handler1 gets message 1004 and nothing is saved.
                StickerStoreDelegate mStickerStoreDelegate = new StickerStoreDelegate();
                if (mStickerStoreDelegate.isOutOfMaxCount()) {
                    fragment.handler1.sendEmptyMessage(1004);
                } else {
                    // Builds the sticker to save from the message's thumb size, id and URLs.
                    ChatSticker chatSticker = new ChatSticker();
                    chatSticker.setSticker_width(messageInfo.chatMsg.getThumb_width());
                    chatSticker.setSticker_height(messageInfo.chatMsg.getThumb_height());
                    // The animated URL is the remote file URL unless that is exactly "", in which
                    // case the thumb URL is used for both.
                    if (!messageInfo.chatMsg.getFile_remote_url().equals("")) {
                        chatSticker.setSticker_gif_url(messageInfo.chatMsg.getFile_remote_url());
                    } else {
                        chatSticker.setSticker_gif_url(messageInfo.chatMsg.getThumb_url());
                    }
                    chatSticker.setSticker_thumb_url(messageInfo.chatMsg.getThumb_url());
                    chatSticker.setSticker_id(messageInfo.chatMsg.getMsg_sticker_id());

                    // Loading is shown and message 1003 is queued on handler1 after 60 000 ms
                    // before the save begins, so the fragment receives that message a minute later
                    // whether or not the save has finished.
                    fragment.showKPLoading();
                    fragment.handler1.sendEmptyMessageDelayed(1003, 60 * 1000);

                    // The presenter performs the save; its result is handled outside this class.
                    presenter.saveSticker(chatSticker);
                }
            }

            @Override
            public void onClickBtn05() {

                report(messageInfo, groupInfo);
            }

            @Override
            public void onClickBtn04() {

                atInput(messageInfo);
            }

            @Override
            public void onClickBtn03() {

                forward(messageInfo);
            }

            @Override
            public void onClickBtn02() {

            }

            @Override
            public void onClickBtn01() {

                delete(position, messageInfo);
            }
        });
        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }


    /**
     * Tap on a photo or video: hides the keyboard, shows the preview views and starts
     * ChatPlayAnimHelper's transition from the tapped view into a preview fragment.
     */
    @Override
    public void onFileClick(int position, MessageInfo messageInfo, final View view) {
        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        // Input is disabled for the preview; re-enabling it is left to code outside this method.
        fragment.input_text.setEnabled(false);

        if (fragment.mDetector != null) {
            fragment.mDetector.hideSoftInput();
        }

        // Both preview views are made visible before the helper receives them, so its opening
        // animation starts from visible views.
        fragment.preview_anim_view.setVisibility(View.VISIBLE);
        fragment.imageView.setVisibility(View.VISIBLE);


        // A new helper for each tap, wired to the fragment's container, input, and preview views
        // before addChatPreviewFragment is called.
        ChatPlayAnimHelper mChatPlayAnimHelper = ChatPlayAnimHelper.newInstance();
        mChatPlayAnimHelper.setContenxt(fragment.getActivity());
        mChatPlayAnimHelper.setFragment(fragment);
        mChatPlayAnimHelper.setFragmentContainer(fragment.fragment_container);
        mChatPlayAnimHelper.setInputText(fragment.input_text);
        mChatPlayAnimHelper.setPreviewAnimView(fragment.preview_anim_view);
        mChatPlayAnimHelper.setPreviewView(fragment.imageView);


        mChatPlayAnimHelper.setPlayAnimListener(new ChatPlayAnimHelper.PlayAnimListener() {
            @Override
            public void onIntoAnimEnd() {

                // When the preview has fully covered the list, adapter notifications are paused,
                // sent game messages in this room are marked expired in the database, and the
                // presenter reloads all data behind the preview.
                fragment.mDetector.hideSoftInput();
                chatAdapter.setNotifyOnChange(false);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateSendGameMsgExpired(fragment.room_id);
                presenter.refreshAllData();
            }

            @Override
            public void onExitAnimEnd() {
                // Pairs with the setNotifyOnChange(false) above: notifications are restored and
                // one notifyDataSetChanged redraws the list with whatever was loaded while the
                // preview was open.
                chatAdapter.setNotifyOnChange(true);
                chatAdapter.notifyDataSetChanged();
            }
        });

        // Runs last so the listener is in place before any animation event can fire.
        mChatPlayAnimHelper.addChatPreviewFragment(view, messageInfo);
    }

    /**
     * Tap on a failed message's resend marker: opens the MSG_FAILE dialog where button 02 resends
     * and button 01 deletes.
     */
    @Override
    public void onReSendMsg(final int position, final MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        // Mention name follows the same rule as the long presses: only for received messages and
        // only in group view.
        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        // Status is fixed to FAILE and reporting to false; swipe-back is not changed on this path.
        ChatMsgBodyDialog.getInstance().show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle.MSG_FAILE,
                ChatMsgBodyDialog.MsgStatus.FAILE, atName,
                true, false, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {

                    }

                    @Override
                    public void onClickBtn06() {

                    }

                    @Override
                    public void onClickBtn05() {

                    }

                    @Override
                    public void onClickBtn04() {

                    }

                    @Override
                    public void onClickBtn03() {

                    }

                    @Override
                    public void onClickBtn02() {

                        // The failed row is taken out of the adapter before the presenter resends
                        // the same ChatMsg, so the old row is gone whatever the resend adds.
                        chatAdapter.remove(position);

                        presenter.reSendChatMsg(fragment.getActivity(), messageInfo.chatMsg);
                    }

                    @Override
                    public void onClickBtn01() {

                        delete(position, messageInfo);
                    }
                });
    }

    /**
     * Tap on the friend-verification prompt: sends a friend request for the room's user through
     * the fragment.
     */
    @Override
    public void onVerifyFriendMsg(int position, MessageInfo messageInfo) {

        // Taps are ignored once the room's user is already in contacts, or when the user row is
        // missing.
        EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext)
                .getUserInfo(fragment.boo_id);

        if (easeUser == null || easeUser.isBeInContacts()) {
            return;
        }

        // The guard is taken only after the contact checks, so ignored taps do not block the next
        // tap for 500 ms.
        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        // Uses the username and id from the stored user row, not from the tapped message.
        fragment.sendFriendVerify(easeUser.getUsername(), easeUser.getBooid());

    }

    /**
     * Tap on a shared user card; this guard holds for 1000 ms rather than 500.
     */
    @Override
    public void onUserCardClick(int position, MessageInfo messageInfo) {
        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }

        // Reads the card details stored for this message id; the code goes on to use the row
        // without a null check.
        ChatUserCard chatUserCard = ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryChatUserCard(messageInfo.chatMsg.getMsg_id());

        // Rooms whose id contains "game_chat" open the game profile, using the card's nickname
        // when non-empty and its username otherwise; other rooms open the user profile with the
        // username.
        if (fragment.room_id.contains("game_chat")) {
            String boo_name = "";
            if (!TextUtils.isEmpty(chatUserCard.getNick_name())) {
                boo_name = chatUserCard.getNick_name();
            } else {
                boo_name = chatUserCard.getUser_name();
            }
            PageJumpUtil.jumpGameProfileActivity(fragment.getActivity(), chatUserCard.getBooid(), boo_name,
                    chatUserCard.getAvatar());

        } else {
            PageJumpUtil.jumpUserProfileActivity(fragment.getActivity(), chatUserCard.getBooid(),
                    chatUserCard.getUser_name(), OpenType.group_chatroom);
        }
    }

    /**
     * Called when a game message's countdown runs out: marks the game EXPIRED unless it is already
     * PLAY_AGAIN, then redraws that row.
     */
    @Override
    public void onGameMsgTimerEnd(int position, MessageInfo messageInfo) {
        Logger.d(TAG + " onGameMsgTimerEnd");
        // A null message is ignored; otherwise both the message and its game row are read again
        // from the database so the decision uses stored state, not the row's cached copy.
        if(messageInfo != null ){
            ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext)
                    .queryChatMsgByMsgId(messageInfo.chatMsg.getMsg_id());
            Logger.d(TAG + " onGameMsgTimerEnd queryChatMsgByMsgId");
            if(chatMsg != null){
                ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext)
                        .queryChatGameMsgByMsgId(chatMsg.getMsg_id());
                Logger.d(TAG + " onGameMsgTimerEnd chatGameMsg gameStatus= "
                        + (chatGameMsg != null ? chatGameMsg.getGame_status() : null));
                // PLAY_AGAIN games keep their status; any other status, including one already
                // expired, is written as EXPIRED again.
                if(chatGameMsg != null && chatGameMsg.getGame_status() != ChatBattleGameMsgStatus.PLAY_AGAIN.getValue()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("game_status", ChatBattleGameMsgStatus.EXPIRED.getValue());

                    // The presenter receives only the game_status column for this message id.
                    presenter.updateGameMsgStatus(contentValues, messageInfo.chatMsg.getMsg_id());

                    // The redraw is skipped for an empty list or a negative position.
                    if(chatAdapter.getAllData().size() > 0 && position >=0) {
                        // A new Handler bound to the calling thread's Looper, separate from the
                        // guard handler field; posting delays the redraw until the current
                        // callback has returned.
                        Handler mHandler = new Handler();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Finds the row by message id instead of trusting position, since
                                // the list may have shifted since the timer started; no match
                                // leaves the list untouched.
                                List<MessageInfo> messags = chatAdapter.getAllData();
                                int sort = -1;
                                for (int i = 0; i < messags.size(); i++) {
                                    if (messags.get(i).chatMsg.getMsg_id().equals(messageInfo.chatMsg.getMsg_id())) {
                                        sort = i;
                                        break;
                                    }
                                }
                                if (sort >= 0) {
                                    // Updates the matched row with the caller's MessageInfo
                                    // object.
                                    chatAdapter.update(messageInfo, sort);
                                }
                            }
                        });
                    }

                } else {
                    // Logged when the game row is missing or already PLAY_AGAIN.
                    Logger.d(TAG + " onGameMsgTimerEnd not into game paly ui");
                }

            }
        }

    }

    /**
     * Forwards straight to the fragment's game-play jump with no click guard or status check.
     */
    @Override
    public void audioIntoGamePlay(int position, MessageInfo messageInfo, ChatGameMsg chatGameMsg) {
        fragment.jumpGamePlay(chatGameMsg, messageInfo);
    }

    /**
     * Tap on a game invite; the guard holds for 1000 ms.
     */
    @Override
    public void onGameMsgClick(int position, MessageInfo messageInfo, ChatGameMsg chatGameMsg) {
        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }

        // Game types above 4 only open the fragment's quit dialog.
        if (chatGameMsg.getType() > 4) {
            fragment.showQuitDialog();
        } else {
            // The tapped message, its game row and its id are stored on the fragment before any
            // branch, so later fragment code sees them even when no game opens; type 3 stops after
            // this step.
            fragment.currentMessageInfo = messageInfo;
            fragment.currentGameMsg = chatGameMsg;
            fragment.msg_id = chatGameMsg.getMsg_id();
            if (chatGameMsg.getType() == 1) {// 单机游戏
                // Sender name falls back from remark name to nickname to username, and stays ""
                // when all three are empty.
                String fromUserName = "";
                if (!TextUtils.isEmpty(messageInfo.user.getRemarkName())) {
                    fromUserName = messageInfo.user.getRemarkName();
                } else if (!TextUtils.isEmpty(messageInfo.user.getNickname())) {
                    fromUserName = messageInfo.user.getNickname();
                } else if (!TextUtils.isEmpty(messageInfo.user.getUsername())) {
                    fromUserName = messageInfo.user.getUsername();
                }
                // Passes game_type 2 for one-to-one rooms and 3 in group view.
                int game_type = 2;
                if (presenter.isShowGroup()) {
                    game_type = 3;
                }
                PageJumpUtil.jumpSingleGameEnterActivity(fragment.getActivity(),
                        chatGameMsg.getGameid(), chatGameMsg.getSource(), chatGameMsg.getIcon(), chatGameMsg.getName(),
                        chatGameMsg.getEmoji_enabled(), chatGameMsg.getVersion(), chatGameMsg.getSource_zip(), chatGameMsg.getSource_md5(),
                        fragment.msg_id, game_type, fromUserName, chatGameMsg.getBg_image(), fragment.boo_id);
            } else if (chatGameMsg.getType() == 0 ||
                    chatGameMsg.getType() == 2 ||
                    chatGameMsg.getType() == 4) {
                // Types 0, 2 and 4 do nothing while the game is WAITING or EXPIRED.
                if (chatGameMsg.getGame_status() != ChatBattleGameMsgStatus.WAITING.getValue() &&
                        chatGameMsg.getGame_status() != ChatBattleGameMsgStatus.EXPIRED.getValue()) {
                    if (presenter.isShowGroup()) {
                        // In groups, if the current user has already sent a game message in this
                        // room, games in ACCEPT or PLAYING show the s_unable_to_play toast for
                        // 3000 ms and stop; the toast needs a live activity, but the return
                        // happens either way.
                        boolean isHave = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .haveSendGameMsgByGroup(fragment.room_id, PreferenceManager.getInstance().getRegisterBooId());
                        if (isHave && (chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.ACCEPT.getValue() ||
                                chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.PLAYING.getValue())) {
                            if (fragment.getActivity() != null) {
                                ToastUtil.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.s_unable_to_play),
                                        ToastUtil.ThemeStyle.NORMAL, 3000);
                            }
                            return;
                        }
                    }
                    // Only ACCEPT or PLAYING games open the play screen; every other status leaves
                    // the tap with no action beyond the stored fields.
                    if (chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.ACCEPT.getValue() ||
                            chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.PLAYING.getValue()) {
                        fragment.jumpGamePlay(chatGameMsg, messageInfo);
                    } else if (chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.PLAY_AGAIN.getValue()) {

                    }

                }
            }
        }
    }

    /**
     * Tap on a shared mini-site card: builds the user's profile and the mini-site model, opens
     * MiniSiteActivity sliding up from the bottom, and logs an entry event.
     */
    @Override
    public void onMinisiteClick(int position, final MessageInfo messageInfo, final ChatMinisite chatMinisite) {

        // The profile comes entirely from stored registration preferences, not from the message.
        MiniSiteProfileModel myMiniSiteProfileModel = new MiniSiteProfileModel();
        myMiniSiteProfileModel.setBooid(PreferenceManager.getInstance().getRegisterBooId());
        myMiniSiteProfileModel.setNickname(PreferenceManager.getInstance().getRegisterNickname());
        myMiniSiteProfileModel.setUsername(PreferenceManager.getInstance().getRegisterUsername());
        myMiniSiteProfileModel.setSchool_name(PreferenceManager.getInstance().getNewSchoolname());
        myMiniSiteProfileModel.setSchool_id(PreferenceManager.getInstance().getNewSchoolID());
        // Integer.parseInt throws NumberFormatException when the stored sex value is not a whole
        // number, and the method then stops before opening anything.
        myMiniSiteProfileModel.setGender(Integer.parseInt(PreferenceManager.getInstance().getRegisterSEX()));
        myMiniSiteProfileModel.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());

        // Copies each card field into the model as mapped here; player_count becomes its string
        // form.
        MiniSiteModel miniSiteModel1 = new MiniSiteModel();
        miniSiteModel1.setDesc(chatMinisite.getDesc());
        miniSiteModel1.setEmoji_enabled(chatMinisite.getEmoji_enabled());
        miniSiteModel1.setGameid(chatMinisite.getGameid());
        miniSiteModel1.setIcon(chatMinisite.getMc());
        miniSiteModel1.setName(chatMinisite.getMn());
        miniSiteModel1.setLandscape(chatMinisite.getLandscape());
        miniSiteModel1.setPlayer_count(String.valueOf(chatMinisite.getPlayer_count()));
        miniSiteModel1.setPlayers(chatMinisite.getPlayers());
        miniSiteModel1.setSource(chatMinisite.getSource());
        miniSiteModel1.setSource_md5(chatMinisite.getSource_md5());
        miniSiteModel1.setSource_zip(chatMinisite.getSource_zip());
        miniSiteModel1.setType(chatMinisite.getType());
        miniSiteModel1.setVersion(chatMinisite.getVersion());
        miniSiteModel1.setDl(chatMinisite.getDl());
        miniSiteModel1.setSlogan(chatMinisite.getMt());
        miniSiteModel1.setShare_image(chatMinisite.getMid());

        // Both models travel as Intent extras under the keys "profile" and "minisite_model".
        Intent mIntent = new Intent(fragment.getActivity(), MiniSiteActivity.class);
        mIntent.putExtra("profile", myMiniSiteProfileModel);
        mIntent.putExtra("minisite_model", miniSiteModel1);
        fragment.getActivity().startActivity(mIntent);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,
                R.anim.alpha_normal);
        //打点
        MinisitesStatisticsHelper.eventIntoMiniSitesPlatform("chatRoom",miniSiteModel1.getName());
    }

    /**
     * Long press on a mini-site message: MSG_GAME dialog with report, mention and delete, and no
     * forward or copy.
     */
    @Override
    public void onLongClickMinisite(final int position, final MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);

        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        // isReport is not set on this path, so the dialog opens with false even though button 05
        // is wired to report.
        boolean isReport = false;

        if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }

        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        ChatMsgBodyDialog.getInstance().show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle.MSG_GAME, msgStatus, atName, true, isReport, new ChatMsgBodyDialog.DialogInterface() {
            @Override
            public void onClickBtn07() {

            }

            @Override
            public void onClickBtn06() {

            }

            @Override
            public void onClickBtn05() {

                report(messageInfo, groupInfo);
            }

            @Override
            public void onClickBtn04() {

                atInput(messageInfo);
            }

            @Override
            public void onClickBtn03() {

            }

            @Override
            public void onClickBtn02() {

            }

            @Override
            public void onClickBtn01() {

                delete(position, messageInfo);
            }
        });
        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }

    /**
     * Long press on a game message: the same reduced MSG_GAME dialog as mini-site messages.
     */
    @Override
    public void onLongClickGame(final int position, final MessageInfo messageInfo) {
        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        // Stored for the report callback below.
        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);

        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        boolean isReport = false;

        if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }

        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        ChatMsgBodyDialog.getInstance().show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle.MSG_GAME, msgStatus, atName,
                true, isReport, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {
                    }

                    @Override
                    public void onClickBtn06() {
                    }

                    @Override
                    public void onClickBtn05() {

                        report(messageInfo, groupInfo);
                    }

                    @Override
                    public void onClickBtn04() {

                        atInput(messageInfo);
                    }

                    @Override
                    public void onClickBtn03() {

                    }

                    @Override
                    public void onClickBtn02() {

                    }

                    @Override
                    public void onClickBtn01() {

                        delete(position, messageInfo);
                    }
                });

        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }

    /**
     * Tap on a voice note: marks it read, stops any other note that is playing, and plays this
     * one, toggling off when the same playing note is tapped again.
     */
    @Override
    public void onAudioClick(final int position, MessageInfo data, LinearLayout voice_view, TextView duration_view, final LottieAnimationView voice_icon) {

        // The note row is read by message id and used without a null check.
        ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryChatVoiceNote(data.chatMsg.getMsg_id());
        // Read state is saved and the row redrawn before playback starts, so the unread mark
        // clears even if playback later fails.
        chatVoiceNote.setRead(1);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatVoiceNote(chatVoiceNote);
        chatAdapter.update(position);

        fragment.setScreenLight(true);

        // lastAudioPosition is -1 when nothing is tracked. Example: note 3 is playing and note 3
        // is tapped, so playback stops, the position resets to -1 and the method returns; if note
        // 5 is tapped instead, note 3 is released and redrawn, then note 5 plays and becomes the
        // tracked position.
        if (lastAudioPosition >= 0) {
            if (lastAudioPosition == position && AudioPlayHelper.getInstance(fragment.getActivity()).isPlaying(data.chatMsg.getMsg_id())) {
                //同一个条语音信息  停止播放
                lastAudioPosition = -1;
                AudioPlayHelper.getInstance(fragment.getActivity()).release();
                chatAdapter.update(position);
                return;
            } else {
                //不是同一条语音信息 停止播放
                AudioPlayHelper.getInstance(fragment
                        .getActivity()).release();
                chatAdapter.update(lastAudioPosition);
            }
        }

        // The speaker icon stays hidden until playback reports onStart.
        fragment.sound_play_iv.setVisibility(View.INVISIBLE);
        lastAudioPosition = position;
        // Plays by message id with both the local file and the web URL; the listener below drives
        // the row and speaker icon.
        AudioPlayHelper.getInstance(fragment.getActivity()).play(data.chatMsg.getMsg_id(), chatVoiceNote.getLocal_url(), chatVoiceNote.getWeb_url(), new AudioPlayHelper.OnMediaPlayListener() {
            @Override
            public void onStart() {
                chatAdapter.update(position);

                // Preference value 1 selects speaker on; any other value selects speaker off, and
                // the choice is mirrored into fragment.audioSpeckerType.
                if (PreferenceManager.getInstance().getChatRoomSpecker() == 1) {
                    fragment.audioSpeckerType = 1;
                    fragment.sound_play_iv.setImageResource(R.drawable.voicenote_icon_speaker_on);
                } else {
                    fragment.audioSpeckerType = 0;
                    fragment.sound_play_iv.setImageResource(R.drawable.voicenote_icon_speaker_off);
                }
                fragment.sound_play_iv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompletion() {
                //播放完成
                chatAdapter.update(position);
                // After completion or error the icon is hidden, the player released, and
                // setScreenLight(true) called again.
                fragment.sound_play_iv.setVisibility(View.INVISIBLE);
                AudioPlayHelper.getInstance(BooApplication.applicationContext).release();

                fragment.setScreenLight(true);
            }

            @Override
            public void onError() {
                //播放失败
                chatAdapter.update(position);
                fragment.sound_play_iv.setVisibility(View.INVISIBLE);
                AudioPlayHelper.getInstance(BooApplication.applicationContext).release();

                fragment.setScreenLight(true);
            }

            @Override
            public void onNetWorkExcepion() {

                // Network failures show a retry toast, redraw the row and hide the icon, without
                // the release and screen-light calls of the two cases above.
                ToastUtil.showFailToast(fragment.getActivity(), fragment.getResources().getString(R.string.s_net_error_again));

                chatAdapter.update(position);
                fragment.sound_play_iv.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Long press on a voice note: MSG_GAME dialog with the manage menu for group admins, report,
     * mention and delete.
     */
    @Override
    public void onLongClickAudio(final int position, final MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        boolean isReport = false;

        // Looked up before the report decision, which reads it.
        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);

        if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
            if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT
                    || (groupInfo != null && (groupInfo.getActive() == 2 || groupInfo.getActive() == 4))) {
                isReport = true;
            } else {
                isReport = false;
            }
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }

        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        boolean isAdmin = false;
        // Any message in group view is checked for admin rights, as with gifs.
        if (presenter.isShowGroup()) {
            GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext)
                    .getGroupMemberInfo(fragment.boo_id, PreferenceManager.getInstance().getRegisterBooId());
            if (groupMember != null) {
                isAdmin = groupMember.getRole() == 1 || groupMember.getRole() == 2;
            }
        }

        ChatMsgBodyDialog.getInstance().enableAdmin(isAdmin).show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle
                        .MSG_GAME, msgStatus,
                atName, true, isReport, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {

                    }

                    @Override
                    public void onClickBtn06() {

                        // The manage menu opens without a pin label on this path.
                        ManagerMsgDialog.getInstance().show(fragment.getActivity(), new ManagerMsgDialog.DialogInterface() {
                            @Override
                            public void onClickBlock() {
                                blockMsg(messageInfo, groupInfo);
                            }

                            @Override
                            public void onClickRemoveBlock() {
                                removeBlockUser(messageInfo, groupInfo);
                            }

                            @Override
                            public void onClickPin(boolean isPin) {
                                pin(isPin, messageInfo);
                            }
                        });
                    }

                    @Override
                    public void onClickBtn05() {

                        report(messageInfo, groupInfo);
                    }

                    @Override
                    public void onClickBtn04() {

                        atInput(messageInfo);
                    }

                    @Override
                    public void onClickBtn03() {

                    }

                    @Override
                    public void onClickBtn02() {

                    }

                    @Override
                    public void onClickBtn01() {

                        // A note that is playing is released before deletion so playback does not
                        // continue for a row that is gone.
                        if (AudioPlayHelper.getInstance(fragment.getActivity()).isPlaying(messageInfo.chatMsg.getMsg_id())) {
                            AudioPlayHelper.getInstance(fragment.getActivity()).release();
                        }
                        delete(position, messageInfo);
                    }
                });

        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }

    /**
     * Long press on a location message: LOCATION dialog with report, mention, forward and delete.
     */
    @Override
    public void onLongClickLocation(final int position, final MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);

        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        // isReport is never set here, so reporting starts disabled.
        boolean isReport = false;

        if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }

        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        ChatMsgBodyDialog.getInstance().show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle.LOCATION,
                msgStatus, atName,
                true, isReport, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {

                    }

                    @Override
                    public void onClickBtn06() {

                    }

                    @Override
                    public void onClickBtn05() {

                        report(messageInfo, groupInfo);
                    }

                    @Override
                    public void onClickBtn04() {

                        atInput(messageInfo);
                    }

                    @Override
                    public void onClickBtn03() {

                        forward(messageInfo);
                    }

                    @Override
                    public void onClickBtn02() {

                    }

                    @Override
                    public void onClickBtn01() {

                        delete(position, messageInfo);
                    }
                });

        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }

    /**
     * Tap on a location: stores the message id on the fragment, then opens the direction screen
     * with the stored latitude, longitude, place name and message id.
     */
    @Override
    public void onLocationClick(int position, MessageInfo messageInfo) {

        fragment.msg_id = messageInfo.chatMsg.getMsg_id();

        // The location row is used without a null check.
        ChatLocation chatLocation = ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryChatLocation(messageInfo.chatMsg.getMsg_id());
        PageJumpUtil.jumpLocationDirectionActivity(fragment.getActivity(), chatLocation.getLat(), chatLocation.getLng(),
                chatLocation.getAddress_name(), chatLocation.getMsg_id());
    }

    /**
     * Opens the card's destination URL in the in-app website screen; no click guard applies.
     */
    @Override
    public void onWebsiteClick(int position, MessageInfo messageInfo, ChatWebsite chatWebsite) {

        PageJumpUtil.jumpWebsiteActivity(fragment.getActivity(), chatWebsite.getDestinationURL());
    }

    /**
     * Long press on a website card: WEBSITE dialog with report, mention, send-to, copy link and
     * delete.
     */
    @Override
    public void onLongClickWebsite(final int position, final MessageInfo messageInfo) {
        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);

        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        boolean isReport = false;

        if (messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else if (messageInfo.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        } else {
            msgStatus = ChatMsgBodyDialog.MsgStatus.FAILE;
        }

        String atName = messageInfo.chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue() ?
                UserManager.getInstance().getAtName(messageInfo.user) : "";

        if (!presenter.isShowGroup()) {
            atName = "";
        }

        ChatMsgBodyDialog.getInstance().show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle.WEBSITE,
                msgStatus, atName,
                true, isReport, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {

                    }

                    @Override
                    public void onClickBtn06() {

                    }

                    @Override
                    public void onClickBtn05() {

                        report(messageInfo, groupInfo);
                    }

                    @Override
                    public void onClickBtn04() {

                        atInput(messageInfo);
                    }

                    @Override
                    public void onClickBtn03() {
                        // Closes open input panels before leaving, as forward does, then opens the
                        // website send-to screen with the stored card.
                        if (fragment.bottom_layout != null && fragment.bottom_layout.isShown()) {
                            fragment.hiddenBottomLayout(false, true);
                        }
                        if (fragment.giphy_view != null && fragment.giphy_view.isShown()) {
                            fragment.switchInputView(1);
                        }

                        ChatWebsite chatWebsite = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .queryChatWebsite(messageInfo.chatMsg.getMsg_id());
                        PageJumpUtil.jumpWebsiteSendToActivity(fragment.getActivity(), chatWebsite);
                    }

                    @Override
                    public void onClickBtn02() {
                        // Copies the stored destination URL, not the message text.
                        ChatWebsite chatWebsite = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .queryChatWebsite(messageInfo.chatMsg.getMsg_id());
                        ClipboardManager cmb = (ClipboardManager) fragment.getActivity().getSystemService(Context
                                .CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText(null, chatWebsite.getDestinationURL()));

                    }

                    @Override
                    public void onClickBtn01() {

                        delete(position, messageInfo);
                    }
                });

        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }

    /**
     * Voice-call rows only show the s_feature_unavailable toast, behind the usual 500 ms guard.
     */
    @Override
    public void onVoiceCallClick(int position, MessageInfo messageInfo, ChatVoiceCall chatVoiceCall) {
        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ToastUtil.showFailToast(fragment.getActivity(), fragment.getResources().getString(R.string.s_feature_unavailable));
    }

    /**
     * Long press on a voice-call record: VOICE_CALL dialog with report and delete only.
     */
    @Override
    public void onLongClickVoiceCall(final int position, final MessageInfo messageInfo) {
        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(messageInfo.toId);

        // Status is fixed to SUCCESS and the mention name to "" without checking direction or send
        // state.
        ChatMsgBodyDialog.MsgStatus msgStatus = ChatMsgBodyDialog.MsgStatus.SUCCESS;
        boolean isReport = false;

        ChatMsgBodyDialog.getInstance().show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle.VOICE_CALL,
                msgStatus, "",
                true, isReport, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {

                    }

                    @Override
                    public void onClickBtn06() {

                    }

                    @Override
                    public void onClickBtn05() {

                        report(messageInfo, groupInfo);
                    }

                    @Override
                    public void onClickBtn04() {

                    }

                    @Override
                    public void onClickBtn03() {

                    }

                    @Override
                    public void onClickBtn02() {

                    }

                    @Override
                    public void onClickBtn01() {

                        delete(position, messageInfo);
                    }
                });

        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }

    /**
     * Tap on a mini-site notice: opens that mini-site with the notice URL set as its dl value.
     */
    @Override
    public void onMiniNoticeClick(int position, MessageInfo messageInfo, String url) {

        // Uses the fragment's miniId; when no model is found a bare one carrying only that id is
        // created, so the activity always gets a model.
        MiniSiteModel miniSiteModel1 = MiniSiteInfoUtil.getMiniSiteModel(fragment.miniId);
        if(miniSiteModel1 == null) {
            miniSiteModel1 = new MiniSiteModel();
            miniSiteModel1.setGameid(fragment.miniId);
        }

        if (miniSiteModel1 != null) {
            miniSiteModel1.setDl(url);

           Intent mIntent = new Intent(fragment.getActivity(), MiniSiteActivity.class);
            // Profile extra comes from MiniSiteInfoUtil rather than being built from preferences
            // as in onMinisiteClick.
            mIntent.putExtra("profile",  MiniSiteInfoUtil.getMyInfor());
            mIntent.putExtra("minisite_model", miniSiteModel1);
            fragment.getActivity().startActivity(mIntent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,
                    R.anim.alpha_normal);
        }
    }

    /**
     * Deletes the group identified by fragment.boo_id; the tapped row is not used.
     */
    @Override
    public void onDeleteGroup(int position, MessageInfo messageInfo) {

        fragment.deleteGroup(fragment.boo_id);
    }

    /**
     * Long press on a banned-message row: the only working button is delete.
     */
    @Override
    public void onLongClickBan(int position, MessageInfo messageInfo) {

        if (AppcationClass.isonclick) {
            return;
        } else {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(false);

        // BAN status with an empty mention name and reporting off.
        ChatMsgBodyDialog.getInstance().show(fragment.getActivity(), ChatMsgBodyDialog.ThemeStyle.MSG_TEXT,
                ChatMsgBodyDialog.MsgStatus.BAN, "",
                true, false, new ChatMsgBodyDialog.DialogInterface() {
                    @Override
                    public void onClickBtn07() {

                    }

                    @Override
                    public void onClickBtn06() {

                    }

                    @Override
                    public void onClickBtn05() {

                    }

                    @Override
                    public void onClickBtn04() {

                    }

                    @Override
                    public void onClickBtn03() {

                    }

                    @Override
                    public void onClickBtn02() {

                    }

                    @Override
                    public void onClickBtn01() {

                        delete(position, messageInfo);
                    }

                });

        if (ChatMsgBodyDialog.getDialog() != null) {
            ChatMsgBodyDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivityV4) fragment.getActivity()).setSwipeBackEnable(true);
                }
            });
        }
    }

    /**
     * Marks the message deleted in the database by id, then removes the row at the given position
     * from the adapter.
     */
    private void delete(int position, MessageInfo messageInfo) {
        ChatDBManager.getInstance(fragment.getActivity()).markChatMsgDelete(messageInfo.chatMsg.getMsg_id());
        chatAdapter.remove(position);

        // When the removed row had isShowTime set, the presenter reloads the whole list instead of
        // relying on the single removal.
        if (messageInfo.isShowTime) {
            presenter.refreshAllData();
        }
    }

    /**
     * Closes the bottom panel and the giphy input if shown, then opens the forward screen with the
     * message and the source tag "chatroom".
     */
    private void forward(MessageInfo messageInfo) {
        if (fragment.bottom_layout != null && fragment.bottom_layout.isShown()) {
            fragment.hiddenBottomLayout(false, true);
        }
        if (fragment.giphy_view != null && fragment.giphy_view.isShown()) {
            fragment.switchInputView(1);
        }

        PageJumpUtil.jumpForwardActivity(fragment.getActivity(), messageInfo, "chatroom");
    }

    /**
     * Inserts a mention of the message's sender into the input, passing true as the last flag.
     */
    private void atInput(MessageInfo messageInfo) {
        String booid = messageInfo.user.getBooid();
        String atName = UserManager.getInstance().getAtName(messageInfo.user);
        String username = messageInfo.user.getUsername();
        fragment.setAtInput(booid, "@" + atName, username, true);
    }

    /**
     * Pins or unpins the message through the presenter, keyed by fragment.boo_id and the message
     * id.
     */
    private void pin(boolean isPin, MessageInfo messageInfo) {

        if (isPin) {
            presenter.pinMsg(fragment.boo_id, messageInfo.chatMsg.getMsg_id());
        } else {
            presenter.unPinMsg(fragment.boo_id, messageInfo.chatMsg.getMsg_id());
        }
    }

    /**
     * Reports a message: mini-site chats go through MiniRepository; other chats open a report-type
     * picker only when a group is known, and do nothing at all when groupInfo is null.
     */
    private void report(final MessageInfo messageInfo, final GroupInfo groupInfo) {

        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            // The mini-site report identifies the sender by the message's sender id and the user
            // row's username, with the reporter being the current registered user.
            String booId = messageInfo.chatMsg.getSender_id();
            String booName = messageInfo.user.getUsername();
            MiniRepository.getRepository().reportMiniMsg(fragment.getActivity(), fragment.miniId, booId, booName,
                    PreferenceManager.getInstance().getRegisterBooId(), messageInfo.chatMsg.getMsg_id());
        } else if (groupInfo != null) {
            // The picker's chosen report_id is sent with the group, reporter, reported user and
            // message details.
            ReportTypeListDialog reportDialog = ReportTypeListDialog.newInstance();
            reportDialog.setListener(new ReportTypeListDialog.OnReportTypeListener() {
                @Override
                public void onClickReportType(String report_id) {

                    // The report is sent only when isNetworkAvailable returns true; otherwise
                    // the disconnected toast is shown and the method returns.
                    if (!fragment.isNetworkAvailable()) {
                        ToastUtil.showNoNetworkToast(fragment.getActivity(), fragment.getResources().getString(R.string.s_common_network_disconnected));
                        return;
                    }

                    // Defaults: every text field starts as "" and the timestamp as 0, so types not
                    // matched below send an empty body.
                    String group_id = "";
                    String group_name = "";
                    String report_boo_id = "";
                    String reported_boo_id = "";
                    String reported_boo_name = "";
                    String msg_id = "";
                    String msg_body = "";
                    String msg_type = "";
                    long msg_created_at = 0;

                    group_id = groupInfo.getGroupId();
                    group_name = groupInfo.getName();
                    report_boo_id = PreferenceManager.getInstance().getRegisterBooId();
                    reported_boo_id = messageInfo.user.getBooid();
                    reported_boo_name = messageInfo.user.getUsername();
                    msg_id = messageInfo.chatMsg.getMsg_id();

                    // Picks the report body by mime type: text content, the at-card text row,
                    // remote file URLs for photo and video, the website's destination URL, the
                    // voice note's or location's web URL, the mini-site source, and for sticker,
                    // giphy and gif the remote URL falling back to the thumb URL when empty.
                    if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.TEXT.getValue()) {
                        msg_body = messageInfo.chatMsg.getContent();
                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.ATCARD.getValue()) {
                        ChatTextAt chatTextAt = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .queryChatTextAt(messageInfo.chatMsg.getMsg_id());
                        // At-card text is read from its separate row without a null check, unlike
                        // the website, voice, location and mini-site rows below.
                        msg_body = chatTextAt.getC();
                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()) {
                        msg_body = messageInfo.chatMsg.getFile_remote_url();
                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()) {
                        msg_body = messageInfo.chatMsg.getFile_remote_url();

                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.WEBSITE.getValue()) {
                        ChatWebsite chatWebsite = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .queryChatWebsite(messageInfo.chatMsg.getMsg_id());
                        if (chatWebsite != null) {
                            msg_body = chatWebsite.getDestinationURL();
                        }
                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.VOICE_NOTE.getValue()) {
                        ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .queryChatVoiceNote(messageInfo.chatMsg.getMsg_id());
                        if (chatVoiceNote != null) {
                            msg_body = chatVoiceNote.getWeb_url();
                        }
                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.LOCATION.getValue()) {
                        ChatLocation chatLocation = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .queryChatLocation(messageInfo.chatMsg.getMsg_id());
                        if (chatLocation != null) {
                            msg_body = chatLocation.getWeb_url();
                        }
                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.MINISITE.getValue()) {
                        ChatMinisite chatMinisite = ChatDBManager.getInstance(BooApplication.applicationContext)
                                .queryChatMinisiteByMsgID(messageInfo.chatMsg.getMsg_id());
                        if (chatMinisite != null) {
                            msg_body = chatMinisite.getSource();
                        }
                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.STICKER.getValue()) {
                        msg_body = messageInfo.chatMsg.getFile_remote_url();
                        if (TextUtils.isEmpty(msg_body)) {
                            msg_body = messageInfo.chatMsg.getThumb_url();
                        }
                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.GIPHY.getValue()) {
                        msg_body = messageInfo.chatMsg.getFile_remote_url();
                        if (TextUtils.isEmpty(msg_body)) {
                            msg_body = messageInfo.chatMsg.getThumb_url();
                        }
                    } else if (messageInfo.chatMsg.getMime_type() == ChatMsgMimeType.GIF.getValue()) {
                        msg_body = messageInfo.chatMsg.getFile_remote_url();
                        if (TextUtils.isEmpty(msg_body)) {
                            msg_body = messageInfo.chatMsg.getThumb_url();
                        }
                    }

                    // The stored mime type is converted through ChatMsgMimeType.convert and sent
                    // as a decimal string.
                    int type = ChatMsgMimeType.convert(messageInfo.chatMsg.getMime_type());
                    msg_type = String.valueOf(type);
                    msg_created_at = messageInfo.chatMsg.getTimestamp();


                    // Loading is shown before the request; both the success and the error consumer
                    // hide it.
                    fragment.showKPLoading();
                    // Subscribes on the io scheduler and delivers results on the main thread, so
                    // the consumers can touch views directly.
                    PublicGroupNoticeService.getInstance().reportMsg(group_id, group_name, report_boo_id, reported_boo_id, reported_boo_name, report_id, msg_id, msg_body, msg_type, msg_created_at).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ReportResponse>() {
                        @Override
                        public void accept(ReportResponse reportResponse) throws Exception {

                            fragment.hideProLoading();
                            String title = fragment.getResources().getString(R.string.s_thx_reporting);
                            String content = fragment.getResources().getString(R.string.s_contact_admins);
                            String cancel = fragment.getResources().getString(R.string.s_common_ok);
                            // Success shows a one-button thank-you dialog whose callbacks all do
                            // nothing, so closing it is the only action.
                            DialogTypeBase2 mDialog = new DialogTypeBase2(fragment.getActivity(),
                                    true, -1, title, content, null, cancel,
                                    DialogTypeBase2.DialogType.RED, "", null, "", null, true,
                                    new DialogTypeBase2.OnDialogBackListener() {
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
                            mDialog.show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            fragment.hideProLoading();
                            // Errors are passed to the shared ExceptionHandler with the activity.
                            ExceptionHandler.handException(throwable, fragment.getActivity());
                        }
                    });

                }
            });
            // Shown with the activity's platform FragmentManager under the tag "report".
            reportDialog.show(fragment.getActivity().getFragmentManager(), "report");
        }
    }

    /**
     * Asks for confirmation, then sends a block request for this message in this group; only the
     * second button acts.
     */
    private void blockMsg(final MessageInfo messageInfo, final GroupInfo groupInfo) {


        DialogTypeBase1 dialog = new DialogTypeBase1(fragment.getActivity(), false, -1,
                null, fragment.getActivity().getResources().getString(R.string.s_block_msg_content),
                null, fragment.getActivity().getResources().getString(R.string.s_cancel),
                DialogTypeBase1.DialogType.RED, fragment.getActivity().getResources().getString(R.string.s_block),
                DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {

            }

            @Override
            public void onButton2Back() {

                InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                // The connection is checked at confirm time; offline shows the disconnected toast
                // and no request is sent.
                if (mInterfaceManagement.isNetworkConnected(fragment.getActivity())) {
                    // Success and failure each show only a toast; no local message or list state
                    // changes here.
                    GroupApiService.getInstance().blockGroupMsg(messageInfo.chatMsg.getMsg_id(), groupInfo.getGroupId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {

                            ToastUtil.showSuccessToast(fragment.getActivity(), fragment.getResources().getString(R.string.s_common_succeed));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            ToastUtil.showFailToast(fragment.getActivity(), fragment.getResources().getString(R.string.s_common_failed));
                        }
                    });
                } else {
                    ToastUtil.showNoNetworkToast(fragment.getActivity(), fragment.getResources().getString(R.string.s_common_network_disconnected));
                }
            }

            @Override
            public void onClose() {

            }
        });
        dialog.show();
    }

    /**
     * Removes and blocks the sender from the group after confirmation, refusing when the sender is
     * the current user or a group member with role 1 or 2.
     */
    private void removeBlockUser(final MessageInfo messageInfo, final GroupInfo groupInfo) {

        if (messageInfo.user.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
            ToastUtil.showFailToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.s_admin_remove));
        } else {
            // The sender's member row comes from group fragment.boo_id; a missing row is treated
            // as an ordinary member and goes on to confirmation.
            GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext)
                    .getGroupMemberInfo(fragment.boo_id, messageInfo.user.getBooid());
            if (groupMember != null && (groupMember.getRole() == 1 || groupMember.getRole() == 2)) {
                ToastUtil.showFailToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.s_remove_admin));
            } else {
                DialogTypeBase1 dialog = new DialogTypeBase1(fragment.getActivity(), false, -1,
                        null, fragment.getActivity().getResources().getString(R.string.s_remove_note),
                        null, fragment.getActivity().getResources().getString(R.string.s_cancel),
                        DialogTypeBase1.DialogType.RED, fragment.getActivity().getResources().getString(R.string.s_common_remove),
                        DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {

                    }

                    @Override
                    public void onButton2Back() {

                        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                        // As in blockMsg, the connection is checked only after confirmation.
                        if (mInterfaceManagement.isNetworkConnected(fragment.getActivity())) {
                            // Success shows a toast; failures go to ExceptionHandler, and the list
                            // is not updated here.
                            GroupApiService.getInstance().removeAndBlockGroupMembers(groupInfo.getGroupId(), messageInfo.user.getBooid())
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<RequestSuccessInfo>() {
                                        @Override
                                        public void accept(RequestSuccessInfo requestSuccessInfo) throws Exception {
                                            ToastUtil.showSuccessToast(fragment.getActivity(), fragment.getResources().getString(R.string.s_common_succeed));
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            ExceptionHandler.handException(throwable, fragment.getActivity());
                                        }
                                    });
                        } else {
                            ToastUtil.showNoNetworkToast(fragment.getActivity(), fragment.getResources().getString(R.string.s_common_network_disconnected));
                        }
                    }

                    @Override
                    public void onClose() {

                    }
                });
                dialog.show();
            }
        }
    }
}
