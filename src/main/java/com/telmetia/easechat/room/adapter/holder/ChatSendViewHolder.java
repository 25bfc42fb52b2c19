/*
 * Renders one outgoing chat message as a list row. setData shows or hides the timestamp and loads
 * the avatar. It then picks one content row by the message's ban status and mime type, and places
 * that row alone in child_row_container. Each row gets a listener that passes its taps, long
 * presses and resend requests to the adapter's OnItemClickListener, together with the holder's
 * data position at that moment. The ban, text, @-text, photo, video, giphy and user-card rows are
 * inflated once per holder and reused on later binds. Every other type inflates a new row on each
 * bind. Game messages also read a game record from ChatDBManager, and that record decides the row.
 */
package com.telmetia.easechat.room.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telmetia.easechat.room.util.DateUtils;
import com.telmetia.easechat.room.widget.chatrow.ChatSendAtTextRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendBanRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendGameBattleRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendGameChallengeRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendGiphyRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendImgRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendLocationRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendMinisiteRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendStickerRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendTextRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendUserCardRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendVideoRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendVoiceCallRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendVoiceNoteRow;
import com.telmetia.easechat.room.widget.chatrow.ChatSendWebsiteRow;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Date;

/**
 * The holder is recycled across positions, so setData has to reset every view it touches:
 * visibility, text, click listeners and the container's child.
 */
public class ChatSendViewHolder extends BaseViewHolder<MessageInfo> {
  /**
   * These fields are filled by ButterKnife.bind in the constructor, and they refer to views inside
   * itemView.
   */
  @BindView(R.id.item_content_view)                     RelativeLayout item_content_view;
  @BindView(R.id.chat_item_date)                        TextView       chatItemDate;
  @BindView(R.id.chat_item_name)                        TextView       chat_item_name;
  @BindView(R.id.chat_item_header)                      AvatarImageView chatItemHeader;
  @BindView(R.id.child_row_container)                   RelativeLayout child_row_container;
  /**
   * Receives every forwarded event. The anonymous listeners call it without a null check, so it
   * must be non-null for any row event to be handled.
   */
  private ChatRoomAdapter.OnItemClickListener onItemClickListener;
  /**
   * Fixed per holder at construction, not per message.
   */
  private boolean isSingleChat;


  /**
   * Cached row views, each created the first time its type is bound. The voice-note, location and
   * sticker fields are overwritten with a new row on every bind of their type, so only the ban,
   * text, @-text, photo, video, giphy and user-card rows are actually reused.
   */
  private ChatSendBanRow banRow;
  private ChatSendTextRow textRow = null;
  private ChatSendAtTextRow atTextRow= null;
  private ChatSendImgRow imgRow = null;
  private ChatSendVideoRow videoRow = null;
  private ChatSendVoiceNoteRow voiceNoteRow = null;
  private ChatSendLocationRow locationRow = null;
  private ChatSendGiphyRow giphyRow = null;
  private ChatSendStickerRow stickerRow = null;
  private ChatSendUserCardRow userCardRow = null;
  /**
   * The superclass constructor inflates item_chat_send into itemView, and binding has to follow it
   * because the annotated views exist only after that.
   */
  public ChatSendViewHolder(ViewGroup parent, ChatRoomAdapter.OnItemClickListener listener, boolean isSingleChat) {
    super(parent, R.layout.item_chat_send);
    ButterKnife.bind(this,itemView);
    this.onItemClickListener = listener;
    this.isSingleChat = isSingleChat;
  }

