/*
 * Builds the media pages for the play screen and hands them to the view. initData reads the shared
 * play type from ChatPlayHelper. For a pinned message it loads one ChatPinMsg and its parsed body;
 * for a chat message it loads the room's messages and keeps the qualifying photos and videos. Each
 * resulting ChatPlayViewModel then becomes an ImagePager or a VideoPager, depending on where its
 * file can be found, and both lists go to view.showViewContent.
 */
package com.telmetia.easechat.play;

import android.content.Context;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgFileStatus;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.group.net.PinMsgBody;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.play.adapter.page.BasePager;
import com.telmetia.easechat.play.adapter.page.ImagePager;
import com.telmetia.easechat.play.adapter.page.VideoPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatPlayPresenter implements ChatPlayContract.Presenter {

  private ChatPlayContract.View view;

  private Context mContext;

  public ChatPlayPresenter(ChatPlayContract.View view, Context mContext) {
    this.view = view;
    this.mContext = mContext;
  }

  @Override
  public void initData(String roomId, String msgId) {
    List<ChatPlayViewModel> chatPlayViewModels = new ArrayList<>();
    ChatPlayViewModel chatPlayViewModel = null;
    // The play type comes from the ChatPlayHelper singleton, so it has to be set before initData.
    // If it is null, neither branch runs and the view receives two empty lists.
    if (ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.PIN_MSG_BODY) {
      ChatPinMsg chatPinMsg =
          ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(roomId, msgId);
      PinMsgBody pinMsgBody = PinMsgBody.toObject(chatPinMsg.getContent());
      chatPlayViewModel = new ChatPlayViewModel();
      chatPlayViewModel.roomId = chatPinMsg.getRoomId();
      chatPlayViewModel.localUr = chatPinMsg.getLocalUr();
      // Pinned type 2 maps to photo and 1 to video. Any other value leaves mimeType at its int
      // default, so it matches neither pager branch below unless that default equals a mime value.
      if (chatPinMsg.getMsgType() == 2) {
        chatPlayViewModel.mimeType = ChatMsgMimeType.PHOTO.getValue();
      } else if (chatPinMsg.getMsgType() == 1) {
        chatPlayViewModel.mimeType = ChatMsgMimeType.VIDEO.getValue();
      }
      chatPlayViewModel.msgId = chatPinMsg.getMsgId();
      // Remote and thumbnail data are taken from video_img of the parsed body, even for a photo.
      // thumb_local_url and albumPath stay blank, so only localUr or remoteUr can locate the file.
      chatPlayViewModel.remoteUr = pinMsgBody.video_img.url;
      chatPlayViewModel.thumb_w = pinMsgBody.video_img.thumb_w;
      chatPlayViewModel.thumb_h = pinMsgBody.video_img.thumb_h;
      chatPlayViewModel.thumbUr = pinMsgBody.video_img.thumbUrl;
      chatPlayViewModel.thumb_local_url = "";
      chatPlayViewModel.albumPath = "";
      chatPlayViewModels.add(chatPlayViewModel);
    } else if (ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.CHAT_MSG_BODY) {
      List<ChatMsg> chatMsgList =
          ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByRoomId(roomId);
      for (ChatMsg chatMsg : chatMsgList) {
        // Keeps photo and video messages that were received, or sent ones whose file status is NONE.
        if ((chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue()
            || chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue())
            && (chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()
            || chatMsg.getMsg_file_status() == ChatMsgFileStatus.NONE.getValue())) {
          chatPlayViewModel = new ChatPlayViewModel();
          chatPlayViewModel.roomId = chatMsg.getRoom_id();
          chatPlayViewModel.localUr = chatMsg.getFile_local_url();
          chatPlayViewModel.mimeType = chatMsg.getMime_type();
          chatPlayViewModel.msgId = chatMsg.getMsg_id();
          chatPlayViewModel.remoteUr = chatMsg.getFile_remote_url();
          chatPlayViewModel.thumb_w = chatMsg.getThumb_width();
          chatPlayViewModel.thumb_h = chatMsg.getThumb_height();
          chatPlayViewModel.thumbUr = chatMsg.getThumb_url();
          chatPlayViewModel.thumb_local_url = chatMsg.getThumb_local_url();
          chatPlayViewModel.albumPath = chatMsg.getAlbum_source_path();
          chatPlayViewModels.add(chatPlayViewModel);
        }
      }
    }

    // Picks each page by where the media can be found: first a local file or a non-empty remote
    // url, then an existing album path, and otherwise a no-file page. For example, a photo with a
    // missing local file but a remote url gets ImagePager(..., true).
    List<BasePager> listPager = new ArrayList<BasePager>();
    for (ChatPlayViewModel playViewModel : chatPlayViewModels) {
      if (fileIsExists(playViewModel.localUr) || !TextUtils.isEmpty(playViewModel.remoteUr)) {
        if (playViewModel.mimeType == ChatMsgMimeType.PHOTO.getValue()) {
          listPager.add(new ImagePager(mContext, playViewModel, true));
        } else if (playViewModel.mimeType == ChatMsgMimeType.VIDEO.getValue()) {
          listPager.add(new VideoPager(mContext, playViewModel));
        }
      } else if (fileIsExists(playViewModel.albumPath)) {
        // localUr is overwritten with the album path because the pagers read only localUr.
        playViewModel.localUr = playViewModel.albumPath;
        if (playViewModel.mimeType == ChatMsgMimeType.PHOTO.getValue()) {
          listPager.add(new ImagePager(mContext, playViewModel, true));
        } else if (playViewModel.mimeType == ChatMsgMimeType.VIDEO.getValue()) {
          listPager.add(new VideoPager(mContext, playViewModel));
        }
      } else {
        // With no source at all, an ImagePager flagged false shows the no-file layout whatever the
        // mime type, so a video without a file gets this page too.
        listPager.add(new ImagePager(mContext, playViewModel, false));
      }
    }

    // The two lists line up index for index only when every model produced a page. A model with a
    // source but a mime type that is neither photo nor video adds no page.
    view.showViewContent(listPager, chatPlayViewModels);
  }

  /**
   * Returns true only when the path is non-empty and names an existing file. A null or empty path,
   * or any exception raised while checking, gives false.
   */
  public boolean fileIsExists(String strFile) {
    try {
      if (!TextUtils.isEmpty(strFile)) {
        File f = new File(strFile);
        if (f.exists()) {
          return true;
        }
      } else {
        return false;
      }

    } catch (Exception e) {
      return false;
    }

    return false;

  }
}
