/*
 * Holds the app's small persisted values, such as login and registration input, tokens, call and
 * chat state, sticker and avatar paths, one-time tip flags and counters, in one SharedPreferences
 * file, with a typed getter and setter per key. init builds one static instance and getInstance
 * returns it. The constructor puts the preferences object and a single editor into static fields
 * that every method uses. Each setter puts its value on that shared editor and commits at once.
 * Getters return a fixed per-key default when the key is absent, and several methods take the key
 * from the caller, sharing one namespace with the fixed keys.
 */
package com.telmetia.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 配置存储类
 */
public class PreferenceManager {
	/**
	 * Null until init or newInstance runs; getInstance throws while it is null, and newInstance
	 * replaces it without checking.
	 */
	private static PreferenceManager mPreferencemManager;
	/**
	 * Static, so every PreferenceManager object reads through the same preferences object; each
	 * construction replaces it for all of them at once.
	 */
	private static SharedPreferences mSharedPreferences;
	/**
	 * Set to whatever Context the latest construction received; none of the methods in this class
	 * read it back.
	 */
	public static Context mContext = null;

	/**
	 * One editor shared by every setter. Because commit flushes all changes pending on this
	 * editor, a value put by one call is written by whichever commit runs next, even one from
	 * another setter or another thread.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * Name of the backing file. Changing it points every getter at a different, initially empty
	 * file, so all values fall back to their defaults.
	 */
	public static final String PREFERENCE_NAME = "boo_info";


	/**
	 * Each constant's string value, not its Java name, is the stored key: renaming the constant is
	 * harmless, but changing the string leaves existing data under the old key unread.
	 */
	public static final String POINT_STATE="point_state";//新闻红点
	//日记
	public static final String IS_FIRST_INTO_DAYS="is_first_into_days";//是否第一次进入日记

	public static final String IMPORT_CHAT_CONTACT="import_chat_contact";//登陆之后是否获取通讯录好友信息
	public static final String LOAD_BOO_FAMILY_DATA="load_boo_family_data";
	public static final String LOAD_CHAT_CONTACT="load_chat_contact";
	public static final String GET_QUIZ_SIZE="get_quiz_size";
	public static final String MY_UNREAD_QUIZE="my_unread_quize";
	//cookie
	public static final String COOKIEVDID="vdid";//用户登陆成功后保存cookievdid
	public static final String COOKIETAGS="tags";//用户登陆成功后保存tags
	public static final String CHAT_ROOM_SPECKER="chat_room_specker";//聊天室扬声器状态
	public static final String BOOMOJI_STICKER_RES_VERSION="boomoji_sticker_res_version";//boomoji版本号
	public static final String CONNECTION_CONFLICT_STATE="isConnectionConflict";//退出到登录页面
	public static final String CHATLIST_SEND_VIDEO_STATE="chatlist_send_video_state";//有短视频发送成功
	public static final String NEED_REMOVE_DAYS_OLD_DATA = "need_remove_days_old_data";//删除旧版本日记数据
	public static final String DAYS_NEWS_COMMENT_COUNT = "days_news_comment_count";
	public static final String GROUP_INVITE_ISALLOW="user_group_invite_allow";
	public static final String IS_DAYS_NOTIFICATION_ENABLED = "is_days_notification_enabled";
	public static final String NATIVE_IMAGE = "native_image";
	public static final String USER_SCHOOL_LOCATION_LON="user_school_location_lat";//学校经度（用于附近学校）
	public static final String USER_SCHOOL_LOCATION_LAT="user_school_location_lon";//学校纬度（用于附近学校）
	//Facebook，Twitter,snapchat,instagram绑定过的用户名
	public static final String REGISTER_INPUT_FACEBOOK="my_register_input_facebook";
	public static final String REGISTER_INPUT_FACEBOOK_NAME="my_register_input_facebook_name";
	public static final String REGISTER_INPUT_TWITTER="my_register_input_twitter";
	public static final String REGISTER_INPUT_TWITTER_NAME="my_register_input_twitter_name";
	public static final String INSTAGRAM="instagram";
	public static final String SNPCHAT="snpchat";
	public static final String USER_SCHOOL_GRAND_YEAR = "user_school_grader_year";
	public static final String USER_BOO_BIO="user_boo_bio";//用户自己编辑的个人描述
	public static final String USER_BIRTHDAY_REMARKNAME = "user_boo_remarks_name";//用户备注名
	public static final String USER_BIRTHDAY_NAME = "user_boo_birthday_name"; //用户生日名
	public static final String USER_BIRTHDAY_YEAR = "user_boo_birthday_year"; //用户生日年
	public static final String USER_BOO_ZODIAC = "user_boo_Zodiac"; //用户星座名
	//更新聊天室历史记录时间
	public static final String UPDATE_HISTORY_TIME = "update_history_time";
	//用户注册是否请求过登录
	public static final String ACCESS_REG_TIME = "my_access_reg_time";
	public static final String ACCESS_REG_TIME_FRIENDS_NUMBER_LAST = "my_access_reg_time_friends_number_last";
	//联系人保存token
	public static final String ACCESS_IMTOKEN = "my_access_imtoken";
	public static final String GROUP_CODE_NAME_ID = "user_code_name_groupid";
	public static final String GROUP_CODE_NAME = "user_code_name";
	//音符滑动传值
	public static final String CHAT_LONG_PASS_X = "chat_LONG_PASS_X";
	public static final String CHAT_LONG_PASS_Y = "chat_LONG_PASS_Y";
	public static final String CHAT_LONG_PASS_WIDTH = "chat_LONG_PASS_WIDTH";
	public static final String CHAT_LONG_PASS_HEIGHT = "chat_LONG_PASS_HEIGHT";
	public static final String ANONYMOUS_MESSAGE = "anonymousShowOrHide";//匿名
	public static final String PROFILE_TS = "PROFILE_TS";
	public static final String SCHOOL_ID = "SCHOOL_ID";
	public static final String SCHOOL_NAME = "SCHOOL_NAME";

	public static final String SCHOOL_NEW_NAME = "SCHOOL_NEW_NAME";
	public static final String SCHOOL_NEW_ID = "SCHOOL_NEW_ID";
	public static final String AVATAR_TS = "AVATAR_TS";

	//日记没有订阅用户
	public static final String API_INIT_GROW = "api_init_grow";
	public static final String API_INIT_SMSDRIVE = "api_init_smsdrive";
	public static final String API_INIT_FACEBOOKDRIVE = "api_init_facebookdrive";
	public static final String API_INIT_FACEBOOPUSH = "api_init_facebookpush";
	public static final String API_INIT_GETTIME = "api_init_gettime";

	public static final String IS_LA_HISTORTY="is_la_histiry";//是否是洛杉矶历史数据

	public static final String ENTRE_PUSH_SINCH_ROOMID="sinch_roomid";//sinch推送的房间号
	public static final String ENTRE_PUSH_SINCH_BOOID="sinch_booid";//sinch推送的booid

	public static final String ENTRE_FIRST_TIME="entre_first_time_name_boo";//表示是否是boo进入聊天
	public static final String SEND_TO_SELECT_DAYS="send_to_select_days";//表示是否是需要选择好友，一般用于日记类

	public static final String LOGIN_GRANTIT_STATE="login_grantit_state";//是否授予过权限
	public static final String LOGIN_LOADING_GROUP="login_loading_group";//登陆后是否需要加载群组
	//用户登陆的accesstoken
	public static final String ACCESS_TOKEN = "my_access_token";
	/**
	 * These key fields are private, non-static and non-final, so each instance has its own copy;
	 * every copy holds the same literal, so all instances still reach the same entries.
	 */
	private String LOGIN_TIME = "my_login_time";
	private String FRISTNAME = "my_login_fristname";
	private String LASTNAME = "my_login_lastname";
	public static final String SIGNATURE = "signature";
	public static final String PROFILE_COVER_IMAGE = "profile_cover_image";

	public static final String IS_BATTLE_GAMEING="is_battle_gameing";//是否正在对战中

	public static final String NEW_APP_INSTALL="new_app_install";//是否是用户新安装

	public static final String CREATE_GROUP_TIP="creategroupTip";//创建多人聊天室，是否需要弹框提示
	public static final String MUSICLLY="musiclly";//musiclly是否已经绑定
	public static final String GAME_ROOMID="game_roomid";//对战房间号

	public static final String IMID="my_imid";//我的imid
	/**
	 * Private keys like this one can be referenced only inside this class; outside code reaches
	 * the entry through the matching getter and setter.
	 */
	private String MY_PHONE_IDENTIFIER="my_phone_Identifier";//我的手机的唯一标识符
	private String MY_PHONE_GAID="my_phone_gaid";//用户对应的Advertising Identifier
	private String MY_PHONE_TIMEZONE="my_phone_timezone";//我的手机当前时间的时区
	private String MY_PHONE_TIMEZONE_TEST="my_phone_timezone_test";
	public static final String APP_VERSION_NAME="AppVersionName";
	private String MY_PHONE_GCM_TOKEN="my_phone_gcm_token";//我的gcmtoken
	private String MY_PHONE_GCM_TOKEN_UPDATE="my_phone_gcm_token_update";//当前版本是否已经更新gcmtoken（需要一次性更新）
	private String MY_PHONE_GCM_TOKEN_UPDATE_TIME="my_phone_gcm_token_update_time";//当前版本是否已经更新gcmtoken_time
	private String REGISTER_GRADE="register_grade";//年级
	private String MY_PHONE_UPDATE_DATE="my_phone_update_date";//联系人是否更新
	private String isInitOpen="isInitOpen";//欢迎页：第一次点击跳过
	private String isInitOneOpen="isInitOneOpen";//欢迎页：第一次点击跳过
	private String MY_PHONE_GCM_BACK_MSGID="my_phone_gcm_back_msgid";//gcm后台推送过来的消息ID
	private String MY_PHONE_GCM_NEWS_INDEX="my_phone_gcm_news_index";//gcm新闻索引
	private String MY_PHONE_GCM_NEWS_LAST_GET_TIME="my_phone_gcm_news_lastGetTime";//gcm后台推送过来的消息ID最后一次获取的时间

	public static final String IP_PHONE_NUMBER="ip_phone_number";//输入手机号登陆
	public static final String IP_EMAIL_ADDRESS="ip_email_address";//输入邮箱登陆
	private String NOTIFIER_ABOUT_MSG1_IS_TIP="notifier_about_msg1_is_tip";//消息通知：是否是第一次提示
	private String MY_CONTACT_LOADING_OVER="my_contact_loading_over";//通讯录联系人是否加载完成
	private String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";//新消息提示开关
	private String MY_CHATLIST_IS_RUSH="my_chatlist_is_rush";//联系人列表是否有信息
	private String MY_PUSH_ABOUT_WAKE="my_push_about_wake";//添加好友唤起
	private String MY_PUSH_ABOUT_SEND_FAITURE="my_push_about_send_faiture";//发送失败
	private String MY_PUSH_ABOUT_UNREAD="my_push_about_unread";//未读信息

	public static final String FORGOT_PHONE_OR_EMAIL="forgot_phone_or_email";//忘记密码是邮箱修改，还是手机修改
	public static final String ISEDITEMAIL="isEditEmail";//绑定邮箱之后，是否可以编辑
	public static final String ISEDITPHONE="isEditPhone";//绑定手机之后，是否可以编辑

	public static final String FRRIST_OPEN="frist_open";//是否第一次打开应用
	public static final String FRRIST_OPEN_SETTING="frist_open_setting";//是否第一次进入设置界面

	private String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";//声音开关

	public static final String CHATLIST_TO_INDEX="chatlist_to_index";//群聊跳转来的index

