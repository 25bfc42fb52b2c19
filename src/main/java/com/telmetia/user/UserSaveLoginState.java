/*
 * Saves the signed-in account after a registration check, a sign-in response or a PersonInfoBean,
 * and keeps two person content providers in step with it. Each save path reads username, imid,
 * booid, access token and phone, and compares the username with the one already in
 * PreferenceManager. When a different, non-empty username was stored first, it wipes the previous
 * account's chat tables, preferences, game settings, ObjectBox day records and spare provider
 * columns before writing the new identity. The provider helpers probe, insert, update and delete
 * rows under PersonBooProvider and PersonProvider, passing an empty selection and a zero-length
 * argument array, which leaves the row choice to each provider. saveSignLogin and saveSigntogether
 * choose between updating rows and reinserting one from what queryBoomojiAll and queryAll return.
 */
package com.telmetia.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.chat.Boosetings;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.anonymous.chat.db.AnonymousDBManager;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.model.CurrentYear;
import com.telmetia.discover.days.model.DaysUserInfo;
import com.telmetia.discover.days.model.DownloadEntity;
import com.telmetia.discover.days.model.Followers;
import com.telmetia.discover.days.model.News;
import com.telmetia.discover.days.model.PersonalDays;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.RedSignal;
import com.telmetia.discover.days.model.UploadPost;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.friends.schooltool.db.FriendContactDBManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.response.BaseRes;
import com.telmetia.game.db.gameupdataDB.GameAllDao;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.pubnubsdk.util.IMPreferenceManager;
import com.telmetia.user.myprovider.PersonBooProvider;
import com.telmetia.user.provider.PersonInfoBean;
import com.telmetia.user.provider.PersonProvider;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The Box fields below are opened when the class is first loaded, so
 * BooApplication must already hold its BoxStore before any method here is called.
 */
public class UserSaveLoginState {

    /**
     * Each Box is taken from the application's BoxStore in the static initializer. If
     * getInstance() or getBoxStore() throws or returns null at that moment, class initialization
     * fails and every later use of this class fails with it.
     */
    private static final Box<Comment> commentBox = BooApplication.getInstance().getBoxStore().boxFor(Comment.class);
    private static final Box<CurrentYear> currentYearBox = BooApplication.getInstance().getBoxStore().boxFor(CurrentYear.class);
    private static final Box<DaysUserInfo> daysUserInfoBox = BooApplication.getInstance().getBoxStore().boxFor(DaysUserInfo.class);
    private static final Box<Followers> followersBox = BooApplication.getInstance().getBoxStore().boxFor(Followers.class);
    private static final Box<PersonalDays> personalDaysBox = BooApplication.getInstance().getBoxStore().boxFor(PersonalDays.class);
    private static final Box<Post> postBox = BooApplication.getInstance().getBoxStore().boxFor(Post.class);
    private static final Box<RedSignal> redSignalBox = BooApplication.getInstance().getBoxStore().boxFor(RedSignal.class);
    private static final Box<UploadPost> uploadPostBox = BooApplication.getInstance().getBoxStore().boxFor(UploadPost.class);
    private static final Box<News> newsBox = BooApplication.getInstance().getBoxStore().boxFor(News.class);
    /**
     * These ten boxes are exactly the ones removeAllDaysData empties on an account switch. A new
     * day entity type needs both a box here and a removeAll call there, or its records survive the
     * switch.
     */
    private static final Box<DownloadEntity> downloadEntityBox = BooApplication.getInstance().getBoxStore().boxFor(DownloadEntity.class);


