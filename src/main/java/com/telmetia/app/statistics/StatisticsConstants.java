/*
 * Holds the string names used for analytics: event names, parameter keys and the values those keys
 * take. They are grouped loosely by feature: school picking, login and sign-up, lens capture,
 * invite codes, games, friend adding, camera and the Days feed. Every member is a public static
 * final String, so each is a compile-time constant copied into the code that uses it. Several
 * constants share the same string, so only the value, not the constant name, tells two records
 * apart.
 */
package com.telmetia.app.statistics;

/**
 * Declares no constructor, so it keeps the default public one; all members are static and no
 * instance is needed to read them.
 */
public class StatisticsConstants {

    /**
     * The three page_ names and the pick and enter names in this group are all lowercase with
     * underscores; these strings are matched exactly, case included, so their spelling must stay
     * as it is.
     */
    public static final String STATISTICS_EVENT_PAGE_INPUT_SCHOOL = "page_input_school";
    public static final String STATISTICS_EVENT_PAGE_INPUT_GRADE = "page_input_grade";
    public static final String STATISTICS_EVENT_PAGE_SEARCH_SCHOOL = "page_search_school";
    /**
     * Skip and Continue use capitalised words, unlike the lowercase school page names around them.
     */
    public static final String STATISTICS_EVENT_SCHOOL_SKIP = "School_Skip";
    public static final String STATISTICS_EVENT_SCHOOL_CONTINUE = "School_Continue";
    public static final String STATISTICS_EVENT_SCHOOL_ENTER = "enter_into_pick_school";
    public static final String STATISTICS_EVENT_PICK_SCHOOL = "pick_school_success";   //第一页点击学校返回数据成功
    public static final String STATISTICS_EVENT_PAGE_SCHOOL_FAIL = "pick_school_failure"; //学校返回数据失败
    public static final String STATISTICS_EVENT_PAGE_PICK_SCHOOL = "page_pick_school";

    /**
     * A one-letter key rather than an event name; every record built with it carries exactly "e",
     * so renaming the value renames that key everywhere.
     */
    public static final String STATISTICS_NORMAL_EVENT_KEY = "e";
    public static final String STATISTICS_EVENT_LOGIN = "Login";
    public static final String STATISTICS_EVENT_CODE_VERIFIED = "Code_Verified";
    /**
     * Same string as STATISTICS_KEY_ENTER_GROUPINFO, so the event and the key constant produce
     * identical text.
     */
    public static final String STATISTICS_EVENT_ENTER_GROUPINFO = "Enter_Group_Info";
    /**
     * TypeCode, Scan and PhotoLib here and DownLink and OpenLink further down all carry
     * ENTER_GROUPINFO in their names; they are five distinct strings, so each route into group
     * info stays separable.
     */
    public static final String STATISTICS_EVENT_TYPECODE_ENTER_GROUPINFO = "TypeCode";     //输入邀请码进入群聊
    public static final String STATISTICS_EVENT_SCAN_ENTER_GROUPINFO = "Scan";      //二维码
    public static final String STATISTICS_EVENT_PHOTO_ENTER_GROUPINFO = "PhotoLib";
    /**
     * Same string as STATISTICS_KEY_GROUP_INVITECODE.
     */
    public static final String STATISTICS_EVENT_GROUP_INVITECODE = "Group_InviteCode";
    public static final String STATISTICS_EVENT_POST_AUDIO = "Post_Audio";
    public static final String STATISTICS_EVENT_POST_LOCATION = "Post_Location";

    /**
     * Login and sign-up names use capitalised words joined by underscores.
     */
    public static final String STATISTICS_EVENT_LOGIN_SIGN_UP = "Sign_Up";
    public static final String STATISTICS_EVENT_LOGIN_PHONE = "Login_Mobile";
    public static final String STATISTICS_EVENT_LOGIN_ACCOUNT = "Login_Account";
    public static final String STATISTICS_EVENT_LOGIN_FORGOT_PHONE = "Forgot_Phone";
    public static final String STATISTICS_EVENT_LOGIN_FORGOT_EMAIL = "Forgot_Email";
    public static final String STATISTICS_EVENT_LOGIN_FORGOT_PHONE_SUCESS = "Forgot_Phone_Succed";
    public static final String STATISTICS_EVENT_LOGIN_FORGOT_EMAIL_SUCESS = "Forgot_Email_Succed";
    public static final String STATISTICS_EVENT_LOGIN_SIGN_UP_MOBILE = "Sign_Up_Mobile";
    public static final String STATISTICS_EVENT_LOGIN_SIGN_UP_EMAIL = "Sign_Up_Email";
    public static final String STATISTICS_EVENT_LOGIN_SIGN_UP_ACCOUNTKIT = "Sign_Up_Accountkit";
    public static final String STATISTICS_EVENT_LOGIN_SIGN_UP_USERNAME = "Sign_Up_UnamePW";
    /**
     * Same string "Age" as STATISTICS_EVENT_AGE, so records using either constant cannot be told
     * apart.
     */
    public static final String STATISTICS_EVENT_LOGIN_SELECT_AGE = "Age";
    public static final String STATISTICS_EVENT_LOGIN_SIGN_UP_CODE = "Sign_Up_Code";