	public static final String MY_FRIEND_CAMERA_NEW="my_friend_camera_new";//好友动态摄像头是否有新动态
	public static final String CHATLIST_CAMERA_NEW="chatlist_camera_new";//聊天列表摄像头是否有新动态
	public static final String CALL_MY_OPEN="call_my_open";//音视频电话-我是本话接通者的时候connect接通状态
	private String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";//震动开关
	public static final String FROM_TYPE_SEND_VIDEO="from_type_send_video";//用户发送短视频给好友和到聊天室
	private String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";//扬声器开关
	public static final String PHONE_NETWORD_IP="phone_network_ip";//手机网络IP
	public static final String PHONE_NETWORD_COUTRY_SX="phone_network_coutry_sx";//手机网络国家缩写
	public static final String PHONE_NETWORD_COUTRY_SX_TEST="phone_network_coutry_sx_test";//手机网络国家缩写（测试）
	public static final String REGISTER_SEX="my_register_sex";//用户注册性别
	//日记
	public static final String FIRST_SHOW_DAYS_DIALOG="first_show_days_dialog";
	public static final String FIRST_HOLD_TALK_GUIDE="first_hold_talk_guide";//聊天室界面语音播报指南
	public static final String STORY_PLAY_TIP="story_play_tip";//story播放提示
	public static final String STORY_LIST_TIP="story_list_tip";//story列表提示
	public static final String STORY_CAMERA_NEW="story_camera_new";//story摄像头
	//登陆，注册
	public static final String LOGIN_STATE="my_login_state";//用户登陆状态
	public static final String LOGIN_INPUT_USERNAME="my_login_input_username";//登陆时候保存的用户名称
	public static final String REGISTER_INPUT_PHONE="my_register_input_phone";//注册时候保存的手机号
	public static final String UPLOAD_AVATAR_ID="aw_upload_avatar_id";//上传的头像后台标志ID
	public static final String REGISTER_INPUT_EMAIL="my_register_input_email";//注册时候保存的用户邮箱
	public static final String REGISTER_INPUT_BIRTHDAY="my_register_input_birthday";//注册时候保存的用户生日
	public static final String REGISTER_INPUT_SEX="my_register_input_sex";//注册时候保存的用户性别
	public static final String REGISTER_INPUT_SCHOOL_EDIT="my_register_input_school_edit";//注册时候保存的用户学校
	public static final String BIND_EMAIL="my_bind_email";//注册时候保存的用户绑定邮箱
	public static final String BIND_PHONE="my_bind_phone";//注册时候保存的用户绑定手机号
	public static final String MCC_DEFAULT_NAME="my_mcc_default_name";//默认地区名称
	public static final String MCC_DEFAULT_MCC="my_mcc_default_mcc";//默认地区区号
	public static final String MCC_THIS_NAME="my_mcc_this_name";//选择地区名称
	public static final String MCC_SHORT_NAME="my_mcc_short_name";//默认地区短名称
	public static final String MCC_THIS_MCC="my_mcc_this_mcc";//选择地区区号
	public static final String REGISTER_PHONE="my_register_phone";//注册时候保存的手机号
	public static final String REGISTER_PHONE_MCC="my_register_phone_mcc";//注册时候保存的手机号地区
	public static final String REGISTER_EMAIL="my_register_email";//注册时候保存的邮箱地址
	public static final String REGISTER_USERNAME="my_register_username";//注册时候保存的用户名
	public static final String REGISTER_NICKNAME="my_register_nickname";
	public static final String REGISTER_AVATER="my_register_avater";//注册时候保存的用户名头像
	public static final String REGISTER_PASSWORD="my_register_password";//注册时候保存的用户密码
	public static final String REGISTER_CODE="my_register_code";//注册时候保存的验证码
	public static final String REGISTER_BOOID="my_register_booid";//注册时候保存的boo
	public static final String REGISTER_BIRTHYEAR="my_register_birthyear";//注册时候保存的生日
	public static final String LOGIN_PAGER_PHONE="login_pager_phone";//登陆里面的手机号（忘记密码界面和手机登陆界面）
	public static final String LOGIN_PAGER_EMAIL="login_pager_email";//登陆里面的邮箱（忘记密码界面的邮箱登陆）
	public static final String REGISTER_PAGER_PHONE="register_pager_phone";//登陆里面的手机号（注册界面含手机号情况下和手机注册界面）
	public static final String REGISTER_PAGER_PASSWORD="register_pager_password";//注册界面的密码
	public static final String REGISTER_UPLOAD_AVATER_DONE="my_register_upload_avater_done";//用户注册时头像是否上传过（默认true）
	public static final String REGISTER_UPLOAD_AVATER_PATH="my_register_upload_avater_path";//注册的头像上传的后台压缩路径
	public static final String LOCATION_USE="user_location_lon";//设置界面位置隐私情况
	public static final String PUBLIC_GROUP_RULS_OPEN="public_group_ruls_open";//公共群组规范开关
	public static final String PUBLIC_GROUP_AVATER="public_group_avater";//公共群组
	public static final String PUBLIC_GROUP_NAME="public_group_name";//公共群组
	public static final String PUBLIC_GROUP_DESCRIPTION="public_group_description";//公共群组
	public static final String PUBLIC_GROUP_TAGS="public_group_tags";//公共群组

	public static final String SEND_CHAT_IMID="my_send_chat_imid";//userboo对话IMID
	public static final String SEND_CHAT_USERNAME="my_send_chat_username";//userboo对话USERNAME
	public static final String SEND_CHAT_SEND_MSG_TYPE="my_send_chat_msg_type";//msgtype
	public static final String SEND_CHAT_VIDEO_PATH="my_send_chat_video_path";//视频地址
	public static final String SEND_CHAT_VIDEO_THUMB_PATH="my_send_chat_video_thumb_path";//视频预览图
	public static final String SEND_CHAT_VIDEO_LENGTH="my_send_chat_video_length";//视频长度
	public static final String SEND_ALBUM_SOURCE_PATH="my_send_album_source_path";//视频保存相册原图地址
	public static final String SEND_THUMB_WIDTH="send_thumb_width";
	public static final String SEND_THUMB_HEIGHT="send_thumb_height";

	public static final String PUBNUB_TIME_STAMP="pubnub_timestamp";//pubnub的timeStame
	public static final String PUBNUB_START_TIME_STAMP="pubnub_startTimestamp";//pubnub的startTimeStamp

	public static final String LOCAL_OPEN_BOOMOJI="boomoji_open_from_boo";//用户点击boomoji进入的boomoji
	public static final String LOCAL_KILL_BOOMOJI="boomoji_is_kill";//用户boomoji被app杀死
	public static final String LOCAL_BOOMOJI_DOWNLOAD="boomoji_download_state";
	public static final String LOCAL_BOOMOJI_CHAT_BOOID="boomoji_chat_booid";
	public static final String LOCAL_BOOMOJI_CHAT_USERNAME="boomoji_chat_username";
	public static final String LOCAL_BOOMOJI_CHAT_BOOMOJI="boomoji_chat_stardurl";
	public static final String LOCAL_BOOMOJI_CHAT_SYTARDURL="boomoji_chat_stardurl";
	public static final String LOCAL_BOOMOJI_GIF_URL="boomoji_gif_url";
	public static final String LOCAL_STICKER_BOUND_PATH="stickerBundlePath";
	public static final String LOCAL_STICKER_PIC_PATH="stickerPicPath";
	public static final String LOCAL_STICKER_GIF_PATH="stickerGifPath";
	public static final String LOCAL_BOOMOJI_BOUND_PATH="boomojiBundlePath";
	public static final String LOCAL_CATACTS_NAME="local_contacts_info";
	public static final String LOCAL_SAVE_SEARCH_SCHOOL="search_school_data";
	public static final String LOCAL_BOOCODE_GIF_PATH="boomoji_open_boocode_path";//boomoji短视频地址
	public static final String LOCAL_BOOAVATER="boomoji_open_from_avater";

	public static final String BOOMOJI_STICKER_GENDER_SEX="boomoji_me_3d_avatar_sex";
	public static final String BOOMOJI_STICKER_AVATAR_URL="boomoji_me_avatar_url";
	public static final String BOOMOJI_STICKER_ME_STANDARD_URL="boomoji_me_standard_url";

	public static final String COLUMN_MOJI_AVATAR_3D_URL="avatar_3d_url";
	public static final String COLUMN_MOJI_CHAT_STANDARD_URL="chat_standard_url";
	public static final String COLUMN_MOJI_ICON="icon";
	public static final String COLUMN_MOJI_ME_ACTIVE_URL="me_active_url";
	public static final String COLUMN_MOJI_ME_BIGSTANDARD_URL="me_bigstandard_url";
	public static final String COLUMN_MOJI_ME_STANDARD_URL="me_standard_url";
	public static final String COLUMN_MOJI_ME_TUMBLE_URL="me_tumble_url";
	public static final String COLUMN_MOJI_SELF_STANDARD_URL="self_standard_url";


	public static final String CHATROOM_STICKER_TAB_POSIYION="chatroom_sticker_ChatStickertabPosition";
	public static final String CHATROOM_STICKER_TAB_PAGE_POSIYION="chatroom_sticker_ChatStickertapagebPosition";
	public static final String CHATROOM_BOOMOJI_TAB_POSIYION="chatroom_sticker_ChatBoomojitabPosition";
	public static final String CHATROOM_BOOMOJI_TAB_PAGE_POSIYION="chatroom_sticker_ChatBoomojitapagebPosition";

	public static final String HIDE_MY_PERSONAL_INFO = "hide_my_personal_info";

	public static final String FIRST_INVITE_CONTACT="first_invite_contact";//是否第一次邀请联系人

	public static final String SEND_TO_DAYS_FRIST_SELETED="sendtofristseleted";//是否首次选中发送给日记给谁

	public static final String HIDE_FIRST_PAO="hide_first_po";//是否隐藏新闻详情第一次点击

	public static final String CALL_COMING="call_coming";//音视频电话-是否有电话接入
	public static final String CALL_CONNECTED="call_connected";//音视频电话-是否电话连接上
	public static final String CALL_CONNECTED_WIFI_STATE="call_connected_wifi_state";//音视频电话-是否电话连接上,wifi状态
	public static final String CALL_TYPE="call_type";//音视频电话-本次电话类型，video/audio
	public static final String CALL_TIME="call_time";//音视频电话-本次电话进行时间
	public static final String CALL_BOOID="call_booid";//音视频电话-发送者
	public static final String CALL_TO_BOOID="call_to_booid";//音视频电话-接收者
	public static final String CALL_ROOM_ID="call_room_id";//音视频电话-房间号
	public static final String SINCH_PUSH="sinch_push_state";//是否响铃推送
	public static final String BOO_isForeground="boo_isForeground";//APP是否在前台
	public static final String BOO_isSuoPing="boo_isSuoPing";//是否锁屏


	/**
	 * Private static final keys, used only by getSinchUsername/setSinchUsername and
	 * getSinchCallid/setSinchCallid.
	 */
	private static final String SINCH_USERNAME="sinch_username";//sinchUsername
	private static final String SINCH_CALLID="sinch_callId";//sinchCallId

	// all shared preference keys
	private static String SHARED_KEY_SETTING_CHATROOM_OWNER_LEAVE = "shared_key_setting_chatroom_owner_leave";
	/**
	 * These keys are static but not final, so an assignment inside the class would redirect both
	 * the setter and the getter that share the field.
	 */
	private static String SHARED_KEY_SETTING_DELETE_MESSAGES_WHEN_EXIT_GROUP = "shared_key_setting_delete_messages_when_exit_group";
	private static String SHARED_KEY_SETTING_AUTO_ACCEPT_GROUP_INVITATION = "shared_key_setting_auto_accept_group_invitation";
	private static String SHARED_KEY_SETTING_ADAPTIVE_VIDEO_ENCODE = "shared_key_setting_adaptive_video_encode";
	private static String SHARED_KEY_SETTING_GROUPS_SYNCED = "SHARED_KEY_SETTING_GROUPS_SYNCED";
	private static String SHARED_KEY_SETTING_CONTACT_SYNCED = "SHARED_KEY_SETTING_CONTACT_SYNCED";
	private static String SHARED_KEY_SETTING_BALCKLIST_SYNCED = "SHARED_KEY_SETTING_BALCKLIST_SYNCED";
	private static String SHARED_KEY_CURRENTUSER_USERNAME = "SHARED_KEY_CURRENTUSER_USERNAME";
	private static String SHARED_KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
	private static String SHARED_KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";
	private static String SHARED_KEY_EMAIL_VERIFIED = "SHARED_KEY_EMAIL_VERIFIED";
	/**
	 * Only init and newInstance call this private constructor. It overwrites the static context,
	 * preferences and editor, so objects made earlier also start using the new ones.
	 */
	private PreferenceManager(Context cxt) {
		mContext = cxt;
		// MODE_MULTI_PROCESS makes getSharedPreferences recheck the file for changes made by other
		// processes; here that call happens only when an instance is constructed.
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
		// The editor is created once per construction and reused by every setter; no setter asks
		// for a fresh one.
		editor = mSharedPreferences.edit();
	}

	/**
	 * Synchronized on the class and idempotent: only the first call builds the instance, and later
	 * calls, even with a different Context, leave it unchanged. Must run before any getInstance
	 * call.
	 */
	public synchronized static void init(Context cxt){
		if(mPreferencemManager == null) {
			mPreferencemManager = new PreferenceManager(cxt);
		}
	}

	/**
	 * Unlike init, always constructs a new instance and replaces the singleton, the static
	 * preferences object and the editor. Changes put on the old editor but not yet committed are
	 * no longer reachable through the static field.
	 */
	public synchronized static PreferenceManager newInstance(Context context) {
		mPreferencemManager = new PreferenceManager(context);
		return mPreferencemManager;
	}

	/**
	 * Fails fast with a RuntimeException when neither init nor newInstance has run;
	 * synchronization means a caller cannot see the field half set by a concurrent init.
	 */
	public synchronized static PreferenceManager getInstance() {
		if(mPreferencemManager == null){
			throw new RuntimeException("please init first!");
		}
		return mPreferencemManager;
	}
	//是否从头像打开boomoji
	public void setBooAvater(boolean loginState){
		// Every setter follows this shape: put the value on the shared editor, then commit, which
		// writes to disk synchronously on the calling thread before returning.
		editor.putBoolean(LOCAL_BOOAVATER, loginState);
		editor.commit();
	}

	public boolean getBooAvater(){
		// Every getter passes its own default to the read; here false is returned until the flag
		// has been stored once.
		return mSharedPreferences.getBoolean(LOCAL_BOOAVATER, false);
	}
	//搜索学校数据的时间戳
	public void setUploadschool(long  loginState){
		// Stores a long under LOCAL_SAVE_SEARCH_SCHOOL; the getter returns 0 until the first
		// store, so 0 means no value was recorded.
		editor.putLong(LOCAL_SAVE_SEARCH_SCHOOL, loginState);
		editor.commit();
	}

	public long getUploadschool(){
		return mSharedPreferences.getLong(LOCAL_SAVE_SEARCH_SCHOOL, 0);
	}
	//打开短视频的地址
	public void setBooCodePath(String userBio) {
		// For string setters, a null argument makes the editor drop the key, so the matching
		// getter returns its default again; here that default is an empty string.
		editor.putString(LOCAL_BOOCODE_GIF_PATH, userBio);
		editor.commit();
	}

	public String getBooCodepath() {
		return mSharedPreferences.getString(LOCAL_BOOCODE_GIF_PATH, "");
	}

	//用户点击boomoji进入的boomoji
	public void setOpenBoomoji(boolean loginState){
		// A boolean flag that stays set across restarts until a caller writes false; nothing in
		// this class resets it on its own.
		editor.putBoolean(LOCAL_OPEN_BOOMOJI, loginState);
		editor.commit();
	}

