/*
 * Creates and evolves the SQLite file named by getUserDatabaseName, which holds the tables
 * friends, new_friends_msgs, local_contact, group_member, stories, story_send, groupInfo,
 * new_friends_school_msgs, boomoji_friends and publicgroup_classify. Callers get one shared helper
 * through getInstance. On first open, SQLiteOpenHelper runs onCreate, which executes the ten
 * CREATE TABLE strings, or onUpgrade, which brings an older file forward. onUpgrade drops nothing:
 * it creates absent tables and adds missing columns, probing first with tabbleIsExist and
 * checkColumnExists, so every step is skipped when its target is already present. closeDB closes
 * the shared connection and clears the singleton, so the next getInstance call builds a fresh
 * helper.
 */
package com.telmetia.friendssdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

/**
 * Owns the schema as string constants and supplies the onCreate and onUpgrade hooks that
 * SQLiteOpenHelper calls the first time a readable or writable database is requested, not at
 * construction.
 */
public class DbOpenHelper extends SQLiteOpenHelper{
	/**
	 * Passed to the superclass constructor, so the version stored in the file is compared with
	 * whatever value this field holds when the helper is built. Raising it makes existing files go
	 * through onUpgrade on their next open; onUpgrade also reads the field again for its own
	 * guard.
	 */
	public static int DATABASE_VERSION = 40;
	/**
	 * Keeps the caller's Context as given, while the superclass receives a DatabaseContext built
	 * from it.
	 */
	private Context mContext = null;

	/**
	 * Shared helper that getInstance creates and closeDB resets to null; it stays null until the
	 * first getInstance call.
	 */
	private static DbOpenHelper instance;
	/**
	 * Builds the helper lazily on the first call and returns the same object afterwards, so the
	 * Context given on the first call is the one that stays bound. Later calls ignore their
	 * argument until closeDB clears the instance.
	 */
	public static DbOpenHelper getInstance(Context context){
		if (instance == null) {
			instance = new DbOpenHelper(context);
		}
		return instance;
	}

	/**
	 * Schema for friends, keyed by username as its primary key, so at most one row can exist per
	 * non-null username. A file upgraded through onUpgrade gets its later columns appended in the
	 * order of the ALTER statements, so column positions can differ from a fresh install; only
	 * lookups by column name behave the same on both.
	 */
	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE friends "
			+ "(nickname TEXT, " +
			"imid TEXT, " +
			"remarkName TEXT, " +
			"booid TEXT, " +
			"isFriend INT, " +
			"avatar TEXT, " +
			"group_card TEXT, " +
			"my_booname TEXT, " +
			"beInContacts_is_option TEXT, " +
			"initialLetter TEXT, " +
			"is_replay INT, " +
			"userType INT, " +
			"is_new_friend INT, " +
			"myFriendsTip INT, " +
			"index_apater INT, " +
			"last_msg_time TEXT, " +
			"localavatar TEXT, " +
			"haveMsg INT, " +
			"reMsgNumber INT, " +
			"rushing_state INT, " +
			"inMyContacts INT, " +
			"isSendOrReceive INT, " +
			"beInContacts INT, " +
			"isActive INT, " +
			"memberCount INT, " +
			"isShowGroup INT, " +
			"is_boo INT, " +
			"top INT, " +
			"self_blocked INT, " +
			"is_boomoji_cruch INT, " +
			"target_blocked INT, " +
			"notification INT, " +
			"isJsonChange INT, " +
			"contact_name TEXT, " +
			"update_time TEXT, " +
			"bio TEXT," +
			" sex TEXT," +
			" birthday TEXT," +
			" group_active INT," +
			" group_tags TEXT," +
			" group_check INT," +
			" newSchooleId TEXT," +
			" avatar_3d_url TEXT," +
			" chat_standard_url TEXT," +
			" icon TEXT," +
			" me_active_url TEXT," +
			" me_bigstandard_url TEXT," +
			" me_standard_url TEXT," +
			" me_tumble_url TEXT," +
			" newSchoolGrandYear TEXT," +
			" newSchoolName TEXT," +
			" selfie TEXT," +
			" username TEXT PRIMARY KEY);";

