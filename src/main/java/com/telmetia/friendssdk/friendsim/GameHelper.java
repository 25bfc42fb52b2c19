/*
 * Routes incoming game events (match, restart, accept, quit, force quit and chatroom match) from a
 * BooMessage to the app through one lazily created singleton. Each event handler makes a new
 * MessageImUtil and drops messages whose sender id equals WopConstant.sendboofimaly. Otherwise it
 * switches on the message source. Source 0 goes to messageFriends and then the friend callback,
 * source 1 goes to messageGroup and then the group callback, and source 4 goes to the friend
 * callback alone. Sources 2, 3 and any other value do nothing. Raw game text skips this routing
 * and goes to a separate message listener, and both listeners must be set before events arrive or
 * notification is skipped.
 */
package com.telmetia.friendssdk.friendsim;

import android.content.Context;

import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.pubnubsdk.type.BooMessage;

public class GameHelper {

    /**
     * Stays null until the first getInstance call creates it, and that object is then returned for
     * the rest of the process.
     */
    private static GameHelper instance = null;

    /**
     * Holds a single listener for structured game events, so each addGameCallBackListener call
     * replaces the previous one, and setting null turns notification off.
     */
    private GameCallBack mGameCallBack = null;

    /**
     * Receives the raw text from onMessage and follows the same single-slot replace rule as
     * mGameCallBack.
     */
    private GameMsgCallBack mGameMsgCallBack = null;

    private GameHelper() {
    }


    /**
     * Synchronized on the class so that two threads calling at once cannot both see null and build
     * separate instances.
     */
    public synchronized static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    /**
     * @desc 添加GameCallBackListener监听器
     */
    public void addGameCallBackListener(GameCallBack mGameCallBack) {
        // Overwrites instead of appending, so only the most recently added listener gets onFriend
        // and onGroup calls.
        this.mGameCallBack = mGameCallBack;
    }


    public void addGameMsgCallBackListener(GameMsgCallBack mGameMsgCallBack) {
        this.mGameMsgCallBack = mGameMsgCallBack;
    }

    /************* check拨子匹配游戏 ***********/