	public boolean getOpenBoomoji(){
		return mSharedPreferences.getBoolean(LOCAL_OPEN_BOOMOJI, false);
	}
	public void setBoomojiDownLoad(boolean loginState){
		// setBoomojiDownLoad and getBoomojiDownLoad share LOCAL_BOOMOJI_DOWNLOAD; the getter
		// reports false on a fresh install.
		editor.putBoolean(LOCAL_BOOMOJI_DOWNLOAD, loginState);
		editor.commit();
	}

	public boolean getBoomojiDownLoad(){
		return mSharedPreferences.getBoolean(LOCAL_BOOMOJI_DOWNLOAD, false);
	}
	public void setBoomojiChatBooid(String userBio) {
		// Chat booid and username are separate entries committed one at a time, so a reader
		// running between setBoomojiChatBooid and setBoomojiChatUsername can see a new id paired
		// with the previous name.
		editor.putString(LOCAL_BOOMOJI_CHAT_BOOID, userBio);
		editor.commit();
	}

	public String getBoomojiChatBooid() {
		return mSharedPreferences.getString(LOCAL_BOOMOJI_CHAT_BOOID, "");
	}
	public void setBoomojiChatUsername(String userBio) {
		editor.putString(LOCAL_BOOMOJI_CHAT_USERNAME, userBio);
		editor.commit();
	}

	public String getBoomojiChatUsername() {
		return mSharedPreferences.getString(LOCAL_BOOMOJI_CHAT_USERNAME, "");
	}

	public void setBoomojiChatBoomoji(String userBio) {
		editor.putString(LOCAL_BOOMOJI_CHAT_BOOMOJI, userBio);
		editor.commit();
	}

	public String getBoomojiChatBoomoji() {
		return mSharedPreferences.getString(LOCAL_BOOMOJI_CHAT_BOOMOJI, "");
	}

	public void setBoomojiChatStandardUrl(String userBio) {
		editor.putString(LOCAL_BOOMOJI_CHAT_SYTARDURL, userBio);
		editor.commit();
	}

	public String getBoomojiChatStandardUrl() {
		return mSharedPreferences.getString(LOCAL_BOOMOJI_CHAT_SYTARDURL, "");
	}

	/**
	 * Reads LOCAL_BOOMOJI_GIF_URL, the same entry the doubled-name setLocalLocalBoomojiGif below
	 * writes.
	 */
	public String getLocalBoomojiGif() {
		return mSharedPreferences.getString(LOCAL_BOOMOJI_GIF_URL, "");
	}

	public void setLocalLocalBoomojiGif(String userBio) {
		editor.putString(LOCAL_BOOMOJI_GIF_URL, userBio);
		editor.commit();
	}

	//用户boomoji被app杀死
	public void setKillBoomoji(boolean loginState){
		// Like the other flags, this persists until explicitly rewritten, so a true left here
		// survives an app restart.
		editor.putBoolean(LOCAL_KILL_BOOMOJI, loginState);
		editor.commit();
	}

	public boolean getKillBoomoji(){
		return mSharedPreferences.getBoolean(LOCAL_KILL_BOOMOJI, false);
	}


	/**
	 * The sticker and boomoji path getters return an empty string when no path was stored; callers
	 * need to check for that before treating the value as a file path.
	 */
	public String getLocalStickerBoundPath() {
		return mSharedPreferences.getString(LOCAL_STICKER_BOUND_PATH, "");
	}

	public void setLocalStickerBoundPath(String userBio) {
		editor.putString(LOCAL_STICKER_BOUND_PATH, userBio);
		editor.commit();
	}

	public String getLocalStickerPICPath() {
		return mSharedPreferences.getString(LOCAL_STICKER_PIC_PATH, "");
	}

	public void setLocalStickerPicPath(String userBio) {
		editor.putString(LOCAL_STICKER_PIC_PATH, userBio);
		editor.commit();
	}

	public String getLocalStickerGifPath() {
		return mSharedPreferences.getString(LOCAL_STICKER_GIF_PATH, "");
	}

	public void setLocalStickerGifPath(String userBio) {
		editor.putString(LOCAL_STICKER_GIF_PATH, userBio);
		editor.commit();
	}

	public String getLocalBoomojiBoundPath() {
		return mSharedPreferences.getString(LOCAL_BOOMOJI_BOUND_PATH, "");
	}

	public void setLocalBoomojiBoundPath(String userBio) {
		editor.putString(LOCAL_BOOMOJI_BOUND_PATH, userBio);
		editor.commit();
	}


	/**
	 * The contacts data is kept as one string; each call replaces the whole value, with no merging
	 * of earlier content.
	 */
	public String getLocalCatacts() {
		return mSharedPreferences.getString(LOCAL_CATACTS_NAME, "");
	}

	public void setLocalCatacts(String userBio) {
		editor.putString(LOCAL_CATACTS_NAME, userBio);
		editor.commit();
	}

	/**
	 * Getter and setter differ in spelling but both use BOOMOJI_STICKER_GENDER_SEX.
	 */
	public String getBoomojiSex() {
		return mSharedPreferences.getString(BOOMOJI_STICKER_GENDER_SEX, "");
	}

	public void setBoomojSex(String userBio) {
		editor.putString(BOOMOJI_STICKER_GENDER_SEX, userBio);
		editor.commit();
	}


	/**
	 * BOOMOJI_STICKER_ME_STANDARD_URL and BOOMOJI_STICKER_AVATAR_URL are independent entries;
	 * updating one leaves the other as it was.
	 */
	public void setBoomojiMeStandardUrl(String userBio) {
		editor.putString(BOOMOJI_STICKER_ME_STANDARD_URL, userBio);
		editor.commit();
	}

	public String getBoomojiMeStandardUrl() {
		return mSharedPreferences.getString(BOOMOJI_STICKER_ME_STANDARD_URL, "");
	}

	public void setBoomojiAvatarUrl(String userBio) {
		editor.putString(BOOMOJI_STICKER_AVATAR_URL, userBio);
		editor.commit();
	}

	public String getBoomojiAvatarUrl() {
		return mSharedPreferences.getString(BOOMOJI_STICKER_AVATAR_URL, "");
	}


	//chatroom_sticker_ChatStickertabPosition	chatroom_sticker_ChatStickertapagebPosition 	chatroom_sticker_ChatBoomojitabPosition 	chatroom_sticker_ChatBoomojitapagebPosition

	public void setChatStickerTabPosition(int fromTypeSendVideo) {
		// The tab index and the page within that tab are separate keys for stickers and for
		// boomoji, four entries in all; each reads 0 until stored, so a fresh state yields tab 0,
		// page 0.
		editor.putInt(CHATROOM_STICKER_TAB_POSIYION, fromTypeSendVideo);
		editor.commit();
	}
	public int getChatStickerTabPosition() {
		return mSharedPreferences.getInt(CHATROOM_STICKER_TAB_POSIYION, 0);
	}

	public void setChatStickerTabPagePosition(int fromTypeSendVideo) {
		editor.putInt(CHATROOM_STICKER_TAB_PAGE_POSIYION, fromTypeSendVideo);
		editor.commit();
	}
	public int getChatStickerTabPagePosition() {
		return mSharedPreferences.getInt(CHATROOM_STICKER_TAB_PAGE_POSIYION, 0);
	}

	public void setChatBoomojiTabPosition(int fromTypeSendVideo) {
		editor.putInt(CHATROOM_BOOMOJI_TAB_POSIYION, fromTypeSendVideo);
		editor.commit();
	}
	public int getChatBoomojiTabPosition() {
		return mSharedPreferences.getInt(CHATROOM_BOOMOJI_TAB_POSIYION, 0);
	}

	public void setChatBoomojiTabPagePosition(int fromTypeSendVideo) {
		editor.putInt(CHATROOM_BOOMOJI_TAB_PAGE_POSIYION, fromTypeSendVideo);
		editor.commit();
	}
	public int getChatBoomojiTabPagePosition() {
		return mSharedPreferences.getInt(CHATROOM_BOOMOJI_TAB_PAGE_POSIYION, 0);
	}

	/**
	 * Reads NATIVE_IMAGE, written by setNativeImage further down.
	 */
	public String getNativeImage() {
		return mSharedPreferences.getString(NATIVE_IMAGE, "");
	}

	/**
	 * The getter defaults to true, so on a fresh install getNeedRemoveDaysOldData reports that
	 * removal is needed until a caller stores false.
	 */
	public void setNeedRemoveDaysOldData(boolean isNeedRemove){
		editor.putBoolean(NEED_REMOVE_DAYS_OLD_DATA, isNeedRemove);
		editor.commit();
	}
	public boolean getNeedRemoveDaysOldData() {
		return mSharedPreferences.getBoolean(NEED_REMOVE_DAYS_OLD_DATA, true);
	}

	/**
	 * The group code name and its group id (setGroupCodeGroupId) are separate entries written by
	 * separate commits, so they update independently.
	 */
	public void setGroupCodeName(String userBio) {
		editor.putString(GROUP_CODE_NAME, userBio);
		editor.commit();
	}

	public String getGroupCodeName() {
		return mSharedPreferences.getString(GROUP_CODE_NAME, "");
	}

	public void setSchoolLocationlon(String userBio) {
		editor.putString(USER_SCHOOL_LOCATION_LON, userBio);
		editor.commit();
	}
	public String getSchoolLocationlon() {
		return mSharedPreferences.getString(USER_SCHOOL_LOCATION_LON,"");
	}
	public void setSchoolLocationlat(String userBio) {
		editor.putString(USER_SCHOOL_LOCATION_LAT,userBio);
		editor.commit();
	}
	public String getSchoolLocationlat() {
		return mSharedPreferences.getString(USER_SCHOOL_LOCATION_LAT,"");
	}
	public void setGroupCodeGroupId(String userBio) {
		editor.putString(GROUP_CODE_NAME_ID, userBio);
		editor.commit();
	}

	public String getGroupCodeGroupId() {
		return mSharedPreferences.getString(GROUP_CODE_NAME_ID, "");
	}


	public void setNativeImage(String nativeImage) {
		editor.putString(NATIVE_IMAGE, nativeImage);
		editor.commit();
	}
	//设置我关闭地址
	public void setIsLocationState(boolean isTip){
		// This flag is stored under GROUP_INVITE_ISALLOW and read by getIsLocationState; it is a
		// separate entry from LOCATION_USE, which setLocationState and getLocationState use.
		editor.putBoolean(GROUP_INVITE_ISALLOW,isTip);
		editor.commit();
	}
	public void setNewCommentCount(long count){
		// A long under DAYS_NEWS_COMMENT_COUNT; the getter returns 0 until set, and each call
		// replaces the value rather than adding to it.
		editor.putLong(DAYS_NEWS_COMMENT_COUNT,count);
		editor.commit();
	}
	public long getNewCommentCount(){
		return mSharedPreferences.getLong(DAYS_NEWS_COMMENT_COUNT,0);
	}
	public boolean getIsLocationState(){
		return mSharedPreferences.getBoolean(GROUP_INVITE_ISALLOW,false);
	}
	//设置我关闭地址
	public void setLocationState(boolean isTip){
		editor.putBoolean(LOCATION_USE,isTip);
		editor.commit();
	}
	public boolean getLocationState(){
		return mSharedPreferences.getBoolean(LOCATION_USE,false);
	}

	public void setUserSchoolGrandYear(String userBio) {
		editor.putString(USER_SCHOOL_GRAND_YEAR, userBio);
		editor.commit();
	}
	//是否首次显示日记弹框
	public void setIsShowDaysDialog(boolean isFirst){
		// Pairs with isFirstShowDaysDialog, which defaults to true: the dialog counts as not yet
		// shown until a caller stores false here.
		editor.putBoolean(FIRST_SHOW_DAYS_DIALOG,isFirst);
		editor.commit();
	}
	/**
	 * The body is empty, so calling this stores nothing and changes no entry.
	 */
	@Deprecated
	public void setDaysFirst(boolean first) {
	}
	/**
	 * The school id itself is the key, sharing the file's namespace with every fixed key; an id
	 * equal to one of those constants overwrites that entry. isSchoolLocked reads it back with
	 * default true, so an unknown school counts as locked.
	 */
	public void setSchoolIsLocked(String schoolId, boolean isLocked) {
		editor.putBoolean(schoolId, isLocked);
		editor.commit();
	}
	/**
	 * isDaysNotificationEnabled defaults to true, so notifications count as on until a caller
	 * stores false.
	 */
	public void setIsDaysNotificationEnabled(boolean isEnabled){
		editor.putBoolean(IS_DAYS_NOTIFICATION_ENABLED,isEnabled);
		editor.commit();
	}
	public boolean isDaysNotificationEnabled(){
		return mSharedPreferences.getBoolean(IS_DAYS_NOTIFICATION_ENABLED,true);
	}
	/**
	 * If another setter has stored a non-boolean under the same id, this read throws
	 * ClassCastException, since SharedPreferences does not convert between types.
	 */
	public boolean isSchoolLocked(String schoolId) {
		return mSharedPreferences.getBoolean(schoolId, true);
	}

	public boolean isFirstShowDaysDialog(){
		return mSharedPreferences.getBoolean(FIRST_SHOW_DAYS_DIALOG,true);
	}

	public String getUserSchoolGrandYear() {
		return mSharedPreferences.getString(USER_SCHOOL_GRAND_YEAR, "");
	}

	/**
	 * The profile strings below (bio, remark name, birthday name and year, zodiac) each have their
	 * own key and default to an empty string.
	 */
	public void setUserBio(String userBio) {
		editor.putString(USER_BOO_BIO, userBio);
		editor.commit();
	}

	public String getUserBio() {
		return mSharedPreferences.getString(USER_BOO_BIO, "");
	}

	public void setUserRemarksName(String userBio) {
		editor.putString(USER_BIRTHDAY_REMARKNAME, userBio);
		editor.commit();
	}

	public String getUserRemarksName() {
		return mSharedPreferences.getString(USER_BIRTHDAY_REMARKNAME, "");
	}