	/**
	 * Schema for new_friends_msgs, also keyed by username. Every column here except the key and a
	 * few early ones (groupid, groupname, reason, sortLetters, avatar, contactName, mcc, phone,
	 * imid, nickname, booid, status, time, unreadMsgCount, isInviteFromMe, groupinviter) is also
	 * added by an ALTER in onUpgrade for older files.
	 */
	private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE new_friends_msgs "
			+ "(username TEXT PRIMARY KEY , " +
			"groupid TEXT, " +
			"groupname TEXT, " +
			"reason TEXT," +
			" sortLetters TEXT," +
			" avatar TEXT," +
			" contactName TEXT," +
			" sex TEXT," +
			" mcc TEXT," +
			" phone TEXT," +
			" imid TEXT," +
			" nickname TEXT," +
			" booid TEXT," +
			" delete_time INT," +
			" where_friend INT," +
			" status INT," +
			" inMyContacts INT," +
			" beInContacts INT," +
			" isJsonChange INT," +
			" isPushed INT," +
			" isDeleted INT," +
			" is_contact_friend INT," +
			" frist_open INT," +
			" msg_time TEXT," +
			" isFollowed INT," +
			" isFollower INT," +
			" isBeDeleted INT," +
			" is_contact_invite INT," +
			" is_active INT," +
			" i_index_of_recommendation_word INT," +
			" isInviteFromMe INT," +
			" unreadMsgCount INT," +
			" time TEXT," +
			" newSchooleId TEXT," +
			" newSchoolGrandYear TEXT," +
			" is_boomoji INT," +
			" boomojitype INT," +
			" me_standard_url TEXT," +
			" me_active_url TEXT," +
			" me_tumble_url TEXT," +
			" me_bigstandard_url TEXT," +
			" chat_standard_url TEXT," +
			" avatar_3d_url TEXT," +
			" icon TEXT," +
			" selfie TEXT," +
			" groupinviter TEXT); ";

	/**
	 * Schema for local_contact. It declares no primary key, so repeated inserts of the same phone
	 * number or name produce separate rows.
	 */
	private static final String CREATE_LOCAL_CONTACT_TABLE = "CREATE TABLE local_contact "
			+ "(str_contact_name TEXT, " +
			"str_phone_number TEXT, " +
			"str_email TEXT, " +
			"str_letter TEXT," +
			" avater TEXT," +
			" is_remind INT," +
			" phone_relation_ount INT," +
			" is_boo INT," +
			" isPush INT," +
			" i_index_of_recommendation_word INT," +
			" str_mcc TEXT," +
			" is_shield INT);";

	/**
	 * Schema for group_member, with no primary key. A member appearing in two groups is stored as
	 * two rows that differ in groupId.
	 */
	private static final String CREATE_LOCAL_GROUP_MEMBER = "CREATE TABLE group_member "
			+ "(username TEXT, " +
			"groupId TEXT, " +
			"groupName TEXT, " +
			"reason TEXT," +
			" sortLetters TEXT," +
			" status INT," +
			" avatar TEXT," +
			" mcc TEXT," +
			" phone TEXT," +
			" imid TEXT," +
			" nickname TEXT," +
			" remarkName TEXT," +
			" booid TEXT," +
			" inMyContacts INT," +
			" beInContacts INT," +
			" isDeleted INT," +
			" isFollowed INT," +
			" isFollower INT," +
			" isBeDeleted INT," +
			" bio TEXT," +
			" sex TEXT," +
			" birthday TEXT," +
			" newSchoolName TEXT," +
			" role INT," +
			" updated_at TEXT," +
			" join_time TEXT," +
			" msg_time TEXT); ";
	
	/**
	 * Schema for stories, with no primary key. storyId is an ordinary column here, so uniqueness
	 * per story is not enforced by the table.
	 */
	private static final String CREATE_STORIES_TABLE = "CREATE TABLE stories "
			+ "(username TEXT, " +
			"nickname TEXT," +
			" avatar TEXT," +
			" SendStoryState INT," +
			" story_delete INT," +
			" booId TEXT," +
			" content TEXT," +
			" cover TEXT," +
			" story_read_state INT," +
			" story_is_download_state INT," +
			" storyId TEXT," +
			" type TEXT," +
			" localurl TEXT," +
			" localpicurl TEXT," +
			" time TEXT);";

	/**
	 * Schema for story_send, holding local and remote paths plus a send state. It has no key
	 * column, so rows can only be told apart by their contents or SQLite's implicit rowid.
	 */
	private static final String CREATE_STORIES_SEND_TABLE = "CREATE TABLE story_send "
			+ "(local_storyPath TEXT, " +
			"local_thumbPath TEXT," +
			" url_storyPath TEXT," +
			" url_thumbPath TEXT," +
			" type TEXT," +
			" sendTime TEXT," +
			" videoSendState INT);";

