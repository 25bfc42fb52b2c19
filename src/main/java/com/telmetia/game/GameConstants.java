/*
 * Shared constants and a few process-wide mutable flags for the game feature. They cover method
 * names passed between Java and the JavaScript side of the game page, emoji ids paired with image
 * URLs, share addresses, and marks used in single-game live mode. Every final field is a
 * compile-time constant except CREATE_SHORT_URL, which is built when the class is loaded. The
 * non-final static fields are plain shared state that any caller may read or change.
 */
package com.telmetia.game;

import com.telmetia.common.PreferenceManager;

public class GameConstants {

    // JAVA call js interfaces
    public static final String JAVA_SET_PATH_FOR_EMOJIICON = "setPathForEmojiIcon";// java 调js 设置表情地址
    public static final String JAVA_TUNE_ON_GAME_SOUND = "turnOnGameSound"; //java 调js 设置游戏音效
    public static final String JAVA_PASS_MESSAGE = "passMessage"; //java 调js 传递消息
    public static final String JAVA_SET_EXCEPTION = "setException"; //java 调js 通知游戏异常
    public static final String JAVA_DONE_TASK = "doneTask"; //服务端调用javascript 触发h5完成任务,参数为端是否成功
    public static final String JAVA_ENTER_BACKGROUND = "enterBackground"; //服务端调用javascript 触发h5进入后台
    public static final String JAVA_ENTER_FOREGROUND = "enterForeground"; //服务端调用javascript 触发h5进入前台
    public static final String JAVA_PAUSE_GAME = "pauseGame";

    // JS call JAVA interfaces
    public static final String JS_SET_GAME_OVERT_INFO = "setGameOverInfo"; //用于游戏结束后显示排行榜是否需要返回平台界面
    public static final String JS_H5_FINISH = "h5Finish"; //游戏通知java结束游戏
    public static final String JS_SEND_MESSAGE = "sendMessage";	//游戏中的消息
    public static final String JS_SEND_EXCEPTION = "sendException"; //游戏通知java异常
    public static final String JS_DO_TASK_TO_GET_ANOTHER_CHANCE = "doTaskToGetAnotherChance"; //游戏通知java进行任务

    // http request response code
    public static final int HTTP_SUCCESS_CODE = 200;

    // emoji source
    public static final String BOO_EMOJI_FROM_NATIVE = "0";
    public static final String BOO_EMOJI_FROM_GAME_SERVER = "1";

    // static default emojis
    public static final String BOO_EMOJI_01_ID = "0d9dc790-0a54-11e8-ba89-0ed5f89f718b"; //boo_0,4.png
    /**
     * Each URL constant below pairs by index with one of these ids. The URL's file number is the
     * second number in that id's trailing note, e.g. ID_02 (boo_1,1) with 1.png and ID_03
     * (boo_2,3) with 3.png.
     */
    public static final String BOO_EMOJI_02_ID = "0d9dca38-0a54-11e8-ba89-0ed5f89f718b"; //boo_1,1.png
    public static final String BOO_EMOJI_03_ID = "0d9dcdb2-0a54-11e8-ba89-0ed5f89f718b"; //boo_2,3,png
    public static final String BOO_EMOJI_04_ID = "0d9dcef2-0a54-11e8-ba89-0ed5f89f718b"; //boo_3,5.png
    public static final String BOO_EMOJI_05_ID = "0d9dd01e-0a54-11e8-ba89-0ed5f89f718b"; //boo_4,2.png
    /**
     * Concatenating the integer gives a constant path ending in emoji/4.png, which matches the
     * second number noted for ID_01.
     */
    public static final String BOO_EMOJI_01_URL = "https://ugc-us-east-1.chatapp.example/emoji/" + 4 + ".png";
    public static final String BOO_EMOJI_02_URL = "https://ugc-us-east-1.chatapp.example/emoji/" + 1 + ".png";
    public static final String BOO_EMOJI_03_URL = "https://ugc-us-east-1.chatapp.example/emoji/" + 3 + ".png";
    public static final String BOO_EMOJI_04_URL = "https://ugc-us-east-1.chatapp.example/emoji/" + 5 + ".png";
    public static final String BOO_EMOJI_05_URL = "https://ugc-us-east-1.chatapp.example/emoji/" + 2 + ".png";

    // for single game live/recorded live mode, these marks are used for communication between js and app
    public static final String SINGLE_GAME_PAUSE = "gamepause";
    public static final String SINGLE_GAME_RESUME = "gameresume";
    public static final String SINGLE_GAME_SOUND = "gamesound";
    public static final String SINGLE_GAME_FUL_QUIT = "gracefulQuit";
    public static final String SINGLE_GAME_1v1 = "ready1v1";

    // version
    public static final int VERSION = 4;


    public static final String SHARE_URL = "https://games.chatapp.example";
    public static final String SHARE_LINK_URL = "http://link.chatapp.example";
    /**
     * This value is evaluated once, when GameConstants is first loaded, so it holds the registered
     * id that PreferenceManager returns at that moment, and a later change to that id does not
     * appear here. Loading this class therefore calls PreferenceManager.getInstance().
     */
    public static final String CREATE_SHORT_URL = "https://campaign.chatapp.example/game/?booid=" + PreferenceManager.getInstance().getRegisterBooId() + "&tags=Game1.1-Invite&type=game";

    // GAME_ICON
    public static final String GAMETYPEICON = "{0},{2},{4},";
    public static final String VAILDGAMETUPE = "{1},{4}";
    /**
     * A single timestamp shared across the process. It is 0 until some caller stores a time, and
     * its unit is set by whoever writes it.
     */
    public static long enterTime = 0;
    /**
     * 10 * 60 gives 600 seconds, which is ten minutes.
     */
    public static final int THROTTLE_FIRST_TIME = 10 * 60; //second
    /**
     * This flag and the other non-final booleans below are plain static fields with no locking,
     * and each holds one value for the whole process.
     */
    public static boolean isGameEnterToThis = false;

    // 监听游戏发语音
    public static final String MINISITE_TRIGGER = "trigger";

    /**
     * Starts as true, while the other flags start as false.
     */
    public static boolean isOnResumeToApp = true;


    public static boolean isCloseBattleGame = false;



}
