/*
 * Singleton that moves the signed-in user's state between the servers and local storage. profile
 * asks FriendsService for the user by booid on an io thread, and saveProfile decodes the reply and
 * writes each present field into PreferenceManager. syncGCMUserToken sends the Firebase token
 * through FcmToken and records the send in PreferenceManager. addBoofimalyToUser writes a fixed
 * contact through BoomDBManager and then broadcasts action_contact_changed. The first two do
 * nothing while signed out; the last needs only a context.
 */
package com.telmetia.friendssdk.server;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.KeyAes;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.response.BaseRes;
import com.telmetia.pubnubsdk.FcmToken;
import com.telmetia.pubnubsdk.util.IMPhoneInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the signed-in user's own data in step with the servers: their profile, their push token
 * and the built-in family contact.
 */
public class FriendsUtil {

    /** Key of the user server's AES-encoded replies. */
    private static final String AES_KEY = "YOUR_AES_KEY";

    private static final FriendsUtil INSTANCE = new FriendsUtil();

    private FriendsUtil() {
    }

    public static FriendsUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the signed-in user's profile from the user server in the background and keeps its
     * fields (nickname, avatar, sex, birth year, bio, e-mail, phone, boomoji pictures) in
     * PreferenceManager. Does nothing while nobody is signed in; a failed fetch keeps what is
     * stored.
     */
    public void profile() {
        if (!PreferenceManager.getInstance().getLoginState()) {
            return;
        }
        String booid = PreferenceManager.getInstance().getRegisterBooId();
        if (TextUtils.isEmpty(booid)) {
            return;
        }
        // subscribeOn puts the request on an io thread, and with no observeOn both consumers run
        // there too, so saveProfile works off the main thread.
        FriendsService.getInstance().getFriendsApi().getUserBooid(booid)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // A JSONException thrown here is caught by RxJava and passed to the error
                        // consumer below, so a malformed reply is logged instead of crashing the
                        // app.
                        saveProfile(json);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Having an error consumer keeps failures away from RxJava's global error
                        // handler.
                        LOGUtils.LOGE("profile failed: " + throwable);
                    }
                });
    }

    private void saveProfile(String json) throws JSONException {
        BaseRes res = JSONUtils.fromJson(json, BaseRes.class);
        if (res == null) {
            return;
        }
        String data = KeyAes.decode(AES_KEY, res.getData());
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Throws JSONException if the decoded text is not a JSON object; because this happens
        // before any setter runs, a bad payload writes nothing.
        JSONObject profile = new JSONObject(data);
        PreferenceManager pm = PreferenceManager.getInstance();
        // Each field is written only when it is present and not JSON null, so a reply that leaves
        // a field out keeps the stored value: {"bio":"hi"} changes only the bio.
        if (has(profile, "nickname")) {
            pm.setRegisterNickname(profile.getString("nickname"));
        }
        if (has(profile, "avatar")) {
            pm.setRegisterIconAvater(profile.getString("avatar"));
        }
        if (has(profile, "sex")) {
            pm.setRegisterSEX(profile.getString("sex"));
        }
        if (has(profile, "birthyear")) {
            pm.setRegisterBirthyear(profile.getString("birthyear"));
        }
        if (has(profile, "bio")) {
            pm.setUserBio(profile.getString("bio"));
        }
        if (has(profile, "email")) {
            pm.setRegisterEmail(profile.getString("email"));
        }
        if (has(profile, "emailVerified")) {
            // optBoolean accepts true or false as a boolean or as a string and turns any other
            // value into false instead of throwing.
            pm.setEmailVerified(profile.optBoolean("emailVerified"));
        }
        if (has(profile, "phone")) {
            pm.setRegisterPhone(profile.getString("phone"));
        }
        JSONObject moji = profile.optJSONObject("moji");
        if (moji != null) {
            if (has(moji, "me_standard_url")) {
                pm.setBoomojiMeStandardUrl(moji.getString("me_standard_url"));
            }
            if (has(moji, "avatar_3d_url")) {
                pm.setBoomojiAvatarUrl(moji.getString("avatar_3d_url"));
            }
            if (has(moji, "chat_standard_url")) {
                pm.setBoomojiChatStandardUrl(moji.getString("chat_standard_url"));
            }
        }
    }

    /**
     * A key whose value is JSON null counts as missing, because getString on it would store the
     * text "null".
     */
    private static boolean has(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key);
    }

    /**
     * Registers this device's push token for the signed-in user. It is sent when the token is new
     * or changed, when it has not been sent since sign-in, and always at sign-in ("login").
     */
    public void syncGCMUserToken(String type) {
        PreferenceManager pm = PreferenceManager.getInstance();
        if (!pm.getLoginState()) {
            return;
        }
        String token;
        try {
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            LOGUtils.LOGE("syncGCMUserToken: no push token: " + e);
            return;
        }
        if (TextUtils.isEmpty(token)) {
            return;
        }
        boolean changed = !token.equals(pm.getMyGcmToken());
        // Sends unless all three hold: the type is not "login", the token equals the stored one
        // and the update flag is non-zero. For example, type "refresh" with the same token and
        // flag 1 returns here, while the same call with flag 0 goes on to send.
        if (!"login".equals(type) && !changed && pm.getMyGcmTokenUpdate() != 0) {
            return;
        }
        pm.setMyGcmToken(token);
        Context context = FriendsSdkHelper.applicationContext;
        // With no application context, the identifier already kept in PreferenceManager is used
        // instead of reading it from the phone.
        String deviceId = context == null ? pm.getMyIdentifier() : IMPhoneInfo.getIdentifier(context);
        FcmToken.getInstance().updateFcmToken(deviceId, pm.getRegisterBooId(), pm.getAccessToken());
        // Flag 1 makes later non-login calls with the same token stop at the check above; the time
        // is stored as epoch milliseconds in text form.
        pm.setMyGcmTokenUpdate(1);
        pm.setMyGcmTokenUpdateTime(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Adds the built-in family account to the signed-in user's contacts, as a friend in both
     * directions, and tells the contact lists to reload.
     */
    public void addBoofimalyToUser() {
        // Falls back to PreferenceManager's context; if neither is set, nothing is saved and no
        // broadcast is sent.
        Context context = FriendsSdkHelper.applicationContext != null
                ? FriendsSdkHelper.applicationContext : PreferenceManager.mContext;
        if (context == null) {
            return;
        }
        EaseUser family = new EaseUser(WopConstant.sendboofimaly);
        family.setBooid(WopConstant.sendboofimaly);
        family.setNickname(WopConstant.boofimalyNickName);
        family.setBooname(WopConstant.boofimalyNickName);
        family.setRemarkName("");
        family.setAvatar("");
        // The index letter is fixed at "B" rather than derived from the nickname constant.
        family.setInitialLetter("B");
        family.setIsFriend(1);
        family.setInMyContacts(true);
        family.setBeInContacts(true);
        family.setUserType(UserType.BOOFAMILY.getValue());
        family.setLast_msg_time(String.valueOf(System.currentTimeMillis()));
        family.setHaveMsg(0);
        family.setReMsgNumber(0);
        family.setIs_new_friend(0);
        family.setSelf_blocked(0);
        family.setMyFriendsTip(false);
        BoomDBManager.getInstance(context).saveContact(family);
        context.sendBroadcast(new Intent("action_contact_changed"));
    }
}