	/**
	 * Schema for groupInfo. groupId is not declared unique, so the table itself does not prevent
	 * two rows for one group.
	 */
	private static final String CREATE_LOCAL_GROUP = "CREATE TABLE groupInfo "
			+ "(groupId TEXT, " +
			"name TEXT, " +
			"active INT, " +
			"group_tags TEXT," +
			" group_check INT," +
			" group_limit INT," +
			" sortLetters TEXT," +
			" avatar TEXT," +
			" creator TEXT," +
			" memberCount INT," +
			" describe TEXT," +
			" top INT," +
			" group_card TEXT," +
			" localavatar TEXT," +
			" notification INT," +
			" in_group INT," +
			" invited INT," +
			" category_id TEXT," +
			" school_name TEXT," +
			" school_id TEXT);";

	/**
	 * Schema for new_friends_school_msgs, without a primary key. The last five columns are also
	 * added by onUpgrade when an older file lacks them.
	 */
	private static final String CREATE_SCHOOL_FRIEND_TABLE = "CREATE TABLE new_friends_school_msgs "
			+ "(username TEXT, " +
			"sex TEXT, " +
			"booid TEXT, " +
			"newSchoolName TEXT," +
			" did TEXT," +
			" dtype TEXT," +
			" remarkName TEXT," +
			" nickname TEXT," +
			" newSchooleId TEXT," +
			" newSchoolGrandYear TEXT," +
			" avatar TEXT," +
			" delete_time INT," +
			" friend_type INT," +
			" friend_common_count INT," +
			" friend_soucetype INT);";

	/**
	 * Schema for boomoji_friends, keyed by booid rather than username, unlike friends and
	 * new_friends_msgs.
	 */
	private static final String BOOMOJI_FRIENDS_LIST_TABLE_CREATE = "CREATE TABLE boomoji_friends "
			+ "(booid TEXT PRIMARY KEY , " +
			"sortLetters TEXT, " +
			"avatar TEXT, " +
			"contactName TEXT," +
			" sex TEXT," +
			" mcc TEXT," +
			" phone TEXT," +
			" nickname TEXT," +
			" username TEXT," +
			" where_friend INT," +
			" inMyContacts INT," +
			" beInContacts INT," +
			" isPushed INT," +
			" isDeleted INT," +
			" is_contact_friend INT," +
			" isFollowed INT," +
			" isFollower INT," +
			" isBeDeleted INT," +
			" is_contact_invite INT," +
			" is_active INT," +
			" i_index_of_recommendation_word INT," +
			" isInviteFromMe INT," +
			" unreadMsgCount INT," +
			" newSchooleId TEXT," +
			" newSchoolGrandYear TEXT," +
			" is_boomoji INT," +
			" boomojitype INT," +
			" me_standard_url TEXT," +
			" me_active_url TEXT," +
			" me_tumble_url TEXT," +
			" isJsonChange INT," +
			" is_boo INT," +
			" is_boomoji_cruch INT," +
			" me_bigstandard_url TEXT," +
			" chat_standard_url TEXT," +
			" avatar_3d_url TEXT," +
			" icon TEXT," +
			" booname TEXT," +
			" remarkName TEXT," +
			" selfie TEXT); ";

	/**
	 * Schema for publicgroup_classify: three text columns with id as the primary key.
	 */
	private static final String CREATE_PUBLICGROUP_CLASSIFY = "CREATE TABLE publicgroup_classify "
			+ "(id TEXT PRIMARY KEY, " +
			"icon TEXT, " +
			"name TEXT); ";


