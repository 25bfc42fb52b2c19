/*
 * Binds one received chat message into a list item: an optional timestamp, the sender's avatar,
 * the sender's name, and a content row picked for the message. The sender is first resolved from
 * the local database. In friend chats the user table is tried, then the group member record. In
 * group chats the member's role tints the name and adds an icon. The content row is chosen by a
 * ban check first, then by mime type. It becomes the only child of the container, and its
 * callbacks are forwarded to the adapter's listener together with the current data position. Rows
 * of some types are cached in fields and reused, while others are inflated again on every bind.
 */
package com.telmetia.easechat.room.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.db.ChatMinisite;
import com.telmetia.easechat.game.ChatGameExtraMsg;
import com.telmetia.easechat.objectbox.ChatMsgExtra;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.room.adapter.ChatRoomAdapter;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.ChatType;
import com.telmetia.easechat.room.util.DateUtils;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptAtTextRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptBanRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptGameBattleRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptGameChallengeRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptGiphyRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptImgRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptLocationRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptMinisiteRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptNoticeRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptStickerRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptTextRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptUserCardRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptVideoRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptVoiceCallRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptVoiceNoteRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptWebsiteRow;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Date;

/**
 * Holder for incoming messages. Because a RecyclerView reuses holders for many positions, setData
 * resets every view it touches instead of assuming a fresh layout.
 */
public class ChatAcceptViewHolder extends BaseViewHolder<MessageInfo> {
    private String TAG = ChatAcceptViewHolder.class.getSimpleName();

    /**
     * Made visible and filled only when the message's isShowTime flag is set, and hidden
     * otherwise.
     */
    @BindView(R.id.chat_item_date)
    TextView chatItemDate;

    /**
     * Wraps the avatar. setData hides it for banned messages and shows it again for every other
     * message.
     */
    @BindView(R.id.chat_item_header_view)
    RelativeLayout chat_item_header_view;

    @BindView(R.id.chat_item_header)
    AvatarImageView chatItemHeader;

    /**
     * Shows the sender's remark name, nickname or username. In group chats it is also coloured and
     * given a left icon by role.
     */
    @BindView(R.id.chat_item_name)
    TextView chat_item_name;

    /**
     * setData hides this tag on every bind and never shows it.
     */
    @BindView(R.id.add_friend_tag)
    ImageView add_friend_tag;

    /**
     * After each bind this holds at most one content row. In some game cases it is left empty.
     */
    @BindView(R.id.child_row_container)
    RelativeLayout child_row_container;

    /**
     * Receives every tap and long press from the avatar and content rows. It is dereferenced
     * without a null check, so it must be non-null.
     */
    private ChatRoomAdapter.OnItemClickListener onItemClickListener;

    /**
     * Rows whose branch checks for null before inflating are created once per holder and reused.
     * atTextRow, voiceNoteRow and locationRow are overwritten by a fresh inflation on every bind
     * of their type.
     */
    private ChatAcceptTextRow textRow;
    private ChatAcceptBanRow banRow;
    private ChatAcceptAtTextRow atTextRow;
    private ChatAcceptImgRow imgRow;
    private ChatAcceptVideoRow videoRow;
    private ChatAcceptVoiceNoteRow voiceNoteRow;
    private ChatAcceptLocationRow locationRow;
    private ChatAcceptGiphyRow giphyRow;
    private ChatAcceptStickerRow stickerRow;
    private ChatAcceptUserCardRow userCardRow;
    private ChatAcceptNoticeRow noticeRow;

    /**
     * Fixed at construction. When true, setData hides the name line and skips the role lookup.
     */
    private boolean isSingleChat;

    public ChatAcceptViewHolder(ViewGroup parent, ChatRoomAdapter.OnItemClickListener onItemClickListener
            ,boolean isSingleChat) {
        // The super constructor inflates item_chat_accept into itemView, so the ButterKnife
        // binding must come after it. Otherwise the @BindView fields would have no views to
        // resolve.
        super(parent, R.layout.item_chat_accept);
        ButterKnife.bind(this, itemView);
        this.onItemClickListener = onItemClickListener;
        this.isSingleChat = isSingleChat;
    }