    /**
     * This lens group mixes three kinds of string: event names (capture, share, send, save), keys
     * (lens_category, lens_name, type, sns and the edit keys text, sticker, doodle, filter) and
     * the two values video and photo for the type key.
     */
    public static final String STATISTICS_EVENT_LENS_CAPTURE = "capture";
    public static final String STATISTICS_KEY_LENS_GROUP = "lens_category";
    public static final String STATISTICS_KEY_LENS_NAME = "lens_name";
    /**
     * Same string "type" as STATISTICS_DAYS_EVENT_TYPE.
     */
    public static final String STATISTICS_KEY_LENS_CAPTURE_TYPE = "type";
    /**
     * Lowercase, so these differ from STATISTICS_DAYS_EVENT_VIDEO and STATISTICS_DAYS_EVENT_PHOTO,
     * which are capitalised.
     */
    public static final String STATISTICS_VALUE_LENS_CAPTURE_TYPE_VIDEO = "video";
    public static final String STATISTICS_VALUE_LENS_CAPTURE_TYPE_PHOTO = "photo";
    public static final String STATISTICS_KEY_LENS_SNS = "sns";
    public static final String STATISTICS_EVENT_LENS_SHARE = "share";
    public static final String STATISTICS_EVENT_LENS_SEND = "send";
    public static final String STATISTICS_EVENT_LENS_SAVE = "save";
    public static final String STATISTICS_KEY_LENS_TEXT = "text";
    public static final String STATISTICS_KEY_LENS_STICKER = "sticker";
    public static final String STATISTICS_KEY_LENS_DOODLE = "doodle";
    public static final String STATISTICS_KEY_LENS_FILTER = "filter";

    /**
     * Equal to STATISTICS_EVENT_ENTER_GROUPINFO.
     */
    public static final String STATISTICS_KEY_ENTER_GROUPINFO = "Enter_Group_Info";


    public static final String STATISTICS_KEY_GROUP_INVITECODE = "Group_InviteCode";

    public static final String STATISTICS_KEY_TIME = "time";

    /**
     * Share and Save are capitalised while gen is lowercase; the exact casing is part of each
     * value.
     */
    public static final String STATISTICS_EVENT_SHARE_INVITECODE = "Share";
    public static final String STATISTICS_EVENT_SAVE_INVITECODE = "Save";
    public static final String STATISTICS_EVENT_GEN_INVITECODE = "gen";

    public static final String STATISTICS_EVENT_INVITECODE_KEY = "root";

    /**
     * Age here equals STATISTICS_EVENT_LOGIN_SELECT_AGE. SignUp_Mobile differs from
     * STATISTICS_EVENT_LOGIN_SIGN_UP_MOBILE ("Sign_Up_Mobile") only by one underscore, so the two
     * remain separate names.
     */
    public static final String STATISTICS_EVENT_AK_VERIFIED = "AK_Verified";
    public static final String STATISTICS_EVENT_EMAIL_CONFIRMIED = "Email_confirmed";
    public static final String STATISTICS_EVENT_LANDING_PAGE = "LandingPage";
    public static final String STATISTICS_EVENT_USERNAME = "UserName";
    public static final String STATISTICS_EVENT_AGE = "Age";
    public static final String STATISTICS_EVENT_SCHOOL = "School";
    public static final String STATISTICS_EVENT_SIGNUP_MOBILE = "SignUp_Mobile";

    public static final String STATISTICS_EVENT_DOWNLINK_ENTER_GROUPINFO = "DownLink";