	private DbOpenHelper(Context context) {
		// The database file name and version are fixed here. The superclass only records them; no
		// file is opened or created until getWritableDatabase or getReadableDatabase is called.
		super(new DatabaseContext(context), getUserDatabaseName(), null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * Returns the fixed file name. Every helper therefore opens the same file, whatever Context
	 * was passed.
	 */
	public static String getUserDatabaseName() {
		return "friend.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file has no stored version yet. SQLiteOpenHelper wraps this call in a
		// transaction, so if any statement throws, none of the tables remain and the version is
		// not recorded.
		db.execSQL(USERNAME_TABLE_CREATE);
		db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
		db.execSQL(CREATE_LOCAL_CONTACT_TABLE);
		db.execSQL(CREATE_LOCAL_GROUP_MEMBER);
		db.execSQL(CREATE_STORIES_TABLE);
		db.execSQL(CREATE_STORIES_SEND_TABLE);
		db.execSQL(CREATE_LOCAL_GROUP);
		db.execSQL(CREATE_SCHOOL_FRIEND_TABLE);
		db.execSQL(BOOMOJI_FRIENDS_LIST_TABLE_CREATE);
		db.execSQL(CREATE_PUBLICGROUP_CLASSIFY);
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls this method only when the stored version is lower than the
		// version given at construction. Under that transaction, a throwing statement rolls back
		// every table and column added here, and the file keeps its old version. Example: a file
		// stored at 39, opened with DATABASE_VERSION 40, passes this guard and runs every check
		// below.
		if (oldVersion < DATABASE_VERSION) {

			// These table checks come before any ALTER so that a table created here already has
			// all its current columns. The column checks for that table then find every column and
			// do nothing. Neither friends nor new_friends_msgs is checked here, so both must
			// already exist. If one is absent, checkColumnExists returns false and the matching
			// ALTER throws, which aborts the whole upgrade.
			if (!tabbleIsExist(db,"group_member")) {
				db.execSQL(CREATE_LOCAL_GROUP_MEMBER);
			}
			if (!tabbleIsExist(db,"local_contact")) {
				db.execSQL(CREATE_LOCAL_CONTACT_TABLE);
			}
			if (!tabbleIsExist(db,"stories")) {
				db.execSQL(CREATE_STORIES_TABLE);
			}
			if (!tabbleIsExist(db,"story_send")) {
				db.execSQL(CREATE_STORIES_SEND_TABLE);
			}if (!tabbleIsExist(db,"groupInfo")) {
				db.execSQL(CREATE_LOCAL_GROUP);
			}
			if (!tabbleIsExist(db,"new_friends_school_msgs")) {
				db.execSQL(CREATE_SCHOOL_FRIEND_TABLE);
			}
			if (!tabbleIsExist(db,"boomoji_friends")) {
				db.execSQL(BOOMOJI_FRIENDS_LIST_TABLE_CREATE);
			}

			if (!tabbleIsExist(db,"publicgroup_classify")) {
				db.execSQL(CREATE_PUBLICGROUP_CLASSIFY);
			}
			// Each pair below adds one column only when it is missing, so the block can run
			// against a file from any older version. Example: a file lacking only booname in
			// boomoji_friends gets exactly one ALTER. ALTER TABLE ADD COLUMN leaves the new column
			// NULL in every existing row, so readers must cope with NULL in these fields.
			if (!checkColumnExists(db,"friends","isActive")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN isActive INT ;");
			}

			if (!checkColumnExists(db,"new_friends_msgs","sex")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN sex TEXT ;");
			}
			if (!checkColumnExists(db,"friends","top")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN top INT ;");
			}
			if (!checkColumnExists(db,"friends","notification")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN notification INT ;");
			}
			if (!checkColumnExists(db,"friends","memberCount")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN memberCount INT ;");
			}
			if (!checkColumnExists(db,"friends","newSchooleId")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN newSchooleId TEXT ;");
			}
			if (!checkColumnExists(db,"friends","newSchoolGrandYear")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN newSchoolGrandYear TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","newSchooleId")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN newSchooleId TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","newSchoolGrandYear")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN newSchoolGrandYear TEXT ;");
			}
			if (!checkColumnExists(db,"friends","userType")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN userType INT ;");
			}
			if (!checkColumnExists(db,"friends","isShowGroup")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN isShowGroup INT ;");
			}
			if (!checkColumnExists(db,"friends","self_blocked")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN self_blocked INT ;");
			}
			if (!checkColumnExists(db,"friends","target_blocked")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN target_blocked INT ;");
			}
			if (!checkColumnExists(db,"friends","localavatar")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN localavatar TEXT ;");
			}
			if (!checkColumnExists(db,"friends","group_card")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN group_card TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","is_active")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN is_active INT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","is_contact_invite")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN is_contact_invite INT ;");
			}
			// local_contact receives only this one column through an upgrade. Its other columns
			// come solely from CREATE_LOCAL_CONTACT_TABLE, whether the table is created by
			// onCreate or by the check above.
			if (!checkColumnExists(db,"local_contact","phone_relation_ount")) {
				db.execSQL("ALTER TABLE local_contact ADD COLUMN phone_relation_ount INT ;");
			}
			if (!checkColumnExists(db,"friends","is_replay")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN is_replay INT ;");
			}
			if (!checkColumnExists(db,"friends","last_msg_time")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN last_msg_time TEXT ;");
			}
			if (!checkColumnExists(db,"friends","haveMsg")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN haveMsg INT ;");
			}
			if (!checkColumnExists(db,"friends","initialLetter")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN initialLetter TEXT ;");
			}
			if (!checkColumnExists(db,"friends","reMsgNumber")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN reMsgNumber INT ;");	
			}
			if (!checkColumnExists(db,"friends","my_booname")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN my_booname TEXT ;");	
			}
			if (!checkColumnExists(db,"friends","beInContacts_is_option")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN beInContacts_is_option TEXT ;");	
			}
			if (!checkColumnExists(db,"friends","rushing_state")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN rushing_state INT ;");	
			}
			if (!checkColumnExists(db,"friends","is_new_friend")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN is_new_friend INT ;");	
			}
			if (!checkColumnExists(db,"friends","inMyContacts")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN inMyContacts INT ;");	
			}

			if (!checkColumnExists(db,"friends","beInContacts")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN beInContacts INT ;");	
			}
			if (!checkColumnExists(db,"friends","bio")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN bio TEXT ;");
			}
			if (!checkColumnExists(db,"friends","sex")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN sex TEXT ;");
			}
			if (!checkColumnExists(db,"friends","birthday")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN birthday TEXT ;");
			}
			if (!checkColumnExists(db,"friends","newSchoolName")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN newSchoolName TEXT ;");
			}
			if (!checkColumnExists(db,"group_member","bio")) {
				db.execSQL("ALTER TABLE group_member ADD COLUMN bio TEXT ;");
			}
			if (!checkColumnExists(db,"group_member","sex")) {
				db.execSQL("ALTER TABLE group_member ADD COLUMN sex TEXT ;");
			}
			if (!checkColumnExists(db,"group_member","birthday")) {
				db.execSQL("ALTER TABLE group_member ADD COLUMN birthday TEXT ;");
			}
			if (!checkColumnExists(db,"group_member","newSchoolName")) {
				db.execSQL("ALTER TABLE group_member ADD COLUMN newSchoolName TEXT ;");
			}
			if (!checkColumnExists(db,"group_member","role")) {
				db.execSQL("ALTER TABLE group_member ADD COLUMN role INT ;");
			}
			if (!checkColumnExists(db,"group_member","updated_at")) {
				db.execSQL("ALTER TABLE group_member ADD COLUMN updated_at TEXT ;");
			}
			if (!checkColumnExists(db,"group_member","join_time")) {
				db.execSQL("ALTER TABLE group_member ADD COLUMN join_time TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","inMyContacts")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN inMyContacts INT ;");	
			}
			if (!checkColumnExists(db,"new_friends_msgs","msg_time")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN msg_time TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","beInContacts")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN beInContacts INT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","isPushed")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN isPushed INT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","is_contact_friend")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN is_contact_friend INT;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","isDeleted")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN isDeleted INT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","isFollowed")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN isFollowed INT ;");	
			}
			if (!checkColumnExists(db,"new_friends_msgs","isFollower")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN isFollower INT ;");	
			}
			if (!checkColumnExists(db,"new_friends_msgs","isBeDeleted")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN isBeDeleted INT ;");	
			}
			if (!checkColumnExists(db,"new_friends_msgs","i_index_of_recommendation_word")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN i_index_of_recommendation_word INT ;");	
			}
			if (!checkColumnExists(db,"new_friends_msgs","frist_open")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN frist_open INT ;");	
			}
			if (!checkColumnExists(db,"friends","myFriendsTip")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN myFriendsTip INT ;");
			}
			if (!checkColumnExists(db,"friends","isSendOrReceive")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN isSendOrReceive INT ;");
			}
			// This checks a column that the same block already handled earlier, so by this point
			// the column exists and no statement runs.
			if (!checkColumnExists(db,"friends","beInContacts")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN beInContacts INT ;");
			}
			if (!checkColumnExists(db,"friends","index_apater")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN index_apater INT ;");
			}
			if (!checkColumnExists(db,"friends","is_boo")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN is_boo INT ;");
			}
			if (!checkColumnExists(db,"friends","contact_name")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN contact_name TEXT ;");
			}
			if (!checkColumnExists(db,"friends","update_time")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN update_time TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","delete_time")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN delete_time INT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","where_friend")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN where_friend INT ;");
			}
			if (!checkColumnExists(db,"friends","avatar_3d_url")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN avatar_3d_url TEXT ;");
			}
			if (!checkColumnExists(db,"friends","chat_standard_url")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN chat_standard_url TEXT ;");
			}
			if (!checkColumnExists(db,"friends","icon")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN icon TEXT ;");
			}
			if (!checkColumnExists(db,"friends","me_active_url")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN me_active_url TEXT ;");
			}
			if (!checkColumnExists(db,"friends","me_bigstandard_url")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN me_bigstandard_url TEXT ;");
			}
			
			if (!checkColumnExists(db,"friends","me_standard_url")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN me_standard_url TEXT ;");
			}
			if (!checkColumnExists(db,"friends","me_tumble_url")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN me_tumble_url TEXT ;");
			}

			// groupInfo columns are added only after the groupInfo existence check above. A table
			// created there already holds them, so these conditions fail and no ALTER runs.
			if (!checkColumnExists(db,"groupInfo","group_limit")) {
				db.execSQL("ALTER TABLE groupInfo ADD COLUMN group_limit INT ;");
			}
			if (!checkColumnExists(db,"groupInfo","group_tags")) {
				db.execSQL("ALTER TABLE groupInfo ADD COLUMN group_tags TEXT ;");
			}
			if (!checkColumnExists(db,"groupInfo","group_check")) {
				db.execSQL("ALTER TABLE groupInfo ADD COLUMN group_check INT ;");
			}
			if (!checkColumnExists(db,"groupInfo","category_id")) {
				db.execSQL("ALTER TABLE groupInfo ADD COLUMN category_id TEXT ;");
			}
			if (!checkColumnExists(db,"groupInfo","school_name")) {
				db.execSQL("ALTER TABLE groupInfo ADD COLUMN school_name TEXT ;");
			}
			if (!checkColumnExists(db,"groupInfo","school_id")) {
				db.execSQL("ALTER TABLE groupInfo ADD COLUMN school_id TEXT ;");
			}
			if (!checkColumnExists(db,"friends","group_active")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN group_active INT ;");
			}
			if (!checkColumnExists(db,"friends","group_tags")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN group_tags TEXT ;");
			}
			if (!checkColumnExists(db,"friends","group_check")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN group_check INT ;");
			}
			// Same pattern for new_friends_school_msgs: this only matters for a table that existed
			// before the upgrade without these five columns.
			if (!checkColumnExists(db,"new_friends_school_msgs","newSchooleId")) {
				db.execSQL("ALTER TABLE new_friends_school_msgs ADD COLUMN newSchooleId TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_school_msgs","newSchoolGrandYear")) {
				db.execSQL("ALTER TABLE new_friends_school_msgs ADD COLUMN newSchoolGrandYear TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_school_msgs","friend_type")) {
				db.execSQL("ALTER TABLE new_friends_school_msgs ADD COLUMN friend_type INT ;");
			}
			if (!checkColumnExists(db,"new_friends_school_msgs","friend_common_count")) {
				db.execSQL("ALTER TABLE new_friends_school_msgs ADD COLUMN friend_common_count INT ;");
			}
			if (!checkColumnExists(db,"new_friends_school_msgs","friend_soucetype")) {
				db.execSQL("ALTER TABLE new_friends_school_msgs ADD COLUMN friend_soucetype INT ;");
			}
			// New columns for new_friends_msgs, such as those ending in _url, icon and selfie, are
			// appended in this order. In an upgraded file they sit after all earlier columns, not
			// in their CREATE positions.
			if (!checkColumnExists(db,"new_friends_msgs","is_boomoji")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN is_boomoji INT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","boomojitype")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN boomojitype INT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","me_standard_url")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN me_standard_url TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","me_active_url")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN me_active_url TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","me_tumble_url")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN me_tumble_url TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","me_bigstandard_url")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN me_bigstandard_url TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","chat_standard_url")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN chat_standard_url TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","avatar_3d_url")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN avatar_3d_url TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","icon")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN icon TEXT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","selfie")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN selfie TEXT ;");
			}
			if (!checkColumnExists(db,"friends","selfie")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN selfie TEXT ;");
			}
			if (!checkColumnExists(db,"friends","is_boomoji_cruch")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN is_boomoji_cruch INT ;");
			}
			if (!checkColumnExists(db,"friends","isJsonChange")) {
				db.execSQL("ALTER TABLE friends ADD COLUMN isJsonChange INT ;");
			}
			if (!checkColumnExists(db,"new_friends_msgs","isJsonChange")) {
				db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN isJsonChange INT ;");
			}
			// boomoji_friends gets five columns by ALTER. A table created earlier in this method
			// already has them from its CREATE string.
			if (!checkColumnExists(db,"boomoji_friends","isJsonChange")) {
				db.execSQL("ALTER TABLE boomoji_friends ADD COLUMN isJsonChange INT ;");
			}
			if (!checkColumnExists(db,"boomoji_friends","is_boomoji_cruch")) {
				db.execSQL("ALTER TABLE boomoji_friends ADD COLUMN is_boomoji_cruch INT ;");
			}
			if (!checkColumnExists(db,"boomoji_friends","is_boo")) {
				db.execSQL("ALTER TABLE boomoji_friends ADD COLUMN is_boo INT ;");
			}
			if (!checkColumnExists(db,"boomoji_friends","remarkName")) {
				db.execSQL("ALTER TABLE boomoji_friends ADD COLUMN remarkName TEXT ;");
			}
			if (!checkColumnExists(db,"boomoji_friends","booname")) {
				db.execSQL("ALTER TABLE boomoji_friends ADD COLUMN booname TEXT ;");
			}
			// Runs last, after every table and column step has succeeded, and still inside the
			// same transaction.
			update1();
		}
    }

	/**
	 * Only writes a log line through LOGUtils.LOGE, marking in the log that the column steps
	 * finished during an upgrade.
	 */
	private void update1(){
		LOGUtils.LOGE("onUpgrade DB ---- update1");
	}

	/**
	 * Operates on the static instance, not on this, so it closes whichever helper getInstance last
	 * built. Calling it twice is harmless: the second call sees null and does nothing.
	 */
	public void closeDB() {
		if (instance != null) {
				try {
					// getWritableDatabase may itself open the file, and create or upgrade it, if
					// no connection is open yet, before close is called. Any exception from that
					// open or from close is printed and does not stop the reset below.
					SQLiteDatabase db = instance.getWritableDatabase();
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			// Clearing the singleton even after a failed close means the next getInstance call
			// builds a new helper with the Context it is given.
			instance = null;
		}
	}

	/**
	 * check if a column exists
	 *
	 * @return true if the column exists in the table
	 */
	private boolean checkColumnExists(SQLiteDatabase db,String tableName, String columnName) {
		// Returns true as soon as the column is found and false otherwise, including when the
		// table is missing or the query throws. The cursor is closed in the finally block on every
		// path, including the early return.
		boolean result = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows, but the cursor still reports the table's full column list.
			// The check therefore costs no row reads, even on a large table. The table name is
			// joined into the SQL text, so it must be a plain identifier.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			// getColumnIndex returns -1 for an absent column. The name must match the column as
			// declared: example "isActive" in friends yields an index, while a name that is not in
			// the column list yields -1 and so false.
			if (cursor != null && cursor.getColumnIndex(columnName) != -1){
				return true;
			}else{
				result = false;
			}
		} catch (Exception e) {
			// A missing table makes rawQuery throw. The error is logged and the method falls
			// through to return false, so callers cannot tell a missing table from a missing
			// column.
			LOGUtils.LOGE("checkColumnExists..." + e.getMessage());
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * @DES：判断表是否存在
	 */
	public boolean tabbleIsExist(SQLiteDatabase db, String tableName) {
		// Counts matching entries in sqlite_master, the catalogue that lists every table. The name
		// is bound as a parameter after trimming, so " stories " matches stories, and a null name
		// returns false without querying.
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		try {
			// type ='table' limits the match to tables, so an index or view with the same name
			// does not count. The = comparison is case-sensitive, so the name must be spelled
			// exactly as in its CREATE statement, as with groupInfo.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
			Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
			// A count query always yields one row, so moveToNext succeeds. The result is true only
			// when that count is above zero.
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			// Any failure during the query is reported as the table being absent. In onUpgrade
			// that leads to a CREATE TABLE attempt for that table.
			return false;
		}
		return result;
	}


}
