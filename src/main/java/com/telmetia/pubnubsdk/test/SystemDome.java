/*
 * Builds and publishes name-card and system messages as the registered user, to either one peer or
 * one group, through IMGenericFramework. Each of the four static methods repeats one sequence:
 * derive a room id, read the clock once, fill a new BooMessage with sender details from
 * PreferenceManager and the payload, turn on push, then send. The methods return nothing, and the
 * callback only writes the outcome to the log.
 */
package com.telmetia.pubnubsdk.test;

import com.telmetia.common.PreferenceManager;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.MessageType;
import com.telmetia.pubnubsdk.type.BooMessageSource;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageNameCard;
import com.telmetia.pubnubsdk.type.system.BooMessageSystem;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

/**
 *  发送名片和系统消息
 */
public class SystemDome  {
    /**
     * 单发
     * 发送 名片 BooMessageNameCard
     * @param booMessageNameCard
     * @param booid
     */
    public static void sendNamecardToUser(BooMessageNameCard  booMessageNameCard, String booid){

        // The one-to-one room id is delegated to BooidSort with the private_chat prefix, the
        // registered user's own id and the peer id, whereas group rooms are built by plain
        // concatenation.
        String roomid  = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);

        // systime + userId 获得 MsgId
        long systime  = System.currentTimeMillis() ;

        BooMessage  mBoomMessage = new BooMessage();
        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        mBoomMessage.setBoo_message_source(BooMessageSource.BooMessageSourceChat);


        mBoomMessage.setBoo_message_to_id(booid);

        mBoomMessage.setBoo_message_type(MessageType.BooMessageTypeNameCard);

        // This is string concatenation, not addition: sender id u1 at time 1234 gives u11234, and
        // two sends by one sender in the same millisecond get the same id.
        mBoomMessage.setMsgId( PreferenceManager.getInstance().getRegisterBooId() + systime);

        mBoomMessage.setBoo_from_user_username(PreferenceManager.getInstance().getRegisterUsername());

        mBoomMessage.setBoo_from_user_nickname(PreferenceManager.getInstance().getRegisterNickname());
        mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
        mBoomMessage.setBoo_from_user_avatar(PreferenceManager.getInstance().getRegisterIconAvater());

        mBoomMessage.setBoo_message_name_card(booMessageNameCard);


        // Relies on BooMessage already holding a push object; if the getter returns null, this
        // line throws a NullPointerException before anything is sent.
        mBoomMessage.getBoo_message_push().setHas_push(true);

        // Stored as the decimal text of the same milliseconds used in the id.
        mBoomMessage.setSendTime( "" + systime);

        mBoomMessage.setRoomId(roomid);

        // A fresh framework instance is made for each send; no state is kept between calls here.
        IMGenericFramework mIMGenericFramework = new IMGenericFramework();

