package com.telmetia.friendssdk.friendsim;

import android.content.Context;

import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.BooMessageSource;

/**
 * Singleton that sorts incoming messages by source and hands them to a single registered
 * MessageCallBack.
 */
public class MessageHelper {

    private MessageHelper(){}

    private MessageCallBack mMessageCallBack = null;
    private static MessageHelper instance = null;
    public synchronized static MessageHelper getInstance() {
        if (instance == null){
            instance = new MessageHelper();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; only the latest one receives messages.
     */
    public void addMessageCallBackListener(MessageCallBack callback){
        this.mMessageCallBack = callback;
    }

        /*
        消息来源:
        0. 好友聊天消息
        1. 群聊天消息
        3. 匿名聊天消息
        4. 游戏消息
        7. minisite 聊天消息
         */
    public void onMessage(final Context mContext, BooMessage mBooMessage, final long timetoken,final boolean history){

        MessageImUtil messageImUtil = new MessageImUtil();
        // Runs for every message before routing, including sources that match no branch.
        messageImUtil.markUnread(mContext);

        // BooFamily 消息
        if (mBooMessage.getBoo_message_from_id().equals(WopConstant.sendboofimaly)){
            LOGUtils.LOGE("ACCEPT MEGS --- BooFamily发来的消息");
            messageImUtil.messageBooFimaly(mContext,history);
            if (mMessageCallBack!=null){
                mMessageCallBack.onFriend(mBooMessage.getBoo_message_type(),mBooMessage,timetoken,history);
            }
        }else if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceChat){
            //好友消息
            messageImUtil.messageFriends(mContext,mBooMessage,history);
            if (mMessageCallBack!=null){
                mMessageCallBack.onFriend(mBooMessage.getBoo_message_type(),mBooMessage,timetoken,history);
            }
        }else if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceGroup){
            // 群聊天
            messageImUtil.messageGroup(mContext,mBooMessage,history);
            if (mMessageCallBack!=null){
                mMessageCallBack.onGroup(mBooMessage.getBoo_message_type(),mBooMessage,timetoken,history);
            }
        }else if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceAnonymous) {
            // 匿名聊天消息
            if (mMessageCallBack!=null){
                mMessageCallBack.onAnonymous(mBooMessage.getBoo_message_type(),mBooMessage,timetoken,history);
            }
        }else if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceGame) {
            // 游戏消息
            messageImUtil.messageGameFriends(mContext,mBooMessage,history);
            if (mMessageCallBack!=null){
                mMessageCallBack.onGame(mBooMessage.getBoo_message_type(),mBooMessage,timetoken,history);
            }
        }else if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceMinisiteChat) {
            // Minisite聊天
            if (mMessageCallBack!=null){
                mMessageCallBack.onMinisiteChat(mBooMessage.getBoo_message_type(),mBooMessage,timetoken,history);
            }

        }

    }

    /**
     * 特殊的事件
     *
     * @param booMessage 自定义事件消息体
     */
    public void onMessageEXT(final Context mContext, BooMessage booMessage,final long timetoken,final boolean history) {

        if (booMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceAnonymous) {
            // 匿名聊天消息
            if (mMessageCallBack!=null){
                mMessageCallBack.onAnonymous(booMessage.getBoo_message_type(),booMessage,timetoken,history);
            }
        }

    }


}