	public void setUserBirthdayName(String userBio){
		editor.putString(USER_BIRTHDAY_NAME, userBio);
		editor.commit();
	}

	public String getUserBirthdayName() {
		return mSharedPreferences.getString(USER_BIRTHDAY_NAME, "");
	}

	public void setUserBirthdayYear(String userBio) {
		editor.putString(USER_BIRTHDAY_YEAR, userBio);
		editor.commit();
	}

	public String getUserBirthdayYear() {
		return mSharedPreferences.getString(USER_BIRTHDAY_YEAR, "");
	}

	public void setUserZodiac(String UserZodiac) {
		editor.putString(USER_BOO_ZODIAC, UserZodiac);
		editor.commit();
	}

	public String getUserZodiac() {
		return mSharedPreferences.getString(USER_BOO_ZODIAC, "");
	}
	/**
	 * Stores the long under UPDATE_HISTORY_TIME; getUpdateHistoryTime returns 0 until the first
	 * store.
	 */
	public void setUpdateHistoryTime( long  myGcmTokenTime) {
		editor.putLong(UPDATE_HISTORY_TIME, myGcmTokenTime);
		editor.commit();
	}

	public long getUpdateHistoryTime() {
		return mSharedPreferences.getLong(UPDATE_HISTORY_TIME, 0);
	}
	//用户登陆的accessToken
	public void setAccessToken(String accessToken) {
		// An empty string from getAccessToken means no token has been stored or the entry was
		// cleared by passing null.
		editor.putString(ACCESS_TOKEN, accessToken);
		editor.commit();
	}

	public String getAccessToken() {
		return mSharedPreferences.getString(ACCESS_TOKEN, "");
	}

	//用户注册的时候请求
	public void setAccessRegTime(String accessRegTime) {
		editor.putString(ACCESS_REG_TIME, accessRegTime);
		editor.commit();
	}
	public String getAccessRegTime() {
		// The default is the string "0", not an empty string, so an isEmpty check never sees this
		// entry as unset, while a numeric parse of the default yields 0.
		return mSharedPreferences.getString(ACCESS_REG_TIME, "0");
	}

	//用户联系人没有后更新的时间
	public void setAccessRegTimeFriendsNumberLst(String accessRegTimeFriendsNumberLst) {
		// Unlike getAccessRegTime, this entry defaults to an empty string.
		editor.putString(ACCESS_REG_TIME_FRIENDS_NUMBER_LAST, accessRegTimeFriendsNumberLst);
		editor.commit();
	}
	public String getAccessRegTimeFriendsNumberLst() {
		return mSharedPreferences.getString(ACCESS_REG_TIME_FRIENDS_NUMBER_LAST, "");
	}

	//聊天数据库需要的Imtoken
	public void setAccessIMToken(String accessToken) {
		// The IM token is a separate entry from ACCESS_TOKEN; replacing or clearing one leaves the
		// other untouched.
		editor.putString(ACCESS_IMTOKEN, accessToken);
		editor.commit();
	}

	public String getAccessIMToken() {
		return mSharedPreferences.getString(ACCESS_IMTOKEN, "");
	}

	/**
	 * The linked-account strings (INSTAGRAM, SNPCHAT and MUSICLLY further down) are stored as
	 * given and read back as empty strings when absent.
	 */
	public void setInstagram(String accessToken) {
		editor.putString(INSTAGRAM, accessToken);
		editor.commit();
	}

	public String getInstagram() {
		return mSharedPreferences.getString(INSTAGRAM, "");
	}

	public void setSnpchat(String accessToken) {
		editor.putString(SNPCHAT, accessToken);
		editor.commit();
	}

	public String getSnpchat() {
		return mSharedPreferences.getString(SNPCHAT, "");
	}

	/**
	 * ISEDITEMAIL and ISEDITPHONE read false until stored, so both count as not editable on a
	 * fresh install.
	 */
	public void setEditEmailState(boolean isTip){
		editor.putBoolean(ISEDITEMAIL,isTip);
		editor.commit();
	}
	public boolean getEditEmailState(){
		return mSharedPreferences.getBoolean(ISEDITEMAIL,false);
	}

	public void setEditPhoneState(boolean isTip){
		editor.putBoolean(ISEDITPHONE,isTip);
		editor.commit();
	}
	public boolean getEditPhoneState(){
		return mSharedPreferences.getBoolean(ISEDITPHONE,false);
	}

	/**
	 * SIGNATURE, PROFILE_COVER_IMAGE and GAME_ROOMID below are plain string entries; each getter
	 * returns an empty string when nothing is stored.
	 */
	public void setSignature(String accessToken) {
		editor.putString(SIGNATURE, accessToken);
		editor.commit();
	}
	public String getSignature() {
		return mSharedPreferences.getString(SIGNATURE, "");
	}

	//个人主页封面图
	public void setprofile_cover_image(String accessToken) {
		editor.putString(PROFILE_COVER_IMAGE, accessToken);
		editor.commit();
	}
	public String getprofile_cover_image() {
		return mSharedPreferences.getString(PROFILE_COVER_IMAGE, "");
	}

	//game_roomid
	public void setGameRoomId(String gameroomid) {
		editor.putString(GAME_ROOMID, gameroomid);
		editor.commit();
	}
	public String getGameRoomId() {
		return mSharedPreferences.getString(GAME_ROOMID, "");
	}

	public void setMusiclly(String accessToken) {
		editor.putString(MUSICLLY, accessToken);
		editor.commit();
	}

	public String getMusiclly() {
		return mSharedPreferences.getString(MUSICLLY, "");
	}
	/**
	 * IMID is public, so other classes can name the key directly; this pair gives typed access to
	 * the same entry.
	 */
	public void setImid(String imid) {
		editor.putString(IMID, imid);
		editor.commit();
	}

	public String getImid() {
		return mSharedPreferences.getString(IMID, "");
	}

	/**
	 * MY_PHONE_IDENTIFIER is a per-instance private key, reachable from outside only through these
	 * two methods.
	 */
	public void setMyIdentifier(String myIdentifier) {
		editor.putString(MY_PHONE_IDENTIFIER, myIdentifier);
		editor.commit();
	}

	public String getMyIdentifier() {
		return mSharedPreferences.getString(MY_PHONE_IDENTIFIER, "");
	}

	//获取用户对应的Advertising Identifier
	public String getGAID() {
		return mSharedPreferences.getString(MY_PHONE_GAID, "");
	}
	//保存用户对应的Advertising Identifier
	public void setGAID(String gaid) {
		editor.putString(MY_PHONE_GAID, gaid);
		editor.commit();
	}
	//用户发送短视频给好友还是聊天室
	public void setFromTypeSendVideo(int fromTypeSendVideo) {
		// An int code under FROM_TYPE_SEND_VIDEO; 0 is returned when unset, so a stored 0 and no
		// value look the same to callers.
		editor.putInt(FROM_TYPE_SEND_VIDEO, fromTypeSendVideo);
		editor.commit();
	}
	public int getFromTypeSendVideo() {
		return mSharedPreferences.getInt(FROM_TYPE_SEND_VIDEO, 0);
	}
	//用户登陆时间
	public void setLoginTime(long loginTime) {
		// LOGIN_TIME holds a long; getLoginTime gives 0 before the first login time is stored.
		editor.putLong(LOGIN_TIME, loginTime);
		editor.commit();
	}
	public long getLoginTime() {
		return mSharedPreferences.getLong(LOGIN_TIME, 0);
	}

	/**
	 * MY_PHONE_TIMEZONE and MY_PHONE_TIMEZONE_TEST are separate entries; writing the test value
	 * never changes what getMyTimeZone returns.
	 */
	public void setMyTimeZone(String myTimeZone) {
		editor.putString(MY_PHONE_TIMEZONE, myTimeZone);
		editor.commit();
	}
	public String getMyTimeZone() {
		return mSharedPreferences.getString(MY_PHONE_TIMEZONE, "");
	}

	public void setMyTimeZoneTest(String myTimeZone) {
		editor.putString(MY_PHONE_TIMEZONE_TEST, myTimeZone);
		editor.commit();
	}
	public String getMyTimeZoneTest() {
		return mSharedPreferences.getString(MY_PHONE_TIMEZONE_TEST, "");
	}

	/**
	 * Stored as given with no parsing; an empty string from the getter means no version name was
	 * saved.
	 */
	public void setAppVersionName(String appVersionName) {
		editor.putString(APP_VERSION_NAME, appVersionName);
		editor.commit();
	}
	public String getAppVersionName() {
		return mSharedPreferences.getString(APP_VERSION_NAME, "");
	}

	//gcmToken
	public void setMyGcmToken(String myGcmToken) {
		// The token, its update time (a string) and its update marker (an int) are three separate
		// entries, each written by its own commit.
		editor.putString(MY_PHONE_GCM_TOKEN, myGcmToken);
		editor.commit();
	}
	public String getMyGcmToken() {
		return mSharedPreferences.getString(MY_PHONE_GCM_TOKEN, "");
	}

	//gcmToken
	public void setMyGcmTokenUpdateTime( String  myGcmTokenTime) {
		editor.putString(MY_PHONE_GCM_TOKEN_UPDATE_TIME, myGcmTokenTime);
		editor.commit();
	}
	public String getMyGcmTokenUpdateTime() {
		return mSharedPreferences.getString(MY_PHONE_GCM_TOKEN_UPDATE_TIME, "");
	}

	//gcmTokenUPdate
	public void setMyGcmTokenUpdate( int  myGcmToken) {
		// getMyGcmTokenUpdate returns 0 when the marker was never set.
		editor.putInt(MY_PHONE_GCM_TOKEN_UPDATE, myGcmToken);
		editor.commit();
	}
	public int getMyGcmTokenUpdate() {
		return mSharedPreferences.getInt(MY_PHONE_GCM_TOKEN_UPDATE, 0);
	}

	//gcmBackMsgId
	public void setMyGcmBackMsgId(String myGcmBackMsgId) {
		// Stores the id as a string; the getter returns an empty string when none was saved.
		editor.putString(MY_PHONE_GCM_BACK_MSGID, myGcmBackMsgId);
		editor.commit();
	}
	public String getMyGcmBackMsgId() {
		return mSharedPreferences.getString(MY_PHONE_GCM_BACK_MSGID, "");
	}

	//用户登录信息 名
	public void setFristName(String fristname) {
		// First and last name use the private instance keys FRISTNAME and LASTNAME; each getter
		// falls back to an empty string.
		editor.putString(FRISTNAME, fristname);
		editor.commit();
	}
	public String getFristName() {
		return mSharedPreferences.getString(FRISTNAME, "");
	}
	//用户登录信息 姓
	public void setLastName(String lastname) {
		editor.putString(LASTNAME, lastname);
		editor.commit();
	}
	public String getLastName() {
		return mSharedPreferences.getString(LASTNAME, "");
	}

	//gcmNewsIndex
	public void setMyGcmNewsIndex(int index) {
		editor.putInt(MY_PHONE_GCM_NEWS_INDEX, index);
		editor.commit();
	}
	public int getMyGcmNewsIndex() {
		// The fallback is 10000 rather than 0, so a stored 0 can be told apart from no stored
		// index.
		return mSharedPreferences.getInt(MY_PHONE_GCM_NEWS_INDEX, 10000);
	}
	//gcmNewslastGetTime
	public void setMyGcmNewslastGetTime( long  index) {
		// A long under MY_PHONE_GCM_NEWS_LAST_GET_TIME; 0 when never set.
		editor.putLong(MY_PHONE_GCM_NEWS_LAST_GET_TIME, index);
		editor.commit();
	}
	public long getMyGcmNewslastGetTime() {
		return mSharedPreferences.getLong(MY_PHONE_GCM_NEWS_LAST_GET_TIME, 0);
	}

	public void setNotifierAboutMsg1IsTip(boolean isTip) {
		editor.putBoolean(NOTIFIER_ABOUT_MSG1_IS_TIP, isTip);
		editor.commit();
	}
	public boolean getNotifierAboutMsg1IsTip() {
		// Reads false until setNotifierAboutMsg1IsTip(true) has run once.
		return mSharedPreferences.getBoolean(NOTIFIER_ABOUT_MSG1_IS_TIP, false);
	}

	//聊天自己的id
	public void setChatImid(String chatImid) {
		// The SEND_CHAT_* entries are written one key per call, so a reader can observe a partly
		// updated group while a caller is storing several of them.
		editor.putString(SEND_CHAT_IMID, chatImid);
		editor.commit();
	}
	public String getChatImid() {
		return mSharedPreferences.getString(SEND_CHAT_IMID, "");
	}
	//聊天自己的username
	public void setChatUserName(String username) {
		editor.putString(SEND_CHAT_USERNAME, username);
		editor.commit();
	}

	public String getChatUserName() {
		return mSharedPreferences.getString(SEND_CHAT_USERNAME, "");
	}

	public void setChatSnedMsgType(int type) {
		editor.putInt(SEND_CHAT_SEND_MSG_TYPE, type);
		editor.commit();
	}
	public int getChatSnedMsgType() {
		// Defaults to 1, not 0, so an unset message type reads as 1.
		return mSharedPreferences.getInt(SEND_CHAT_SEND_MSG_TYPE, 1);
	}
	//视频路径
	public void setChatVideoPath(String videopath) {
		// Video path, thumbnail path, album source path and length are separate entries; the
		// length is an int, 0 when unset.
		editor.putString(SEND_CHAT_VIDEO_PATH, videopath);
		editor.commit();
	}
	public String getChatVideoPath() {
		return mSharedPreferences.getString(SEND_CHAT_VIDEO_PATH, "");
	}
	//视频预览图
	public String getChatVideoThumbPath() {
		return mSharedPreferences.getString(SEND_CHAT_VIDEO_THUMB_PATH, "");
	}