    public void onGameMatched(Context mContext, BooMessage mBooMessage) {

        //拨子匹配游戏
        LOGUtils.LOGE("onGameMatched MEGS --- 发来的消息");

        // A fresh MessageImUtil is built for every event, so nothing carries over between calls.
        MessageImUtil messageImUtil = new MessageImUtil();

        // Matching senders fall into the empty branch and get neither a MessageImUtil call nor a
        // callback. Because equals is called on the sender id, a null id throws
        // NullPointerException before any routing.
        if (mBooMessage.getBoo_message_from_id().equals(WopConstant.sendboofimaly)){

        }else{
            //消息来源
            if (mBooMessage.getBoo_message_source() == 0) {
                //好友
                messageImUtil.messageFriends(mContext, mBooMessage, false);
                // The MessageImUtil step above runs first whether or not a listener is set, and
                // the callback only adds notification on top of it.
                if (null != mGameCallBack) {
                    // All six handlers share onFriend and onGroup, so this tag is how the listener
                    // tells events apart; for example, a match from a friend yields
                    // onFriend("GAME_MATCHED", message).
                    mGameCallBack.onFriend("GAME_MATCHED", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 1) {
                //群
                messageImUtil.messageGroup(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onGroup("GAME_MATCHED", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 2) {
                //直播

            } else if (mBooMessage.getBoo_message_source() == 3) {
                //极光聊天室

            } else if (mBooMessage.getBoo_message_source() == 4) {
                //1v1
                if (null != mGameCallBack) {
                    // Source 4 notifies through onFriend like source 0 but skips messageFriends,
                    // so the listener call is its only effect.
                    mGameCallBack.onFriend("GAME_MATCHED", mBooMessage);
                }
            }

        }

    }

    /************* once more拨子游戏 重新开始 ***********/

    public void onGameOnceMore(Context mContext, BooMessage mBooMessage) {
        // Same sender filter and source routing as onGameMatched; only the tag passed to the
        // listener differs, here GAME_ONCEMORE.
        LOGUtils.LOGE("onGameOnceMore MEGS --- 发来的消息");

        //拨子游戏 重新开始
        MessageImUtil messageImUtil = new MessageImUtil();

        if (mBooMessage.getBoo_message_from_id().equals(WopConstant.sendboofimaly)){

        }else{
            //消息来源
            if (mBooMessage.getBoo_message_source() == 0) {
                //好友
                messageImUtil.messageFriends(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_ONCEMORE", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 1) {
                //群
                messageImUtil.messageGroup(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onGroup("GAME_ONCEMORE", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 2) {
                //直播

            } else if (mBooMessage.getBoo_message_source() == 3) {
                //极光聊天室

            } else if (mBooMessage.getBoo_message_source() == 4) {
                //1v1
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_ONCEMORE", mBooMessage);
                }
            }

        }

    }

    /************* 接受拨子游戏邀请 ***********/

    public void onGameAccept(Context mContext, BooMessage mBooMessage) {
        // Same routing as onGameMatched, tagged GAME_ACCEPT.
        LOGUtils.LOGE("onGameAccept MEGS --- 发来的消息");

        //接受拨子游戏邀请
        MessageImUtil messageImUtil = new MessageImUtil();

        if (mBooMessage.getBoo_message_from_id().equals(WopConstant.sendboofimaly)){

        }else{
            //消息来源
            if (mBooMessage.getBoo_message_source() == 0) {
                //好友
                messageImUtil.messageFriends(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_ACCEPT", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 1) {
                //群
                messageImUtil.messageGroup(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onGroup("GAME_ACCEPT", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 2) {
                //直播

            } else if (mBooMessage.getBoo_message_source() == 3) {
                //极光聊天室

            } else if (mBooMessage.getBoo_message_source() == 4) {
                //1v1
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_ACCEPT", mBooMessage);
                }
            }

        }

    }

    /************* 退出拨子游戏 ***********/

    public void onGameQuit(Context mContext, BooMessage mBooMessage) {
        // Same routing as onGameMatched, tagged GAME_QUIT.
        LOGUtils.LOGE("onGameQuit MEGS --- 发来的消息");

        //退出拨子游戏
        MessageImUtil messageImUtil = new MessageImUtil();

        if (mBooMessage.getBoo_message_from_id().equals(WopConstant.sendboofimaly)){

        }else{
            //消息来源
            if (mBooMessage.getBoo_message_source() == 0) {
                //好友
                messageImUtil.messageFriends(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_QUIT", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 1) {
                //群
                messageImUtil.messageGroup(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onGroup("GAME_QUIT", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 2) {
                //直播

            } else if (mBooMessage.getBoo_message_source() == 3) {
                //极光聊天室

            } else if (mBooMessage.getBoo_message_source() == 4) {
                //1v1
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_QUIT", mBooMessage);
                }
            }

        }

    }

    /************* 强制退出拨子游戏 ***********/

    public void onGameForceQuit(Context mContext, BooMessage mBooMessage) {
        // Same routing as onGameMatched, tagged GAME_FORCEQUIT, so the listener must compare tags
        // to tell a forced quit from a normal one.
        LOGUtils.LOGE("onGameForceQuit MEGS --- 发来的消息");

        //强制退出拨子游戏
        MessageImUtil messageImUtil = new MessageImUtil();

        if (mBooMessage.getBoo_message_from_id().equals(WopConstant.sendboofimaly)){

        }else{
            //消息来源
            if (mBooMessage.getBoo_message_source() == 0) {
                //好友
                messageImUtil.messageFriends(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_FORCEQUIT", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 1) {
                //群
                messageImUtil.messageGroup(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onGroup("GAME_FORCEQUIT", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 2) {
                //直播

            } else if (mBooMessage.getBoo_message_source() == 3) {
                //极光聊天室

            } else if (mBooMessage.getBoo_message_source() == 4) {
                //1v1
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_FORCEQUIT", mBooMessage);
                }
            }

        }

    }

    /************* 游戏消息 ***********/

    public void onMessage(Context mContext, String msg, long timetoken) {
        LOGUtils.LOGE("onMessage MEGS --- 发来的消息");

        // No sender filter or source routing applies here: the text and timetoken go straight to
        // the message listener and are dropped when none is set.
        if (null != mGameMsgCallBack){
            mGameMsgCallBack.onMsg(msg, timetoken);
        }

    }


    /************* check匹配聊天室游戏 ***********/

    public void onGameChatroomMatched(Context mContext, BooMessage mBooMessage) {

        //匹配聊天室游戏
        LOGUtils.LOGE("onGameChatroomMatched MEGS --- 发来的消息");

        MessageImUtil messageImUtil = new MessageImUtil();

        // Same routing as onGameMatched, tagged GAME_CHATROOM_MATCHED. Source 3 still produces no
        // callback even for this chatroom event.
        if (mBooMessage.getBoo_message_from_id().equals(WopConstant.sendboofimaly)){

        }else{
            //消息来源
            if (mBooMessage.getBoo_message_source() == 0) {
                //好友
                messageImUtil.messageFriends(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_CHATROOM_MATCHED", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 1) {
                //群
                messageImUtil.messageGroup(mContext, mBooMessage, false);
                if (null != mGameCallBack) {
                    mGameCallBack.onGroup("GAME_CHATROOM_MATCHED", mBooMessage);
                }
            } else if (mBooMessage.getBoo_message_source() == 2) {
                //直播

            } else if (mBooMessage.getBoo_message_source() == 3) {
                //极光聊天室

            } else if (mBooMessage.getBoo_message_source() == 4) {
                //1v1
                if (null != mGameCallBack) {
                    mGameCallBack.onFriend("GAME_CHATROOM_MATCHED", mBooMessage);
                }
            }

        }

    }


}