  @Override
  public void setData(MessageInfo data) {
    if (data.isShowTime) {
      chatItemDate.setVisibility(View.VISIBLE);
      // The timestamp is used as epoch milliseconds, because that is what the Date constructor
      // takes.
      chatItemDate.setText(DateUtils.getTimestampString(new Date(data.chatMsg.getTimestamp())));
    } else {
      // GONE rather than INVISIBLE, so a hidden date takes no vertical space.
      chatItemDate.setVisibility(View.GONE);
    }
    chatItemHeader.loadAvatar(data.user.getAvatar(), R.drawable.me_avatar);
    // The label is always the literal "Me" and does not come from data.user.
    chat_item_name.setText("Me");
    // A new listener replaces the previous one on each bind. It calls getDataPosition() at click
    // time, so the reported position follows later insertions or removals, while data stays the
    // message captured by this bind.
    chatItemHeader.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onItemClickListener.onAvatarClick(getDataPosition(),data);
      }
    });
    if(isSingleChat){
      chat_item_name.setVisibility(View.GONE);
    }else{
      chat_item_name.setVisibility(View.VISIBLE);
    }
    // These unconditional VISIBLE calls undo the hiding done by the ban branch when a recycled
    // holder is bound to a normal message.
    chatItemHeader.setVisibility(View.VISIBLE);
    chat_item_name.setVisibility(View.VISIBLE);
    // The extra record is queried synchronously by message id on every bind. If a record exists,
    // getStatus() must be non-null, since toLowerCase is called on it. The comparison ignores
    // case, so "BAN" and "Ban" both select the ban row.
    ChatMsgExtra chatMsgExtra = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgExtra(data.chatMsg.getMsg_id());
    // banned messages show only the ban notice, without avatar or name
    if(chatMsgExtra != null && chatMsgExtra.getStatus().toLowerCase().equals("ban")){
      chatItemHeader.setVisibility(View.GONE);
      chat_item_name.setVisibility(View.GONE);
      // The ban row is inflated only once per holder. Later banned messages re-init the same view
      // with the new data and listener.
      if(banRow == null) banRow = (ChatSendBanRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_ban,null);
      child_row_container.removeAllViews();
      child_row_container.addView(banRow);
      banRow.init(data, new ChatSendBanRow.ChatRowListener() {
        @Override
        public void onItemLongClick(MessageInfo data) {
          onItemClickListener.onLongClickBan(getDataPosition(),data);
        }
      });
      // Inflating with a null parent drops the layout root's own layout params. The ban row is
      // therefore given full width, wrapped height and centering here, while the other rows keep
      // the container's default params from addView.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      banRow.setLayoutParams(layoutParams);
    }else {
      if (data.chatMsg.getMime_type() == ChatMsgMimeType.TEXT.getValue()) {
        if(textRow == null) textRow = (ChatSendTextRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_text,null);
        child_row_container.removeAllViews();
        child_row_container.addView(textRow);
        // The copy callback is reached by a long press. The URL and phone callbacks receive only
        // the string, so they pass the data captured by this bind rather than a message supplied
        // by the row.
        textRow.init(data, new ChatSendTextRow.ChatRowListener() {

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onItemCopyText(MessageInfo data) {
            onItemClickListener.onLongClickText(getDataPosition(), data);
          }
          @Override
          public void onItemUrlClick(String url) {
            onItemClickListener.onClickTextUrl(getDataPosition(),data,url);
          }
          @Override
          public void onItemPhoneClick(String phone) {
            onItemClickListener.onClickTextPhone(getDataPosition(),data,phone);
          }
        });
      }
      else if (data.chatMsg.getMime_type() == ChatMsgMimeType.ATCARD.getValue()) {
        if(atTextRow == null) atTextRow = (ChatSendAtTextRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_at_text,null);
        child_row_container.removeAllViews();
        child_row_container.addView(atTextRow);
        // Events are routed exactly as for plain text. Only the layout and row class differ.
        atTextRow.init(data, new ChatSendAtTextRow.ChatRowListener() {

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onItemCopyText(MessageInfo data) {
            onItemClickListener.onLongClickText(getDataPosition(), data);
          }
          @Override
          public void onItemUrlClick(String url) {
            onItemClickListener.onClickTextUrl(getDataPosition(),data,url);
          }
          @Override
          public void onItemPhoneClick(String phone) {
            onItemClickListener.onClickTextPhone(getDataPosition(),data,phone);
          }
        });
      }
      else if(data.chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()){
        if(imgRow == null) imgRow = (ChatSendImgRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_img,null);
        child_row_container.removeAllViews();
        child_row_container.addView(imgRow);
        // Photo and video rows report to the same onFileClick and onLongClickFile. The listener
        // tells them apart only through data, and it also receives the tapped view.
        imgRow.init(data, new ChatSendImgRow.ChatRowListener() {

          @Override
          public void onItemClick(MessageInfo data, View view) {
            onItemClickListener.onFileClick(getDataPosition(), data,view);
          }

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onLongClickFile(MessageInfo data) {
            onItemClickListener.onLongClickFile(getDataPosition(),data);
          }
        });
      }
      else if(data.chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()){
        if(videoRow == null) videoRow = (ChatSendVideoRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_video,null);
        child_row_container.removeAllViews();
        child_row_container.addView(videoRow);
        videoRow.init(data, new ChatSendVideoRow.ChatRowListener() {

          @Override
          public void onItemClick(MessageInfo data, View view) {
            onItemClickListener.onFileClick(getDataPosition(), data,view);
          }

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onLongClickFile(MessageInfo data) {
            onItemClickListener.onLongClickFile(getDataPosition(),data);
          }
        });
      }
      else if(data.chatMsg.getMime_type() == ChatMsgMimeType.VOICE_NOTE.getValue()){
        // A new voice row is inflated on every bind, replacing the previous instance held in the
        // field.
        voiceNoteRow = (ChatSendVoiceNoteRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_voice,null);
        child_row_container.removeAllViews();
        child_row_container.addView(voiceNoteRow);
        voiceNoteRow.init(data, new ChatSendVoiceNoteRow.ChatRowListener() {
          @Override
          public void onItemClick(MessageInfo data, LinearLayout voice_view, TextView duration_view, LottieAnimationView voice_icon) {
            // The row's voice container, duration label and Lottie icon are handed to the listener
            // along with the message.
            onItemClickListener.onAudioClick(getDataPosition(),data,voice_view,duration_view,voice_icon);
          }

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onLongClickFile(MessageInfo data) {
            onItemClickListener.onLongClickAudio(getDataPosition(),data);
          }
        });
      }
      else if(data.chatMsg.getMime_type() == ChatMsgMimeType.LOCATION.getValue()){
        // A new row is inflated on each bind. Its long press is reported as onLongClickLocation,
        // not onLongClickFile.
        locationRow = (ChatSendLocationRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_location,null);
        child_row_container.removeAllViews();
        child_row_container.addView(locationRow);
        locationRow.init(data, new ChatSendLocationRow.ChatRowListener() {

          @Override
          public void onItemClick(MessageInfo data) {
            onItemClickListener.onLocationClick(getDataPosition(),data);
          }

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onLongClickFile(MessageInfo data) {
            onItemClickListener.onLongClickLocation(getDataPosition(),data);
          }
        });
      }
      else if(data.chatMsg.getMime_type() == ChatMsgMimeType.GIPHY.getValue() || data.chatMsg.getMime_type() == ChatMsgMimeType.GIF.getValue()){
        if(giphyRow == null) giphyRow = (ChatSendGiphyRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_giphy,null);
        child_row_container.removeAllViews();
        child_row_container.addView(giphyRow);
        giphyRow.init(data, new ChatSendGiphyRow.ChatRowListener() {

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onLongClickGiphy(MessageInfo data) {
            onItemClickListener.onLongClickGif(getDataPosition(),data);
          }
        });
      }else if(data.chatMsg.getMime_type() == ChatMsgMimeType.STICKER.getValue()){
        // A new sticker row is inflated on every bind.
        stickerRow = (ChatSendStickerRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_sticker,null);
        child_row_container.removeAllViews();
        child_row_container.addView(stickerRow);
        stickerRow.init(data, new ChatSendStickerRow.ChatRowListener() {

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onLongClickSticker(MessageInfo data) {
            onItemClickListener.onLongClickSticker(getDataPosition(),data);
          }
        });
      }else if(data.chatMsg.getMime_type() == ChatMsgMimeType.USERCARD.getValue()){
        if(userCardRow == null) userCardRow = (ChatSendUserCardRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_usercard,null);
        child_row_container.removeAllViews();
        child_row_container.addView(userCardRow);
        // A tap and a long press on the card go to separate listener methods. There is no generic
        // file callback here.
        userCardRow.init(data, new ChatSendUserCardRow.ChatRowListener() {

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onClickUserCard(MessageInfo data) {
            onItemClickListener.onUserCardClick(getDataPosition(),data);
          }

          @Override
          public void onLongClickUserCard(MessageInfo data) {
            onItemClickListener.onLongClickUserCard(getDataPosition(),data);
          }
        });
      }else if(data.chatMsg.getMime_type() == ChatMsgMimeType.GAME.getValue()){
        // The em field must be something toObject accepts. A missing game record leaves the
        // container empty (the rows read the record too).
        ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(data.chatMsg.getMsg_id());
        // toObject runs only when a game record exists. In the branch below, a null record and a
        // null extraMsg lead to different rows.
        final ChatGameExtraMsg extraMsg = chatGameMsg == null ? null : ChatGameExtraMsg.toObject(chatGameMsg.getEm());
        // A positive et shows the challenge row. A missing extra or et == 0 shows the battle row.
        // A negative et matches neither, so the container is cleared and left empty.
        if(chatGameMsg == null){
          child_row_container.removeAllViews();
        }else if(extraMsg != null && extraMsg.et != 0){
          child_row_container.removeAllViews();
          // For example, et = 3 passes both checks and inflates a challenge row, while et = 0
          // skips this branch and reaches the battle row.
          if(extraMsg.et > 0){
            // Game rows are local and inflated fresh on every bind. None of them is cached in a
            // field.
            ChatSendGameChallengeRow gameRow = (ChatSendGameChallengeRow)LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_game_challenge,null);
            child_row_container.removeAllViews();
            child_row_container.addView(gameRow);
            // The challenge listener has no timer callback, and its clicks pass the ChatGameMsg
            // supplied by the row.
            gameRow.init(data, new ChatSendGameChallengeRow.ChatRowListener() {
              @Override
              public void onItemResend(MessageInfo data) {
                onItemClickListener.onReSendMsg(getDataPosition(),data);
              }

              @Override
              public void onClickGame(MessageInfo data, ChatGameMsg game) {
                onItemClickListener.onGameMsgClick(getDataPosition(),data,game);
              }

              @Override
              public void onLongClickGame(MessageInfo data) {
                onItemClickListener.onLongClickGame(getDataPosition(),data);
              }
            });
          }
        }else{
          ChatSendGameBattleRow gameRow = (ChatSendGameBattleRow)LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_game_battle,null);
          child_row_container.removeAllViews();
          child_row_container.addView(gameRow);
          // The battle row adds onGameMsgTimerEnd, which is forwarded with the position current
          // when the timer fires.
          gameRow.init(data, new ChatSendGameBattleRow.ChatRowListener() {
            @Override
            public void onItemResend(MessageInfo data) {
              onItemClickListener.onReSendMsg(getDataPosition(),data);
            }

            @Override
            public void onClickGame(MessageInfo data, ChatGameMsg game) {
              onItemClickListener.onGameMsgClick(getDataPosition(),data,game);
            }

            @Override
            public void onLongClickGame(MessageInfo data) {
              onItemClickListener.onLongClickGame(getDataPosition(),data);
            }

            @Override
            public void onGameMsgTimerEnd(MessageInfo data) {
              onItemClickListener.onGameMsgTimerEnd(getDataPosition(),data);
            }
          });
        }
      }else if(data.chatMsg.getMime_type() == ChatMsgMimeType.MINISITE.getValue()){
        ChatSendMinisiteRow minisiteRow = (ChatSendMinisiteRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_minisite,null);
        child_row_container.removeAllViews();
        child_row_container.addView(minisiteRow);
        // A new minisite row on each bind. A tap passes the row's ChatMinisite, and the long-press
        // callback keeps the row interface's method name.
        minisiteRow.init(data, new ChatSendMinisiteRow.ChatRowListener() {

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onClickMinisite(MessageInfo data, ChatMinisite minisite) {
            onItemClickListener.onMinisiteClick(getDataPosition(),data,minisite);
          }

          @Override
          public void onLongClicMinisite(MessageInfo data) {
            onItemClickListener.onLongClickMinisite(getDataPosition(),data);
          }
        });
      }else if(data.chatMsg.getMime_type() == ChatMsgMimeType.WEBSITE.getValue()){
        ChatSendWebsiteRow websiteRow = (ChatSendWebsiteRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_website,null);
        child_row_container.removeAllViews();
        child_row_container.addView(websiteRow);
        // A new website row on each bind. A tap passes the ChatWebsite supplied by the row.
        websiteRow.init(data, new ChatSendWebsiteRow.ChatRowListener() {

          @Override
          public void onItemResend(MessageInfo data) {
            onItemClickListener.onReSendMsg(getDataPosition(),data);
          }

          @Override
          public void onClickWebsite(MessageInfo data, ChatWebsite website) {
            onItemClickListener.onWebsiteClick(getDataPosition(),data,website);
          }

          @Override
          public void onLongClickWebsite(MessageInfo data) {
            onItemClickListener.onLongClickWebsite(getDataPosition(),data);
          }
        });
      }else if(data.chatMsg.getMime_type() == ChatMsgMimeType.VOICE_CALL.getValue()){
        ChatSendVoiceCallRow voiceCallRow = (ChatSendVoiceCallRow) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_send_voicecall,null);
        child_row_container.removeAllViews();
        child_row_container.addView(voiceCallRow);
        // This listener has only a tap and a long-press method, so voice-call rows forward no
        // resend requests.
        voiceCallRow.init(data, new ChatSendVoiceCallRow.ChatRowListener() {

          @Override
          public void onClickVoiceCall(MessageInfo data, ChatVoiceCall voiceCall) {
            onItemClickListener.onVoiceCallClick(getDataPosition(),data,voiceCall);
          }

          @Override
          public void onLongClicVoiceCall(MessageInfo data) {
            onItemClickListener.onLongClickVoiceCall(getDataPosition(),data);
          }
        });
      }
    }
  }

}
