/*
 * Builds a game message (type 13) from the sender's stored registration data and publishes it
 * through a new IMGenericFramework. Four static variants differ only in the source value and in
 * who supplies the message id. gameTo and gameIM build the id from the sender id plus the current
 * millisecond, while gameToChat and gameToGroup take it from the caller. gameIM takes the source
 * as a parameter, gameTo and gameToChat fix it at 0, and gameToGroup fixes it at 1. No method
 * returns a result: the publish callback only logs success or failure, using the game type as the
 * tag.
 */
package com.telmetia.pubnubsdk.type.game;

import com.telmetia.common.PreferenceManager;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.orhanobut.logger.Logger;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

public class GameSend {
    /**
     * Sends to one recipient id with a generated message id. roomid, gameid and standardTime are
     * copied into the message unchanged.
     */
    public static void gameTo(String booid,String roomid,String gameType,String gameid,long standardTime){
        // TAG is final so the anonymous callback below can read it. It only affects log text.
        final String TAG = gameType;
        // One clock reading feeds both the message id and the send time, so the two share the same
        // millisecond value.
        long systime = System.currentTimeMillis();
        BooMessage mBoomMessage = new BooMessage();
        // Sender id, names, gender and avatar all come from PreferenceManager, so the user's
        // registration must be stored before any of these methods is called.
        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        mBoomMessage.setBoo_message_source(0);//0/1/2  single/group/channel
        mBoomMessage.setBoo_message_to_id(booid);
        mBoomMessage.setBoo_message_type(13);//GAME

        mBoomMessage.setGaid(gameid);//gameid

        // This is string concatenation of the stored id and the long: id "abc" and time 1234 give
        // "abc1234".
        mBoomMessage.setMsgId(PreferenceManager.getInstance().getRegisterBooId() + systime);

        mBoomMessage.setBoo_from_user_username(PreferenceManager.getInstance().getRegisterUsername());
        mBoomMessage.setBoo_from_user_nickname(PreferenceManager.getInstance().getRegisterNickname());
        mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
        mBoomMessage.setBoo_from_user_avatar(PreferenceManager.getInstance().getRegisterIconAvater());

        // The game type is stored as the business name, the only business field set by these
        // methods.
        mBoomMessage.getBoo_message_business().setName(gameType);

        // Push is switched off explicitly rather than left to whatever the push part already
        // holds.
        mBoomMessage.getBoo_message_push().setHas_push(false);

        // The send time is the same millisecond written as a decimal string, so in gameTo and
        // gameIM it equals the tail of the message id.
        mBoomMessage.setSendTime("" + systime);

        // sst is the caller's standardTime, kept separate from the local send time above.
        mBoomMessage.setSst(standardTime);

        mBoomMessage.setRoomId(roomid);

        // A fresh IMGenericFramework is created for each call and is not stored in GameSend.
        IMGenericFramework mIMGenericFramework = new IMGenericFramework();
        mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int tag, PNPublishResult pnPublishResult, PNStatus status) {
                // The callback runs for both outcomes despite its name. A null status or an error
                // status is logged as failure, and anything else as success. Nothing is reported
                // back to the caller.
                if (status == null) {
                    Logger.d("IM_ " + TAG + "     gameto  -- onFaiture  ");

                } else if (status.isError()) {
                    Logger.d("IM_ " + TAG + "  status.isError()"+"   gameto  -- onFaiture  ");

                } else {
                    Logger.d("IM_ " + TAG + "     gameto  -- onSuccess  ");
                }
            }
        });
    }
    /**
     * Works like gameTo, except the caller provides msgid, so a message id already known elsewhere
     * can be reused. The source stays 0.
     */
    public static void gameToChat(String msgid,String booid,String roomid,String gameType,String gameid,long standardTime){
        final String TAG = gameType;
        long systime = System.currentTimeMillis();
        BooMessage mBoomMessage = new BooMessage();
        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        mBoomMessage.setBoo_message_source(0);//0/1/2  single/group/channel
        mBoomMessage.setBoo_message_to_id(booid);
        mBoomMessage.setBoo_message_type(13);//GAME
        mBoomMessage.setMsgId(msgid);
        mBoomMessage.setGaid(gameid);//gameid
        mBoomMessage.setBoo_from_user_username(PreferenceManager.getInstance().getRegisterUsername());
        mBoomMessage.setBoo_from_user_nickname(PreferenceManager.getInstance().getRegisterNickname());
        mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
        mBoomMessage.setBoo_from_user_avatar(PreferenceManager.getInstance().getRegisterIconAvater());
        mBoomMessage.getBoo_message_business().setName(gameType);
        mBoomMessage.getBoo_message_push().setHas_push(false);
        mBoomMessage.setSendTime("" + systime);
        mBoomMessage.setSst(standardTime);
        mBoomMessage.setRoomId(roomid);
        IMGenericFramework mIMGenericFramework = new IMGenericFramework();
        mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int tag, PNPublishResult pnPublishResult, PNStatus status) {
                if (status == null) {
                    Logger.d("IM_ " + TAG + "     gameto  -- onFaiture  ");
                } else if (status.isError()) {
                    Logger.d("IM_ " + TAG + "  status.isError()"+"   gameto  -- onFaiture  ");
                } else {
                    Logger.d("IM_ " + TAG + "     gameto  -- onSuccess  ");
                }
            }
        });
    }
    /**
     * Works like gameTo, but the caller picks the source value, so this one method covers any of
     * the three source kinds with a generated id.
     */
    public static void gameIM(int source,String booid,String roomid,String gameType,String gameid,long standardTime){
        final String TAG = gameType;
        long systime = System.currentTimeMillis();
        BooMessage mBoomMessage = new BooMessage();
        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        mBoomMessage.setBoo_message_source(source);//0/1/2
        mBoomMessage.setBoo_message_to_id(booid);
        mBoomMessage.setBoo_message_type(13);//GAME
        mBoomMessage.setGaid(gameid);//gameid
        mBoomMessage.setMsgId(PreferenceManager.getInstance().getRegisterBooId() + systime);
        mBoomMessage.setBoo_from_user_username(PreferenceManager.getInstance().getRegisterUsername());
        mBoomMessage.setBoo_from_user_nickname(PreferenceManager.getInstance().getRegisterNickname());
        mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
        mBoomMessage.setBoo_from_user_avatar(PreferenceManager.getInstance().getRegisterIconAvater());
        mBoomMessage.getBoo_message_business().setName(gameType);
        mBoomMessage.getBoo_message_push().setHas_push(false);
        mBoomMessage.setSendTime("" + systime);
        mBoomMessage.setSst(standardTime);
        mBoomMessage.setRoomId(roomid);
        IMGenericFramework mIMGenericFramework = new IMGenericFramework();
        mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int tag, PNPublishResult pnPublishResult, PNStatus status) {
                if (status == null) {
                    Logger.d("IM_ " + TAG + "     gameto  -- onFaiture  ");
                } else if (status.isError()) {
                    Logger.d("IM_ " + TAG + "  status.isError()"+"   gameto  -- onFaiture  ");
                } else {
                    Logger.d("IM_ " + TAG + "     gameto  -- onSuccess  ");
                }
            }
        });
    }
    /**
     * Works like gameToChat, but the source is fixed at 1, so booid here names the group target
     * rather than a single user.
     */
    public static void gameToGroup(String msgid,String booid,String roomid,String gameType,String gameid,long standardTime){
        final String TAG = gameType;
        long systime = System.currentTimeMillis();
        BooMessage mBoomMessage = new BooMessage();
        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        mBoomMessage.setBoo_message_source(1);//0/1/2
        mBoomMessage.setBoo_message_to_id(booid);
        mBoomMessage.setBoo_message_type(13);//GAME
        mBoomMessage.setMsgId(msgid);
        mBoomMessage.setGaid(gameid);//gameid
        mBoomMessage.setBoo_from_user_username(PreferenceManager.getInstance().getRegisterUsername());
        mBoomMessage.setBoo_from_user_nickname(PreferenceManager.getInstance().getRegisterNickname());
        mBoomMessage.setBoo_from_user_gender(PreferenceManager.getInstance().getRegisterSEX());
        mBoomMessage.setBoo_from_user_avatar(PreferenceManager.getInstance().getRegisterIconAvater());
        mBoomMessage.getBoo_message_business().setName(gameType);
        mBoomMessage.getBoo_message_push().setHas_push(false);
        mBoomMessage.setSendTime("" + systime);
        mBoomMessage.setSst(standardTime);
        mBoomMessage.setRoomId(roomid);
        IMGenericFramework mIMGenericFramework = new IMGenericFramework();
        mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int tag, PNPublishResult pnPublishResult, PNStatus status) {
                if (status == null) {
                    Logger.d("IM_ " + TAG + "     gameto  -- onFaiture  ");
                } else if (status.isError()) {
                    Logger.d("IM_ " + TAG + "  status.isError()"+"   gameto  -- onFaiture  ");
                } else {
                    Logger.d("IM_ " + TAG + "     gameto  -- onSuccess  ");
                }
            }
        });
    }
}
