/*
 * Builds the JSON snapshot of a locally stored chat message that is sent when pinning it, and
 * parses such JSON back into an object. createBody copies the content by mime type: text, the
 * at-card text, or photo and video thumbnail data. It then names the current user as the pinner
 * and resolves the original sender from the own profile, then the user table, then the group
 * member table. toObject is the reverse step for JSON of the same shape.
 */
package com.telmetia.easechat.group.net;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.objectbox.ChatTextAt;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.google.gson.Gson;

/**
 * Gson serializes fields by their Java names, so renaming a field changes the JSON key seen by
 * whoever reads the pin.
 */
public class PinMsgBody {
    public String avatar;
    public String name;
    public String booid;
    public long timestamp;
    public String bypin_name;
    public String bypin_id;

    public String text;
    public VideoImgBean video_img;

    public static class VideoImgBean {
        public int thumb_w;
        public int thumb_h;
        public String thumbUrl;
        public String url;
    }

    public static class TextBean {
        public String content;
    }

    /**
     * The message must already be in the local ChatDBManager; if no row matches msgId a
     * RuntimeException is thrown instead of building a partial body.
     */
    public static String createBody(String groupId, String msgId) {

        ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByMsgId(msgId);

        if (chatMsg == null) {
            throw new RuntimeException("PinMsgBody createBody chatMsg is null");
        }

        PinMsgBody pinMsgBody = new PinMsgBody();

        // text starts as "" and video_img is always created, so a text pin still carries a
        // video_img object; Gson skips its null strings, leaving only thumb_w 0 and thumb_h 0.
        pinMsgBody.text = "";
        pinMsgBody.video_img = new VideoImgBean();
        if (chatMsg.getMime_type() == ChatMsgMimeType.TEXT.getValue()) {

            pinMsgBody.text = chatMsg.getContent();

        } else if (chatMsg.getMime_type() == ChatMsgMimeType.ATCARD.getValue()) {

            // At-card text comes from the separate ChatTextAt record; when that record is missing,
            // text stays "".
            ChatTextAt chatTextAt = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatTextAt(msgId);
            if(chatTextAt != null) {
                pinMsgBody.text = chatTextAt.getC();
            }

        } else if (chatMsg.getMime_type() == ChatMsgMimeType.PHOTO.getValue() ||
                chatMsg.getMime_type() == ChatMsgMimeType.VIDEO.getValue()) {

            pinMsgBody.video_img.thumb_w = chatMsg.getThumb_width();
            pinMsgBody.video_img.thumb_h = chatMsg.getThumb_height();
            pinMsgBody.video_img.thumbUrl = chatMsg.getThumb_url();
            pinMsgBody.video_img.url = chatMsg.getFile_remote_url();
        }

        // This is the original message time, not the time of pinning.
        pinMsgBody.timestamp = chatMsg.getTimestamp();
        // The pinner is always the registered local user, whoever sent the message.
        pinMsgBody.bypin_name = PreferenceManager.getInstance().getRegisterUsername();
        pinMsgBody.bypin_id = PreferenceManager.getInstance().getRegisterBooId();

        // Expects a non-null sender id; a message sent by the local user takes name and avatar
        // from the saved registration profile with no database lookup.
        if (chatMsg.getSender_id().equals(PreferenceManager.getInstance().getRegisterBooId())) {
            pinMsgBody.avatar = PreferenceManager.getInstance().getRegisterIconAvater();
            pinMsgBody.name = PreferenceManager.getInstance().getRegisterUsername();
            pinMsgBody.booid = PreferenceManager.getInstance().getRegisterBooId();
        } else {

            EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsg.getSender_id());

            if (easeUser != null ){
                pinMsgBody.avatar = easeUser.getAvatar();
                pinMsgBody.name = easeUser.getUsername();
                pinMsgBody.booid = easeUser.getBooid();
            } else {
                // Falls back to the group member table, looked up by this group id, when the
                // sender is not in the user table.
                GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfo(groupId, chatMsg.getSender_id());

                if (groupMember != null){
                    pinMsgBody.avatar = groupMember.getAvatar();
                    pinMsgBody.name = groupMember.getUsername();
                    pinMsgBody.booid = groupMember.getBooid();
                } else {
                    // Empty strings rather than nulls keep the avatar, name and booid keys present
                    // in the JSON when the sender is unknown.
                    pinMsgBody.avatar = "";
                    pinMsgBody.name = "";
                    pinMsgBody.booid = "";
                }
            }
        }

        Gson gson = new Gson();
        return gson.toJson(pinMsgBody);
    }

    /**
     * Keys missing from the input leave their fields at Java defaults: null for strings and
     * objects, 0 for timestamp.
     */
    public static PinMsgBody toObject(String string) {
        Gson gson = new Gson();

        return gson.fromJson(string, PinMsgBody.class);
    }
}