	public void setChatVideoThumbPath(String videothumbpath) {
		editor.putString(SEND_CHAT_VIDEO_THUMB_PATH, videothumbpath);
		editor.commit();
	}

	//视频保存相册原图地址
	public String getAlbumSourcePath() {
		return mSharedPreferences.getString(SEND_ALBUM_SOURCE_PATH, "");
	}

	public void setAlbumSourcePath(String videopath) {
		editor.putString(SEND_ALBUM_SOURCE_PATH, videopath);
		editor.commit();
	}

	//视频时间长度
	public void setChatVideoLength(int videolength) {
		editor.putInt(SEND_CHAT_VIDEO_LENGTH, videolength);
		editor.commit();
	}
	public int getChatVideoLength() {
		return mSharedPreferences.getInt(SEND_CHAT_VIDEO_LENGTH, 0);
	}

	/**
	 * The network IP and country entries are plain strings with empty defaults; the _TEST country
	 * key is kept apart from the regular one.
	 */
	public void setPhoneNetwordIp(String phoneNetwordIp) {
		editor.putString(PHONE_NETWORD_IP, phoneNetwordIp);
		editor.commit();
	}
	public String getPhoneNetwordIp() {
		return mSharedPreferences.getString(PHONE_NETWORD_IP, "");
	}

	public void setPhoneNetwordCoutrySx(String phoneNetwordCoutrySx) {
		editor.putString(PHONE_NETWORD_COUTRY_SX, phoneNetwordCoutrySx);
		editor.commit();
	}
	public String getPhoneNetwordCoutrySx() {
		return mSharedPreferences.getString(PHONE_NETWORD_COUTRY_SX, "");
	}
	//年级
	public void setGrade(String grade) {
		// REGISTER_GRADE is a private instance key; getGrade returns an empty string when unset.
		editor.putString(REGISTER_GRADE, grade);
		editor.commit();
	}
	public String getGrade() {
		return mSharedPreferences.getString(REGISTER_GRADE, "");
	}
	//国家缩写（测试）
	public void setPhoneNetwordCoutrySxTest(String phoneNetwordCoutrySx) {
		editor.putString(PHONE_NETWORD_COUTRY_SX_TEST, phoneNetwordCoutrySx);
		editor.commit();
	}
	public String getPhoneNetwordCoutrySxTest() {
		return mSharedPreferences.getString(PHONE_NETWORD_COUTRY_SX_TEST, "");
	}
	public void setRegisterSEX(String registerSEX) {
		editor.putString(REGISTER_SEX, registerSEX);
		editor.commit();
	}
	public String getRegisterSEX() {
		// Defaults to the string "0", so an unset value reads the same as a stored "0".
		return mSharedPreferences.getString(REGISTER_SEX, "0");
	}
	public void setForgotPhoneEmail(boolean peState){
		// FORGOT_PHONE_OR_EMAIL holds a boolean; getForgotPhoneEmail, further down, reads false
		// when unset.
		editor.putBoolean(FORGOT_PHONE_OR_EMAIL,peState);
		editor.commit();
	}

	public void setLoginState(boolean loginState){
		// LOGIN_STATE reads false until set, so a fresh install counts as logged out.
		editor.putBoolean(LOGIN_STATE,loginState);
		editor.commit();
	}
	public boolean getLoginState(){
		return mSharedPreferences.getBoolean(LOGIN_STATE,false);
	}

	public void setConnectionConflict(boolean cState) {
		// CONNECTION_CONFLICT_STATE persists across restarts until a caller stores false.
		editor.putBoolean(CONNECTION_CONFLICT_STATE, cState);
		editor.commit();
	}
	public boolean isConnectionConflict() {
		return mSharedPreferences.getBoolean(CONNECTION_CONFLICT_STATE, false);
	}

	public void setChatlistSendVideoState(boolean sendstate) {
		// CHATLIST_SEND_VIDEO_STATE reads false until set and is not cleared by any other method
		// here.
		editor.putBoolean(CHATLIST_SEND_VIDEO_STATE,sendstate);
		editor.commit();
	}
	public boolean isChatlistSendVideoState() {
		return mSharedPreferences.getBoolean(CHATLIST_SEND_VIDEO_STATE,false);
	}

	public boolean getForgotPhoneEmail(){
		return mSharedPreferences.getBoolean(FORGOT_PHONE_OR_EMAIL,false);
	}
	//创建多人聊天室是否需要弹框提示
	public void setCreateGroupTip(boolean creategroup){
		// CREATE_GROUP_TIP reads false when unset.
		editor.putBoolean(CREATE_GROUP_TIP,creategroup);
		editor.commit();
	}
	public boolean getCreateGroupTip(){
		return mSharedPreferences.getBoolean(CREATE_GROUP_TIP,false);
	}
	public void setMyPhoneUpdate(boolean creategroup){
		// MY_PHONE_UPDATE_DATE holds a boolean; getMyPhoneUpdate, after the school pair, returns
		// false when unset.
		editor.putBoolean(MY_PHONE_UPDATE_DATE,creategroup);
		editor.commit();
	}
	//注册时候保存的用户学校
	public String getInputSchool() {
		// Returns an empty string when no school text was saved.
		return mSharedPreferences.getString(REGISTER_INPUT_SCHOOL_EDIT, "");
	}

	public void setInputSchool(String editSchool) {
		editor.putString(REGISTER_INPUT_SCHOOL_EDIT, editSchool);
		editor.commit();
	}

	public boolean getMyPhoneUpdate(){
		return mSharedPreferences.getBoolean(MY_PHONE_UPDATE_DATE,false);
	}
	public void setIpPhoneNumber(boolean ipState){
		// IP_PHONE_NUMBER and IP_EMAIL_ADDRESS are independent booleans; storing one does not
		// clear the other.
		editor.putBoolean(IP_PHONE_NUMBER,ipState);
		editor.commit();
	}
	public boolean getIpPhoneNumber(){
		return mSharedPreferences.getBoolean(IP_PHONE_NUMBER,false);
	}
	public void setIsInitOpen(boolean ipState){
		// isInitOpen and isInitOneOpen default to true, so both read true on a fresh install until
		// a caller stores false.
		editor.putBoolean(isInitOpen,ipState);
		editor.commit();
	}
	public boolean getIsInitOpen(){
		return mSharedPreferences.getBoolean(isInitOpen,true);
	}

	public void setLoginLoadingGroup(boolean ipState){
		// LOGIN_LOADING_GROUP defaults to true: group loading counts as needed until a caller
		// stores false.
		editor.putBoolean(LOGIN_LOADING_GROUP,ipState);
		editor.commit();
	}
	public boolean getLoginLoadingGroup(){
		return mSharedPreferences.getBoolean(LOGIN_LOADING_GROUP,true);
	}

	public void setIsInitOneOpen(boolean ipState){
		editor.putBoolean(isInitOneOpen,ipState);
		editor.commit();
	}
	public boolean getIsInitOneOpen(){
		return mSharedPreferences.getBoolean(isInitOneOpen,true);
	}
	public void setContactLoadingOver(boolean state){
		// MY_CONTACT_LOADING_OVER reads false until set, so contact loading counts as unfinished
		// by default.
		editor.putBoolean(MY_CONTACT_LOADING_OVER,state);
		editor.commit();
	}
	public boolean getContactLoadingOver(){
		return mSharedPreferences.getBoolean(MY_CONTACT_LOADING_OVER,false);
	}

	public void setChatlistIsRush(boolean state){
		// Defaults to true, unlike most flags in this class.
		editor.putBoolean(MY_CHATLIST_IS_RUSH,state);
		editor.commit();
	}
	public boolean getChatlistIsRush(){
		return mSharedPreferences.getBoolean(MY_CHATLIST_IS_RUSH,true);
	}
//添加好友唤起
	public void setMyPushAboutWake(boolean state){
		// The three MY_PUSH_ABOUT_* flags are independent and each reads false until set.
		editor.putBoolean(MY_PUSH_ABOUT_WAKE,state);
		editor.commit();
	}
	public boolean getMyPushAboutWake(){
		return mSharedPreferences.getBoolean(MY_PUSH_ABOUT_WAKE,false);
	}

	//发送失败
	public void setMyPushAboutSendFaiture(boolean state){
		editor.putBoolean(MY_PUSH_ABOUT_SEND_FAITURE,state);
		editor.commit();
	}
	public boolean getMyPushAboutSendFaiture(){
		return mSharedPreferences.getBoolean(MY_PUSH_ABOUT_SEND_FAITURE,false);
	}
	//未读信息
	public void setMyPushAboutUnread(boolean state){
		editor.putBoolean(MY_PUSH_ABOUT_UNREAD,state);
		editor.commit();
	}
	public boolean getMyPushAboutUnread(){
		return mSharedPreferences.getBoolean(MY_PUSH_ABOUT_UNREAD,false);
	}

	public void setIpEmailAddress(boolean ipState){
		editor.putBoolean(IP_EMAIL_ADDRESS,ipState);
		editor.commit();
	}
	public boolean getIpEmailAddress(){
		return mSharedPreferences.getBoolean(IP_EMAIL_ADDRESS,false);
	}
	//用户好友动态是否有新的
	public void setMyFriendCameraNewState(int myFriendCameraNewState) {
		// MY_FRIEND_CAMERA_NEW, CHATLIST_CAMERA_NEW and STORY_CAMERA_NEW are separate int entries,
		// each 0 when unset.
		editor.putInt(MY_FRIEND_CAMERA_NEW, myFriendCameraNewState);
		editor.commit();
	}
	public int getMyFriendCameraNewState() {
		return mSharedPreferences.getInt(MY_FRIEND_CAMERA_NEW, 0);
	}

	//聊天列表动态是否有新的
	public void setChatListCameraNewState(int chatListCameraNewState) {
		editor.putInt(CHATLIST_CAMERA_NEW, chatListCameraNewState);
		editor.commit();
	}
	public int getChatListCameraNewState() {
		return mSharedPreferences.getInt(CHATLIST_CAMERA_NEW, 0);
	}

	public void setUploadAvaterPath(String uploadAvaterPath) {
		// REGISTER_UPLOAD_AVATER_PATH reads back as an empty string when no path was stored.
		editor.putString(REGISTER_UPLOAD_AVATER_PATH, uploadAvaterPath);
		editor.commit();
	}
	public String getUploadAvaterPath() {
		return mSharedPreferences.getString(REGISTER_UPLOAD_AVATER_PATH, "");
	}
	public void setUploadAvaterDone(Boolean uploadAvaterDone) {
		// Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed
		// for putBoolean; getUploadAvaterDone defaults to true.
		editor.putBoolean(REGISTER_UPLOAD_AVATER_DONE, uploadAvaterDone);
		editor.commit();
	}

	public boolean getUploadAvaterDone() {
		return mSharedPreferences.getBoolean(REGISTER_UPLOAD_AVATER_DONE,true);
	}
/********************************************************************************************Control MCC****************************************************************************************/
	//地区的Name
	public void setMccThisName(String mccThisName) {
		// MCC_THIS_NAME, MCC_SHORT_NAME and MCC_THIS_MCC hold the chosen region; the MCC_DEFAULT_*
		// keys further down hold the fallbacks.
		editor.putString(MCC_THIS_NAME, mccThisName);
		editor.commit();
	}
	public void setMccShortName(String mccShortName) {
		editor.putString(MCC_SHORT_NAME, mccShortName);
		editor.commit();
	}
	public String getMccShortName() {
		return mSharedPreferences.getString(MCC_SHORT_NAME, getMccDefaultShortName());
	}

	public String getMccThisName() {
		// Falls back to getMccDefaultName, which is evaluated on every call even when
		// MCC_THIS_NAME exists; with neither stored the result is an empty string.
		return mSharedPreferences.getString(MCC_THIS_NAME, getMccDefaultName());
	}
	//地区的mcc
	public void setMccThisMcc(String mccThisMcc) {
		editor.putString(MCC_THIS_MCC, mccThisMcc);
		editor.commit();
	}
	public String getMccThisMcc() {
		// Two-level fallback: MCC_THIS_MCC, then MCC_DEFAULT_MCC, then the literal "86". With
		// nothing stored the result is "86"; after only setMccDefaultMcc("1") it is "1"; once
		// setMccThisMcc("44") runs it is "44".
		return mSharedPreferences.getString(MCC_THIS_MCC, getMccDefaultMcc());
	}

	public void setUplaodAvatarId(int uplaodAvatarId) {
		// UPLOAD_AVATAR_ID is an int; 0 is returned when unset.
		editor.putInt(UPLOAD_AVATAR_ID, uplaodAvatarId);
		editor.commit();
	}

	public int getUplaodAvatarId() {
		return mSharedPreferences.getInt(UPLOAD_AVATAR_ID, 0);
	}

	//注册的国家默认值
	public void setMccDefaultName(String mccDefaultName) {
		// Changing the default name also changes what getMccThisName returns whenever no
		// MCC_THIS_NAME has been stored.
		editor.putString(MCC_DEFAULT_NAME, mccDefaultName);
		editor.commit();
	}
	public String getMccDefaultName() {
		return mSharedPreferences.getString(MCC_DEFAULT_NAME, "");
	}
	public String getMccDefaultShortName() {
		return mSharedPreferences.getString(MCC_SHORT_NAME, "");
	}

	//注册mcc默认值

	public void setMccDefaultMcc(String mccDefaultMcc) {
		// Likewise feeds getMccThisMcc while MCC_THIS_MCC is absent.
		editor.putString(MCC_DEFAULT_MCC, mccDefaultMcc);
		editor.commit();
	}
	public String getMccDefaultMcc() {
		return mSharedPreferences.getString(MCC_DEFAULT_MCC, "86");
	}
/*************************************************************************************Control Register************************************************************************************/
	public void setRegisterPhone(String registerPhone) {
		// The registration entries below are plain strings, each with an empty-string default,
		// stored one key per commit.
		editor.putString(REGISTER_PHONE, registerPhone);
		editor.commit();
	}
	public String getRegisterPhone() {
		return mSharedPreferences.getString(REGISTER_PHONE, "");
	}