    /**
     * 登录注册
     */
    public static void saveDigitsSyncformation(String result) {
        // Handles the response to the phone-number step. The data field of the BaseRes envelope is
        // AES text; decrypted, it holds hasAccount and, for known numbers, an info string
        // containing a second JSON object. A new number only records a register-step event, and a
        // known number has its identity stored in PreferenceManager. A JSONException is caught and
        // printed, which leaves any earlier writes in place. Other runtime exceptions are not
        // caught here.
        try {
            // The change-user flags are set before any parsing. They therefore stay true even when
            // the response is malformed or the number turns out to have no account.
            LogUtil.e("清除缓存之前1="+GamePreferenceManager.newInstance(BooApplication.applicationContext).getChangeUser());
            GamePreferenceManager.getInstance().setChangeUser(true);
            GamePreferenceManager.getInstance().setGameChangeUser(true);
            // Only the envelope's data string is used. It is decrypted with KeyAes and the fixed
            // key literal before being parsed as JSON.
            BaseRes model = JSONUtils.fromJson(result, BaseRes.class);
            String res_data = model.getData();
            res_data = KeyAes.decode("YOUR_AES_KEY", res_data);
            // Only a marker is logged; the decrypted text itself is not written to the log.
            Logger.d("解密后 registerDigitsSync");
            JSONObject jsonObject = new JSONObject(res_data);
            // getBoolean throws JSONException when hasAccount is missing or not a boolean. The
            // catch below then ends the method with nothing saved beyond the two flags.
            boolean hasAccount = jsonObject.getBoolean("hasAccount");
            if (!hasAccount) {
                // No account yet: only the analytics event is recorded. Preferences and databases
                // are untouched, and the identity is written later through one of the other save
                // paths.
                FlurryManagement.getInstance(BooApplication.applicationContext).addFlurryEvent("user_register", "register_step", "2_phone_number_next");
            } else {
                // Every field defaults to an empty string, so the equals comparison and the
                // preference setters below never receive null when a key is missing.
                String info = "";
                String username = "";
                String imid = "";
                String booid = "";
                String access_token = "";
                String phone = "";

                // isNull is true both for an absent key and for an explicit JSON null, so either
                // case keeps the empty default.
                if (!jsonObject.isNull("info"))
                    info = jsonObject.getString("info");
                // An empty info ends the method with nothing stored, even though the server
                // reported an existing account. Every write below depends on this branch.
                if (info != null && !info.equals("")) {
                    // info arrives as a string that holds nested JSON, so it is parsed a second
                    // time.
                    JSONObject jsonObject1 = new JSONObject(info);
                    if (!jsonObject1.isNull("username"))
                        username = jsonObject1.getString("username");
                    if (!jsonObject1.isNull("imid"))
                        imid = jsonObject1.getString("imid");
                    if (!jsonObject1.isNull("imtoken"))
                        jsonObject1.getString("imtoken");
                    if (!jsonObject1.isNull("booid"))
                        booid = jsonObject1.getString("booid");
                    if (!jsonObject1.isNull("access_token"))
                        access_token = jsonObject1.getString("access_token");
                    if (!jsonObject1.isNull("reg_time"))
                        jsonObject1.getString("reg_time");
                    if (!jsonObject1.isNull("phone"))
                        phone = jsonObject1.getString("phone");

                    // The success event is recorded before the account comparison, so it fires
                    // whether or not a wipe follows.
                    FlurryManagement.getInstance(BooApplication.applicationContext).addFlurryEvent("login_and_success",
                            "login_and_success", "start_login_count");
                    // Account-switch test. The wipe runs only when a previous username exists and
                    // differs from the incoming one. Example: stored "amy" and incoming "bob"
                    // wipes; stored "" or null and incoming "bob" skips the wipe (first login);
                    // stored "bob" and incoming "bob" skips it (same user again). A null stored
                    // name is safe, because equals(null) is false and TextUtils.isEmpty(null) is
                    // true.
                    String upUsername = PreferenceManager.getInstance().getRegisterUsername();
                    if (!username.equals(upUsername) && !TextUtils.isEmpty(upUsername)) {
                        // The previous account's messages, contacts, local contact info and group
                        // members are removed from the chat database before any preference is
                        // reset.
                        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllMessage();
                        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllContact();
                        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllLoacalContactsInfo();
                        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllGroupMember();

                        // Install marker, chat-list index and the timestamp go back to zero, and
                        // the load flags are set to true, so state tied to the old account starts
                        // over.
                        PreferenceManager.getInstance().setNewAppInstall(0);
                        PreferenceManager.getInstance().setHaveImportChatUserContact(true);
                        PreferenceManager.getInstance().setLoadBooFamilyData(true);
                        PreferenceManager.getInstance().setChatlistToIndex(0);
                        PreferenceManager.getInstance().setPubnubStartTimestamp(0l);
                        PreferenceManager.getInstance().setLoginLoadingGroup(true);

                        // The token update time and update counter are cleared together, so no
                        // half-reset pair is left behind.
                        PreferenceManager.getInstance().setMyGcmTokenUpdateTime("");
                        PreferenceManager.getInstance().setMyGcmTokenUpdate(0);

                        // The old profile is blanked here, and the new identity is written after
                        // the if block. Reversing that order would erase the incoming values.
                        PreferenceManager.getInstance().setPubnubStartTimestamp(0l);
                        PreferenceManager.getInstance().setCurrentUserName("");
                        PreferenceManager.getInstance().setRegisterIconAvater("");
                        PreferenceManager.getInstance().setRegisterUsername("");
                        PreferenceManager.getInstance().setRegisterNickname("");
                        PreferenceManager.getInstance().setRegisterPhone("");
                        PreferenceManager.getInstance().setRegisterEmail("");
                        PreferenceManager.getInstance().setImid("");
                        PreferenceManager.getInstance().setRegisterSEX("");
                        PreferenceManager.getInstance().setRegisterBirthyear("");
                        PreferenceManager.getInstance().setRegisterBooId("");
                        PreferenceManager.getInstance().setSchoolid("");
                        PreferenceManager.getInstance().setSchoolname("");
                        PreferenceManager.getInstance().setNewSchoolname("");
                        PreferenceManager.getInstance().setNewSchoolID("");
                        PreferenceManager.getInstance().setNativeImage("");
                        PreferenceManager.getInstance().setUserBio("");
                        PreferenceManager.getInstance().setUserZodiac("");
                        PreferenceManager.getInstance().setUserBirthdayYear("");
                        // The login history mark lives in the IM preferences, a separate store, so
                        // it is reset through its own manager.
                        IMPreferenceManager.getInstance(BooApplication.applicationContext).setMarkLoginHistoryTime(0L);
                        // Day records live in ObjectBox rather than preferences, so they need this
                        // separate removal.
                        removeAllDaysData();
                        // Game preferences tied to the old account are reset: share URL, init
                        // flag, upgrade animation state, point flag, coins and grade.
                        GamePreferenceManager.getInstance().setShareUrl("");
                        GamePreferenceManager.getInstance().setInit(false);
                        GamePreferenceManager.getInstance().setUpGradeAnmiState(0);
                        GamePreferenceManager.getInstance().setIsHavePoint(false);
                        PreferenceManager.getInstance().setEmailVerified(false);
                        GamePreferenceManager.getInstance().setGameCoin(0);
                        GamePreferenceManager.getInstance().setMyGrade("");

                        // Boomoji URL and identity preferences are cleared first.
                        // removeBoomojiData then deletes the local GIF and picture files, and the
                        // download flag is set to false.
                        PreferenceManager.getInstance().setBoomojiMeStandardUrl("");
                        PreferenceManager.getInstance().setBoomojiAvatarUrl("");
                        PreferenceManager.getInstance().setBoomojiChatStandardUrl("");
                        PreferenceManager.getInstance().setLocalLocalBoomojiGif("");
                        PreferenceManager.getInstance().setBoomojiChatBooid("");
                        PreferenceManager.getInstance().setBoomojiChatUsername("");
                        removeBoomojiData();
                        PreferenceManager.getInstance().setBoomojiDownLoad(false);
                        // The same three spare columns are blanked in both person providers. Later
                        // reads through queryAll or queryBoomojiAll then do not return the old
                        // account's GIF paths or download marker.
                        UserSaveLoginState.updateBoomojiGifPath(BooApplication.applicationContext, "");
                        UserSaveLoginState.updateBooChatPath(BooApplication.applicationContext, "");
                        UserSaveLoginState.updateBoomojiDownLoad(BooApplication.applicationContext, "");
                        // Stored game data goes last in the wipe.
                        GameAllDao.getInstance().deleteAll();
                        PreferenceManager.getInstance().setBooCodePath("");
                        PreferenceManager.getInstance().setUploadschool(0);

                    }
                    // Runs for every known account, whether or not a wipe happened. imid is stored
                    // both as the current user name and as the imid.
                    PreferenceManager.getInstance().setCurrentUserName(imid);
                    PreferenceManager.getInstance().setRegisterUsername(username);
                    PreferenceManager.getInstance().setRegisterBooId(booid);
                    PreferenceManager.getInstance().setAccessToken(access_token);
                    PreferenceManager.getInstance().setImid(imid);
                    PreferenceManager.getInstance().setRegisterPhone(phone);
                    // The returned managers are not kept. Only the getInstance calls themselves
                    // run, and they run after the new imid is in preferences.
                    ChatDBManager.getInstance(BooApplication.applicationContext);
                    AnonymousDBManager.getInstance(BooApplication.applicationContext);
                    // The login time is stamped last, after every identity field has been written.
                    PreferenceManager.getInstance().setLoginTime(System.currentTimeMillis());
                }
            }
        } catch (JSONException e) {
            // Parsing failures only print a stack trace. The caller gets no return value or
            // exception to tell that nothing was saved.
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    public static void saveSignInformation(String result) {
        // Handles the sign-in response. The decrypted data is the account object itself, without
        // the hasAccount/info wrapper that saveDigitsSyncformation unwraps. BaseRes parsing and
        // decryption happen outside the try, so only JSON errors on the decrypted text are caught.
        // In addition to the registration path's fields, it keeps the IM token and registration
        // time. After any parse that succeeds, it empties the friend school table.
        GamePreferenceManager.getInstance().setChangeUser(true);
        LogUtil.e("清除缓存之前3="+GamePreferenceManager.newInstance(BooApplication.applicationContext).getChangeUser());
        GamePreferenceManager.getInstance().setGameChangeUser(true);
        // An exception from fromJson, getData or decode propagates to the caller, after the two
        // change-user flags have already been set.
        BaseRes model = JSONUtils.fromJson(result, BaseRes.class);
        String res_data = model.getData();
        res_data = KeyAes.decode("YOUR_AES_KEY", res_data);
        Logger.d("登录解密后");
        try {
            // Empty-string defaults keep the comparison and setters null-free when a key is
            // missing or null.
            String phone = "";
            String username = "";
            String imid = "";
            String imtoken = "";
            String booid = "";
            String access_token = "";
            String reg_time = "";

            // JSONException here, for text that is not a JSON object, leaves only the change-user
            // flags changed.
            JSONObject object = new JSONObject(res_data);

            if (!object.isNull("username"))
                username = object.getString("username");
            if (!object.isNull("imid"))
                imid = object.getString("imid");
            if (!object.isNull("imtoken"))
                imtoken = object.getString("imtoken");
            if (!object.isNull("booid"))
                booid = object.getString("booid");
            if (!object.isNull("access_token"))
                access_token = object.getString("access_token");
            if (!object.isNull("reg_time"))
                reg_time = object.getString("reg_time");
            if (!object.isNull("phone"))
                phone = object.getString("phone");


            // Same switch rule as in saveDigitsSyncformation. Stored "amy" with incoming "bob"
            // wipes; an empty stored name or the same name keeps all local data.
            String upUsername = PreferenceManager.getInstance().getRegisterUsername();
            if (!username.equals(upUsername) && !TextUtils.isEmpty(upUsername)) {
                // Messages, contacts, local contact info and group members of the previous account
                // are dropped from the chat database.
                BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllMessage();
                BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllContact();
                BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllLoacalContactsInfo();
                BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllGroupMember();

                PreferenceManager.getInstance().setNewAppInstall(0);
                PreferenceManager.getInstance().setChatlistToIndex(0);
                PreferenceManager.getInstance().setLoadBooFamilyData(true);
                PreferenceManager.getInstance().setHaveImportChatUserContact(true);
                PreferenceManager.getInstance().setPubnubStartTimestamp(0l);
                PreferenceManager.getInstance().setLoginLoadingGroup(true);

                PreferenceManager.getInstance().setMyGcmTokenUpdateTime("");
                PreferenceManager.getInstance().setMyGcmTokenUpdate(0);

                PreferenceManager.getInstance().setNewAppInstall(0);
                // A Boosetings instance is built only to clear the stored card path, by passing
                // null.
                Boosetings mBoosetings = new Boosetings(BooApplication.applicationContext);
                mBoosetings.insertMyCardPath(null);
                // The edit states and the login state are set to false here. This method never
                // sets the login state back to true; saveSignLogin does that, and saveSigntogether
                // does it for a bean marked 1.
                PreferenceManager.getInstance().setEditEmailState(false);
                PreferenceManager.getInstance().setEditPhoneState(false);
                PreferenceManager.getInstance().setLoginState(false);
                PreferenceManager.getInstance().setMyPointState(true);

                PreferenceManager.getInstance().setPubnubStartTimestamp(0l);
                // Old profile fields are blanked before the new identity is written after the if
                // block. The same ordering constraint holds as in the registration path.
                PreferenceManager.getInstance().setCurrentUserName("");
                PreferenceManager.getInstance().setRegisterIconAvater("");
                PreferenceManager.getInstance().setRegisterUsername("");
                PreferenceManager.getInstance().setRegisterNickname("");
                PreferenceManager.getInstance().setRegisterPhone("");
                PreferenceManager.getInstance().setRegisterEmail("");
                PreferenceManager.getInstance().setImid("");
                PreferenceManager.getInstance().setRegisterSEX("");
                PreferenceManager.getInstance().setRegisterBirthyear("");
                PreferenceManager.getInstance().setRegisterBooId("");
                PreferenceManager.getInstance().setSchoolid("");
                PreferenceManager.getInstance().setSchoolname("");
                PreferenceManager.getInstance().setNewSchoolname("");
                PreferenceManager.getInstance().setNewSchoolID("");
                PreferenceManager.getInstance().setNativeImage("");
                PreferenceManager.getInstance().setUserBio("");
                PreferenceManager.getInstance().setUserZodiac("");
                PreferenceManager.getInstance().setUserBirthdayYear("");
                PreferenceManager.getInstance().setEmailVerified(false);
                // The IM login history mark is reset in its own preference store.
                IMPreferenceManager.getInstance(BooApplication.applicationContext).setMarkLoginHistoryTime(0L);
                // ObjectBox day records of the old account are removed, and the first-into-days
                // flag is set again.
                removeAllDaysData();
                // Game preferences of the old account are reset to their starting values.
                GamePreferenceManager.getInstance().setShareUrl("");
                GamePreferenceManager.getInstance().setInit(false);
                GamePreferenceManager.getInstance().setUpGradeAnmiState(0);
                GamePreferenceManager.getInstance().setIsHavePoint(false);
                GamePreferenceManager.getInstance().setMyGrade("");
                GamePreferenceManager.getInstance().setGameCoin(0);

                // Boomoji preferences are cleared and the download flag is set false, then the
                // local Boomoji files are deleted.
                PreferenceManager.getInstance().setBoomojiMeStandardUrl("");
                PreferenceManager.getInstance().setBoomojiAvatarUrl("");
                PreferenceManager.getInstance().setBoomojiChatStandardUrl("");
                PreferenceManager.getInstance().setLocalLocalBoomojiGif("");
                PreferenceManager.getInstance().setBoomojiChatBooid("");
                PreferenceManager.getInstance().setBoomojiChatUsername("");
                PreferenceManager.getInstance().setBoomojiDownLoad(false);
                removeBoomojiData();
                // The spare path, icon and time columns are blanked in both providers, so stale
                // paths are not read back later.
                UserSaveLoginState.updateBoomojiGifPath(BooApplication.applicationContext, "");
                UserSaveLoginState.updateBooChatPath(BooApplication.applicationContext, "");
                UserSaveLoginState.updateBoomojiDownLoad(BooApplication.applicationContext, "");
                PreferenceManager.getInstance().setBooCodePath("");
                PreferenceManager.getInstance().setUploadschool(0);
                GameAllDao.getInstance().deleteAll();
            }
            // The identity is written after the wipe, so the blanking above cannot overwrite it.
            // On a same-user sign-in these calls refresh the stored values in place.
            PreferenceManager.getInstance().setCurrentUserName(imid);
            PreferenceManager.getInstance().setAccessIMToken(imtoken + "abc");
            PreferenceManager.getInstance().setRegisterUsername(username);
            PreferenceManager.getInstance().setRegisterBooId(booid);
            PreferenceManager.getInstance().setAccessToken(access_token);
            PreferenceManager.getInstance().setAccessRegTime(reg_time);
            PreferenceManager.getInstance().setImid(imid);
            PreferenceManager.getInstance().setRegisterPhone(phone);
            // The login time is set after the identity fields, as in the registration path.
            PreferenceManager.getInstance().setLoginTime(System.currentTimeMillis());
            // Manager instances are requested and discarded after the new imid is stored.
            ChatDBManager.getInstance(BooApplication.applicationContext);
            AnonymousDBManager.getInstance(BooApplication.applicationContext);
            // This runs after every parsed sign-in, not only after an account switch. The friend
            // school table is therefore empty when this method returns normally.
            FriendContactDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
        } catch (JSONException e) {
            // JSON errors are printed and otherwise swallowed.
            e.printStackTrace();
        }
    }


    /**
     * Applies a PersonInfoBean as the current account. It runs the same switch wipe, copies the
     * sticker, Boomoji and spare path fields into preferences, and then writes the bean back into
     * the providers unless getOpenBoomoji() is true or the username is empty. Preconditions:
     * getUsername() must not return null, because equals is called on it, and getSpare_time() must
     * not return null, because it is trimmed below.
     */
    public static void saveSigntogether(Context mContext, PersonInfoBean mPersonInfoBean) {
        String phone = mPersonInfoBean.getPhone();
        String username = mPersonInfoBean.getUsername();
        String imid = mPersonInfoBean.getImid();
        String imtoken = mPersonInfoBean.getImtoken();
        String booid = mPersonInfoBean.getBooid();
        String access_token = mPersonInfoBean.getAccess_token();
        String reg_time = mPersonInfoBean.getReg_time();
        String boomojiSex = mPersonInfoBean.getSex();
        String stickerBundlePath = mPersonInfoBean.getStickerBundlePath();
        String stickerPicPath = mPersonInfoBean.getStickerPicPath();
        String stickerGifPath = mPersonInfoBean.getStickerGifPath();

        String boomojiBundlePath = mPersonInfoBean.getBoomojiBundlePath();

        String meFragmentGifPath = mPersonInfoBean.getSpare_path();//个人页面下载的gif的本地地址
        String booChatGifPath = mPersonInfoBean.getSpare_icon();//Boochat界面下载的gif的本地地址
        String boomojiDownLoad = mPersonInfoBean.getSpare_time();//是否下载了boomoji
        // spare_icon_boomoji carries the path that is stored below as the Boo code path.
        String boocodeGifpath = mPersonInfoBean.getSpare_icon_boomoji();

        String upUsername = PreferenceManager.getInstance().getRegisterUsername();
        // This wipe is narrower than the two response handlers'. It keeps the contact table and
        // the local Boomoji files, because neither deleteAllContact nor removeBoomojiData is
        // called, and it leaves the Boomoji avatar URL set.
        if (!username.equals(upUsername) && !TextUtils.isEmpty(upUsername)) {
            BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllMessage();
            BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllLoacalContactsInfo();
            BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllGroupMember();

            PreferenceManager.getInstance().setNewAppInstall(0);
            PreferenceManager.getInstance().setChatlistToIndex(0);
            PreferenceManager.getInstance().setLoadBooFamilyData(true);
            PreferenceManager.getInstance().setHaveImportChatUserContact(true);
            PreferenceManager.getInstance().setPubnubStartTimestamp(0l);
            PreferenceManager.getInstance().setLoginLoadingGroup(true);

            PreferenceManager.getInstance().setMyGcmTokenUpdateTime("");
            PreferenceManager.getInstance().setMyGcmTokenUpdate(0);

            PreferenceManager.getInstance().setNewAppInstall(0);

            // The stored card path is cleared through a throwaway Boosetings instance.
            Boosetings mBoosetings = new Boosetings(BooApplication.applicationContext);
            mBoosetings.insertMyCardPath(null);
            PreferenceManager.getInstance().setEditEmailState(false);
            PreferenceManager.getInstance().setEditPhoneState(false);
            // The login state is set false here. It is set true again below only when the bean is
            // marked logged in.
            PreferenceManager.getInstance().setLoginState(false);
            PreferenceManager.getInstance().setMyPointState(true);
            // Here the change-user flags are set only inside the wipe. The two response handlers
            // set them on every call.
            GamePreferenceManager.getInstance().setChangeUser(true);
            LogUtil.e("清除缓存之前2="+GamePreferenceManager.newInstance(BooApplication.applicationContext).getChangeUser());
            GamePreferenceManager.getInstance().setGameChangeUser(true);
            PreferenceManager.getInstance().setPubnubStartTimestamp(0l);
            PreferenceManager.getInstance().setCurrentUserName("");
            PreferenceManager.getInstance().setRegisterIconAvater("");
            PreferenceManager.getInstance().setRegisterUsername("");
            PreferenceManager.getInstance().setRegisterNickname("");
            PreferenceManager.getInstance().setRegisterPhone("");
            PreferenceManager.getInstance().setRegisterEmail("");
            PreferenceManager.getInstance().setImid("");
            PreferenceManager.getInstance().setRegisterSEX("");
            PreferenceManager.getInstance().setRegisterBirthyear("");
            PreferenceManager.getInstance().setRegisterBooId("");
            PreferenceManager.getInstance().setSchoolid("");
            PreferenceManager.getInstance().setSchoolname("");
            PreferenceManager.getInstance().setNewSchoolname("");
            PreferenceManager.getInstance().setNewSchoolID("");
            PreferenceManager.getInstance().setNativeImage("");
            PreferenceManager.getInstance().setUserBio("");
            PreferenceManager.getInstance().setUserZodiac("");
            PreferenceManager.getInstance().setUserBirthdayYear("");
            PreferenceManager.getInstance().setEmailVerified(false);
            // The Boomoji sex is cleared here and set again below only if the bean carries a
            // non-empty sex.
            PreferenceManager.getInstance().setBoomojSex("");
            PreferenceManager.getInstance().setBoomojiMeStandardUrl("");
            PreferenceManager.getInstance().setBoomojiChatStandardUrl("");
            PreferenceManager.getInstance().setBoomojiChatBooid("");
            PreferenceManager.getInstance().setBoomojiChatUsername("");
            PreferenceManager.getInstance().setLocalLocalBoomojiGif("");

            removeAllDaysData();
            GamePreferenceManager.getInstance().setShareUrl("");
            GamePreferenceManager.getInstance().setInit(false);
            GamePreferenceManager.getInstance().setUpGradeAnmiState(0);
            GamePreferenceManager.getInstance().setIsHavePoint(false);
            removeAllDaysData();
            GamePreferenceManager.getInstance().setShareUrl("");

            PreferenceManager.getInstance().setBoomojiDownLoad(false);
            GamePreferenceManager.getInstance().setMyGrade("");
            GamePreferenceManager.getInstance().setGameCoin(0);
            // The spare columns in both providers are blanked through the caller's context rather
            // than the application context.
            UserSaveLoginState.updateBoomojiGifPath(mContext, "");
            UserSaveLoginState.updateBooChatPath(mContext, "");
            UserSaveLoginState.updateBoomojiDownLoad(mContext, "");
            PreferenceManager.getInstance().setBooCodePath("");
            PreferenceManager.getInstance().setUploadschool(0);
            GameAllDao.getInstance().deleteAll();
        }


        LOGUtils.LOGE("username===" + "boomojiSex===" + boomojiSex);

        // An empty or null sex in the bean keeps the stored value, which after a wipe is the blank
        // set above.
        if (!TextUtils.isEmpty(boomojiSex)) {
            PreferenceManager.getInstance().setBoomojSex(boomojiSex);
        }

        // Only the text "1", after trimming, marks Boomoji as downloaded. " 1 " counts, while
        // "true", "01" and "" set false. A null spare_time throws NullPointerException here, after
        // any wipe has already run.
        if (boomojiDownLoad.trim().equals("1")) {
            PreferenceManager.getInstance().setBoomojiDownLoad(true);
        } else {
            PreferenceManager.getInstance().setBoomojiDownLoad(false);
        }

        // These paths are copied as given, null or empty included, with no emptiness check of the
        // kind applied to sex.
        PreferenceManager.getInstance().setLocalStickerBoundPath(stickerBundlePath);
        PreferenceManager.getInstance().setLocalStickerPicPath(stickerPicPath);
        PreferenceManager.getInstance().setLocalStickerGifPath(stickerGifPath);
        PreferenceManager.getInstance().setLocalBoomojiBoundPath(boomojiBundlePath);
        // The Boochat GIF path is stored as the chat standard URL, and the me-page GIF path as the
        // local Boomoji GIF.
        PreferenceManager.getInstance().setBoomojiChatStandardUrl(booChatGifPath);
        PreferenceManager.getInstance().setLocalLocalBoomojiGif(meFragmentGifPath);

        PreferenceManager.getInstance().setBooCodePath(boocodeGifpath);

        LOGUtils.LOGE("username===" + "username===" + username);
        LOGUtils.LOGE("username===" + "boomojiSex" + PreferenceManager.getInstance().getBoomojiSex());
        LOGUtils.LOGE("username===" + "meFragmentGifPath==" + meFragmentGifPath);
        LOGUtils.LOGE("username===" + "boocodeGifpath==" + boocodeGifpath);

        // The identity is written after the wipe, so it survives. imid is again stored as both the
        // current user name and the imid.
        PreferenceManager.getInstance().setCurrentUserName(imid);
        PreferenceManager.getInstance().setAccessIMToken(imtoken + "abc");
        PreferenceManager.getInstance().setRegisterUsername(username);
        PreferenceManager.getInstance().setRegisterBooId(booid);
        PreferenceManager.getInstance().setAccessToken(access_token);
        PreferenceManager.getInstance().setAccessRegTime(reg_time);
        PreferenceManager.getInstance().setImid(imid);
        PreferenceManager.getInstance().setRegisterPhone(phone);
        PreferenceManager.getInstance().setLoginTime(System.currentTimeMillis());
        // Only a bean marked 1 turns the login flag on and requests the chat managers. Any other
        // value leaves the flag as it was, which after a wipe is false.
        if (mPersonInfoBean.getIsLoginState() == 1) {
            PreferenceManager.getInstance().setLoginState(true);
            ChatDBManager.getInstance(BooApplication.applicationContext);
            AnonymousDBManager.getInstance(BooApplication.applicationContext);
        }

        // Providers are written only when getOpenBoomoji() is false and the username is non-empty.
        // Both query helpers always return a list, so only the sizes decide the branch. If the
        // PersonBooProvider list has rows, both branches update in place. Otherwise the
        // PersonBooProvider rows are deleted and the bean is inserted. Example: Boo list 1 row and
        // info list 0 rows gives an update; Boo list 0 rows and info list 2 rows gives delete then
        // insert.
        if (!PreferenceManager.getInstance().getOpenBoomoji() && !TextUtils.isEmpty(username)) {
            List<PersonInfoBean> personInfoBeanList = queryBoomojiAll(mContext);
            List<PersonInfoBean> personInfoBeanInfo = queryAll(mContext);
            if (personInfoBeanList != null && personInfoBeanList.size() > 0
                    && personInfoBeanInfo != null && personInfoBeanInfo.size() > 0) {
                updataBoomoji(mContext, mPersonInfoBean);
            } else if (personInfoBeanList != null && personInfoBeanList.size() > 0) {

                updataBoomoji(mContext, mPersonInfoBean);
            } else {
                deleteProvider(mContext);
                insert(mContext, mPersonInfoBean);
            }
        }
    }

    /**
     * The first-into-days flag is set before the removals. Each removeAll runs on its own, so an
     * exception part way leaves the earlier boxes emptied and the later ones intact.
     */
    private static void removeAllDaysData() {
        PreferenceManager.getInstance().setIsFirstIntoDays(true);
        commentBox.removeAll();
        currentYearBox.removeAll();
        daysUserInfoBox.removeAll();
        followersBox.removeAll();
        personalDaysBox.removeAll();
        postBox.removeAll();
        downloadEntityBox.removeAll();
        redSignalBox.removeAll();
        uploadPostBox.removeAll();
        newsBox.removeAll();
    }


    /**
     * Updates the rows of both providers from the bean. Most fields are put only when non-empty,
     * so an empty field keeps the stored column value instead of blanking it. phone and
     * is_login_state are always put, so a null phone is written as null. Example: a bean with
     * username "bob" and an empty sex updates username and leaves sex unchanged. Each provider is
     * updated only if its probe query returns a non-null cursor.
     */
    private static void updataBoomoji(Context mContext, PersonInfoBean mBoundlePathBean) {
        // A zero-length selection-args array, shared by both updates, goes with the empty
        // selection string.
        String[] name = new String[]{};
        ContentValues values;
        Uri uri = PersonBooProvider.PersonColumns.CONTENT_URI;
        Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + uri);
        // The query only checks that the provider answers with a cursor; its rows are never read.
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            values = new ContentValues();
            if (!TextUtils.isEmpty(mBoundlePathBean.getBoomojiBundlePath())) {
                values.put("boomojiBundlePath", mBoundlePathBean.getBoomojiBundlePath());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getStickerBundlePath())) {
                values.put("stickerBundlePath", mBoundlePathBean.getStickerBundlePath());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getStickerGifPath())) {
                values.put("stickerGifPath", mBoundlePathBean.getStickerGifPath());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getStickerPicPath())) {
                values.put("stickerPicPath", mBoundlePathBean.getStickerPicPath());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getAccess_token())) {
                values.put("access_token", mBoundlePathBean.getAccess_token());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getBooid())) {
                values.put("booid", mBoundlePathBean.getBooid());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getImid())) {
                values.put("imid", mBoundlePathBean.getImid());
            }
            // phone has no emptiness check, unlike the fields around it, so a null or empty phone
            // overwrites the stored one.
            values.put("phone", mBoundlePathBean.getPhone());
            if (!TextUtils.isEmpty(mBoundlePathBean.getImtoken())) {
                values.put("imtoken", mBoundlePathBean.getImtoken());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSex())) {
                values.put("sex", mBoundlePathBean.getSex());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_bound_path())) {
                values.put("spare_bound_path", mBoundlePathBean.getSpare_bound_path());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_count())) {
                values.put("spare_count", mBoundlePathBean.getSpare_count());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_message())) {
                values.put("spare_message", mBoundlePathBean.getSpare_message());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_path())) {
                values.put("spare_path", mBoundlePathBean.getSpare_path());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getUsername())) {
                values.put("username", mBoundlePathBean.getUsername());
            }
            // is_login_state is an int and is always written. Updating from a bean marked 0
            // therefore marks the stored rows logged out.
            values.put("is_login_state", mBoundlePathBean.getIsLoginState());
            if (!TextUtils.isEmpty(mBoundlePathBean.getReg_time())) {
                values.put("spare_message", mBoundlePathBean.getReg_time());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_boomoji())) {
                values.put("spare_boomoji", mBoundlePathBean.getSpare_boomoji());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_icon())) {
                values.put("spare_icon", mBoundlePathBean.getSpare_icon());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_icon_boomoji())) {
                values.put("spare_item_icon", mBoundlePathBean.getSpare_icon_boomoji());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_icon_detail())) {
                values.put("spare_icon_detail", mBoundlePathBean.getSpare_icon_detail());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_icon_boomoji())) {
                values.put("spare_icon_boomoji", mBoundlePathBean.getSpare_icon_boomoji());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_item_path())) {
                values.put("spare_item_path", mBoundlePathBean.getSpare_item_path());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_time())) {
                values.put("spare_time", mBoundlePathBean.getSpare_time());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_item_message())) {
                values.put("spare_item_message", mBoundlePathBean.getSpare_item_message());
            }
            // The returned count is the number of rows the provider reports as changed. It is only
            // logged, and zero is not treated as an error.
            int number = mContext.getContentResolver().update(PersonBooProvider.PersonColumns.CONTENT_URI, values, "", name);
            Log.e("AAAAA", "update uri=" + "updateBoomojiBoundlePath" + number);
        }
        // PersonProvider receives the same field set as PersonBooProvider above. A change to one
        // block has to be repeated in the other, or the two providers drift apart.
        Uri uri1 = PersonProvider.PersonColumns.CONTENT_URI;
        Cursor cursor1 = mContext.getContentResolver().query(uri1, null, null, null, null);
        if (cursor1 != null) {
            ContentValues values1 = new ContentValues();
            if (!TextUtils.isEmpty(mBoundlePathBean.getBoomojiBundlePath())) {
                values1.put("boomojiBundlePath", mBoundlePathBean.getBoomojiBundlePath());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getStickerBundlePath())) {
                values1.put("stickerBundlePath", mBoundlePathBean.getStickerBundlePath());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getStickerGifPath())) {
                values1.put("stickerGifPath", mBoundlePathBean.getStickerGifPath());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getStickerPicPath())) {
                values1.put("stickerPicPath", mBoundlePathBean.getStickerPicPath());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getAccess_token())) {
                values1.put("access_token", mBoundlePathBean.getAccess_token());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getBooid())) {
                values1.put("booid", mBoundlePathBean.getBooid());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getImid())) {
                values1.put("imid", mBoundlePathBean.getImid());
            }
            // As above, phone is written unconditionally, null included.
            values1.put("phone", mBoundlePathBean.getPhone());
            if (!TextUtils.isEmpty(mBoundlePathBean.getImtoken())) {
                values1.put("imtoken", mBoundlePathBean.getImtoken());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSex())) {
                values1.put("sex", mBoundlePathBean.getSex());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_bound_path())) {
                values1.put("spare_bound_path", mBoundlePathBean.getSpare_bound_path());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_count())) {
                values1.put("spare_count", mBoundlePathBean.getSpare_count());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_message())) {
                values1.put("spare_message", mBoundlePathBean.getSpare_message());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_path())) {
                values1.put("spare_path", mBoundlePathBean.getSpare_path());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getUsername())) {
                values1.put("username", mBoundlePathBean.getUsername());
            }
            // The login state is written unconditionally, as in the first block.
            values1.put("is_login_state", mBoundlePathBean.getIsLoginState());
            if (!TextUtils.isEmpty(mBoundlePathBean.getReg_time())) {
                values1.put("spare_message", mBoundlePathBean.getReg_time());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_boomoji())) {
                values1.put("spare_boomoji", mBoundlePathBean.getSpare_boomoji());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_icon())) {
                values1.put("spare_icon", mBoundlePathBean.getSpare_icon());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_icon_boomoji())) {
                values1.put("spare_item_icon", mBoundlePathBean.getSpare_icon_boomoji());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_icon_detail())) {
                values1.put("spare_icon_detail", mBoundlePathBean.getSpare_icon_detail());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_icon_boomoji())) {
                values1.put("spare_icon_boomoji", mBoundlePathBean.getSpare_icon_boomoji());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_item_path())) {
                values1.put("spare_item_path", mBoundlePathBean.getSpare_item_path());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_time())) {
                values1.put("spare_time", mBoundlePathBean.getSpare_time());
            }
            if (!TextUtils.isEmpty(mBoundlePathBean.getSpare_item_message())) {
                values1.put("spare_item_message", mBoundlePathBean.getSpare_item_message());
            }
            Log.e("AAAAA", "update uri=" + "CONTENT_URI" + uri1);
            // The update result is only logged; a count of zero is not acted on.
            int number1 = mContext.getContentResolver().update(PersonProvider.PersonColumns.CONTENT_URI, values1, "", name);
            Log.e("AAAAA", "update uri=" + "CONTENT_URI===" + "uri" + "==updateBoomojiBoundlePath=: " + number1);
        }
    }

    /**
     * Writes the currently logged-in account from preferences into the person providers.
     */
    public static void saveSignLogin(Context mContext) {
        // Builds a bean from the identity and local asset paths now in preferences, marks it
        // logged in, and writes an account row into the providers before setting the login flag. A
        // stored row already marked logged in wins over this bean: first the first
        // PersonBooProvider row, then the first PersonProvider row. The fresh bean is used only
        // when neither qualifies. Its spare fields stay unset, so an insert stores them as
        // whatever the bean's getters return.
        PersonInfoBean personInfoBean = new PersonInfoBean();
        personInfoBean.setAccess_token(PreferenceManager.getInstance().getAccessToken());
        personInfoBean.setBooid(PreferenceManager.getInstance().getRegisterBooId());
        personInfoBean.setUsername(PreferenceManager.getInstance().getRegisterUsername());
        personInfoBean.setImtoken(PreferenceManager.getInstance().getAccessIMToken());
        personInfoBean.setImid(PreferenceManager.getInstance().getImid());
        personInfoBean.setPhone(PreferenceManager.getInstance().getRegisterPhone());
        personInfoBean.setReg_time(PreferenceManager.getInstance().getAccessRegTime());
        personInfoBean.setSex(PreferenceManager.getInstance().getBoomojiSex());
        personInfoBean.setStickerBundlePath(PreferenceManager.getInstance().getLocalStickerBoundPath());
        personInfoBean.setStickerGifPath(PreferenceManager.getInstance().getLocalStickerGifPath());
        personInfoBean.setStickerPicPath(PreferenceManager.getInstance().getLocalStickerPICPath());
        personInfoBean.setBoomojiBundlePath(PreferenceManager.getInstance().getLocalBoomojiBoundPath());
        // Marks the bean as logged in, so that an inserted or updated row carries is_login_state
        // 1.
        personInfoBean.setLoginState(1);
        // Both helpers return a non-null list that is empty on error, so the null checks below
        // never take effect and only sizes and login states matter.
        List<PersonInfoBean> personInfoBeanList = queryBoomojiAll(mContext);
        List<PersonInfoBean> personInfoBeanInfo = queryAll(mContext);
        // Both providers have rows. A stored logged-in row is preferred and written to both
        // providers; otherwise the preference bean is used. Example: Boo row state 0 and info row
        // state 1 means the info row is written to both.
        if (personInfoBeanList != null && personInfoBeanList.size() > 0
                && personInfoBeanInfo != null && personInfoBeanInfo.size() > 0) {
            if (personInfoBeanList != null && personInfoBeanList.size() > 0 && personInfoBeanList.get(0).getIsLoginState() == 1) {
                updataBoomoji(mContext, personInfoBeanList.get(0));
            } else if (personInfoBeanInfo != null && personInfoBeanInfo.size() > 0 && personInfoBeanInfo.get(0).getIsLoginState() == 1) {
                updataBoomoji(mContext, personInfoBeanInfo.get(0));
            } else {
                updataBoomoji(mContext, personInfoBean);
            }
        } else if (personInfoBeanList != null && personInfoBeanList.size() > 0 && personInfoBeanList.get(0).getIsLoginState() == 1) {
            updataBoomoji(mContext, personInfoBeanList.get(0));
        } else if (personInfoBeanInfo != null && personInfoBeanInfo.size() > 0 && personInfoBeanInfo.get(0).getIsLoginState() == 1) {
            updataBoomoji(mContext, personInfoBeanInfo.get(0));
        } else {
            // No logged-in row was found, for example a single Boo row with state 0 and an empty
            // info list. The PersonBooProvider rows are deleted and the bean is inserted there.
            // PersonProvider is not written on this branch.
            deleteProvider(mContext);
            insert(mContext, personInfoBean);
        }
        // The login flag is set true whichever branch ran.
        PreferenceManager.getInstance().setLoginState(true);
        LOGUtils.LOGE("sinch  --  setLoginState --- " + System.currentTimeMillis());
    }

    /**
     * Deletes from PersonBooProvider only, with an empty selection and no args, and only when a
     * probe query returns a cursor. PersonProvider rows are left as they are. The delete count is
     * only logged.
     */
    public static void deleteProvider(Context mContext) {
        String[] name = new String[]{};
        Uri uri = PersonBooProvider.PersonColumns.CONTENT_URI;
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int number = mContext.getContentResolver().delete(PersonBooProvider.PersonColumns.CONTENT_URI, "", name);
            Log.e("AAAAA", "delete uri=" + number);
        }
    }

    /**
     * Writes one row into PersonBooProvider with every column put, nulls included. Unlike
     * updataBoomoji, an empty field is therefore stored rather than skipped. Nothing is written to
     * PersonProvider.
     */
    public static void insert(Context mContext, PersonInfoBean person) {
        ContentValues values = new ContentValues();
        values.put("booid", person.getBooid());
        values.put("username", person.getUsername());
        values.put("access_token", person.getAccess_token());
        values.put("imid", person.getImid());
        values.put("reg_time", person.getReg_time());
        values.put("imtoken", person.getImtoken());
        values.put("phone", person.getPhone());
        values.put("is_login_state", person.getIsLoginState());
        values.put("stickerGifPath", person.getStickerGifPath());
        values.put("stickerPicPath", person.getStickerPicPath());
        values.put("stickerBundlePath", person.getStickerBundlePath());
        values.put("boomojiBundlePath", person.getBoomojiBundlePath());

        values.put("spare_path", person.getSpare_path());//个人页面下载的gif的本地地址
        values.put("spare_bound_path", person.getSpare_bound_path());
        values.put("spare_message", person.getSpare_message());
        values.put("spare_count", person.getSpare_count());
        values.put("spare_boomoji", person.getSpare_boomoji());
        values.put("spare_icon", person.getSpare_icon());//Boochat界面下载的gif的本地地址
        values.put("spare_item_icon", person.getSpare_icon_boomoji());
        values.put("spare_icon_detail", person.getSpare_icon_detail());
        values.put("spare_icon_boomoji", person.getSpare_icon_boomoji());
        values.put("spare_item_path", person.getSpare_item_path());
        values.put("spare_time", person.getSpare_time());
        values.put("spare_item_message", person.getSpare_item_message());
        Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + PersonBooProvider.PersonColumns.CONTENT_URI);
        // The resolver returns the new row's URI, and its last path segment is taken as the id for
        // logging only.
        Uri insertUri = mContext.getContentResolver().insert(PersonBooProvider.PersonColumns.CONTENT_URI, values);
        Log.e("AAAAA", "insert uri=" + insertUri);
        // A null URI from the resolver throws here. An empty last segment is only logged as a
        // failure, and the caller is not told either way.
        String returnId = insertUri.getLastPathSegment();
        if (TextUtils.isEmpty(returnId)) {
            Log.e("AAAAA", "insert failure!");
        } else {
            Log.e("AAAAA", "insert success! the id is " + returnId);
        }
    }

    /**
     * Sets is_login_state to 0 on both providers, PersonBooProvider first, each only when its
     * probe query returns a cursor. saveSignLogin and saveSigntogether compare this column against
     * 1.
     */
    public static void update(Context mContext, int isLogin) {
        String[] name = new String[]{};
        ContentValues values;
        Uri uri = PersonBooProvider.PersonColumns.CONTENT_URI;
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            values = new ContentValues();
            values.put("is_login_state", 0);
            Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + uri);
            // The empty selection leaves the row choice to the provider. The count is only logged.
            int number = mContext.getContentResolver().update(PersonBooProvider.PersonColumns.CONTENT_URI, values, "", name);
            Log.e("AAAAA", "insert uri=" + "PersonBooProvider==" + "id" + number);
        }
        Uri uri1 = PersonProvider.PersonColumns.CONTENT_URI;
        Cursor cursor1 = mContext.getContentResolver().query(uri1, null, null, null, null);
        if (cursor1 != null) {
            ContentValues values1 = new ContentValues();
            values1.put("is_login_state", 0);
            Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + uri1);
            // PersonProvider gets the same 0 value. Both providers must agree for the logged-in
            // checks in saveSignLogin to behave the same on either side.
            int number1 = mContext.getContentResolver().update(PersonProvider.PersonColumns.CONTENT_URI, values1, "", name);
            Log.e("AAAAA", "insert uri===" + "：" + number1);
        }
    }

    /**
     * Reads every row of PersonBooProvider into beans, using the full column projection and
     * looking columns up by name. Any exception, such as a column missing in
     * getColumnIndexOrThrow, is logged and stops the reading. Rows read before the exception stay
     * in the list, so the result may be partial and is never null. The cursor is closed in finally
     * in every case.
     */
    public static List<PersonInfoBean> queryBoomojiAll(Context mContext) {
        List<PersonInfoBean> personList = new ArrayList<PersonInfoBean>();
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(PersonBooProvider.PersonColumns.CONTENT_URI,
                    new String[]{"_id", "booid", "username",
                            "access_token", "phone", "imid",
                            "imtoken", "is_login_state", "reg_time",
                            "sex", "stickerBundlePath", "stickerGifPath",
                            "stickerPicPath", "boomojiBundlePath",

                            "spare_path",
                            "spare_bound_path",
                            "spare_count",
                            "spare_message",
                            "spare_icon",

                            "spare_icon_boomoji",
                            "spare_time", "spare_boomoji",
                            "spare_item_icon", "spare_item_path",
                            "spare_icon_detail", "spare_item_message",},
                    null, null, null);

            // moveToFirst is false for an empty result, which skips the loop and returns the empty
            // list.
            if (c != null && c.moveToFirst()) {
                do {
                    PersonInfoBean createBean = new PersonInfoBean();

                    // The bean's fields are assigned directly rather than through setters. Each
                    // column is looked up by name on every row, so the projection order above does
                    // not matter.
                    createBean._id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    createBean.username = c.getString(c.getColumnIndexOrThrow("username"));
                    createBean.booid = c.getString(c.getColumnIndexOrThrow("booid"));
                    createBean.access_token = c.getString(c.getColumnIndexOrThrow("access_token"));
                    createBean.phone = c.getString(c.getColumnIndexOrThrow("phone"));
                    createBean.imid = c.getString(c.getColumnIndexOrThrow("imid"));
                    createBean.imtoken = c.getString(c.getColumnIndexOrThrow("imtoken"));
                    createBean.reg_time = c.getString(c.getColumnIndexOrThrow("reg_time"));
                    createBean.isLoginState = c.getInt(c.getColumnIndexOrThrow("is_login_state"));
                    createBean.sex = c.getString(c.getColumnIndexOrThrow("sex"));
                    createBean.stickerBundlePath = c.getString(c.getColumnIndexOrThrow("stickerBundlePath"));
                    createBean.stickerGifPath = c.getString(c.getColumnIndexOrThrow("stickerGifPath"));
                    createBean.stickerPicPath = c.getString(c.getColumnIndexOrThrow("stickerPicPath"));
                    createBean.boomojiBundlePath = c.getString(c.getColumnIndexOrThrow("boomojiBundlePath"));

                    createBean.spare_path = c.getString(c.getColumnIndexOrThrow("spare_path"));
                    createBean.spare_bound_path = c.getString(c.getColumnIndexOrThrow("spare_bound_path"));
                    createBean.spare_count = c.getString(c.getColumnIndexOrThrow("spare_count"));
                    createBean.spare_message = c.getString(c.getColumnIndexOrThrow("spare_message"));
                    createBean.spare_icon = c.getString(c.getColumnIndexOrThrow("spare_icon"));
                    createBean.spare_icon_boomoji = c.getString(c.getColumnIndexOrThrow("spare_icon_boomoji"));
                    createBean.spare_time = c.getString(c.getColumnIndexOrThrow("spare_time"));
                    createBean.spare_boomoji = c.getString(c.getColumnIndexOrThrow("spare_boomoji"));
                    createBean.spare_item_icon = c.getString(c.getColumnIndexOrThrow("spare_item_icon"));
                    createBean.spare_item_message = c.getString(c.getColumnIndexOrThrow("spare_item_path"));
                    createBean.spare_icon_detail = c.getString(c.getColumnIndexOrThrow("spare_icon_detail"));
                    createBean.spare_item_message = c.getString(c.getColumnIndexOrThrow("spare_item_message"));
                    personList.add(createBean);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            // Only e.toString() is logged. The stack trace is dropped, and the caller sees just a
            // shorter list.
            LOGUtils.LOGE("AAAAAAAAAAA======" + e.toString());
        } finally {
            // The cursor is closed on every path, including after an exception partway through the
            // rows.
            if (c != null)
                c.close();
        }

        return personList;
    }



    /**
     * Performs the same read as queryBoomojiAll against PersonProvider, with the same handling:
     * exceptions are logged, partial results are kept, and a non-null list is always returned.
     */
    public static List<PersonInfoBean> queryAll(Context mContext) {
        List<PersonInfoBean> personList = new ArrayList<PersonInfoBean>();
        Uri uri = PersonProvider.PersonColumns.CONTENT_URI;
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(uri,
                    new String[]{"_id", "booid", "username",
                            "access_token", "phone", "imid",
                            "imtoken", "is_login_state", "reg_time",
                            "sex", "stickerBundlePath", "stickerGifPath",
                            "stickerPicPath", "boomojiBundlePath",

                            "spare_path",
                            "spare_bound_path",
                            "spare_count",
                            "spare_message",
                            "spare_icon",

                            "spare_icon_boomoji",
                            "spare_time", "spare_boomoji",
                            "spare_item_icon", "spare_item_path",
                            "spare_icon_detail", "spare_item_message",},
                    null, null, null);
            LOGUtils.LOGE("AAAAAAAAAAA======" + "CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
            // An empty cursor skips the loop and returns an empty list, which the callers read as
            // "no stored account".
            if (c != null && c.moveToFirst()) {
                do {
                    PersonInfoBean createBean = new PersonInfoBean();
                    createBean._id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    createBean.username = c.getString(c.getColumnIndexOrThrow("username"));
                    createBean.booid = c.getString(c.getColumnIndexOrThrow("booid"));
                    createBean.access_token = c.getString(c.getColumnIndexOrThrow("access_token"));
                    createBean.phone = c.getString(c.getColumnIndexOrThrow("phone"));
                    createBean.imid = c.getString(c.getColumnIndexOrThrow("imid"));
                    createBean.imtoken = c.getString(c.getColumnIndexOrThrow("imtoken"));
                    createBean.reg_time = c.getString(c.getColumnIndexOrThrow("reg_time"));
                    createBean.isLoginState = c.getInt(c.getColumnIndexOrThrow("is_login_state"));
                    createBean.sex = c.getString(c.getColumnIndexOrThrow("sex"));
                    createBean.stickerBundlePath = c.getString(c.getColumnIndexOrThrow("stickerBundlePath"));
                    createBean.stickerGifPath = c.getString(c.getColumnIndexOrThrow("stickerGifPath"));
                    createBean.stickerPicPath = c.getString(c.getColumnIndexOrThrow("stickerPicPath"));
                    createBean.boomojiBundlePath = c.getString(c.getColumnIndexOrThrow("boomojiBundlePath"));

                    createBean.spare_path = c.getString(c.getColumnIndexOrThrow("spare_path"));
                    createBean.spare_bound_path = c.getString(c.getColumnIndexOrThrow("spare_bound_path"));
                    createBean.spare_count = c.getString(c.getColumnIndexOrThrow("spare_count"));
                    createBean.spare_message = c.getString(c.getColumnIndexOrThrow("spare_message"));
                    createBean.spare_icon = c.getString(c.getColumnIndexOrThrow("spare_icon"));
                    createBean.spare_icon_boomoji = c.getString(c.getColumnIndexOrThrow("spare_icon_boomoji"));
                    createBean.spare_time = c.getString(c.getColumnIndexOrThrow("spare_time"));
                    createBean.spare_boomoji = c.getString(c.getColumnIndexOrThrow("spare_boomoji"));
                    createBean.spare_item_icon = c.getString(c.getColumnIndexOrThrow("spare_item_icon"));
                    createBean.spare_item_message = c.getString(c.getColumnIndexOrThrow("spare_item_path"));
                    createBean.spare_icon_detail = c.getString(c.getColumnIndexOrThrow("spare_icon_detail"));
                    createBean.spare_item_message = c.getString(c.getColumnIndexOrThrow("spare_item_message"));
                    personList.add(createBean);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            LOGUtils.LOGE("AAAAAAAAAAA======" + e.toString());
        } finally {
            // Closing happens in finally, so a failed read cannot leave this cursor open.
            if (c != null)
                c.close();
        }
        return personList;
    }

    /**
     * Deletes the locally stored Boomoji GIF and picture files through two separately created
     * BoomojiFileManager instances. It touches neither preferences nor providers.
     */
    private static void removeBoomojiData() {
        BoomojiFileManager.newInstance(BooApplication.applicationContext).deleteGif();
        BoomojiFileManager.newInstance(BooApplication.applicationContext).deletePic();
    }


    /**
     * Writes gifPath into spare_path in both providers, PersonProvider first, each only after its
     * probe query returns a cursor. An empty string is written as is, which is how the
     * account-switch wipes clear the column.
     */
    public static void updateBoomojiGifPath(Context mContext, String gifPath) {
        String[] name = new String[]{};
        Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = mContext.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null, null, null);
        if (cursor != null) {

            ContentValues values = new ContentValues();
            values.put("spare_path", gifPath);
            // Empty selection with zero args; the provider decides which rows change, and the
            // count is only logged.
            int number = mContext.getContentResolver().update(PersonProvider.PersonColumns.CONTENT_URI, values, "", name);
            Log.e("AAAAA", "insert uri=" + number);

        }
        Uri uri1 = PersonBooProvider.PersonColumns.CONTENT_URI;
        Cursor cursor1 = mContext.getContentResolver().query(uri1, null, null, null, null);
        if (cursor1 != null) {
            ContentValues values1 = new ContentValues();
            values1.put("spare_path", gifPath);
            Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + uri1);
            mContext.getContentResolver().update(PersonBooProvider.PersonColumns.CONTENT_URI, values1, "", name);
        }
    }

    /**
     * Writes gifPath into spare_icon in both providers, PersonProvider first. The switch wipes
     * call it with "" to clear the column.
     */
    public static void updateBooChatPath(Context mContext, String gifPath) {
        String[] name = new String[]{};
        Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = mContext.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null, null, null);
        if (cursor != null) {

            ContentValues values = new ContentValues();
            values.put("spare_icon", gifPath);
            // The row count is logged and not checked, so a provider that changes nothing goes
            // unnoticed.
            int number = mContext.getContentResolver().update(PersonProvider.PersonColumns.CONTENT_URI, values, "", name);
            Log.e("AAAAA", "insert uri=" + number);

        }
        Uri uri1 = PersonBooProvider.PersonColumns.CONTENT_URI;
        Cursor cursor1 = mContext.getContentResolver().query(uri1, null, null, null, null);
        if (cursor1 != null) {
            ContentValues values1 = new ContentValues();
            values1.put("spare_icon", gifPath);
            Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + uri1);
            mContext.getContentResolver().update(PersonBooProvider.PersonColumns.CONTENT_URI, values1, "", name);
        }
    }

    /**
     * Writes the given text into spare_time in both providers, PersonProvider first. This is the
     * column saveSigntogether reads back as the download marker, where only "1" after trimming
     * counts as downloaded. The switch wipes pass "", which reads back as not downloaded.
     */
    public static void updateBoomojiDownLoad(Context mContext, String genderSex) {
        String[] name = new String[]{};
        Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = mContext.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null, null, null);
        if (cursor != null) {

            ContentValues values = new ContentValues();
            values.put("spare_time", genderSex);
            // The count is only logged, as in the other spare-column writers.
            int number = mContext.getContentResolver().update(PersonProvider.PersonColumns.CONTENT_URI, values, "", name);
            Log.e("AAAAA", "insert uri=" + number);

        }
        Uri uri1 = PersonBooProvider.PersonColumns.CONTENT_URI;
        Cursor cursor1 = mContext.getContentResolver().query(uri1, null, null, null, null);
        if (cursor1 != null) {
            ContentValues values1 = new ContentValues();
            values1.put("spare_time", genderSex);
            Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + uri1);
            mContext.getContentResolver().update(PersonBooProvider.PersonColumns.CONTENT_URI, values1, "", name);
        }
    }


    /**
     * Writes phoneNumber into the phone column of both providers, PersonProvider first, each only
     * after its probe query returns a cursor. A null phoneNumber is stored as null. The phone
     * preference is not touched here, so callers that change the number update PreferenceManager
     * separately.
     */
    public static void updateBoomojiPhoneNumber(Context mContext, String phoneNumber) {
        String[] name = new String[]{};
        Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = mContext.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null, null, null);
        if (cursor != null) {

            ContentValues values = new ContentValues();
            values.put("phone", phoneNumber);
            // Empty selection with zero args leaves the row choice to PersonProvider. The count is
            // only logged.
            int number = mContext.getContentResolver().update(PersonProvider.PersonColumns.CONTENT_URI, values, "", name);
            Log.e("AAAAA", "insert uri=" + number);

        }
        Uri uri1 = PersonBooProvider.PersonColumns.CONTENT_URI;
        Cursor cursor1 = mContext.getContentResolver().query(uri1, null, null, null, null);
        if (cursor1 != null) {
            ContentValues values1 = new ContentValues();
            values1.put("phone", phoneNumber);
            Log.e("AAAAA", "insert uri=" + "CONTENT_URI" + uri1);
            mContext.getContentResolver().update(PersonBooProvider.PersonColumns.CONTENT_URI, values1, "", name);
        }
    }
}
