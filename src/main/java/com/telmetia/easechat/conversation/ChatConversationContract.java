/*
 * Pairs the conversation list screen (View) with the object that loads its data (Presenter). The
 * presenter queries conversations and hands the list back to the screen: a full load goes through
 * showContent and a refresh goes through refreshUI.
 */
package com.telmetia.easechat.conversation;

import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.List;

public interface ChatConversationContract {

  interface View {


    void showContent(List<Conversation> conversations);


    void refreshUI(List<Conversation> conversations);



  }

  interface Presenter {



    void start();

    void stop();

    void refreshChatListData();

    void loadChatListData();


    void setConverMimeType(int mime_type);

    void getMiniChatInfo(String room_id);

    void setMiniSubType(int miniSubType);


    void resetUnRead(String room_id);

    void setMiniId(String any);

    String getLastMsgContent(String room_id, ChatMsg chatMsg, EaseUser easeUser);

    String getLastMsgContent(String name, ChatMsg last_msg_chat_msg, EaseUser easeUser, boolean showChatType);


  }
}