	public void setRegisterEmail(String registerEmail) {
		editor.putString(REGISTER_EMAIL, registerEmail);
		editor.commit();
	}
	public String getRegisterEmail() {
		return mSharedPreferences.getString(REGISTER_EMAIL, "");
	}

	public void setRegisterInputPhone(String registerInputPhone) {
		editor.putString(REGISTER_INPUT_PHONE, registerInputPhone);
		editor.commit();
	}
	public String getRegisterInputPhone() {
		return mSharedPreferences.getString(REGISTER_INPUT_PHONE, "");
	}
	//登陆的时候保存的用户名称
	public void setLoginInputUsername(String loginInputUsername) {
		// LOGIN_INPUT_USERNAME is separate from REGISTER_USERNAME, so login and registration
		// values do not overwrite each other.
		editor.putString(LOGIN_INPUT_USERNAME, loginInputUsername);
		editor.commit();
	}
	public String getLoginInputUsername() {
		return mSharedPreferences.getString(LOGIN_INPUT_USERNAME, "");
	}
	//facebook用户名
	public void setRegisterInputFacebook(String registerInputPhone) {
		// Account value and display name for each linked service are separate keys
		// (REGISTER_INPUT_FACEBOOK vs REGISTER_INPUT_FACEBOOK_NAME, and the TWITTER pair).
		editor.putString(REGISTER_INPUT_FACEBOOK, registerInputPhone);
		editor.commit();
	}
	public String getRegisterInputFacebook() {
		return mSharedPreferences.getString(REGISTER_INPUT_FACEBOOK, "");
	}
	//facebook用户名

	public void setRegisterInputFacebookusername(String registerInputPhone){
		editor.putString(REGISTER_INPUT_FACEBOOK_NAME, registerInputPhone);
		editor.commit();
	}
	public String getRegisterInputFacebookusername() {
		return mSharedPreferences.getString(REGISTER_INPUT_FACEBOOK_NAME, "");
	}
	//twitter用户绑定
	public void setRegisterInputTwitter(String registerInputPhone) {
		editor.putString(REGISTER_INPUT_TWITTER, registerInputPhone);
		editor.commit();
	}
	public String getRegisterInputTwitter() {
		return mSharedPreferences.getString(REGISTER_INPUT_TWITTER, "");
	}
	//twitter绑定用户名
	public void setRegisterInputTwittername(String registerInputPhone) {
		editor.putString(REGISTER_INPUT_TWITTER_NAME, registerInputPhone);
		editor.commit();
	}
	public String getRegisterInputTwittername() {
		return mSharedPreferences.getString(REGISTER_INPUT_TWITTER_NAME, "");
	}


	//注册时候保存的邮箱地址
	public void setRegisterInputEmail(String registerInputEmail) {
		editor.putString(REGISTER_INPUT_EMAIL, registerInputEmail);
		editor.commit();
	}
	public String getRegisterInputEmail() {
		return mSharedPreferences.getString(REGISTER_INPUT_EMAIL, "");
	}

	//注册时候保存的生日
	public void setRegisterInputBirthday(String registerInputBirthday) {
		editor.putString(REGISTER_INPUT_BIRTHDAY, registerInputBirthday);
		editor.commit();
	}
	public String getRegisterInputBirthday() {
		return mSharedPreferences.getString(REGISTER_INPUT_BIRTHDAY, "");
	}

	//注册时候保存的用户性别
	public void setRegisterInputSex(String registerInputSex) {
		editor.putString(REGISTER_INPUT_SEX, registerInputSex);
		editor.commit();
	}
	public String getRegisterInputSex() {
		return mSharedPreferences.getString(REGISTER_INPUT_SEX, "");
	}
	//注册用户的生日
	public void setRegisterBirthyear(String registerBirthyear) {
		editor.putString(REGISTER_BIRTHYEAR, registerBirthyear);
		editor.commit();
	}
	public String getRegisterBirthyear() {
		return mSharedPreferences.getString(REGISTER_BIRTHYEAR, "");
	}
	//验证码
	public void setRegisterCode(String registerCode) {
		// REGISTER_CODE stays stored until overwritten or cleared with null; nothing in this class
		// expires it.
		editor.putString(REGISTER_CODE, registerCode);
		editor.commit();
	}

	public String getRegisterCode() {
		return mSharedPreferences.getString(REGISTER_CODE, "");
	}
	//注册用户的用户名
	public void setRegisterUsername(String username) {
		editor.putString(REGISTER_USERNAME, username);
		editor.commit();
	}
	public String getRegisterUsername() {
		return mSharedPreferences.getString(REGISTER_USERNAME, "");
	}

	/**
	 * REGISTER_BOOID reads back as an empty string when unset.
	 */
	public void setRegisterBooId(String booId) {
		editor.putString(REGISTER_BOOID, booId);
		editor.commit();
	}
	public String getRegisterBooId() {
		return mSharedPreferences.getString(REGISTER_BOOID, "");
	}

	//登陆时用户的手机号（忘记密码界面）
	public void setLoginFogotPagerPhone(String loginFogotPhone) {
		// LOGIN_PAGER_PHONE and LOGIN_PAGER_EMAIL are separate from REGISTER_PAGER_PHONE, so the
		// login and registration screens keep their own values.
		editor.putString(LOGIN_PAGER_PHONE, loginFogotPhone);
		editor.commit();
	}
	public String getLoginFogotPagerPhone() {
		return mSharedPreferences.getString(LOGIN_PAGER_PHONE, "");
	}

	public void setLoginFogotPagerEmail(String loginFogotEmail) {
		editor.putString(LOGIN_PAGER_EMAIL, loginFogotEmail);
		editor.commit();
	}
	public String getLoginFogotPagerEmail() {
		return mSharedPreferences.getString(LOGIN_PAGER_EMAIL, "");
	}

	//注册的时候手机号
	public void setRegisterPagerPhone(String registerPhone) {
		editor.putString(REGISTER_PAGER_PHONE, registerPhone);
		editor.commit();
	}
	public String getRegisterPagerPhone() {
		return mSharedPreferences.getString(REGISTER_PAGER_PHONE, "");
	}
	//注册的时候的密码
	public void setRegisterPagerPassword(String registerPassword) {
		editor.putString(REGISTER_PAGER_PASSWORD, registerPassword);
		editor.commit();
	}
	public String getRegisterPagerPassword() {
		return mSharedPreferences.getString(REGISTER_PAGER_PASSWORD, "");
	}

	//注册时候用户的昵称
	public void setRegisterNickname(String nickname) {
		editor.putString(REGISTER_NICKNAME, nickname);
		editor.commit();
	}
	public String getRegisterNickname() {
		// Falls back to the registration username: with REGISTER_USERNAME set to "user1" and no
		// nickname stored, the result is "user1"; with neither stored, an empty string.
		return mSharedPreferences.getString(REGISTER_NICKNAME, getRegisterUsername());
	}
	//注册时候用户密码
	public void setRegisterPassword(String registerPassword) {
		// REGISTER_PASSWORD and REGISTER_PAGER_PASSWORD are separate entries; writing one leaves
		// the other unchanged.
		editor.putString(REGISTER_PASSWORD, registerPassword);
		editor.commit();
	}
	public String getRegisterPassword() {
		return mSharedPreferences.getString(REGISTER_PASSWORD, "");
	}
	//注册时候的头像
	public void setRegisterIconAvater(String avater){
		editor.putString(REGISTER_AVATER,avater);
		editor.commit();
	}
	public String getRegisterIconAvater(){
		return mSharedPreferences.getString(REGISTER_AVATER,"");
	}
	//公共组规范开关
	public void setPublicGroupRulsOpen(boolean open){
		// PUBLIC_GROUP_RULS_OPEN reads false when unset; the other public group fields below are
		// strings with empty defaults.
		editor.putBoolean(PUBLIC_GROUP_RULS_OPEN,open);
		editor.commit();
	}
	public boolean getPublicGroupRulsOpen(){
		return mSharedPreferences.getBoolean(PUBLIC_GROUP_RULS_OPEN,false);
	}
	//公共组的头像
	public void setPublicGroupAvater(String avater){
		editor.putString(PUBLIC_GROUP_AVATER,avater);
		editor.commit();
	}
	public String getPublicGroupAvater(){
		return mSharedPreferences.getString(PUBLIC_GROUP_AVATER,"");
	}
	//公共组的Name
	public void setPublicGroupName(String gname){
		editor.putString(PUBLIC_GROUP_NAME,gname);
		editor.commit();
	}
	public String getPublicGroupName(){
		return mSharedPreferences.getString(PUBLIC_GROUP_NAME,"");
	}
	//公共组的Description
	public void setPublicGroupDescription(String gname){
		editor.putString(PUBLIC_GROUP_DESCRIPTION,gname);
		editor.commit();
	}
	public String getPublicGroupDescription(){
		return mSharedPreferences.getString(PUBLIC_GROUP_DESCRIPTION,"");
	}
	//公共组的tags
	public void setPublicGroupTags(String gname){
		editor.putString(PUBLIC_GROUP_TAGS,gname);
		editor.commit();
	}
	public String getPublicGroupTags(){
		return mSharedPreferences.getString(PUBLIC_GROUP_TAGS,"");
	}
	/**
	 * SEND_TO_SELECT_DAYS reads false until set.
	 */
	public void setSendToSelectDays(boolean sendToSelectDays){
		editor.putBoolean(SEND_TO_SELECT_DAYS,sendToSelectDays);
		editor.commit();
	}
	public boolean getSendToSelectDays(){
		return mSharedPreferences.getBoolean(SEND_TO_SELECT_DAYS,false);
	}