    public static final String STATISTICS_EVENT_OPENLINK_ENTER_GROUPINFO = "OpenLink";
    /**
     * Ends with an underscore, so any suffix appended to it gives a name of the form Into_ plus
     * that suffix. STATISTICS_DAYS_EVENT_DAY ("Into_Days") begins with the same text.
     */
    public static final String STATISTICS_EVENT_INTO_MINISIZE = "Into_";                  //迷你游戏点击
    /**
     * These three share a t_ prefix that no other name in this class uses.
     */
    public static final String STATISTICS_EVENT_DOWN_FILE = "t_down_file";
    public static final String STATISTICS_EVENT_UP_FILE = "t_up_file";
    public static final String STATISTICS_EVENT_STATE_API = "t_api";
    public static final String STATISTICS_EVENT_VC_ESTABLISH = "VC_Establish";
    /**
     * A separate event name from VC_Establish, so establishment and its time are two distinct
     * records rather than one.
     */
    public static final String STATISTICS_EVENT_VC_ESTABLISH_TIME = "VC_Establish_Time";
    public static final String STATISTICS_EVENT_VC_CLICK = "VC_Click";
    public static final String STATISTICS_EVENT_ENTER_ANONYMOUS = "enter_into_pkb";
    /**
     * game
     */
    public static final String STATISTICS_GAME_INTO_SPLITGAME = "Game_Into_SplitGame";  //split game click
    /**
     * Pairs with the Game_Into_SplitGame entry event above; the two names differ after the Game_
     * prefix.
     */
    public static final String STATISTICS_GAME_SPLITGAME_RESULT = "Game_SplitGame_Result";

    public static final String STATISTICS_EVENT_SEEHI = "Game_Into_Chatroom";   //公域
    public static final String STATISTICS_EVENT_NEARBY = "Game_Click_Nearby_User"; //就近点击



    /**
     * The EVENT and VALUE forms name the same two sources with different strings: chatRoom and
     * discover in lower camel case, against Chatroom and Discovery capitalised. Choosing the wrong
     * constant changes the recorded text.
     */
    public static final String STATISTICS_EVENT_FROM_CHATROOM = "chatRoom";
    public static final String STATISTICS_EVENT_FROM_DISCOVER = "discover";
    public static final String STATISTICS_VALUE_FROM_CHATROOM = "Chatroom";
    public static final String STATISTICS_VALUE_FROM_DISCOVER = "Discovery";


    /**
     * 邂逅游戏
     */
    public static final String STATISTICS_EVNET_GAME_TASK_FRIEND = "Game_Task_Friend";    //添加好友
    /**
     * Task and purchase names start with Game_, while the two count keys Friend_Count and
     * CheckIn_Day further down do not.
     */
    public static final String STATISTICS_EVNET_GAME_TASK_CHECKIN = "Game_Task_CheckIn";  //登陆签到
    public static final String STATISTICS_EVNET_GAME_BUY_GOODS_ID = "Game_Buy_GoodsId";  //购买物品id
    public static final String STATISTICS_EVNET_GAME_BUY_GOODS_COUNT = "Game_Buy_GoodsCount";
    public static final String STATISTICS_EVNET_GAME_BUY_SKIN = "Game_Buy_SKIN";
    public static final String STATISTICS_EVNET_GAME_BUY_EXPCARD = "Game_Buy_ExpCard";
    public static final String STATISTICS_EVNET_GAME_TASK_FRIEND_COUNT = "Friend_Count";
    public static final String STATISTICS_EVNET_GAME_TASK_FRIEND_DAY = "CheckIn_Day";
    public static final String STATISTICS_EVNET_GAME_BUY_SKIN_COST = "Game_Buy_SKIN_Cost";






    /**
     * The key and the event below both hold add_from. The source values contacts, search and scan
     * follow, and chat is declared further down.
     */
    public static final String STATISTICS_KEY_ADD_FRIEND = "add_from";

    public static final String STATISTICS_EVENT_ADD_FRIEND = "add_from";
    public static final String STATISTICS_VALUE_ADD_FRIEND_FROM_CONTACTS = "contacts";
    public static final String STATISTICS_VALUE_ADD_FRIEND_FROM_SEARCH = "search";
    public static final String STATISTICS_VALUE_ADD_FRIEND_FROM_SCAN = "scan";

    /**
     * Same string "from" as STATISTICS_DAYS_EVENT_FROM.
     */
    public static final String STATISTICS_KEY_FROM = "from";

    /**
     * The only two values given for camera_position are camera_back and camera_front.
     */
    public static final String STATISTICS_KEY_CAMERA_POSITION = "camera_position";
    public static final String STATISTICS_VALUE_CAMERA_BACK = "camera_back";
    public static final String STATISTICS_VALUE_CAMERA_FRONT = "camera_front";

    /**
     * Each entry event has a matching _Out form, for the game and the game platform, and gamename
     * and gameid are the keys declared with them.
     */
    public static final String STATISTICS_EVENT_INTO_GAME = "Into_Game";
    public static final String STATISTICS_EVENT_INTO_GAME_PLATFORM = "Into_Game_Platform";
    public static final String STATISTICS_EVENT_INTO_GAME_OUT = "Into_Game_Out";
    public static final String STATISTICS_EVENT_INTO_GAME_PLATFORM_OUT = "Into_Game_Platform_Out";
    public static final String STATISTICS_KEY_GAME_NAME = "gamename";
    public static final String STATISTICS_KEY_GAME_ID = "gameid";

