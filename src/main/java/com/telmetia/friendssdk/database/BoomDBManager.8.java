package com.telmetia.friendssdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.server.MiniSiteLocalContactsModel;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.telmetia.friendssdk.server.network.request.UploadContactsReq;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Database access point for invite messages and the cached local address book. Every public method
 * is synchronized on the instance, so reads and writes through one manager never interleave.
 */
public class BoomDBManager {
    private static BoomDBManager dbMgr = null;
    private DbOpenHelper dbHelper;


    /**
     * Returns the newest invite message stored for booId, or null when there is no row or the
     * database is not open.
     */
    public synchronized InviteMessage getMessageAboutBooid(String booId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        InviteMessage msg = null;
        // When the database is not open, the method returns null instead of throwing.
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Rows are sorted newest first by time and only the first row is read, so with
                // several rows for one booid the most recent one wins.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? order by %s desc", "new_friends_msgs",
                        "booid", "time"), new String[]{booId});
                // An empty result leaves msg null, which is the "not found" signal to callers.
                if (cursor.getCount() > 0) {//if exist creat
                    cursor.moveToFirst();
                    msg = new InviteMessage();
                    String from = cursor.getString(cursor.getColumnIndex("username"));
                    String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
                    String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
                    String reason = cursor.getString(cursor.getColumnIndex("reason"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));
                    int unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
                    String groupInviter = cursor.getString(cursor.getColumnIndex("groupinviter"));
                    String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String contactName = cursor.getString(cursor.getColumnIndex("contactName"));
                    String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    cursor.getString(cursor.getColumnIndex("imid"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    int where_friend = cursor.getInt(cursor.getColumnIndex("where_friend"));
                    int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int isContactFriend = cursor.getInt(cursor.getColumnIndex("is_contact_friend"));
                    int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int hasPushed = cursor.getInt(cursor.getColumnIndex("isPushed"));
                    int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
                    int frist_open = cursor.getInt(cursor.getColumnIndex("frist_open"));
                    long deleteTime = cursor.getLong(cursor.getColumnIndex("delete_time"));
                    int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
                    int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
                    int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));
                    int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                    String msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));
                    int isActive = cursor.getInt(cursor.getColumnIndex("is_active"));
                    int is_contact_invite = cursor.getInt(cursor.getColumnIndex("is_contact_invite"));
                    String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                    String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                    msg.setIs_contact_invite(is_contact_invite);
                    // Stored flags are 0 or 1; only 1 maps to true.
                    msg.setIs_active(isActive == 1 ? true : false);
                    msg.setMsg_time(msg_time);
                    msg.setNewSchooleId(newSchooleId);
                    msg.setNewSchoolGrandYear(newSchoolGrandYear);
                    msg.setI_index_of_recommendation_word(i_index_of_recommendation_word);
                    msg.setInMyContacts(inMyContacts == 1 ? true : false);
                    msg.setBeInContacts(beInContacts == 1 ? true : false);
                    msg.setIsPushed(hasPushed);
                    msg.setDeleted(isDeleted == 1 ? true : false);
                    msg.setBeDeleted(beDeleted == 1 ? true : false);
                    msg.setFollower(isFollowed == 1 ? true : false);
                    msg.setFollowed(isFollower == 1 ? true : false);
                    msg.setFrom(from);
                    msg.setIs_contact_friend(isContactFriend);
                    msg.setFrist_open(frist_open);
                    msg.setUsername(from);
                    msg.setGroupId(groupid);
                    msg.setDeleteTime(deleteTime);
                    msg.setGroupName(groupname);
                    msg.setReason(reason);
                    msg.setTime(time);
                    // The display name falls back to the username when nickname is null or empty,
                    // so booname is set whenever username is.
                    if ((nickname != null) && !nickname.equals("")) {
                        msg.setBooname(nickname);
                    } else {
                        msg.setBooname(from);
                    }
                    msg.setLetter(letter);
                    msg.setUnreadMsgCount(unreadMsgCount);
                    msg.setGroupInviter(groupInviter);
                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    msg.setContactName(contactName);
                    msg.setMcc(mcc);
                    msg.setPhone(phone);
                    msg.setBooid(booid);
                    msg.setWhere_friend(where_friend);
                    // The status column holds the enum ordinal, so reordering or inserting
                    // constants in InviteMesageStatus changes what every stored row decodes to. A
                    // value matching no branch leads to no setStatus call at all.
                    if (status == InviteMessage.InviteMesageStatus.VERIFYING.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
                    else if (status == InviteMessage.InviteMesageStatus.ACCEPT.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                    else if (status == InviteMessage.InviteMesageStatus.ADD.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
                    else if (status == InviteMessage.InviteMesageStatus.IGNORED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.IGNORED);
                    else if (status == InviteMessage.InviteMesageStatus.READD.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.READD);
                    else if (status == InviteMessage.InviteMesageStatus.BEINVITEED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
                    else if (status == InviteMessage.InviteMesageStatus.BEREFUSED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
                    else if (status == InviteMessage.InviteMesageStatus.ADDED.ordinal())

                        msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                    else if (status == InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
                    else if (status == InviteMessage.InviteMesageStatus.AGREED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                    else if (status == InviteMessage.InviteMesageStatus.REFUSED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
                        /************   以下是处理群聊消息    ****************/
                    else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
                    else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
                    else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
                }
            } finally {
                // The cursor is closed in finally so that a missing column or a conversion error
                // does not leak it.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msg;
    }


    /**
     * Removes every invite message row for this booid, not just the newest one.
     */
    public synchronized void deleteMessage(String booid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("new_friends_msgs", "booid = ?", new String[]{booid});
        }
    }

    /**
     * Clears the whole invite message table and logs how many rows were removed.
     */
    public synchronized void deleteAllMessage() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int dd = db.delete("new_friends_msgs", null, null);
            Logger.e("删除所有Invite消息 = " + dd);
        }
    }

    /**
     * Closes the helper's database and drops the static reference, so the manager is not reused
     * through dbMgr afterwards.
     */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.closeDB();
        }
        if (dbMgr != null) {
            dbMgr = null;
        }
    }


    //保存本地联系人
    public synchronized void saveLocalContactsList(List<LocalContactsInfo> mLocalContactsInfos) {
        // An empty list writes nothing; rows not in the list are left untouched, since this method
        // never deletes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            for (LocalContactsInfo user : mLocalContactsInfos) {
                ContentValues values = new ContentValues();
                values.put("str_contact_name", user.getStr_contact_name());
                values.put("str_phone_number", user.getStr_phone_number());
                values.put("str_email", user.getStr_email());
                values.put("str_letter", user.getStr_letter());
                values.put("avater", user.getAvater());
                values.put("str_mcc", user.getStr_mcc());
                values.put("is_boo", user.getIsBoo());
                values.put("isPush", user.getIsPush());
                values.put("i_index_of_recommendation_word", user.getIsBoo());
                values.put("phone_relation_ount", user.getPhone_relation_ount());
                // is_shield is stored as 1 or 0, and the readers below compare it against "0" and
                // 1.
                if (user.is_shield())
                    values.put("is_shield", 1);
                else values.put("is_shield", 0);
                values.put("is_remind", user.isRemind());

                // This is an upsert keyed on contact name plus phone number: update first, and
                // insert only when no row matched. Two contacts with the same name and phone
                // therefore share one row, and the later one in the list overwrites the earlier.
                int re = db.update("local_contact", values, "str_contact_name = ? and str_phone_number = ? ", new String[]{user.getStr_contact_name(), user.getStr_phone_number()});
                if (re == 0) {
                    long in = 0;
                    // A failed insert is logged and skipped, so one bad contact does not stop the
                    // rest of the list; in stays 0 when an exception is thrown.
                    try {
                        in = db.insert("local_contact", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.d("#############HomePresenter#############保存本地通讯录   = " + in + " //  " + user.getStr_contact_name());
                    Logger.e("保存本地通讯录 = " + in + " //  " + user.getStr_contact_name());
                }
            }
        }
    }

    /**
     * delete one local contact
     */
    public synchronized void deleteOneLocalInviteDao(String str_contact_name, String str_phone_number) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("local_contact", "str_contact_name = ? and str_phone_number = ?", new String[]{str_contact_name, String.valueOf(str_phone_number)});
        }
    }

    /**
     * delete all local contacts
     */
    public synchronized void deleteOneLocalInviteAllDao() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("local_contact", null, null);
        }
    }

    /**
     * Builds the upload payload of name, mcc and normalized phone; returns an empty list, never
     * null, when nothing is pending or the database is closed.
     */
    public synchronized ArrayList<UploadContactsReq> getUploadLocalContactsList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UploadContactsReq> msgs = new ArrayList<UploadContactsReq>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Only contacts that are neither shielded nor already pushed are returned for
                // upload; both flags are matched as the string "0".
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s = ? ", "local_contact", "is_shield", "isPush"), new String[]{"0", "0"});
                // With no rows the loop is skipped and the empty list is returned.
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        UploadContactsReq mUploadContactsReq = new UploadContactsReq();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        cursor.getString(cursor.getColumnIndex("str_email"));
                        cursor.getString(cursor.getColumnIndex("str_letter"));
                        cursor.getString(cursor.getColumnIndex("avater"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        cursor.getInt(cursor.getColumnIndex("is_shield"));
                        cursor.getInt(cursor.getColumnIndex("is_boo"));
                        cursor.getInt(cursor.getColumnIndex("isPush"));
                        cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                        cursor.getInt(cursor.getColumnIndex("is_remind"));
                        cursor.getInt(cursor.getColumnIndex("phone_relation_ount"));
                        mUploadContactsReq.setMcc(mcc);
                        mUploadContactsReq.setName(name);
                        // The phone is trimmed and all spaces are removed before upload, e.g. "
                        // 138 0013 8000 " becomes "13800138000". Tabs or dashes are kept.
                        mUploadContactsReq.setPhone(phonenumber.trim().replaceAll(" ", ""));
                        msgs.add(mUploadContactsReq);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;

    }


    /*
     * 得到本地所以手机联系人
     */
    public synchronized List<LocalContactsInfo> getLocalContactsList(String isBoo) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<LocalContactsInfo> msgs = new ArrayList<LocalContactsInfo>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // isBoo is compared as a string against the is_boo column, so callers pass "0" or
                // "1"; shielded contacts are always excluded.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and  %s = ?", "local_contact", "is_shield", "is_boo"), new String[]{"0", isBoo});
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        LocalContactsInfo mLocalContactsInfo = new LocalContactsInfo();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        String email = cursor.getString(cursor.getColumnIndex("str_email"));
                        String letter = cursor.getString(cursor.getColumnIndex("str_letter"));
                        String avater = cursor.getString(cursor.getColumnIndex("avater"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        int isShield = cursor.getInt(cursor.getColumnIndex("is_shield"));
                        int isRemind = cursor.getInt(cursor.getColumnIndex("is_remind"));
                        int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                        int isboo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                        int ispush = cursor.getInt(cursor.getColumnIndex("isPush"));
                        int phone_relation_ount = cursor.getInt(cursor.getColumnIndex("phone_relation_ount"));
                        mLocalContactsInfo.setStr_phone_number(phonenumber);
                        mLocalContactsInfo.setStr_mcc(mcc);
                        mLocalContactsInfo.setStr_letter(letter);
                        mLocalContactsInfo.setStr_email(email);
                        mLocalContactsInfo.setPhone_relation_ount(phone_relation_ount);
                        mLocalContactsInfo.setAvater(avater);
                        mLocalContactsInfo.setIsBoo(isboo);
                        mLocalContactsInfo.setIsPush(ispush);
                        mLocalContactsInfo.setStr_contact_name(name);
                        mLocalContactsInfo.setI_index_of_recommendation_word(i_index_of_recommendation_word);
                        // Stored 1 maps to true; any other value maps to false.
                        mLocalContactsInfo.setIs_shield((isShield == 1) ? true : false);
                        mLocalContactsInfo.setRemind(isRemind);
                        msgs.add(mLocalContactsInfo);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }

    /*
     * 得到本地所以手机联系人
     */
    public synchronized List<MiniSiteLocalContactsModel> getMiniSiteLocalContactsList(Context context, String isBoo) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<MiniSiteLocalContactsModel> msgs = new ArrayList<MiniSiteLocalContactsModel>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // The filter is the same as in getLocalContactsList: not shielded and matching
                // isBoo.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and  %s = ?", "local_contact", "is_shield", "is_boo"), new String[]{"0", isBoo});
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        MiniSiteLocalContactsModel mLocalContactsInfo = new MiniSiteLocalContactsModel();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        // The openId lookup runs once per contact row while this cursor is still
                        // open.
                        String openId = getMessagesListBooid(name, phonenumber);

                        Logger.e("devuser-->booid=" + PreferenceManager.newInstance(context).getRegisterBooId());
                        // The user's own registered phone is left out of the list by exact string
                        // match, so a differently formatted copy of the same number is still
                        // included.
                        if (!PreferenceManager.newInstance(context).getRegisterPhone().equals(phonenumber)) {
                            // The phone is sent as mcc + "#" + number, e.g. "86#13800138000". When
                            // either part is empty the phone stays unset, but the contact is still
                            // added with its name and openId.
                            if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(phonenumber)) {
                                mLocalContactsInfo.setPhone(mcc + "#" + phonenumber);
                            }
                            mLocalContactsInfo.setOpenId(openId);
                            mLocalContactsInfo.setName(name);
                            msgs.add(mLocalContactsInfo);
                        }


                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }


    /*
     * 得到本地所以手机联系人
     */
    public synchronized List<MiniSiteLocalContactsModel> getMiniSiteLocalContactsListAll(Context context) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<MiniSiteLocalContactsModel> msgs = new ArrayList<MiniSiteLocalContactsModel>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Reads every local_contact row without the shield or is_boo filter; only the
                // own-phone and empty-field checks below narrow the result.
                cursor = db.rawQuery(String.format("select * from %s asc", "local_contact"), null);
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        MiniSiteLocalContactsModel mLocalContactsInfo = new MiniSiteLocalContactsModel();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        String openId = getMessagesListBooid(name, phonenumber);

                        if (!PreferenceManager.newInstance(context).getRegisterPhone().equals(phonenumber)) {
                            // Unlike the filtered variant, contacts missing an mcc or a phone
                            // number are dropped entirely here, so every returned entry has a
                            // phone in the mcc#number form.
                            if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(phonenumber)) {
                                mLocalContactsInfo.setPhone(mcc + "#" + phonenumber);
                                mLocalContactsInfo.setOpenId(openId);
                                mLocalContactsInfo.setName(name);
                                msgs.add(mLocalContactsInfo);
                            }

                        }

                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }

    /*
     * 得到本地所以手机联系人(忽略 shield 和是否是boo好友)
     */
    public synchronized List<LocalContactsInfo> getLocalContactsListAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<LocalContactsInfo> msgs = new ArrayList<LocalContactsInfo>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Reads every local_contact row, shielded or not and Boo or not, and maps all
                // columns like getLocalContactsList does.
                cursor = db.rawQuery(String.format("select * from %s asc", "local_contact"), null);
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        LocalContactsInfo mLocalContactsInfo = new LocalContactsInfo();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        String email = cursor.getString(cursor.getColumnIndex("str_email"));
                        String letter = cursor.getString(cursor.getColumnIndex("str_letter"));
                        String avater = cursor.getString(cursor.getColumnIndex("avater"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        int isShield = cursor.getInt(cursor.getColumnIndex("is_shield"));
                        int isRemind = cursor.getInt(cursor.getColumnIndex("is_remind"));
                        int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                        int isboo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                        int ispush = cursor.getInt(cursor.getColumnIndex("isPush"));
                        int phone_relation_ount = cursor.getInt(cursor.getColumnIndex("phone_relation_ount"));
                        mLocalContactsInfo.setStr_phone_number(phonenumber);
                        mLocalContactsInfo.setStr_mcc(mcc);
                        mLocalContactsInfo.setStr_letter(letter);
                        mLocalContactsInfo.setStr_email(email);
                        mLocalContactsInfo.setPhone_relation_ount(phone_relation_ount);
                        mLocalContactsInfo.setAvater(avater);
                        mLocalContactsInfo.setIsBoo(isboo);
                        mLocalContactsInfo.setIsPush(ispush);
                        mLocalContactsInfo.setStr_contact_name(name);
                        mLocalContactsInfo.setI_index_of_recommendation_word(i_index_of_recommendation_word);
                        mLocalContactsInfo.setIs_shield((isShield == 1) ? true : false);
                        mLocalContactsInfo.setRemind(isRemind);
                        msgs.add(mLocalContactsInfo);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }
}