	/**
	 * Notification, sound, vibrate and speaker settings all default to true, so each counts as on
	 * until a caller stores false.
	 */
	public void setSettingMsgNotification(boolean enabled) {
		editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, enabled);
		editor.commit();
	}

	public boolean getSettingMsgNotification() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
	}

	public void setSettingMsgSound(boolean enabled) {
		editor.putBoolean(SHARED_KEY_SETTING_SOUND, enabled);
		editor.commit();
	}

	public boolean getSettingMsgSound() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
	}

	public void setSettingMsgVibrate(boolean enabled) {
		editor.putBoolean(SHARED_KEY_SETTING_VIBRATE, enabled);
		editor.commit();
	}

	public boolean getSettingMsgVibrate() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
	}

	public void setSettingMsgSpeaker(boolean enabled) {
		editor.putBoolean(SHARED_KEY_SETTING_SPEAKER, enabled);
		editor.commit();
	}

	public boolean getSettingMsgSpeaker() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
	}

	public void setSettingAllowChatroomOwnerLeave(boolean value) {
		// Owner leave, delete-on-exit and auto-accept default to true; adaptive video encode,
		// below them, defaults to false.
		editor.putBoolean(SHARED_KEY_SETTING_CHATROOM_OWNER_LEAVE, value);
		editor.commit();
	}

	public boolean getSettingAllowChatroomOwnerLeave() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_CHATROOM_OWNER_LEAVE, true);
	}

	public void setDeleteMessagesAsExitGroup(boolean value) {
		editor.putBoolean(SHARED_KEY_SETTING_DELETE_MESSAGES_WHEN_EXIT_GROUP, value);
		editor.commit();
	}

	public boolean isDeleteMessagesAsExitGroup() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_DELETE_MESSAGES_WHEN_EXIT_GROUP, true);
	}

	public void setAutoAcceptGroupInvitation(boolean value) {
		editor.putBoolean(SHARED_KEY_SETTING_AUTO_ACCEPT_GROUP_INVITATION, value);
		editor.commit();
	}

	public boolean isAutoAcceptGroupInvitation() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_AUTO_ACCEPT_GROUP_INVITATION, true);
	}


	public void setAdaptiveVideoEncode(boolean value) {
		editor.putBoolean(SHARED_KEY_SETTING_ADAPTIVE_VIDEO_ENCODE, value);
		editor.commit();
	}

	public boolean isAdaptiveVideoEncode() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_ADAPTIVE_VIDEO_ENCODE, false);
	}

	/**
	 * Groups, contacts and blacklist sync flags all read false until set, so a fresh install
	 * counts as unsynced.
	 */
	public void setGroupsSynced(boolean synced) {
		editor.putBoolean(SHARED_KEY_SETTING_GROUPS_SYNCED, synced);
		editor.commit();
	}

	public boolean isGroupsSynced() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_GROUPS_SYNCED, false);
	}

	public void setContactSynced(boolean synced) {
		editor.putBoolean(SHARED_KEY_SETTING_CONTACT_SYNCED, synced);
		editor.commit();
	}

	public boolean isContactSynced() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_CONTACT_SYNCED, false);
	}

	public void setBlacklistSynced(boolean synced) {
		editor.putBoolean(SHARED_KEY_SETTING_BALCKLIST_SYNCED, synced);
		editor.commit();
	}

	/**
	 * Reads the same SHARED_KEY_SETTING_BALCKLIST_SYNCED entry that setBlacklistSynced writes.
	 */
	public boolean isBacklistSynced() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_BALCKLIST_SYNCED, false);
	}

	/**
	 * The current-user nick, avatar and username getters default to null rather than an empty
	 * string, so callers must null-check them.
	 */
	public void setCurrentUserNick(String nick) {
		editor.putString(SHARED_KEY_CURRENTUSER_NICK, nick);
		editor.commit();
	}

	public void setEmailVerified(boolean emailVerified) {
		// SHARED_KEY_EMAIL_VERIFIED reads false when unset.
		editor.putBoolean(SHARED_KEY_EMAIL_VERIFIED, emailVerified);
		editor.commit();
	}

	public boolean getEmailVerified() {
		return mSharedPreferences.getBoolean(SHARED_KEY_EMAIL_VERIFIED, false);
	}

	public void setCurrentUserAvatar(String avatar) {
		editor.putString(SHARED_KEY_CURRENTUSER_AVATAR, avatar);
		editor.commit();
	}

	public String getCurrentUserNick() {
		return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_NICK, null);
	}

	public String getCurrentUserAvatar() {
		return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_AVATAR, null);
	}


	public void setCurrentUserName(String username) {
		editor.putString(SHARED_KEY_CURRENTUSER_USERNAME, username);
		editor.commit();
	}

	public String getCurrentUsername() {
		return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_USERNAME, null);
	}


	/**
	 * Removes nick and avatar in one commit; SHARED_KEY_CURRENTUSER_USERNAME is left in place, so
	 * getCurrentUsername still returns the stored name afterwards.
	 */
	public void removeCurrentUserInfo() {
		editor.remove(SHARED_KEY_CURRENTUSER_NICK);
		editor.remove(SHARED_KEY_CURRENTUSER_AVATAR);
		editor.commit();
	}


	/**
	 * Key for the string set read by getAtMeGroups.
	 */
	private static final String KEY_AT_GROUPS = "AT_GROUPS";
	/**
	 * Replaces the whole stored set; there is no way here to add or remove a single member.
	 */
	public void setAtMeGroups(Set<String> groups) {
		//先移除旧值再写入
		editor.remove(KEY_AT_GROUPS);
		// Committing the removal before the put ensures the stored set is rewritten even when the
		// caller passes back a set it got from getAtMeGroups and changed in place.
		editor.commit();
		editor.putStringSet(KEY_AT_GROUPS, groups);
		// A null groups argument leaves the key removed after this second commit.
		editor.commit();
	}
	public Set<String> getAtMeGroups() {
		// Returns null, not an empty set, when nothing is stored.
		return mSharedPreferences.getStringSet(KEY_AT_GROUPS, null);
	}
	//用户是否第一次安装打开app
	public void setFristOpenState(){
		// Always stores "1"; no setter here writes another value to FRRIST_OPEN.
		editor.putString(FRRIST_OPEN,"1");
		editor.commit();
	}
	public String getFristOpenState(){
		// Null until setFristOpenState has run, so null marks the first open; afterwards the
		// result is "1".
		return mSharedPreferences.getString(FRRIST_OPEN,null);
	}
	//是否是首次安装
	public void setNewAppInstall(int  set){
		// NEW_APP_INSTALL is an int with default 0.
		editor.putInt(NEW_APP_INSTALL,set);
		editor.commit();
	}
	public int getNewAppInstall(){
		return mSharedPreferences.getInt(NEW_APP_INSTALL,0);
	}
	//群聊跳转来的index
	public void setChatlistToIndex(int index){
		// CHATLIST_TO_INDEX reads 0 when unset.
		editor.putInt(CHATLIST_TO_INDEX,index);
		editor.commit();
	}
	public int getChatlistToIndex(){
		return mSharedPreferences.getInt(CHATLIST_TO_INDEX,0);
	}
	//第一次点击设置
	public void setFristOpenSettingState(String setting){
		// FRRIST_OPEN_SETTING holds whatever string the caller passes; an empty string when unset.
		editor.putString(FRRIST_OPEN_SETTING,setting);
		editor.commit();
	}
	public String getFristOpenSettingState(){
		return mSharedPreferences.getString(FRRIST_OPEN_SETTING,"");
	}

	//读取x值
	public String getChatLongPassX(){
		// The long-press position and size are kept as strings, not numbers, in four separate
		// keys, each empty until first stored.
		return mSharedPreferences.getString(CHAT_LONG_PASS_X,"");
	}
	//聊天界面语音保存的x值
	public void setChatLongPassX(String x){
		editor.putString(CHAT_LONG_PASS_X,x);
		editor.commit();
	}
	//读取x值y
	public String getChatLongPassY(){
		return mSharedPreferences.getString(CHAT_LONG_PASS_Y,"");
	}
	//聊天界面语音保存的y值
	public void setChatLongPassY(String y){
		editor.putString(CHAT_LONG_PASS_Y,y);
		editor.commit();
	}
	//长按view的宽度
	public String getChatLongPassWidth(){
		return mSharedPreferences.getString(CHAT_LONG_PASS_WIDTH,"");
	}
	//聊天界面语音保存的view长度
	public void setChatLongPassWidth(String width){
		editor.putString(CHAT_LONG_PASS_WIDTH,width);
		editor.commit();
	}
	//长按view的高度
	public String getChatLongPassHeight(){
		return mSharedPreferences.getString(CHAT_LONG_PASS_HEIGHT,"");
	}
	//聊天界面语音保存的view高度
	public void setChatLongPassHeight(String height){
		editor.putString(CHAT_LONG_PASS_HEIGHT,height);
		editor.commit();
	}
	public void setStoryPlayTip(boolean set){
		// STORY_PLAY_TIP and STORY_LIST_TIP read false until set.
		editor.putBoolean(STORY_PLAY_TIP,set);
		editor.commit();
	}
	public boolean getStoryPlayTip(){
		return mSharedPreferences.getBoolean(STORY_PLAY_TIP,false);
	}
	public void setStoryListTip(boolean set){
		editor.putBoolean(STORY_LIST_TIP,set);
		editor.commit();
	}
	public boolean getStoryListTip(){
		return mSharedPreferences.getBoolean(STORY_LIST_TIP,false);
	}
	public void setStoryCameraNewState(int storyCameraNewState) {
		editor.putInt(STORY_CAMERA_NEW, storyCameraNewState);
		editor.commit();
	}
	public int getStoryCameraNewState() {
		return mSharedPreferences.getInt(STORY_CAMERA_NEW, 0);
	}
	//school_id
	public void setSchoolid(String schoolid) {
		// SCHOOL_ID/SCHOOL_NAME and SCHOOL_NEW_ID/SCHOOL_NEW_NAME are two separate pairs; writing
		// the new pair leaves the original one as it was.
		editor.putString(SCHOOL_ID, schoolid);
		editor.commit();
	}
	public String getSchoolid(){
		return mSharedPreferences.getString(SCHOOL_ID,"");
	}

	//school_name
	public void setSchoolname(String schoolid) {
		editor.putString(SCHOOL_NAME, schoolid);
		editor.commit();
	}
	public String getSchoolname(){
		return mSharedPreferences.getString(SCHOOL_NAME,"");
	}

	public void setNewSchoolname(String schoolid) {
		editor.putString(SCHOOL_NEW_NAME, schoolid);
		editor.commit();
	}

	public String getNewSchoolname(){
		return mSharedPreferences.getString(SCHOOL_NEW_NAME,"");
	}

	public void setNewSchoolID(String schoolid) {
		editor.putString(SCHOOL_NEW_ID, schoolid);
		editor.commit();
	}

	public String getNewSchoolID(){
		return mSharedPreferences.getString(SCHOOL_NEW_ID,"");
	}

	public void setAvatarTs(String schoolid) {
		// AVATAR_TS and PROFILE_TS are strings, empty when unset and independent of each other.
		editor.putString(AVATAR_TS, schoolid);
		editor.commit();
	}
	public String getAvatarTs(){
		return mSharedPreferences.getString(AVATAR_TS,"");
	}

	public void setProFileTs(String schoolid) {
		editor.putString(PROFILE_TS, schoolid);
		editor.commit();
	}
	public String getProFileTs(){
		return mSharedPreferences.getString(PROFILE_TS,"");
	}

	public void setPubnubStartTimestamp(long startTimestamp){
		// PUBNUB_START_TIME_STAMP reads -1 when unset, so -1 marks that no start value is stored.
		editor.putLong(PUBNUB_START_TIME_STAMP,startTimestamp);
		editor.commit();
	}
	public long getPubnubStartTimestamp(){
		return  mSharedPreferences.getLong(PUBNUB_START_TIME_STAMP,-1);
	}

	//设置当前时间戳
	public void setPubnubTimestamp(long startTimestamp){
		editor.putLong(PUBNUB_TIME_STAMP,startTimestamp);
		editor.commit();
	}
	public long getPubnubTimestamp(){
		// With nothing stored, the fallback is computed at call time from the clock times 10000;
		// for example 1,234 ms gives 12,340,000. It changes on every call until a value is stored,
		// and current epoch milliseconds times 10000 stays well under Long.MAX_VALUE.
		return  mSharedPreferences.getLong(PUBNUB_TIME_STAMP, System.currentTimeMillis()*10000);
	}

	/**
	 * The API_INIT_* int entries read 0 when unset.
	 */
	public void setApiInitGrow(int grow) {
		editor.putInt(API_INIT_GROW, grow);
		editor.commit();
	}
	public int getApiInitGrow(){
		return mSharedPreferences.getInt(API_INIT_GROW,0);
	}

	public void setApiInitSmsdrive(int grow) {
		editor.putInt(API_INIT_SMSDRIVE, grow);
		editor.commit();
	}
	public int getApiInitSmsdrive(){
		return mSharedPreferences.getInt(API_INIT_SMSDRIVE,0);
	}
	//日记没有授过权
	public void setApiInitFacebookdrive(int grow) {
		editor.putInt(API_INIT_FACEBOOKDRIVE, grow);
		editor.commit();
	}
	public int getApiInitFacebookdrive(){
		return mSharedPreferences.getInt(API_INIT_FACEBOOKDRIVE,0);
	}

	public void setFacebookpush() {
		// Always stores "1"; getApiInitFacebookpush returns an empty string until then.
		editor.putString(API_INIT_FACEBOOPUSH,"1");
		editor.commit();
	}

	public String getApiInitFacebookpush(){
		return mSharedPreferences.getString(API_INIT_FACEBOOPUSH,"");
	}
	//记录时间
	public void setAPIInittime(String time) {
		// Writes API_INIT_GETTIME, which getApiInitFacebooktime reads back.
		editor.putString(API_INIT_GETTIME, time);
		editor.commit();
	}
	public String getApiInitFacebooktime(){
		return mSharedPreferences.getString(API_INIT_GETTIME,"");
	}
	//洛杉矶历史数据
	public void setIsLaHistorty(boolean isLaHistorty){
		// IS_LA_HISTORTY reads false when unset.
		editor.putBoolean(IS_LA_HISTORTY, isLaHistorty);
		editor.commit();
	}
	public boolean getIsLaHistorty(){
		return mSharedPreferences.getBoolean(IS_LA_HISTORTY, false);
	}
	//设置授予过权限
	public void setLoginGrantitState(boolean loginGrantitState){
		// LOGIN_GRANTIT_STATE reads false until set.
		editor.putBoolean(LOGIN_GRANTIT_STATE, loginGrantitState);
		editor.commit();
	}
	public boolean getLoginGrantitState(){
		return mSharedPreferences.getBoolean(LOGIN_GRANTIT_STATE, false);
	}

	public void setHide_My_personal_info(String loginGrantitState){
		// HIDE_MY_PERSONAL_INFO holds a string, not a boolean; an empty string means unset.
		editor.putString(HIDE_MY_PERSONAL_INFO, loginGrantitState);
		editor.commit();
	}
	public String getHide_My_personal_info(){
		return mSharedPreferences.getString(HIDE_MY_PERSONAL_INFO, "");
	}

	public void setSendThumbWidth(int thumbWidth){
		// Width and height are separate ints and both default to 300 when unset.
		editor.putInt(SEND_THUMB_WIDTH,thumbWidth);
		editor.commit();
	}

	public int getSendThumbWidth() {
		return mSharedPreferences.getInt(SEND_THUMB_WIDTH,300);
	}

	public void setSendThumbHeight(int thumbHeight){
		editor.putInt(SEND_THUMB_HEIGHT,thumbHeight);
		editor.commit();
	}

	public int getSendThumbHeight() {
		return mSharedPreferences.getInt(SEND_THUMB_HEIGHT,300);
	}

	public void setAnonymousSatie(boolean loginGrantitState){
		// ANONYMOUS_MESSAGE reads false when unset.
		editor.putBoolean(ANONYMOUS_MESSAGE, loginGrantitState);
		editor.commit();
	}

	public boolean getAnonymousSatie(){
		return mSharedPreferences.getBoolean(ANONYMOUS_MESSAGE, false);
	}

	public void setHaveImportChatUserContact(boolean value){
		// IMPORT_CHAT_CONTACT, LOAD_BOO_FAMILY_DATA, FIRST_INVITE_CONTACT and LOAD_CHAT_CONTACT
		// default to true, so each reads true on a fresh install until a caller stores false.
		editor.putBoolean(IMPORT_CHAT_CONTACT,value);
		editor.commit();
	}

	public boolean isHaveImportChatContact(){
		return mSharedPreferences.getBoolean(IMPORT_CHAT_CONTACT,true);
	}

	public void setLoadBooFamilyData(boolean value){
		editor.putBoolean(LOAD_BOO_FAMILY_DATA,value);
		editor.commit();
	}

	public boolean isLoadBooFamilyData(){
		return mSharedPreferences.getBoolean(LOAD_BOO_FAMILY_DATA,true);
	}

	public void setFirstInviteContact(boolean value){
		editor.putBoolean(FIRST_INVITE_CONTACT,value);
		editor.commit();
	}

	public boolean isFirstInviteContact(){
		return mSharedPreferences.getBoolean(FIRST_INVITE_CONTACT,true);
	}

	//是否需要显示点
	public void setMyPointState(boolean value){
		// POINT_STATE also defaults to true.
		editor.putBoolean(POINT_STATE,value);
		editor.commit();
	}
	public boolean getMyPointState(){
		return mSharedPreferences.getBoolean(POINT_STATE,true);
	}

	public void setLoadChatContact(boolean value){
		editor.putBoolean(LOAD_CHAT_CONTACT,value);
		editor.commit();
	}

	public boolean isLoadChatContact(){
		return mSharedPreferences.getBoolean(LOAD_CHAT_CONTACT,true);
	}
	//获取本地
	public String getquizByBooId(String booId) {
		// booId is used directly as the key, in the same namespace as the fixed keys; an empty
		// string comes back when the id has no stored value.
		return mSharedPreferences.getString(booId, "");
	}
	//题目数量
	public void setMyQuizSize(int dataBean){
		// GET_QUIZ_SIZE and MY_UNREAD_QUIZE are separate ints, each 0 when unset.
		editor.putInt(GET_QUIZ_SIZE,dataBean);
		editor.commit();
	}
	public void setMyUnReadQuizSize(int dataBean){
		editor.putInt(MY_UNREAD_QUIZE,dataBean);
		editor.commit();
	}
	public int getMyUnReadQuizSize(){
		return mSharedPreferences.getInt(MY_UNREAD_QUIZE,0);
	}
	public int getMyQuizSize() {
		return mSharedPreferences.getInt(GET_QUIZ_SIZE, 0);
	}
	//设置本地数据
	public void setquizByBooId(String booId, String dataBean) {
		// Writes a string under the caller's booId; if the same id is also used with
		// setNudgeState, which stores a long, the read expecting the other type throws
		// ClassCastException.
		editor.putString(booId, dataBean);
		editor.commit();
	}
	//发送给日记的好友保存的上次获取时间戳
	public void setUpDataTime(String type,Long dataBean){
			// The caller's type string is the key. The Long is unboxed for putLong, so null throws
			// NullPointerException.
			editor.putLong(type, dataBean);
			editor.commit();
	}
	//获取好友发送的时间戳
	public Long getUpDataTime(String type){
			// Returns the stored long boxed as a Long; 0 when the key is absent.
			return mSharedPreferences.getLong(type, 0);
	}