    public static final String STATISTICS_VALUE_ADD_FRIEND_FROM_CHAT = "chat";




    /**
     * Capitalised, unlike the lowercase lens values video and photo, so they are different
     * strings.
     */
    public static final String STATISTICS_DAYS_EVENT_VIDEO = "Video";
    public static final String STATISTICS_DAYS_EVENT_PHOTO = "Photo";

    public static final String STATISTICS_EVENT_BOOMOJI_PROFILE = "enter_boomoji_page";
    public static final String STATISTICS_EVENT_BOOMOJI_MYBOOMOJI = "click_boomoji_page_button";
    public static final String STATISTICS_EVENT_BOOMOJI_CHOOSE_BOOMOJI = "click_avatar_boomoji\n";
    public static final String STATISTICS_EVENT_BOOMOJI_CHATROOM = "click_chatroom_boomoji_avatar";
    public static final String STATISTICS_EVENT_BOOMOJI_ME = "click_pf";



    /**
     * Days keys and values: type and count repeat STATISTICS_KEY_LENS_CAPTURE_TYPE and
     * STATISTICS_DAYS_EVENT_DAYS_PLAY_COUNT, and from repeats STATISTICS_KEY_FROM.
     */
    public static final String STATISTICS_DAYS_EVENT_TYPE = "type";
    public static final String STATISTICS_DAYS_EVENT_COUNT = "count";
    public static final String STATISTICS_DAYS_EVENT_DAY = "Into_Days";
    public static final String STATISTICS_DAYS_EVENT_FROM = "from";
    /**
     * The four sources for Days_Play; following here is the same string as
     * STATISTICS_DAYS_EVENT_DAYS_FOLLOW_SUCCESS_FROM_FOLLOWING.
     */
    public static final String STATISTICS_DAYS_EVENT_DAYS_PLAY_FROM_DETAIL = "detail";
    public static final String STATISTICS_DAYS_EVENT_DAYS_PLAY_FROM_FOLLOWING = "following";
    public static final String STATISTICS_DAYS_EVENT_DAYS_PLAY_FROM_MY_DAYS = "my_days";
    public static final String STATISTICS_DAYS_EVENT_DAYS_PLAY_FROM_SCHOOL = "school";
    public static final String STATISTICS_DAYS_EVENT_DAYS_PLAY = "Days_Play";
    public static final String STATISTICS_DAYS_EVENT_DAYS_PLAY_COUNT = "count";
    public static final String STATISTICS_DAYS_EVENT_DAYS_PID = "pid";
    public static final String STATISTICS_DAYS_EVENT_SEND_POST = "Days_Send_Post";
    /**
     * The two source values for Days_Send_Post.
     */
    public static final String STATISTICS_DAYS_EVENT_SEND_POST_FROM_MAIN_CAMERA = "main_camera";
    public static final String STATISTICS_DAYS_EVENT_SEND_POST_FROM_DAYS = "days";
    public static final String STATISTICS_DAYS_EVENT_SEND_INVITE = "Days_Send_Invite";
    public static final String STATISTICS_DAYS_EVENT_DAYS_COMMENT = "Days_Common_Success";
    /**
     * Source values comment, reply and like for the event above.
     */
    public static final String STATISTICS_DAYS_EVENT_DAYS_COMMENT_FROM_COMMENT = "comment";
    public static final String STATISTICS_DAYS_EVENT_DAYS_COMMENT_FROM_REPLY = "reply";
    public static final String STATISTICS_DAYS_EVENT_DAYS_COMMENT_FROM_LIKE = "like";
    /**
     * Six source values follow for a successful follow; they are plain lowercase words.
     */
    public static final String STATISTICS_DAYS_EVENT_DAYS_FOLLOW_SUCCESS = "Days_Follow_Success";
    public static final String STATISTICS_DAYS_EVENT_DAYS_FOLLOW_SUCCESS_FROM_FOLLOWER = "follower";
    public static final String STATISTICS_DAYS_EVENT_DAYS_FOLLOW_SUCCESS_FROM_FOLLOWING = "following";
    public static final String STATISTICS_DAYS_EVENT_DAYS_FOLLOW_SUCCESS_FROM_LIST = "list";
    public static final String STATISTICS_DAYS_EVENT_DAYS_FOLLOW_SUCCESS_FROM_PROFILE = "profile";
    public static final String STATISTICS_DAYS_EVENT_DAYS_FOLLOW_SUCCESS_FROM_PLAY = "play";
    public static final String STATISTICS_DAYS_EVENT_DAYS_FOLLOW_SUCCESS_FROM_MORE = "more";
    public static final String STATISTICS_DAYS_EVENT_DAYS_CLICK_INVITE = "Days_Click_Invite";

}