    @Override
    public void setData(final MessageInfo data) {
        /**
         *  时间展示
         */
        if (data.isShowTime) {
            chatItemDate.setVisibility(View.VISIBLE);
            // The message timestamp is read as epoch milliseconds, wrapped in a Date and formatted
            // by DateUtils.
            chatItemDate.setText(DateUtils.getTimestampString(new Date(data.chatMsg.getTimestamp())));
        } else {
            chatItemDate.setVisibility(View.GONE);
        }

        // User type 2 gets a fixed bundled image as both the avatar and the fallback. Type 4 loads
        // its own avatar, falling back to group_user_defy. Any other type falls back to me_avatar.
        if (data.user.getUserType() == 2) {
            chatItemHeader.loadAvatar(R.drawable.boofamily_avatar, R.drawable.boofamily_avatar);
        } else if (data.user.getUserType() == 4) {
            chatItemHeader.loadAvatar(data.user.getAvatar(), R.drawable.group_user_defy);
        } else {
            chatItemHeader.loadAvatar(data.user.getAvatar(), R.drawable.me_avatar);
        }

        //非群聊 没有数据库数据时，作一下处理
        if(data.chatType == ChatType.FRIEND_CHAT.getValue()){
            // The local user record, looked up by booid, wins when present. Otherwise a group
            // member record keyed by toId and booid is copied field by field into a new EaseUser.
            // If neither exists, data.user is left as it was.
            EaseUser user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(data.user.getBooid());
            if (user == null) {
                GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfo(data.toId, data.user.getBooid());
                if (groupMember != null) {
                    EaseUser easeuser = new EaseUser(groupMember.getUsername());
                    easeuser.setAvatar(groupMember.getAvatar());
                    easeuser.setBooid(groupMember.getBooid());
                    easeuser.setRemarkName(groupMember.getRemarkName());
                    easeuser.setNickname(groupMember.getNickname());
                    easeuser.setUsername(groupMember.getUsername());
                    easeuser.setBeInContacts(groupMember.isBeInContacts());
                    // The sender came from a group member record rather than the local user table,
                    // so it is marked as not in this user's contacts.
                    easeuser.setInMyContacts(false);
                    data.user = easeuser;
                }
            }else{
                data.user = user;
            }
        }

        /**
         *   好友展示列表
         */
        add_friend_tag.setVisibility(View.GONE);
        // The text is cleared first because the holder is reused. If all three name fields are
        // empty, the previous sender's name would otherwise stay on screen. The order is remark,
        // then nickname, then username. For example, an empty remark and a nickname of "Ann" shows
        // "Ann".
        chat_item_name.setText("");
        if(!TextUtils.isEmpty(data.user.getRemarkName())){
            chat_item_name.setText(data.user.getRemarkName());
        }else if(!TextUtils.isEmpty(data.user.getNickname())){
            chat_item_name.setText(data.user.getNickname());
        }else if(!TextUtils.isEmpty(data.user.getUsername())){
            chat_item_name.setText(data.user.getUsername());
        }

        // In a single chat there is only one other party, so the name line is hidden.
        if(isSingleChat){  //单聊的时候不用显示用户名
            chat_item_name.setVisibility(View.GONE);
        }else {
            /**
             *  群聊列表展示里面，给角色展示图标
             */
            chat_item_name.setTextColor(getContext().getResources().getColor(R.color.m9B9B9B));
            // The colour and icon are reset before the role lookup, so a reused holder never keeps
            // an icon from an earlier sender.
            chat_item_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfo(data.toId, data.user.getBooid());
            // A missing group member record is treated as an ordinary member, so the name stays
            // grey with no icon.
            int role = 3; //3 普通成员，1群主，2 管理
            if (groupMember != null) {
                role = groupMember.getRole();
            }

            if (role == 1) {
                chat_item_name.setTextColor(getContext().getResources().getColor(R.color.mF5B000));
                // setCompoundDrawablesWithIntrinsicBounds takes the left, top, right and bottom
                // drawables in that order. Only the left slot is filled, which places the role
                // icon before the name.
                chat_item_name.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.groupchat_icon_groupmanager), null, null, null);//左边的小图标
            } else if (role == 2) {
                chat_item_name.setTextColor(getContext().getResources().getColor(R.color.m4199FF));
                chat_item_name.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.groupchat_icon_admin), null, null, null);
            } else {
                chat_item_name.setTextColor(getContext().getResources().getColor(R.color.m9B9B9B));
                chat_item_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            chat_item_name.setVisibility(View.VISIBLE);
        }

        /**
         *  点击头像的时候，触发操作
         */
        chatItemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onAvatarClick(getDataPosition(), data);
            }
        });

        /**
         *  Chat row 布局实现
         */
        chat_item_header_view.setVisibility(View.VISIBLE);
        chat_item_name.setVisibility(View.VISIBLE);

        // The extra record is looked up by message id, and its status is compared with "ban"
        // ignoring case. This check comes before any mime type test, so a banned message of any
        // type shows the ban row.
        ChatMsgExtra chatMsgExtra = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgExtra(data.chatMsg.getMsg_id());
        if (chatMsgExtra != null && chatMsgExtra.getStatus().equalsIgnoreCase("ban")) {
            chat_item_header_view.setVisibility(View.GONE);
            chat_item_name.setVisibility(View.GONE);

            //add banned stub.
            if (banRow == null) {
                // A view inflated with a null parent gets no layout params from its root tag. That
                // is why the params are set explicitly below.
                banRow = (ChatAcceptBanRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_ban, null);
            }
            // A view can have only one parent. The cached row may still be attached to this
            // container from the last bind, so the container is emptied before the row is added
            // back. Adding an attached view would throw.
            child_row_container.removeAllViews();
            child_row_container.addView(banRow);

            banRow.init(data, new ChatAcceptBanRow.ChatRowListener() {
                @Override
                public void onItemLongClick(MessageInfo data) {
                    onItemClickListener.onLongClickBan(getDataPosition(), data);
                }
            });
            // The row fills the container's width, wraps its height, and is centred in the parent.
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT); //文字居中，尤其是文字比较多的时候
            banRow.setLayoutParams(textParams);
        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.TEXT.getValue()) {  //文本
            if (textRow == null) {
                textRow = (ChatAcceptTextRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_text, null);
            }

            child_row_container.removeAllViews();
            child_row_container.addView(textRow);

            // A new listener is built on every bind so that it captures the current data. A copy
            // request is reported as onLongClickText, while URL and phone taps pass the tapped
            // string along with the message.
            textRow.init(data, new ChatAcceptTextRow.ChatRowListener() {
                @Override
                public void onItemCopyText(MessageInfo data) {
                    onItemClickListener.onLongClickText(getDataPosition(), data);
                }

                @Override
                public void onItemUrlClick(String url) {
                    onItemClickListener.onClickTextUrl(getDataPosition(), data, url);
                }

                @Override
                public void onItemPhoneClick(String phone) {
                    onItemClickListener.onClickTextPhone(getDataPosition(), data, phone);
                }
            });
        }else if (data.chatMsg.getMime_type() == ChatMsgMimeType.ATCARD.getValue()) {  //文本@
            // Unlike the plain text row, the @-text row is inflated anew on each bind. Its
            // listener adds onClickAtText on top of the text callbacks.
            atTextRow = (ChatAcceptAtTextRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_at_text, null);

            child_row_container.removeAllViews();
            child_row_container.addView(atTextRow);

            atTextRow.init(data, new ChatAcceptAtTextRow.ChatRowListener() {
                @Override
                public void onItemCopyText(MessageInfo data) {
                    onItemClickListener.onLongClickText(getDataPosition(), data);
                }

                @Override
                public void onClickAtText(MessageInfo data) {
                    onItemClickListener.onClickAtText(getDataPosition(), data);
                }

                @Override
                public void onItemUrlClick(String url) {
                    onItemClickListener.onClickTextUrl(getDataPosition(), data, url);
                }

                @Override
                public void onItemPhoneClick(String phone) {
                    onItemClickListener.onClickTextPhone(getDataPosition(), data, phone);
                }
            });
        }else if (data.chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()) {  //图片
            if (imgRow == null) {
                imgRow = (ChatAcceptImgRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_img, null);
            }

            child_row_container.removeAllViews();
            child_row_container.addView(imgRow);

            // Image taps pass the tapped view to onFileClick together with the message. Long
            // presses go to onLongClickFile, the same pair of callbacks the video row uses.
            imgRow.init(data, new ChatAcceptImgRow.ChatRowListener() {
                @Override
                public void onItemClick(MessageInfo data, View view) {
                    onItemClickListener.onFileClick(getDataPosition(), data, view);
                }


                @Override
                public void onLongClickFile(MessageInfo data) {
                    onItemClickListener.onLongClickFile(getDataPosition(), data);
                }
            });

        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()) {  //视频
            if (videoRow == null) {
                videoRow = (ChatAcceptVideoRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_video, null);
            }

            child_row_container.removeAllViews();
            child_row_container.addView(videoRow);

            videoRow.init(data, new ChatAcceptVideoRow.ChatRowListener() {
                @Override
                public void onItemClick(MessageInfo data, View view) {
                    onItemClickListener.onFileClick(getDataPosition(), data, view);
                }

                @Override
                public void onLongClickFile(MessageInfo data) {
                    onItemClickListener.onLongClickFile(getDataPosition(), data);
                }
            });
        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.VOICE_NOTE.getValue()) {  //语音
            // The voice note row is inflated anew on each bind. A tap hands the row's container,
            // duration label and Lottie icon straight to onAudioClick.
            voiceNoteRow = (ChatAcceptVoiceNoteRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_voice, null);

            child_row_container.removeAllViews();
            child_row_container.addView(voiceNoteRow);

            voiceNoteRow.init(data, new ChatAcceptVoiceNoteRow.ChatRowListener() {
                @Override
                public void onItemClick(MessageInfo data, LinearLayout voice_view, TextView duration_view, LottieAnimationView voice_icon) {
                    onItemClickListener.onAudioClick(getDataPosition(), data, voice_view, duration_view, voice_icon);
                }

                @Override
                public void onLongClickFile(MessageInfo data) {
                    onItemClickListener.onLongClickAudio(getDataPosition(), data);
                }
            });

        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.LOCATION.getValue()) {  //位置
            // The location row is inflated anew on each bind. Tap and long press go to
            // onLocationClick and onLongClickLocation.
            locationRow = (ChatAcceptLocationRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_location, null);
            child_row_container.removeAllViews();
            child_row_container.addView(locationRow);
            locationRow.init(data, new ChatAcceptLocationRow.ChatRowListener() {
                @Override
                public void onItemClick(MessageInfo data) {
                    onItemClickListener.onLocationClick(getDataPosition(), data);
                }

                @Override
                public void onLongClickFile(MessageInfo data) {
                    onItemClickListener.onLongClickLocation(getDataPosition(), data);
                }
            });

        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.GIPHY.getValue()) {  //gif
            // The cached GIF row forwards only a long press, reported as onLongClickGif.
            if (giphyRow == null) {
                giphyRow = (ChatAcceptGiphyRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_giphy, null);
            }

            child_row_container.removeAllViews();
            child_row_container.addView(giphyRow);

            giphyRow.init(data, new ChatAcceptGiphyRow.ChatRowListener() {
                @Override
                public void onLongClickFile(MessageInfo data) {
                    onItemClickListener.onLongClickGif(getDataPosition(), data);
                }
            });
        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.STICKER.getValue()) {  //贴图
            // The cached sticker row forwards only a long press, reported as onLongClickSticker.
            if (stickerRow == null) {
                stickerRow = (ChatAcceptStickerRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_sticker, null);
            }

            child_row_container.removeAllViews();
            child_row_container.addView(stickerRow);

            stickerRow.init(data, new ChatAcceptStickerRow.ChatRowListener() {
                @Override
                public void onLongClickSticker(MessageInfo data) {
                    onItemClickListener.onLongClickSticker(getDataPosition(), data);
                }
            });

        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.USERCARD.getValue()) {  //名片
            // The cached card row forwards both a tap and a long press: onUserCardClick and
            // onLongClickUserCard.
            if (userCardRow == null) {
                userCardRow = (ChatAcceptUserCardRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_usercard, null);
            }

            child_row_container.removeAllViews();
            child_row_container.addView(userCardRow);

            userCardRow.init(data, new ChatAcceptUserCardRow.ChatRowListener() {
                @Override
                public void onClickUserCard(MessageInfo data) {
                    onItemClickListener.onUserCardClick(getDataPosition(), data);
                }

                @Override
                public void onLongClickUserCard(MessageInfo data) {
                    onItemClickListener.onLongClickUserCard(getDataPosition(), data);
                }
            });

        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.GAME.getValue()) {  //游戏battle
            // The game record is looked up by message id, and its em field is parsed by
            // ChatGameExtraMsg.toObject to get the et value used below.
            ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(data.chatMsg.getMsg_id());
            // A missing game record leaves the container empty (the rows read the record too).
            ChatGameExtraMsg extraMsg = chatGameMsg == null ? null : ChatGameExtraMsg.toObject(chatGameMsg.getEm());

            // Three outcomes: et above zero shows the challenge row; et below zero matches neither
            // branch, so the container is cleared and left empty; a null extra message or et of
            // zero shows the battle row.
            if (chatGameMsg == null) {
                child_row_container.removeAllViews();
            } else if (extraMsg != null && extraMsg.et != 0 ) {
                //广播消息暂时过滤
                child_row_container.removeAllViews();
                if (extraMsg.et > 0) {//show challenge
                    // The challenge row is inflated anew each time. It forwards a tap with the
                    // game record, and a long press, to the listener.
                    ChatAcceptGameChallengeRow gameRow = (ChatAcceptGameChallengeRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_game_challenge, null);

                    child_row_container.removeAllViews();
                    child_row_container.addView(gameRow);

                    gameRow.init(data, new ChatAcceptGameChallengeRow.ChatRowListener() {
                        @Override
                        public void onClickGame(MessageInfo data, ChatGameMsg chatGameMsg) {
                            onItemClickListener.onGameMsgClick(getDataPosition(), data, chatGameMsg);
                        }

                        @Override
                        public void onLongClickGame(MessageInfo data) {
                            onItemClickListener.onLongClickGame(getDataPosition(), data);
                        }
                    });
                }
            } else {
                // The battle row also reports the end of its timer, which is forwarded as
                // onGameMsgTimerEnd with the current position.
                ChatAcceptGameBattleRow gameRow = (ChatAcceptGameBattleRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_game_battle, null);

                child_row_container.removeAllViews();
                child_row_container.addView(gameRow);

                gameRow.init(data, new ChatAcceptGameBattleRow.ChatRowListener() {
                    @Override
                    public void onClickGame(MessageInfo data, ChatGameMsg chatGameMsg) {
                        onItemClickListener.onGameMsgClick(getDataPosition(), data, chatGameMsg);
                    }

                    @Override
                    public void onLongClickGame(MessageInfo data) {
                        onItemClickListener.onLongClickGame(getDataPosition(), data);
                    }

                    @Override
                    public void onGameMsgTimerEnd(MessageInfo messageInfo) {
                        onItemClickListener.onGameMsgTimerEnd(getDataPosition(), messageInfo);
                    }
                });
            }
        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.MINISITE.getValue()) {  //minisite
            // The minisite row is held only in a local and inflated anew on each bind. Its tap
            // passes the ChatMinisite record to onMinisiteClick.
            ChatAcceptMinisiteRow minisiteRow = (ChatAcceptMinisiteRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_minisite, null);

            child_row_container.removeAllViews();
            child_row_container.addView(minisiteRow);

            minisiteRow.init(data, new ChatAcceptMinisiteRow.ChatRowListener() {
                @Override
                public void onClickMinisite(MessageInfo data, ChatMinisite chatMinisite) {
                    onItemClickListener.onMinisiteClick(getDataPosition(), data, chatMinisite);
                }

                @Override
                public void onLongClickMinisite(MessageInfo data) {
                    onItemClickListener.onLongClickMinisite(getDataPosition(), data);
                }
            });
        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.VOICE_CALL.getValue()) {  //voice call
            // The voice call row is inflated anew on each bind. Its tap passes the ChatVoiceCall
            // record to onVoiceCallClick.
            ChatAcceptVoiceCallRow voiceCallRow = (ChatAcceptVoiceCallRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_voicecall, null);

            child_row_container.removeAllViews();
            child_row_container.addView(voiceCallRow);

            voiceCallRow.init(data, new ChatAcceptVoiceCallRow.ChatRowListener() {
                @Override
                public void onClickVoiceCall(MessageInfo data, ChatVoiceCall chatVoiceCall) {
                    onItemClickListener.onVoiceCallClick(getDataPosition(), data, chatVoiceCall);
                }

                @Override
                public void onLongClicVoiceCall(MessageInfo data) {
                    onItemClickListener.onLongClickVoiceCall(getDataPosition(), data);
                }
            });
        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.WEBSITE.getValue()) {  //website
            // The website row is inflated anew on each bind. Besides tap and long press, it
            // forwards a resend request to onReSendMsg.
            ChatAcceptWebsiteRow websiteRow = (ChatAcceptWebsiteRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_website, null);

            child_row_container.removeAllViews();
            child_row_container.addView(websiteRow);

            websiteRow.init(data, new ChatAcceptWebsiteRow.ChatRowListener() {
                @Override
                public void onClickWebsite(MessageInfo data, ChatWebsite chatWebsite) {
                    onItemClickListener.onWebsiteClick(getDataPosition(), data, chatWebsite);
                }

                @Override
                public void onItemResend(MessageInfo data) {
                    onItemClickListener.onReSendMsg(getDataPosition(), data);
                }

                @Override
                public void onLongClickWebsite(MessageInfo data) {
                    onItemClickListener.onLongClickWebsite(getDataPosition(), data);
                }
            });
        } else if (data.chatMsg.getMime_type() == ChatMsgMimeType.MINI_NOTIFY.getValue()) {  //notice
            // The notice row is cached. Its tap supplies a URL, which is forwarded with the
            // message to onMiniNoticeClick.
            if (noticeRow == null) {
                noticeRow = (ChatAcceptNoticeRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_mini_notify, null);
            }

            child_row_container.removeAllViews();
            child_row_container.addView(noticeRow);

            noticeRow.init(data, new ChatAcceptNoticeRow.ChatRowListener() {
                @Override
                public void onItemClick(String url) {
                    onItemClickListener.onMiniNoticeClick(getDataPosition(), data, url);
                }

                @Override
                public void onItemLongClick(MessageInfo data) {
                    onItemClickListener.onLongClickGame(getDataPosition(), data);
                }
            });
        } else {
            //文本
            if (textRow == null) {
                // A mime type matched by no branch above is shown in the same cached textRow as
                // TEXT messages. Only the copy request is forwarded to the listener here.
                textRow = (ChatAcceptTextRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_accept_text, null);
            }

            child_row_container.removeAllViews();
            child_row_container.addView(textRow);

            textRow.init(data, new ChatAcceptTextRow.ChatRowListener() {
                @Override
                public void onItemCopyText(MessageInfo data) {
                    onItemClickListener.onLongClickText(getDataPosition(), data);
                }

                @Override
                public void onItemUrlClick(String url) {

                }

                @Override
                public void onItemPhoneClick(String phone) {

                }
            });
        }
    }

}
