/*
 * Reads and writes account rows held by two content providers, PersonBooProvider and
 * PersonProvider, and copies one row into PreferenceManager as the active session. queryBoomojiAll
 * and queryAll each read every row of their provider into PersonInfoBean objects, using the same
 * column set. update asks both providers to set is_login_state to 0. saveSigntogether writes one
 * bean's ids, tokens and asset paths into preferences. initSignUp in BoomojiOrLoginUtils queries
 * first, then passes the row it picks to saveSigntogether.
 */
package com.telmetia.user.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.user.myprovider.PersonBooProvider;
import com.telmetia.user.provider.PersonInfoBean;
import com.telmetia.user.provider.PersonProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no state; each method works through the ContentResolver of the
 * Context it is given.
 */
public class BoomojiProvider {

    /**
     * 修改
     */
    public static void update(Context mContext,int isLogin) {
        // An empty argument array, passed with an empty selection string, so the update adds no
        // where condition of its own; which rows change is up to the provider.
        String[] name = new String[0];
        // The query only checks that the provider answers; a null cursor skips that provider's
        // update.
        Cursor cursor = mContext.getContentResolver().query(PersonBooProvider.PersonColumns.CONTENT_URI,null,null,null,null);
        if(cursor!=null){
            ContentValues values = new ContentValues();
            values.put("is_login_state",0);
            Log.e("AAAAA","insert uri="+"CONTENT_URI"+PersonBooProvider.PersonColumns.CONTENT_URI);
            // The returned row count is only logged and not returned to the caller.
            int mm = mContext.getContentResolver().update(PersonBooProvider.PersonColumns.CONTENT_URI,values,"",name);
            Log.e("AAAAA","insert uri="+mm);
        }


        //首家版
        Cursor mcursor = mContext.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI,null,null,null,null);
        // Same step for PersonProvider, run on its own: a null cursor from the first provider does
        // not stop this update.
        if(mcursor!=null){
            ContentValues values = new ContentValues();
            values.put("is_login_state",0);
            Log.e("AAAAA","insert uri="+"CONTENT_URI"+PersonProvider.PersonColumns.CONTENT_URI);
            mContext.getContentResolver().update(PersonProvider.PersonColumns.CONTENT_URI,values,"",name);
        }
    }

    /**
     * 多用户登录查询
     * @param mContext
     * @return
     */
    public static List<PersonInfoBean> queryBoomojiAll(Context mContext) {
        // Returned on every path, so callers get an empty or partly filled list, never null.
        List<PersonInfoBean> personList = new ArrayList<PersonInfoBean>();
        Cursor c = null;
        try {
            // No selection and no sort order, so all rows come back in the provider's default
            // order; initSignUp uses index 0 of this list.
            c=mContext.getContentResolver()
                    .query(
                            PersonBooProvider.PersonColumns.CONTENT_URI,//
                            new String[] { "_id",
                                    "booid",
                                    "username",
                                    "access_token",
                                    "phone",
                                    "imid",
                                    "imtoken",
                                    "is_login_state",
                                    "reg_time",
                                    "sex",
                                    "stickerBundlePath",
                                    "stickerGifPath",
                                    "stickerPicPath",
                                    "boomojiBundlePath",
                                    "spare_path",
                                    "spare_bound_path",
                                    "spare_count",
                                    "spare_message",
                                    "spare_icon",
                                    "spare_icon_boomoji",
                                    "spare_time",
                                    "spare_boomoji",
                                    "spare_item_icon",
                                    "spare_item_path",
                                    "spare_icon_detail",
                                    "spare_item_message"
                            }, null,
                            null, null);
            LOGUtils.LOGE("AAAAAAAAAAA======CONTENT_URI"+PersonBooProvider.PersonColumns.CONTENT_URI);
            if (c != null) {
                // moveToFirst is false on an empty cursor, so a provider with no rows yields an
                // empty list.
                if (c.moveToFirst()) {
                    do {
                        // A new bean for each row, so every list element is a separate object.
                        PersonInfoBean p = new PersonInfoBean();
                        // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                        // absent. The catch below then ends the loop, keeping the beans added
                        // before the failing row and dropping that row.
                        p._id = c.getInt(c.getColumnIndexOrThrow("_id"));
                        p.username = c.getString(c.getColumnIndexOrThrow("username"));
                        p.booid = c.getString(c.getColumnIndexOrThrow("booid"));
                        p.access_token = c.getString(c.getColumnIndexOrThrow("access_token"));
                        p.phone = c.getString(c.getColumnIndexOrThrow("phone"));
                        p.imid = c.getString(c.getColumnIndexOrThrow("imid"));
                        p.imtoken = c.getString(c.getColumnIndexOrThrow("imtoken"));
                        p.reg_time = c.getString(c.getColumnIndexOrThrow("reg_time"));
                        // Read as an int; initSignUp treats exactly 1 as logged in and any other
                        // value, including 0 written by update, as not logged in.
                        p.isLoginState = c.getInt(c.getColumnIndexOrThrow("is_login_state"));
                        p.sex = c.getString(c.getColumnIndexOrThrow("sex"));
                        p.stickerBundlePath = c.getString(c.getColumnIndexOrThrow("stickerBundlePath"));
                        p.stickerGifPath = c.getString(c.getColumnIndexOrThrow("stickerGifPath"));
                        p.stickerPicPath = c.getString(c.getColumnIndexOrThrow("stickerPicPath"));
                        p.boomojiBundlePath = c.getString(c.getColumnIndexOrThrow("boomojiBundlePath"));

                        p.spare_path = c.getString(c.getColumnIndexOrThrow("spare_path"));
                        p.spare_bound_path = c.getString(c.getColumnIndexOrThrow("spare_bound_path"));
                        p.spare_count = c.getString(c.getColumnIndexOrThrow("spare_count"));
                        p.spare_message = c.getString(c.getColumnIndexOrThrow("spare_message"));
                        p.spare_icon = c.getString(c.getColumnIndexOrThrow("spare_icon"));
                        p.spare_icon_boomoji = c.getString(c.getColumnIndexOrThrow("spare_icon_boomoji"));
                        p.spare_time = c.getString(c.getColumnIndexOrThrow("spare_time"));

                        p.spare_boomoji = c.getString(c.getColumnIndexOrThrow("spare_boomoji"));
                        p.spare_item_icon = c.getString(c.getColumnIndexOrThrow("spare_item_icon"));
                        p.spare_item_message = c.getString(c.getColumnIndexOrThrow("spare_item_path"));
                        p.spare_icon_detail = c.getString(c.getColumnIndexOrThrow("spare_icon_detail"));
                        p.spare_item_message = c.getString(c.getColumnIndexOrThrow("spare_item_message"));
                        personList.add(p);
                    } while (c.moveToNext());
                }
            }
        } catch (Exception mm) {
            LOGUtils.LOGE("AAAAAAAAAAA======"+mm.toString());
        } finally {
            // Runs on every path, including after an exception, so the cursor is always released.
            if (c != null) {
                c.close();
            }
        }
        return personList;
    }


    /**
     * 多用户登录查询首家版
     */
    public static List<PersonInfoBean> queryAll(Context mContext) {
        // Same projection and mapping as queryBoomojiAll, but reads PersonProvider; initSignUp
        // checks this list first.
        List<PersonInfoBean> personList = new ArrayList<PersonInfoBean>();
        Cursor c = null;
        try {
            // Reads all rows with no selection or sort, so the row order is the provider's own.
            c=mContext.getContentResolver()
                    .query(
                            PersonProvider.PersonColumns.CONTENT_URI,//
                            new String[] { "_id",
                                    "booid",
                                    "username",
                                    "access_token",
                                    "phone",
                                    "imid",
                                    "imtoken",
                                    "is_login_state",
                                    "reg_time",
                                    "sex",
                                    "stickerBundlePath",
                                    "stickerGifPath",
                                    "stickerPicPath",
                                    "boomojiBundlePath",
                                    "spare_path",
                                    "spare_bound_path",
                                    "spare_count",
                                    "spare_message",
                                    "spare_icon",
                                    "spare_icon_boomoji",
                                    "spare_time",
                                    "spare_boomoji",
                                    "spare_item_icon",
                                    "spare_item_path",
                                    "spare_icon_detail",
                                    "spare_item_message"
                            }, null,
                            null, null);
            LOGUtils.LOGE("AAAAAAAAAAA======CONTENT_URI"+PersonProvider.PersonColumns.CONTENT_URI);
            if (c != null) {
                // An empty cursor leaves the list empty, and initSignUp then falls back to
                // queryBoomojiAll.
                if (c.moveToFirst()) {
                    do {
                        PersonInfoBean p = new PersonInfoBean();
                        p._id = c.getInt(c.getColumnIndexOrThrow("_id"));
                        p.username = c.getString(c.getColumnIndexOrThrow("username"));
                        p.booid = c.getString(c.getColumnIndexOrThrow("booid"));
                        p.access_token = c.getString(c.getColumnIndexOrThrow("access_token"));
                        p.phone = c.getString(c.getColumnIndexOrThrow("phone"));
                        p.imid = c.getString(c.getColumnIndexOrThrow("imid"));
                        p.imtoken = c.getString(c.getColumnIndexOrThrow("imtoken"));
                        p.reg_time = c.getString(c.getColumnIndexOrThrow("reg_time"));
                        // Same integer flag that initSignUp tests against 1.
                        p.isLoginState = c.getInt(c.getColumnIndexOrThrow("is_login_state"));
                        p.sex = c.getString(c.getColumnIndexOrThrow("sex"));
                        p.stickerBundlePath = c.getString(c.getColumnIndexOrThrow("stickerBundlePath"));
                        p.stickerGifPath = c.getString(c.getColumnIndexOrThrow("stickerGifPath"));
                        p.stickerPicPath = c.getString(c.getColumnIndexOrThrow("stickerPicPath"));
                        p.boomojiBundlePath = c.getString(c.getColumnIndexOrThrow("boomojiBundlePath"));

                        p.spare_path = c.getString(c.getColumnIndexOrThrow("spare_path"));
                        p.spare_bound_path = c.getString(c.getColumnIndexOrThrow("spare_bound_path"));
                        p.spare_count = c.getString(c.getColumnIndexOrThrow("spare_count"));
                        p.spare_message = c.getString(c.getColumnIndexOrThrow("spare_message"));
                        p.spare_icon = c.getString(c.getColumnIndexOrThrow("spare_icon"));
                        p.spare_icon_boomoji = c.getString(c.getColumnIndexOrThrow("spare_icon_boomoji"));
                        p.spare_time = c.getString(c.getColumnIndexOrThrow("spare_time"));

                        p.spare_boomoji = c.getString(c.getColumnIndexOrThrow("spare_boomoji"));
                        p.spare_item_icon = c.getString(c.getColumnIndexOrThrow("spare_item_icon"));
                        p.spare_item_message = c.getString(c.getColumnIndexOrThrow("spare_item_path"));
                        p.spare_icon_detail = c.getString(c.getColumnIndexOrThrow("spare_icon_detail"));
                        p.spare_item_message = c.getString(c.getColumnIndexOrThrow("spare_item_message"));
                        personList.add(p);
                    } while (c.moveToNext());
                }
            }
        } catch (Exception mm) {
            LOGUtils.LOGE("AAAAAAAAAAA======"+mm.toString());
        } finally {
            // Closed whether or not the loop finished normally.
            if (c != null) {
                c.close();
            }
        }
        return personList;
    }


    /**
     * Copies the session fields of one bean into PreferenceManager. Preferences are written before
     * the login state is set to true.
     */
    public static void saveSigntogether(PersonInfoBean mPersonInfoBean,
                                        Context mContext) {

        // Source mapping: spare_item_icon becomes the boo code path and spare_path becomes the
        // standard "me" URL; the other values go to setters with matching names.
        String   phone = mPersonInfoBean.getPhone();
        String   username = mPersonInfoBean.getUsername();
        String   imid = mPersonInfoBean.getImid();
        String   imtoken = mPersonInfoBean.getImtoken();
        String   booid = mPersonInfoBean.getBooid();
        String   access_token = mPersonInfoBean.getAccess_token();
        String   reg_time = mPersonInfoBean.getReg_time();
        String   boomojiSex = mPersonInfoBean.getSex();
        String   boocodeGifpath = mPersonInfoBean.getSpare_item_icon();
        String   stickerBundlePath = mPersonInfoBean.getStickerBundlePath();
        String   stickerPicPath = mPersonInfoBean.getStickerPicPath();
        String   stickerGifPath = mPersonInfoBean.getStickerGifPath();
        String   boomojiBundlePath = mPersonInfoBean.getBoomojiBundlePath();
        String   meFragmentGifPath = mPersonInfoBean.getSpare_path();

        // Sex is written only when non-empty, so an empty or null value keeps the sex already
        // stored. The path values below are passed on without any check.
        if(!TextUtils.isEmpty( boomojiSex)){
            PreferenceManager.getInstance().setBoomojSex( boomojiSex);
        }
        PreferenceManager.getInstance().setLocalStickerBoundPath( stickerBundlePath);
        PreferenceManager.getInstance().setLocalStickerPicPath( stickerPicPath);
        PreferenceManager.getInstance().setLocalStickerGifPath( stickerGifPath);

        // The boomoji bundle path, the "me" URL and the boo code path are all overwritten by this
        // call, whatever they held before.
        PreferenceManager.getInstance().setLocalBoomojiBoundPath(boomojiBundlePath);
        PreferenceManager.getInstance().setBoomojiMeStandardUrl(meFragmentGifPath);
        PreferenceManager.getInstance().setBooCodePath(boocodeGifpath);
        LOGUtils.LOGE("username==="+username);
        LOGUtils.LOGE("username===boomojiSex"+PreferenceManager.getInstance().getBoomojiSex());
        LOGUtils.LOGE("username===meFragmentGifPath=="+meFragmentGifPath);
        LOGUtils.LOGE("username===boomojiBundlePath"+stickerBundlePath);
        LOGUtils.LOGE("username===stickerBundlePath"+stickerPicPath);
        LOGUtils.LOGE("username===stickerPicPath"+stickerGifPath);
        LOGUtils.LOGE("username===stickerGifPath"+boomojiBundlePath);



        // imid is stored twice, once as the current user name and once through setImid further
        // down.
        PreferenceManager.getInstance().setCurrentUserName(imid);
        PreferenceManager.getInstance().setAccessIMToken(imtoken+"abc");
        // initSignUp later compares provider usernames against this register username to decide
        // between restoring and logging in again.
        PreferenceManager.getInstance().setRegisterUsername(username);
        PreferenceManager.getInstance().setRegisterBooId(booid);
        PreferenceManager.getInstance().setAccessToken(access_token);
        PreferenceManager.getInstance().setAccessRegTime(reg_time);
        PreferenceManager.getInstance().setImid(imid);
        PreferenceManager.getInstance().setRegisterPhone(phone);
        // Login time is the wall-clock time of this call, in milliseconds since the epoch.
        PreferenceManager.getInstance().setLoginTime(System.currentTimeMillis());
        // Set last, after every other session value for this user has been written.
        PreferenceManager.getInstance().setLoginState(true);
    }
}