//获取邀请人数量
	public int getInviteFriendSize(String quizId){
		// quizId is the key; 0 when absent. setInviteFriendSize stores an int under the same id.
		return mSharedPreferences.getInt(quizId,0);
	}
	//存储多少人答过此题目
	public void setInviteFriendSize(String quizId,int size){
		editor.putInt(quizId,size);
		editor.commit();
	}
	//设置新闻详情的提示状态,BooId和新闻的ID
	public void setNudgeState(String BooId,long accessToken){
		// BooId itself is the key for a long value; getNudgeState returns 0 when that id was never
		// stored.
		editor.putLong(BooId, accessToken);
		editor.commit();
	}
	//查询改用户是否已经点击过
	public Long getNudgeState(String BooId){
		return mSharedPreferences.getLong(BooId,0);
	}

	//新闻详情是否已经点击过某用户
	public void setShowPao(boolean isLaHistorty){
		// HIDE_FIRST_PAO reads false until set.
		editor.putBoolean(HIDE_FIRST_PAO, isLaHistorty);
		editor.commit();
	}
	public boolean getShowPao(){
		return mSharedPreferences.getBoolean(HIDE_FIRST_PAO, false);
	}

	public void setSendToIsFristSeletedDays(boolean isFirstSeleted){
		// SEND_TO_DAYS_FRIST_SELETED and ENTRE_FIRST_TIME read false when unset.
		editor.putBoolean(SEND_TO_DAYS_FRIST_SELETED,isFirstSeleted);
		editor.commit();
	}

	public boolean getSendToIsFristSeletedDays(){
		return mSharedPreferences.getBoolean(SEND_TO_DAYS_FRIST_SELETED, false);
	}

	public void setEntreFirstTime(boolean isFirst) {
		editor.putBoolean(ENTRE_FIRST_TIME, isFirst);
		editor.commit();
	}
	public boolean getEntreFirstTime(){
		return mSharedPreferences.getBoolean(ENTRE_FIRST_TIME, false);
	}


	public void setEntrePushSinchRoomid(String roomid) {
		// The pushed room id and booid are two entries written by separate commits, so they can
		// briefly disagree.
		editor.putString(ENTRE_PUSH_SINCH_ROOMID, roomid);
		editor.commit();
	}
	public String getEntrePushSinchRoomid(){
		return mSharedPreferences.getString(ENTRE_PUSH_SINCH_ROOMID, "");
	}

	public void setEntrePushSinchBooid(String booid) {
		editor.putString(ENTRE_PUSH_SINCH_BOOID, booid);
		editor.commit();
	}
	public String getEntrePushSinchBooid(){
		return mSharedPreferences.getString(ENTRE_PUSH_SINCH_BOOID, "");
	}

	public void setSinchPush(boolean sinchpush) {
		// SINCH_PUSH reads false when unset.
		editor.putBoolean(SINCH_PUSH, sinchpush);
		editor.commit();
	}

	public boolean getSinchPush(){
		return mSharedPreferences.getBoolean(SINCH_PUSH, false);
	}

	public void setBOO_isForeground(boolean sinchpush) {
		// Foreground and screen-lock flags persist across restarts; after the process dies, the
		// last stored value is what the getters return.
		editor.putBoolean(BOO_isForeground, sinchpush);
		editor.commit();
	}

	public boolean getBOO_isForeground(){
		return mSharedPreferences.getBoolean(BOO_isForeground, false);
	}

	public void setBOO_isSuoPing(boolean sinchpush) {
		editor.putBoolean(BOO_isSuoPing, sinchpush);
		editor.commit();
	}

	public boolean getBOO_isSuoPing(){
		return mSharedPreferences.getBoolean(BOO_isSuoPing, false);
	}

	public void setStartBattelGameState(boolean sinchpush){
		// IS_BATTLE_GAMEING reads false when unset.
		editor.putBoolean(IS_BATTLE_GAMEING, sinchpush);
		editor.commit();
	}
	public boolean getStartBattelGameState(){
		return mSharedPreferences.getBoolean(IS_BATTLE_GAMEING, false);
	}

	public void issertCookievdid(String vdid){
		// COOKIEVDID and COOKIETAGS are strings, empty when unset; their getters sit after the
		// IS_FIRST_INTO_DAYS pair.
		editor.putString(COOKIEVDID, vdid);
		editor.commit();
	}

	public void setIsFirstIntoDays(boolean isFirstIntoDays){
		// IS_FIRST_INTO_DAYS defaults to true.
		editor.putBoolean(IS_FIRST_INTO_DAYS, isFirstIntoDays);
		editor.commit();
	}
	public boolean isFirstIntoDays() {
		return mSharedPreferences.getBoolean(IS_FIRST_INTO_DAYS,true);
	}

	public  String getCookievdid(){
		return mSharedPreferences.getString(COOKIEVDID, "");
	}
	public void issertCookietags(String tags){
		editor.putString(COOKIETAGS, tags);
		editor.commit();
	}
	public  String getCookietags(){
		return mSharedPreferences.getString(COOKIETAGS, "");
	}

	public void setChatRoomSpecker(int specker) {
		// CHAT_ROOM_SPECKER is an int, 0 when unset.
		editor.putInt(CHAT_ROOM_SPECKER, specker);
		editor.commit();
	}
	public int getChatRoomSpecker() {
		return mSharedPreferences.getInt(CHAT_ROOM_SPECKER, 0);
	}

	public void setBoomojiResVersion(int resVersion){
		// BOOMOJI_STICKER_RES_VERSION is an int, 0 when unset, so any stored version above 0
		// differs from the fresh state.
		editor.putInt(BOOMOJI_STICKER_RES_VERSION, resVersion);
		editor.commit();
	}

	public int getBoomojiResVersion(){
		return mSharedPreferences.getInt(BOOMOJI_STICKER_RES_VERSION,0);
	}
	public String getSinchUsername(){
		// Uses the private static SINCH_USERNAME key; an empty string when unset.
		return mSharedPreferences.getString(SINCH_USERNAME,"");
	}
	public void setSinchUsername(String su) {
		editor.putString(SINCH_USERNAME, su);
		editor.commit();
	}

	public String getSinchCallid(){
		return mSharedPreferences.getString(SINCH_CALLID,"");
	}
	public void setSinchCallid(String sinchCallid) {
		editor.putString(SINCH_CALLID, sinchCallid);
		editor.commit();
	}


	public int getCallMyOpen(){
		// CALL_MY_OPEN and CALL_TIME are ints, 0 when unset.
		return mSharedPreferences.getInt(CALL_MY_OPEN,0);
	}
	public void setCallMyOpen(int open) {
		editor.putInt(CALL_MY_OPEN, open);
		editor.commit();
	}

	public int getCallTime(){
		return mSharedPreferences.getInt(CALL_TIME,0);
	}
	public void setCallTime(int time) {
		editor.putInt(CALL_TIME, time);
		editor.commit();
	}

	public  String getCallType(){
		// Call type, caller booid, receiver booid and room id are separate string entries, each
		// committed alone, so a reader can see some updated and others left from an earlier call.
		return mSharedPreferences.getString(CALL_TYPE, "");
	}
	public void setCallType(String type) {
		editor.putString(CALL_TYPE, type);
		editor.commit();
	}

	public  String getCallBooid(){
		return mSharedPreferences.getString(CALL_BOOID, "");
	}
	public void setCallBooid(String booid) {
		editor.putString(CALL_BOOID, booid);
		editor.commit();
	}

	public  String getCallToBooid(){
		return mSharedPreferences.getString(CALL_TO_BOOID, "");
	}
	public void setCallToBooid(String tobooid) {
		editor.putString(CALL_TO_BOOID, tobooid);
		editor.commit();
	}

	public  String getCallRoomId(){
		return mSharedPreferences.getString(CALL_ROOM_ID, "");
	}
	public void setCallRoomId(String tobooid) {
		editor.putString(CALL_ROOM_ID, tobooid);
		editor.commit();
	}

	public  boolean getCallComing(){
		// CALL_COMING, CALL_CONNECTED and CALL_CONNECTED_WIFI_STATE read false when unset and
		// persist until a caller writes false.
		return mSharedPreferences.getBoolean(CALL_COMING, false);
	}
	public void setCallComing(boolean coming) {
		editor.putBoolean(CALL_COMING, coming);
		editor.commit();
	}

	public  boolean getCallConnected(){
		return mSharedPreferences.getBoolean(CALL_CONNECTED, false);
	}
	public void setCallConnected(boolean connected) {
		editor.putBoolean(CALL_CONNECTED, connected);
		editor.commit();
	}

	public  boolean getCallConnectedWifiState(){
		return mSharedPreferences.getBoolean(CALL_CONNECTED_WIFI_STATE, false);
	}
	public void setCallConnectedWifiState(boolean connectedWifiState) {
		editor.putBoolean(CALL_CONNECTED_WIFI_STATE, connectedWifiState);
		editor.commit();
	}

	public  String getColumnMojiAvatar3dUrl(){
		// The COLUMN_MOJI_* URLs are separate string entries with empty defaults.
		return mSharedPreferences.getString(COLUMN_MOJI_AVATAR_3D_URL, "");
	}
	public void setColumnMojiAvatar3dUrl(String url) {
		editor.putString(COLUMN_MOJI_AVATAR_3D_URL, url);
		editor.commit();
	}

	public  String getColumnMojiSelfStandardUrl(){
		return mSharedPreferences.getString(COLUMN_MOJI_SELF_STANDARD_URL, "");
	}
	public void setColumnMojiSelfStandardUrl(String url) {
		editor.putString(COLUMN_MOJI_SELF_STANDARD_URL, url);
		editor.commit();
	}

	public  String getColumnMojiChatStandardUrl(){
		return mSharedPreferences.getString(COLUMN_MOJI_CHAT_STANDARD_URL, "");
	}
	public void setColumnMojiChatStandardUrl(String url) {
		editor.putString(COLUMN_MOJI_CHAT_STANDARD_URL, url);
		editor.commit();
	}

	public  String getColumnMojiIcon(){
		return mSharedPreferences.getString(COLUMN_MOJI_ICON, "");
	}
	public void setColumnMojiIcon(String url) {
		editor.putString(COLUMN_MOJI_ICON, url);
		editor.commit();
	}

	public  String getColumnMojiMeActiveUrl(){
		return mSharedPreferences.getString(COLUMN_MOJI_ME_ACTIVE_URL, "");
	}
	public void setColumnMojiMeActiveUrl(String url) {
		editor.putString(COLUMN_MOJI_ME_ACTIVE_URL, url);
		editor.commit();
	}

	public  String getColumnMojiMeBigstandardUrl(){
		return mSharedPreferences.getString(COLUMN_MOJI_ME_BIGSTANDARD_URL, "");
	}
	public void setColumnMojiMeBigstandardUrl(String url) {
		editor.putString(COLUMN_MOJI_ME_BIGSTANDARD_URL, url);
		editor.commit();
	}

	public  String getColumnMojiMeStandardUrl(){
		return mSharedPreferences.getString(COLUMN_MOJI_ME_STANDARD_URL, "");
	}
	public void setColumnMojiMeStandardUrl(String url) {
		editor.putString(COLUMN_MOJI_ME_STANDARD_URL, url);
		editor.commit();
	}

	public  String getColumnMojiMeTumbleUrl(){
		return mSharedPreferences.getString(COLUMN_MOJI_ME_TUMBLE_URL, "");
	}
	public void setColumnMojiMeTumbleUrl(String url) {
		editor.putString(COLUMN_MOJI_ME_TUMBLE_URL, url);
		editor.commit();
	}


	public  void setfriendzipname(String key,String zipname){
		// The caller supplies the key, so this pair can read and write any string entry in the
		// file, including those under the fixed keys above.
		editor.putString(key, zipname);
		editor.commit();
	}
	public  String getfriendzipname(String key){
		// Returns an empty string when the key has no stored value; if the key holds a non-string
		// value the read throws ClassCastException.
		return mSharedPreferences.getString(key, "");
	}


}