        // onSuccess is the only callback, so the branches below decide success or failure from the
        // status object.
        mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int code, PNPublishResult result, PNStatus status) {
                // A missing status is logged the same way as an error status.
                if (status == null) {
                    Logger.d("IM_ " + "   单发  " + "发送 名片 "+" -- onFaiture  ");
                } else if (status.isError()) {
                    Logger.d("IM_ " + "  status.isError() " + "单发  " + "发送 名片 "+" -- onFaiture  ");
                } else {
                    Logger.d("IM_ " + "   单发  "+"发送 名片 "+ " -- onSuccess  ");
                }
            }
        });
    }

    /**
     * 群发
     * 发送 名片 BooMessageNameCard
     * @param booMessageNameCard
     * @param groupid
     */
    public static void sendNamecardToGroup( BooMessageNameCard  booMessageNameCard, String groupid){

        // Group rooms are plain concatenation, so group id 42 gives group_chat_42.
        String roomid  = "group_chat_" + groupid;

        // systime + userId 获得 MsgId
        long systime  = System.currentTimeMillis() ;

        BooMessage  mBoomMessage = new BooMessage();
        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        // The group source, together with the group id as recipient, marks this as a group send;
        // the sender fields still describe the registered user.
        mBoomMessage.setBoo_message_source(BooMessageSource.BooMessageSourceGroup);


        mBoomMessage.setBoo_message_to_id(groupid);

        mBoomMessage.setBoo_message_type(MessageType.BooMessageTypeNameCard);

        // Group sends use the same sender-id-plus-millis scheme, so ids from group and private
        // sends by one user come from one pool.
        mBoomMessage.setMsgId( PreferenceManager.getInstance().getRegisterBooId() + systime);

        mBoomMessage.setBoo_from_user_username(PreferenceManager.getInstance().getRegisterUsername());
        mBoomMessage.setBoo_from_user_nickname(PreferenceManager.getInstance().getRegisterNickname());
        mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
        mBoomMessage.setBoo_from_user_avatar(PreferenceManager.getInstance().getRegisterIconAvater());

        mBoomMessage.setBoo_message_name_card(booMessageNameCard);

        mBoomMessage.getBoo_message_push().setHas_push(true);

        mBoomMessage.setSendTime( "" + systime);

        mBoomMessage.setRoomId(roomid);

        IMGenericFramework mIMGenericFramework = new IMGenericFramework();

        mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int code, PNPublishResult result, PNStatus status) {
                if (status == null) {
                    Logger.d("IM_ " + "   群组  " + "发送 名片 "+" -- onFaiture  ");
                } else if (status.isError()) {
                    Logger.d("IM_ " + "  status.isError() " + "群组  " + "发送 名片 "+" -- onFaiture  ");
                } else {
                    Logger.d("IM_ " + "   群组  "+"发送 名片 "+ " -- onSuccess  ");
                }
            }
        });
    }


    /**
     * 单发
     * 发送 系统消息 BooMessageSystem
     * @param booMessageSystem
     * @param booid
     */
    public static void sendSystemChat(BooMessageSystem booMessageSystem, String booid){

        // Same room id derivation as sendNamecardToUser; only the payload and the message type
        // differ in this method.
        String roomid  = BooidSort.friendCreateRoomid("private_chat",
                PreferenceManager.getInstance().getRegisterBooId(), booid);

        // systime + userId 获得 MsgId
        long systime  = System.currentTimeMillis() ;

        BooMessage  mBoomMessage = new BooMessage();
        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        mBoomMessage.setBoo_message_source(BooMessageSource.BooMessageSourceChat);


        mBoomMessage.setBoo_message_to_id(booid);

        mBoomMessage.setBoo_message_type(MessageType.BooMessageTypeSystem);

        mBoomMessage.setMsgId( PreferenceManager.getInstance().getRegisterBooId() + systime);

        mBoomMessage.setBoo_from_user_username(PreferenceManager.getInstance().getRegisterUsername());
        mBoomMessage.setBoo_from_user_nickname(PreferenceManager.getInstance().getRegisterNickname());

        mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
        mBoomMessage.setBoo_from_user_avatar(PreferenceManager.getInstance().getRegisterIconAvater());

        // The system payload goes into its own field, and the name-card field is not set on these
        // messages.
        mBoomMessage.setBooMessageSystem(booMessageSystem);

        mBoomMessage.getBoo_message_push().setHas_push(true);

        mBoomMessage.setSendTime( "" + systime);

        mBoomMessage.setRoomId(roomid);

        IMGenericFramework mIMGenericFramework = new IMGenericFramework();

        mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int code, PNPublishResult result, PNStatus status) {
                if (status == null) {
                    // booMessageSystem is read inside the anonymous callback, so the parameter
                    // must stay effectively final.
                    Logger.d("IM_ " + booMessageSystem.getType()+  "     Group " + "发送 系统消息 "+" -- onFaiture  ");
                } else if (status.isError()) {
                    Logger.d("IM_ " + booMessageSystem.getType()+   "  status.isError() " + "  Group " + "发送 系统消息 "+" -- onFaiture  ");
                } else {
                    Logger.d("IM_ " +  booMessageSystem.getType()+   "     Group "+"发送 系统消息 "+ " -- onSuccess  ");
                }
            }
        });
    }

    /**
     * 群发
     * 发送 系统消息 BooMessageSystem
     * @param booMessageSystem
     * @param groupid
     */
    public static void sendSystemGroup( BooMessageSystem booMessageSystem, String groupid){

        // Same group_chat_ prefix as sendNamecardToGroup, so name cards and system messages for
        // one group share a room.
        String roomid  = "group_chat_" + groupid;

        // systime + userId 获得 MsgId
        long systime  = System.currentTimeMillis() ;

        BooMessage  mBoomMessage = new BooMessage();
        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        mBoomMessage.setBoo_message_source(BooMessageSource.BooMessageSourceGroup);


        mBoomMessage.setBoo_message_to_id(groupid);

        // Only the type and the payload separate this from sendNamecardToGroup; source, recipient
        // and room id are built the same way.
        mBoomMessage.setBoo_message_type(MessageType.BooMessageTypeSystem);

        mBoomMessage.setMsgId( PreferenceManager.getInstance().getRegisterBooId() + systime);

        mBoomMessage.setBoo_from_user_username(PreferenceManager.getInstance().getRegisterUsername());
        mBoomMessage.setBoo_from_user_nickname(PreferenceManager.getInstance().getRegisterNickname());

        mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
        mBoomMessage.setBoo_from_user_avatar(PreferenceManager.getInstance().getRegisterIconAvater());

        mBoomMessage.setBooMessageSystem(booMessageSystem);



        // Push is enabled for group system messages too, as for every other send in this class.
        mBoomMessage.getBoo_message_push().setHas_push(true);

        mBoomMessage.setSendTime( "" + systime);

        mBoomMessage.setRoomId(roomid);

        IMGenericFramework mIMGenericFramework = new IMGenericFramework();

        // The log lines carry the system message type, so entries can be told apart by type.
        mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int code, PNPublishResult result, PNStatus status) {
                if (status == null) {
                    Logger.d("IM_ " + booMessageSystem.getType()+  "     Group " + "发送 系统消息 "+" -- onFaiture  ");
                } else if (status.isError()) {
                    Logger.d("IM_ " + booMessageSystem.getType()+   "  status.isError() " + "  Group " + "发送 系统消息 "+" -- onFaiture  ");
                } else {
                    Logger.d("IM_ " +  booMessageSystem.getType()+   "     Group "+"发送 系统消息 "+ " -- onSuccess  ");
                }
            }
        });
    }


}
